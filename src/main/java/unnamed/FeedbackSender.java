/*
 * Submits user feedback to a server as a URL-encoded form POST. buildFeedbackBody assembles the
 * form body from user text and device details. sendFeedback posts that body on a new background
 * thread and reports the outcome to the caller's Handler, as message 130 for success or 131 for
 * failure. The two methods share no state, so callers build the body first and then pass it to
 * sendFeedback.
 */
package unnamed;

import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;

import java.io.DataOutputStream;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 *反馈信息提交
 */
public class FeedbackSender {
	
	/**
	 * 向服务器发送反馈信息，成功时发送消息 130，失败时发送消息 131
	 * @param handler
	 * @param body
	 */
	public static void sendFeedback(final Handler handler, final String body) {
		// The network work runs on its own thread so the caller returns at once; the result comes
		// back only through handler, on that handler's looper.
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				try {
					
					String httpURL = "http://feedback.example:8080/app/saveFeedBackInfo";
					// The fixed address is passed through ServerConfig.resolve before the URL is
					// built.
					URL url = new URL(ServerConfig.resolve(httpURL));
					HttpURLConnection conn = (HttpURLConnection) url.openConnection();
					conn.setConnectTimeout(60 * 1000);
					conn.setReadTimeout(60 * 1000);
					conn.setDoOutput(true);
					conn.setDoInput(true);
					conn.setUseCaches(false);
					conn.setRequestMethod("POST");
					conn.setInstanceFollowRedirects(true);
					conn.setRequestProperty("Charset", "UTF-8");
					// This counts chars, which equals the byte count only while the body is plain
					// ASCII.
					conn.setRequestProperty("Content-Length", String
							.valueOf(body.length()));
					conn.setRequestProperty("Content-Type",
							"application/x-www-form-urlencoded");
					conn.connect();
					DataOutputStream out = new DataOutputStream(conn
							.getOutputStream());
					// writeBytes keeps only the low byte of each char, so the body needs to be
					// URL-encoded ASCII already, as buildFeedbackBody's normal path produces.
					out.writeBytes(body);
					out.flush();
					out.close();
					
					// Success needs both HTTP 200 and a response body equal to "true"; any other
					// status or body sends 131.
					if(conn.getResponseCode() == 200) {
						InputStream in = conn.getInputStream();
						int len = 0;
						byte[] buffer = new byte[1024];
						StringBuilder info = new StringBuilder();
						while ((len = in.read(buffer)) != -1) {
							info.append(new String(buffer, 0, len));
						}
						in.close();
			
						if (!info.equals("")) {
							String isSuccess = info.toString();
							if ("true".equals(isSuccess)) {
								handler.sendEmptyMessage(130);
							} else {
								handler.sendEmptyMessage(131);
							}
						} else {
							handler.sendEmptyMessage(131);
						}
					} else {
						handler.sendEmptyMessage(131);
					}
					
				} catch (Exception e) {
					e.printStackTrace();
					// Failures to connect, write or read land here and also report 131, so the
					// caller hears about them through the handler.
					handler.sendEmptyMessage(131);
				}
			}
		}).start();
	}
	
	/**
	 * 拼接String
	 * @param content
	 * @param contact
	 * @param androidVersion
	 * @param apkName
	 * @param operator
	 * @param appversion
	 * @param resolution
	 * @param netType
	 * @return
	 */
	public static String buildFeedbackBody(String content, String contact, 
			String androidVersion, String apkName, String operator, String appversion,
			String resolution, String netType) {
		
		// All values are URL-encoded; content and contact become "unknown" when empty or null. The
		// other values are encoded as given, so a null value appears as "null".
		String result = null;
		try {
			String con = "unknown";
			String cont = "unknown";
			if (!TextUtils.isEmpty(content)) {
				con = URLEncoder.encode(content, "UTF-8");
			}
			if (!TextUtils.isEmpty(contact)) {
				cont = URLEncoder.encode(contact, "UTF-8");
			}
			
			// Keys are joined in a fixed order; content "a b" with an empty contact gives
			// "content=a+b&contact=unknown&androidVersion=...", since URLEncoder turns a space
			// into '+'.
			StringBuilder sb = new StringBuilder().append("content=").append(con).append("&");
			sb = sb.append("contact=").append(cont).append("&");
			sb = sb.append("androidVersion=").append(enc(androidVersion)).append("&");
			sb = sb.append("apkname=").append(enc(apkName)).append("&");
			// model is not a parameter; it always comes from the device's Build.MODEL.
			sb = sb.append("model=").append(enc(Build.MODEL)).append("&");
			sb = sb.append("operator=").append(enc(operator)).append("&");
			sb = sb.append("appversion=").append(enc(appversion)).append("&");
			sb = sb.append("resolution=").append(enc(resolution)).append("&");
			sb = sb.append("netType=").append(enc(netType));
			result = sb.toString();
			
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			// Used when UTF-8 encoding is reported unsupported: the keys are the same, but the
			// values are inserted raw, without encoding and without the unknown substitution.
			result = "content=" + content + "&" + "contact=" + contact + "&"
					+ "androidVersion=" + androidVersion + "&" + "apkname="
					+ apkName + "&" + "model=" + Build.MODEL + "&" + "operator="
					+ operator + "&" + "appversion=" + appversion + "&"
					+ "resolution=" + resolution + "&" + "netType=" + netType;
		}
		
		return result;
	}

	/**
	 * Encodes one value as UTF-8 form text, for the parameters that get no unknown default.
	 */
	private static String enc(String value) throws UnsupportedEncodingException {
		return URLEncoder.encode(String.valueOf(value), "UTF-8");
	}
}
