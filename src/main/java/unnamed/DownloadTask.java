/*
 * Fetches bytes on a background thread through an HttpBytesLoader whose request comes from the
 * subclass's createRequest. It then reports on the main thread: onBegin runs before the work, and
 * onSuccess or onError runs after it, chosen by TaskResult.code.
 */
package unnamed;

import android.os.AsyncTask;

import java.io.IOException;

public abstract class DownloadTask extends AsyncTask<Void, Integer, DownloadTask.TaskResult> {

    /** Suffix of a file still being written. */
    public static final String TEMP_SUFFIX = ".tmp";

    /**
     * Starts as success with code 1; doInBackground overwrites the code on any exception, leaving
     * data null.
     */
    public static class TaskResult {
        // 1表示成功，其他为错误码
        public int code = 1;
        public byte[] data;
    }

    @Override
    public TaskResult doInBackground(Void... v) {
        TaskResult tr = new TaskResult();
        try {
            tr.data = new HttpBytesLoader() {

                @Override
                public Request2 createRequest() {
                    return DownloadTask.this.createRequest();
                }
            }.fetch();
        } catch (IOException e) {
            // I/O errors, and below any other exception, become code 0; an ApiException2 passes
            // its own code on to onError.
            tr.code = 0;
        } catch (ApiException2 e) {
            tr.code = e.getCode();

        } catch (Exception e) {
            tr.code = 0;
        }

        return tr;
    }

    @Override
    public void onCancelled() {
        super.onCancelled();
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();
        onBegin();
    }

    @Override
    public void onProgressUpdate(Integer... values) {
        super.onProgressUpdate(values);
    }

    public abstract void onBegin();

    public abstract void onSuccess(byte[] bytes);

    public abstract void onError(int code);

    public abstract Request2 createRequest();

    @Override
    public void onPostExecute(TaskResult result) {
        super.onPostExecute(result);
        // Only code 1 counts as success; any other value, including 0, goes to onError.
        if (result.code == 1) {
            onSuccess(result.data);
        } else {
            onError(result.code);
        }
    }

}
