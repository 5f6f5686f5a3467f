/*
 * Posts JSON and reports the outcome to a callback as one string: the error message on failure,
 * otherwise the reply's JSON text.
 */
package com.selteto.btoc.EmailSender;

import android.content.Context;

import com.selteto.btoc.ApplicationHelper.RestHelper;
import com.selteto.btoc.DropBy;

import org.json.JSONObject;

public class EmailLoggingPostRequest {

    public EmailLoggingPostRequest(Context ctx, String url, JSONObject postData, final DataDownload dataDownload)
    {
        // A null context falls back to the application context kept by DropBy.
        new RestHelper(ctx == null ? DropBy.getAppContext() : ctx).postRequest(url, postData, new RestHelper.OnDownloadTaskCompleted() {
            @Override
            public void onTaskCompleted(JSONObject response, boolean error, String msg) {
                dataDownload.OnDownload(error ? msg : response.toString());
            }
        });
    }

    public interface DataDownload
    {
        void OnDownload(String str);
    }
}
