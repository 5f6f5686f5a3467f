/*
 * Runs one blocking GET on a worker thread while a progress dialog covers the screen, then hands
 * the parsed JSON to a listener on the UI thread. onPreExecute shows the dialog. doInBackground
 * waits on a Volley future through RestHelper. onPostExecute dismisses the dialog and calls the
 * listener with the stored response, which is null if the request failed or was interrupted.
 */
package com.selteto.btoc.ApplicationHelper;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import com.android.volley.toolbox.RequestFuture;

import org.json.JSONObject;

public class GetRequestWithUi extends AsyncTask<Void,Void,Void> {

    private Context context = null;
    private String urlString = null;
    private ProgressDialog progressDialog = null;
     private DataDownloadListener dataDownloadListener = null;
     private JSONObject response = null;
    public  GetRequestWithUi(Context ctx, String url, DataDownloadListener listener)
    {
        context = ctx;
        urlString = url;
        progressDialog = new ProgressDialog(context);
        // Because the dialog is not cancelable, the user cannot dismiss it before the request
        // finishes.
        progressDialog.setCancelable(false);
        dataDownloadListener  = listener;
    }

    @Override
    protected Void doInBackground(Void... params) {
        RestHelper  restHelper = new RestHelper(context);
        RequestFuture<JSONObject> future = RequestFuture.newFuture();
        // Blocking on the future is allowed here because doInBackground runs off the main thread,
        // which is where Volley delivers the response.
        response = restHelper.getRequest(urlString,future);
         return null;
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        super.onPostExecute(aVoid);
        progressDialog.dismiss();
        dataDownloadListener.dataDownloadedSuccessfully(response);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        progressDialog.show();
    }

    /**
     * The callback also receives null when the request fails.
     */
    public interface DataDownloadListener
    {
        public void dataDownloadedSuccessfully(JSONObject jsonObject);
    }
}
