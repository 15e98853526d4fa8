package unnamed;

import android.os.AsyncTask;

import java.io.IOException;

/**
 * Runs one request off the main thread and reports back on it. doInBackground calls
 * prepareRequest, reads the response text through a StringResponse that takes its request from
 * createRequest, and runs that text through parseResponse. The TaskResult then lets onPostExecute
 * call onSuccess with the body or onError with the status.
 */
public abstract class RequestAsyncTask extends AsyncTask<Void, Integer, RequestAsyncTask.TaskResult> {

    @Override
    public TaskResult doInBackground(Void... params) {
        TaskResult taskResult = new TaskResult();
        StringResponse stringResponse = new StringResponse() {
            @Override
            public Request2 createRequest() {
                return RequestAsyncTask.this.createRequest();
            }
        };
        try {
            prepareRequest();
            taskResult.body = stringResponse.readString();
            taskResult.body = parseResponse(taskResult.body);

            // If the parsed body equals this exact error reply, the request is prepared and read
            // once more; a second such reply is simply returned as the body.
            if ("{\"errno\":\"1021001\",\"errmsg\":\"RSA解密错误\"}".equals(taskResult.body)) {
                prepareRequest();
                taskResult.body = stringResponse.readString();
                taskResult.body = parseResponse(taskResult.body);
            }

        } catch (IOException e) {
            // An I/O failure is reported as status 0, while an API error passes its own error code
            // on.
            taskResult.status = 0;
        } catch (ApiException2 e) {
            taskResult.status = e.getErrorCode();
        }
        return taskResult;
    }

    @Override
    public void onCancelled() {
        super.onCancelled();
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();

    }

    @Override
    public void onProgressUpdate(Integer... values) {
        super.onProgressUpdate(values);
    }


    @Override
    public void onPostExecute(TaskResult taskResult) {
        super.onPostExecute(taskResult);
        final int status = taskResult.status;
        if (status == 1) {
            onSuccess(taskResult.body);
        } else {
            onError(status);
        }
    }
    
    public static class TaskResult {
        public String body;
        /**
         * Status 1 leads to onSuccess; any other value leads to onError.
         */
        public int status = 1;
    };

    public abstract void prepareRequest();

    public abstract Request2 createRequest();

    public abstract String parseResponse(String response);

    public abstract void onSuccess(String response);

    public abstract void onError(int errno);
}
