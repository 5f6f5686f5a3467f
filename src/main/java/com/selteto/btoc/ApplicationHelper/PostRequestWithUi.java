/*
 * Sends a JSON POST behind a progress dialog and hands the reply to a listener.
 */
package com.selteto.btoc.ApplicationHelper;

import android.app.ProgressDialog;
import android.content.Context;

import org.json.JSONObject;

public class PostRequestWithUi {

    public PostRequestWithUi(Context ctx, String url, JSONObject postData, final GetRequestWithUi.DataDownloadListener listener)
    {
        final ProgressDialog progressDialog = new ProgressDialog(ctx);
        // Not cancelable: the user must wait for the reply.
        progressDialog.setCancelable(false);
        progressDialog.show();
        new RestHelper(ctx).postRequest(url, postData, new RestHelper.OnDownloadTaskCompleted() {
            @Override
            public void onTaskCompleted(JSONObject response, boolean error, String msg) {
                // Closed first, on any reply; the listener gets only the response, not the error
                // flag or message.
                progressDialog.dismiss();
                listener.dataDownloadedSuccessfully(response);
            }
        });
    }
}
