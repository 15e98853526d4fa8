/*
 * The POST runs on AsyncTask's background thread through the shared HttpClientHelper client.
 * doInBackground returns the body text or null, and onPostExecute, on the main thread, maps null
 * to onFailure and text to onSuccess.
 */
package unnamed;

import android.content.Context;
import android.os.AsyncTask;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * POSTs a form body to a URL: execute(url, body). The callback gets the response text, or
 * onFailure when the request fails or the server answers with an error status.
 */
public class NewsRequestTask extends AsyncTask<String, Void, String> {
    public static final MediaType FORM = MediaType.parse("application/x-www-form-urlencoded");

    public interface FetchCallback {
        void onSuccess(String result);

        void onFailure();
    }

    public Context context;
    public FetchCallback callback;

    public NewsRequestTask(Context context, FetchCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    @Override
    public String doInBackground(String... params) {
        // params[0] must be the URL; a missing or null second parameter posts an empty form body.
        String body = params.length > 1 && params[1] != null ? params[1] : "";
        try {
            Request request = new Request.Builder().url(params[0]).post(RequestBody.create(FORM, body)).build();
            // Called before the static client field is read on the next line; its return value is
            // not used.
            HttpClientHelper.getInstance();
            Response response = HttpClientHelper.client.newCall(request).execute();
            try {
                // A successful empty body yields "" rather than null, so it still reaches
                // onSuccess.
                return response.isSuccessful() ? response.body().string() : null;
            } finally {
                // Closing in finally releases the response whether or not the body was read.
                response.close();
            }
        } catch (Exception e) {
            // A bad URL, an I/O error or a missing body all end here as null, which becomes
            // onFailure.
            return null;
        }
    }

    @Override
    public void onPostExecute(String result) {
        // With no callback the result is dropped.
        if (callback == null) {
            return;
        }
        if (result == null) {
            callback.onFailure();
        } else {
            callback.onSuccess(result);
        }
    }
}
