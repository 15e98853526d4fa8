/*
 * Background thread that posts a feedback form over HTTP and signals a Handler once a response
 * arrives. The params map, built by WeatherSettings.submitFeedback, is sent as UTF-8 form fields.
 * After a response with any status, message 1 goes to replyHandler. I/O and state errors are only
 * printed, so the caller gets no message on failure.
 */
package unnamed;

import android.os.Handler;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;

final class FeedbackSubmitThread extends Thread {
  final Handler replyHandler;
  /**
   * Raw map: every key and value is cast to String, and a failed cast ends the run before anything
   * is posted.
   */
  final HashMap params;

  FeedbackSubmitThread(HashMap params, Handler replyHandler) {
    super();
    this.params = params;
    this.replyHandler = replyHandler;
  }
  
  @Override
  public void run() {
    try {
      DefaultHttpClient httpClient = new DefaultHttpClient();
      HttpPost httpTg = new HttpPost("http://feedback.example/feedbacks");
      List<NameValuePair> params_ = new ArrayList<NameValuePair>();
      // A null map posts an empty form.
      if(params!=null) {
        for(Object _key : params.keySet()) {
          String key = (String) _key;
          String value = (String) params.get(key);
          params_.add(new BasicNameValuePair(key, value));
        }
      }

        try {
        httpTg.setEntity(new UrlEncodedFormEntity(params_, "utf-8"));// 添加参数 

        HttpResponse httpResponse = httpClient.execute(httpTg);
        HttpEntity entity = httpResponse.getEntity();
        Logger2.c("dev", "[feedback response]:" + httpResponse.getStatusLine().toString());
        // Closes the response body before the connection manager is shut down.
        entity.getContent().close();
        if(replyHandler!=null) {
          // Sent whatever the status code is; the status line is only logged.
          replyHandler.sendEmptyMessage(1);
        }
      } catch(IllegalStateException e) {      
        e.printStackTrace();
      } catch(IOException e) {      
        e.printStackTrace();
      } finally {
        // Runs on success and on failure, so the client's connections are released either way.
        httpClient.getConnectionManager().shutdown();
      }
    } catch(Exception e) {
      e.printStackTrace();
    }
  } 
}
