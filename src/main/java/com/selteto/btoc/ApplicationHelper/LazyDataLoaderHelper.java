/*
 * Starts an asynchronous GET through RestHelper's callback form and forwards the parsed response
 * to a listener, without any progress UI. doInBackground only queues the request and returns at
 * once, so onPostExecute runs before the response arrives. The listener is called later from
 * Volley's callback, with null when the request fails or the body is not a JSON object.
 */
package com.selteto.btoc.ApplicationHelper;

import android.content.Context;
import android.os.AsyncTask;

import org.json.JSONObject;

public class LazyDataLoaderHelper extends AsyncTask<Void,Void,Void> {

    private Context context = null;
    private String urlString = null;
    private GetRequestWithUi.DataDownloadListener downloadListener = null;
    private JSONObject response = null;
    public LazyDataLoaderHelper(Context ctx, String url, GetRequestWithUi.DataDownloadListener dataDownloadListener)
    {
        context = ctx;
       this.urlString = url;
       downloadListener = dataDownloadListener;
    }

    @Override
    protected Void doInBackground(Void... params) {
        RestHelper restHelper = new RestHelper(context);
        restHelper.getRequest(urlString, new JSONObject(), new RestHelper.OnDownloadTaskCompleted() {
            @Override
            public void onTaskCompleted(JSONObject response, boolean error, String msg) {
                // Only the response is forwarded; the error flag and message are not, so a failure
                // shows up as null.
                downloadListener.dataDownloadedSuccessfully(response);
            }
        });
        return null;
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        super.onPostExecute(aVoid);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }
}
