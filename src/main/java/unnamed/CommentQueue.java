package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.qihoo.weather.R;
import com.qihoo.weather.WeatherApp;

import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Posts one comment through Api.fetchTweatherComments: a barrage of the city when commentTo is "0",
 * else a reply to the barrage commentTo. The server answers errno (0 = posted), errmsg and the new
 * commentId. A posted comment is also kept locally (self barrage or self comments of the city) and,
 * for a barrage, left in pendingComment for BarrageView. The callback runs on the main thread.
 */
public class CommentQueue implements Runnable {

    public interface ResultCallback {
        void onFinish();

        void onSendFailed(int error, String errDesc);
    }

    /**
     * The last posted barrage: city code, comment id, text, time in ms, city name. BarrageView
     * clears slot 0 once it has shown it.
     */
    public static String[] pendingComment = new String[5];

    public String cityCode;
    public String commentTo;
    public String content;
    public String cityName;
    public String q;
    public String t;
    public String qid;
    public ResultCallback callback;

    public CommentQueue(String cityCode, String commentTo, String content, String cityName, String q, String t, String qid, ResultCallback callback) {
        this.cityCode = cityCode;
        this.commentTo = commentTo;
        this.content = content;
        this.cityName = cityName;
        this.q = q;
        this.t = t;
        this.qid = qid;
        this.callback = callback;
    }

    @Override
    public void run() {
        Context context = WeatherApp.getContext();
        int errno = -1;
        String errmsg = context.getString(R.string.can_not_connect_network);
        try {
            String addUrl = "token=" + URLEncoder.encode(TokenHolder.getInstance(context).getToken(), "UTF-8");
            String result = ApiFactory.getApi(ApiFactory.ApiType.RETROFIT_API).fetchTweatherComments(addUrl,
                    qid, commentTo, AppUtils.getVersionName(context), context.getPackageName(), content, cityCode,
                    null, null, URLEncoder.encode(q == null ? "" : q, "UTF-8"), URLEncoder.encode(t == null ? "" : t, "UTF-8"), qid);
            if (result != null) {
                JSONObject json = new JSONObject(result);
                errno = json.optInt("errno", -1);
                errmsg = json.optString("errmsg", errmsg);
                if (errno == 0) {
                    keepPosted(json.optString("commentId"), System.currentTimeMillis());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        final int code = errno;
        final String desc = errmsg;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (callback == null) {
                    return;
                }
                if (code == 0) {
                    callback.onFinish();
                } else {
                    callback.onSendFailed(code, desc);
                }
            }
        });
    }

    public final void keepPosted(String commentId, long time) throws Exception {
        if ("0".equals(commentTo)) {
            JSONObject item = new JSONObject();
            item.put("commentId", commentId);
            item.put("content", content);
            item.put("createTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(time)));
            item.put("cityname", cityName);
            String saved = BarrageManager.getSelfBarrage(cityCode);
            JSONArray array = saved == null || saved.length() == 0 ? new JSONArray() : new JSONArray(saved);
            array.put(item);
            BarrageManager.saveSelfBarrage(cityCode, array.toString());
            BarrageManager.saveSelfBarrageTime(cityCode, time);
            pendingComment = new String[]{cityCode, commentId, content, String.valueOf(time), cityName};
        } else {
            Comment comment = new Comment(commentId, content, time, qid);
            BarrageCommentMap selfComments = BarrageManager.getSelfComments(cityCode);
            selfComments.addComment(commentTo, comment);
            BarrageManager.saveSelfComments(cityCode, selfComments.toJson());
            BarrageManager.getCityState(commentTo).addNewComment(comment);
        }
    }
}
