/*
 * Sends a like or a dislike for one comment and reports the outcome to an optional listener. run
 * picks the like or dislike URL from the like flag, fills in the comment id and the token from
 * TokenHolder, fetches it through the Retrofit-type API from ApiFactory, then calls back.
 */
package unnamed;

import android.text.TextUtils;

import com.qihoo.weather.WeatherApp;

import java.text.MessageFormat;

public class LikeTask extends Thread {

	public String commentId;
	public boolean like;
	public LikeResultListener listener;
	
	public LikeTask(String commentId, boolean like, LikeResultListener listener) {
		this.commentId = commentId;
		this.like = like;
		this.listener = listener;
	}
	
	@Override
	public void run() {
		String url = null;
		if (like) {
			url = MessageFormat.format("http://api.weather.example/comment/{0}/like?token={1}", commentId, TokenHolder.getInstance(WeatherApp.getInstance()).getToken());
		} else {
			url = MessageFormat.format("http://api.weather.example/comment/{0}/dislike?token={1}", commentId, TokenHolder.getInstance(WeatherApp.getInstance()).getToken());
		}
		
		String result = ApiFactory.getApi(ApiFactory.ApiType.RETROFIT_API).fetchUrlContent(url);
		
		// A null or empty response counts as failure, and any non-empty body counts as success.
		// When the thread is started with start, the listener is called on this worker thread.
		boolean likeSuccess = !TextUtils.isEmpty(result);
		if (listener != null) {
			listener.onLikeResult(commentId, like, likeSuccess);
		}
		Logger2.debug("dev", "like:" + like + ", result:" + result);
	}
	
	public static interface LikeResultListener {
		public void onLikeResult(String commentId, boolean like, boolean success);
	}


}
