/*
 * Holds one city's barrage comments for display. load turns a server JSON reply into a normal list
 * and a highlighted list, merges in the city's recent self-posted items from BarrageManager, and
 * can add one placeholder item so the normal list is not empty. The constructor flags the data as
 * placeholder when the normal list is null, empty or holds only the item with id "-1". addComment
 * clears that placeholder before adding the first real item, and containsWord removes duplicates
 * by comment id during the merge.
 */
package unnamed;

import android.text.TextUtils;

import com.qihoo.weather.R;
import com.qihoo.weather.WeatherApp;
import com.qihoo.weather.barrage.BarrageItemOfWord;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 弹幕的数据结构
 *
 */

public class BarrageData {
    // 数据的超时时间戳
    public long timeOut;
    // 弹幕信息数据
    public List<BarrageItemOfWord> comments = new ArrayList<BarrageItemOfWord>();
    /**
     * Highlighted items that load separated out; the placeholder check looks only at comments,
     * never at this list.
     */
    public List<BarrageItemOfWord> priorityComments = new ArrayList<BarrageItemOfWord>();
    /**
     * True while comments holds no real entry; addComment resets it on the first non-null item.
     */
    public boolean placeholder;

    /**
     * periodTime is accepted but not stored. Example: comments holding just the id "-1" item gives
     * placeholder true, while one item with any other id gives false.
     */
    public BarrageData(int periodTime, long timeOut, List<BarrageItemOfWord> comments, List<BarrageItemOfWord> priorityComments) {
        this.timeOut = timeOut;
        this.comments = comments;
        this.priorityComments = priorityComments;
        this.placeholder = (comments == null || comments.size() == 0)
                || (comments.size() == 1 && "-1".equals(comments.get(0).getCommentId()));
    }

    /**
     * @return timeOut
     */
    public long getTimeOut() {
        return timeOut;
    }

    /**
     * @return comments
     */
    public List<BarrageItemOfWord> getComments() {
        return comments;
    }

    public List<BarrageItemOfWord> getPriorityComments() {
        return priorityComments;
    }

    /**
     * @return placeholder
     */
    public boolean isPlaceholder() {
        return placeholder;
    }

    /**
     * Null items are ignored. When placeholder is set, the list is cleared first so the "-1" item
     * is not shown beside real comments.
     */
    public void addComment(BarrageItemOfWord item) {
        if (item == null) {
            return;
        }
        if (placeholder) {
            comments.clear();
            placeholder = false;
        }
        comments.add(item);
    }


    /**
     * 解析服务器的数据。
     */
    public static BarrageData load(String result, String city, boolean insertLocal) {
        // Returns null without a city, because the self-posted store is read and rewritten per
        // city.
        if (TextUtils.isEmpty(city)) {
            return null;
        }

        List<BarrageItemOfWord> list = new ArrayList<BarrageItemOfWord>();
        List<BarrageItemOfWord> priorityList = new ArrayList<BarrageItemOfWord>();
        int periodTime = 0;
        // With an empty server reply this stays "now", so the returned data is already at its
        // timeout.
        long timeout = System.currentTimeMillis();
        try {
            if (!TextUtils.isEmpty(result)) {
                JSONObject object = new JSONObject(result);
                periodTime = object.optInt("periodTime");
                Logger2.debug("@@@@", "----------------- period time = " + periodTime);
                // A missing or negative timeOut falls back to now plus periodTime seconds;
                // periodTime 30 gives now + 30000 ms.
                timeout = object.optLong("timeOut", -1);
                if (timeout < 0) {
                    timeout = System.currentTimeMillis() + periodTime * 1000;
                }
                JSONArray array = object.optJSONArray("comments");
                if (array != null) {
                    int length = array.length();
                    for (int i = 0; i < length; i++) {
                        BarrageItemOfWord item = BarrageItemOfWord.fromJson(array.getJSONObject(i));
                        if (item != null) {
                            // Highlighted items go only to priorityList; everything else joins the
                            // normal list that the local merge and placeholder logic use.
                            if (item.isHighlighted()) {
                                priorityList.add(item);
                            } else {
                                list.add(item);
                            }
                        }
                    }
                }
            }
            // A separate try, so a broken local store loses only the local items and keeps the
            // server items already parsed.
            try {
                String local = BarrageManager.getSelfBarrage(city);
                Logger2.debug("@@@@@", "-----------------parse local json! && local = " + local);
                if (!TextUtils.isEmpty(local)) {//insert local barrage.
                    JSONArray data = new JSONArray(local);
                    JSONArray newLocalList = new JSONArray();
                    int length = data.length();
                    long curTime = System.currentTimeMillis();
                    for (int i = 0; i < length; i++) {
                        BarrageItemOfWord item = BarrageItemOfWord.fromJson(data.getJSONObject(i));
                        if (item != null) {
                            // Keeps local items younger than 1,200,000 ms and whose id is not
                            // already in the list (server items or earlier local ones). An item
                            // posted 25 minutes ago is dropped and not written back.
                            if ((curTime - item.getTimestamp()) < 1200000L
                                    && !containsWord(list, item)) {
                                list.add(item);
                                newLocalList.put(data.getJSONObject(i));
                            }
                        }
                    }
                    // Rewrites the store with only the kept raw entries, or null when none remain,
                    // so expired or duplicate items are pruned on every load.
                    BarrageManager.saveSelfBarrage(city, newLocalList.length() > 0 ? newLocalList.toString() : null);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Logger2.debug("@@@@", "--------------------- + before normal size = " + list.size());
        // Only normal items count here: with insertLocal and no normal items, the "-1" item built
        // from string resources is added even if highlighted items exist, and the constructor then
        // sets placeholder.
        if (insertLocal && list.size() <= 0) {
            list.add(new BarrageItemOfWord(
                    "-1",
                    WeatherApp.getContext().getResources().getString(R.string.placeholder_bubble),
                    System.currentTimeMillis(),
                    0,
                    0,
                    false,
                    0,
                    false,
                    false,
                    WeatherApp.getContext().getResources().getString(R.string.placeholder_value)));
        }
        // Without insertLocal and with no normal items the result is null, even when priorityList
        // has entries.
        if (insertLocal || list.size() > 0) {
            return new BarrageData(periodTime, timeout, list, priorityList);
        }
        return null;
    }

    /**
     * Linear scan matching by getCommentId with equals; null entries in the list are skipped.
     */
    public static boolean containsWord(List<BarrageItemOfWord> list, BarrageItemOfWord item) {
        for (int i = 0; i < list.size(); i++) {
            BarrageItemOfWord data = list.get(i);
            if (data != null) {
                if (data.getCommentId().equals(item.getCommentId())) {
                    return true;
                }
            }
        }
        return false;
    }
}
