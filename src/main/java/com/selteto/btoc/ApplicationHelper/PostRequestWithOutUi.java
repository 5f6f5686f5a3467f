/*
 * Sends a JSON POST without any progress UI and hands the reply to a listener.
 */
package com.selteto.btoc.ApplicationHelper;

import android.content.Context;

import org.json.JSONObject;

public class PostRequestWithOutUi {

    public PostRequestWithOutUi(Context ctx, String url, JSONObject postData, final GetRequestWithUi.DataDownloadListener listener)
    {
        new RestHelper(ctx).postRequest(url, postData, new RestHelper.OnDownloadTaskCompleted() {
            @Override
            public void onTaskCompleted(JSONObject response, boolean error, String msg) {
                // Only the response object is passed on; the error flag and message are not.
                listener.dataDownloadedSuccessfully(response);
            }
        });
    }
}
