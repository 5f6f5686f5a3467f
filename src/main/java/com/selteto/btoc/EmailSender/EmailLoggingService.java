/*
 * Packs a subject and body into a JSON object and passes it, with the send_mail action URL, to
 * EmailLoggingPostRequest. The callback prints whatever reply string comes back to standard
 * output.
 */
package com.selteto.btoc.EmailSender;

import org.json.JSONObject;

public class EmailLoggingService {

    public static  void SendEmail(String subject , String body) throws Exception{

        JSONObject object = new JSONObject();
        // Any exception raised while building the JSON goes to the caller through the throws
        // clause.
        object.put("subject",subject);
        object.put("body",body);
        new EmailLoggingPostRequest(null, "https://api.example/controller.php?action=send_mail", object,
                new EmailLoggingPostRequest.DataDownload() {
                    @Override
                    public void OnDownload(String str) {
                        System.out.println("### Logging Reponse"+str);
                    }
                });

    }
}
