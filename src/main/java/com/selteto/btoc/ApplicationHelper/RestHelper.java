/*
 * Wraps one process-wide Volley queue for JSON GET and POST and for loading images into views, and
 * also serves as the retry policy for its JSON requests. The first instance builds the queue with
 * its context and an HTTP stack whose URL rewriter may swap the host; later instances reuse that
 * queue. The blocking getRequest waits on a RequestFuture, while the other methods return at once
 * and report through callbacks on Volley's delivery thread, the main thread by default. The policy
 * gives each attempt 40 seconds and never retries.
 */
package com.selteto.btoc.ApplicationHelper;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageRequest;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.RequestFuture;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.Volley;
import com.selteto.btoc.MoreModule.PoJo.RecomPoJo;

import java.util.concurrent.ExecutionException;

import org.json.JSONException;
import org.json.JSONObject;

public class RestHelper implements RetryPolicy{

    /**
     * The queue is static, so requests from every instance share one queue and its worker threads.
     */
    private static RequestQueue queue = null;
    private Context context = null;


    public RestHelper(Context ctx)
    {
        context = ctx;
        // Only the first constructor call creates the queue, so the context passed to later
        // instances is not used for it.
        if(queue == null)
        {
            queue = Volley.newRequestQueue(ctx, new HurlStack(new HurlStack.UrlRewriter() {
                @Override
                public String rewriteUrl(String originalUrl) {
                    // The "dropby.server" setting (e.g. http://127.0.0.1:8080) replaces scheme://host of every URL
                    String server = System.getProperty("dropby.server");
                    return server == null ? originalUrl : originalUrl.replaceFirst("^https?://[^/]+", server);
                }
            }));
        }
    }


    public JSONObject getRequest(String url, RequestFuture<JSONObject> future)
    {
        JSONObject jsonObject = null;
        // The future acts as both the success and the error listener, so future.get() either
        // returns the body or throws ExecutionException wrapping the VolleyError.
        JsonObjectRequest req = new JsonObjectRequest(Request.Method.GET, url,null,future,future);
        req.setRetryPolicy(this);
        req.setShouldCache(false);
        queue.add(req);
        try {
            // This blocks until a response arrives or the 40-second timeout passes. Because Volley
            // delivers on the main thread, it must be called from a worker thread, as
            // GetRequestWithUi does.
            jsonObject = future.get();
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (ExecutionException e) {
            e.printStackTrace();
        }
        // Returns null when the request failed or the wait was interrupted.
        return jsonObject;
    }

    public void getRequest(String url, final JSONObject params, final OnDownloadTaskCompleted callback)
    {
        StringRequest request = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    // On success the raw body is passed as msg. A body that is not a JSON object
                    // throws JSONException, and the callback then gets (null, true, raw body).
                    JSONObject jsonObject = new JSONObject(response);
                    callback.onTaskCompleted(jsonObject, false, response);
                } catch (JSONException e) {
                    e.printStackTrace();
                    callback.onTaskCompleted(null, true, response);
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network errors, HTTP error statuses and timeouts all arrive here, with msg set
                // to the VolleyError's toString.
                callback.onTaskCompleted(null, true, error.toString());
            }
        });
        request.setShouldCache(false);
        request.setRetryPolicy(this);
        queue.add(request);
    }

    public void postRequest(String url, JSONObject params, final OnDownloadTaskCompleted callback)
    {
        // Volley sends params as the JSON request body; on success msg is null.
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, url, params, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                callback.onTaskCompleted(response, false, null);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                callback.onTaskCompleted(null, true, error.toString());
            }
        });
        request.setShouldCache(false);
        request.setRetryPolicy(this);
        queue.add(request);
    }

    public void setImage(String url, final ImageView view)
    {
        // A maximum width and height of zero mean the image is decoded at full size. Errors are
        // ignored, so the view keeps its current image. Image requests do not call setRetryPolicy,
        // so Volley's default policy applies to them.
        ImageRequest imageRequest = new ImageRequest(url, new Response.Listener<Bitmap>() {
            @Override
            public void onResponse(Bitmap response) {
                 view.setImageBitmap(response);
                 view.invalidate();
            }
        }, 0,
                0,  null,null, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        });
        imageRequest.setShouldCache(false);
        queue.add(imageRequest);
    }


    public void setImage(String url, final ImageView view, final RecomPoJo poJo, final OnDownloadCompleted onDownloadCompleted)
    {
        ImageRequest imageRequest = new ImageRequest(url, new Response.Listener<Bitmap>() {
            @Override
            public void onResponse(Bitmap response) {
                // Stores the bitmap on the model before updating the view, then calls the callback
                // with (null, true, null), which carries no data.
                poJo.logoItem = response;
                view.setImageBitmap(response);
                onDownloadCompleted.onTaskCompleted(null,true,null);
            }
        }, 0,
                0,  null,null, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        });
        imageRequest.setShouldCache(false);
        queue.add(imageRequest);
    }

    @Override
    public int getCurrentTimeout() {
        // The value is in milliseconds, so each attempt may take up to 40 seconds.
        return 40000;
    }

    @Override
    public int getCurrentRetryCount() {
        return 0;
    }

    @Override
    public void retry(VolleyError error) throws VolleyError {
        // Rethrowing ends the request after its first failure, so the error listener fires without
        // any retry.
        throw error;
    }

    public interface OnDownloadTaskCompleted
    {
        void onTaskCompleted(JSONObject response, boolean error, String msg);
    }

    public interface  OnDownloadCompleted
    {
        void onTaskCompleted(String response, boolean error, String msg);
    }
}
