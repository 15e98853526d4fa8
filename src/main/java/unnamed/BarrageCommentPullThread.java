/*
 * Fetches the comment JSON for one city on a background thread, adds a timeOut if the response
 * lacks one, parses it into BarrageData and hands both the parsed data and the raw text to the
 * callback. The finished flag is set only after the callback returns, so anyone polling isFinished
 * sees completion after delivery.
 */
package unnamed;

import android.text.TextUtils;

import com.qihoo.weather.WeatherApp;

import java.text.MessageFormat;

import org.json.JSONObject;

/**
 * 天气评论拉取线程
 * 拉取完成后，将数据传输给callback对象
 */
public class BarrageCommentPullThread extends Thread {

    public interface BarrageCallback {
        /**
         * 拉取完成的回调
         */
        void onResult(String cityCode, BarrageData data, String rawText);
    }

    /**
     * Volatile so a thread polling isFinished sees the write made at the end of run.
     */
    public volatile boolean finished = false;

    public boolean isFinished() {
        return finished;
    }

    public String         cityCode;
    public BarrageCallback callback;

    public BarrageCommentPullThread(String cityCode, BarrageCallback callback) {
        this.cityCode = cityCode;
        this.callback = callback;
    }

    @Override
    public void run() {
        String pullURL = MessageFormat.format(
                "https://api.example/v2/city/{0}/comment?token={1}", cityCode, TokenHolder.getInstance(WeatherApp.getContext()).getToken());

        // 日志中不输出token
        Logger2.debug("CRL", "BarragePullThread  pull url " + pullURL.substring(0, pullURL.indexOf("?token=") + 7) + "***");
        // An empty result skips addTimeout but is still passed to BarrageData.load and to the
        // callback.
        String pullResult = ApiFactory.getApi(ApiFactory.ApiType.RETROFIT_API).fetchUrlContent(pullURL);

        // 需要根据时间往JSON中添加时间相关的信息
        if (!TextUtils.isEmpty(pullResult)) {
            pullResult = addTimeout(pullResult);
        }

        // 解析拉取得到的数据
        final BarrageData data = BarrageData.load(pullResult, cityCode, true);

        Logger2.debug("TRACE", "BarragePullThread  pull result = " + pullResult);

        // 假如设置了回调，则将结果交给回调
        if (callback != null) {
            callback.onResult(cityCode, data, pullResult);
        }
        // Set whether or not a callback was given.
        finished = true;
    }

    /**
     * 添加时间处理：没有timeOut时根据periodTime计算
     *
     * @param text 原始JSON的文本
     */
    public final String addTimeout(String text) {
        // If the text is not valid JSON, the exception is swallowed and the original text is
        // returned unchanged.
        try {
            JSONObject item = new JSONObject(text);
            int periodTime = item.optInt("periodTime", 60);
            long timeout = item.optLong("timeOut", -1);
            // An existing non-negative timeOut is kept as is; otherwise, with periodTime 60,
            // timeOut becomes the current time plus 60000 ms.
            if (timeout < 0) {
                timeout = System.currentTimeMillis() + periodTime * 1000;
                item.put("timeOut", timeout);
                text = item.toString();
            }
        } catch (Exception e) {
        }
        return text;
    }
}
