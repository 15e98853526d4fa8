/*
 * Holds barrage comments grouped by barrageId and converts them to and from a JSON array of
 * {barrageId, comments} objects. parse builds a map from stored JSON, keeping only comments
 * created within the last 30 minutes, and toJson writes the map back in the same shape, so the two
 * round-trip. addComment, putComments and getComments read and change the single HashMap directly.
 */
package unnamed;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 评论弹幕容器
 */
public class BarrageCommentMap {

    /**
     * {barrageId:[弹幕评论]}
     */
    public Map<String, ArrayList<Comment>> barrageMap;

    /**
     * Returns null for an empty userId or input and when the JSON cannot be parsed; userId is only
     * checked, not kept.
     */
    public static BarrageCommentMap parse(String userId, String strArray){
        if (TextUtils.isEmpty(userId) || TextUtils.isEmpty(strArray)){
            return null;
        }
        JSONArray jsonArray;
        try {
            jsonArray = new JSONArray(strArray);
            int length = jsonArray.length();
            BarrageCommentMap container = new BarrageCommentMap(userId);
            // Cutoff is now minus 1,800,000 ms: a comment created 29 minutes ago is kept, one 31
            // minutes old is dropped, as is any comment Comment.fromJson rejects.
            long current = System.currentTimeMillis() - 30 * 60 * 1000;
            for (int i = 0; i < length; i++) {
                JSONObject jsonObject = jsonArray.optJSONObject(i);
                if (jsonObject == null){
                    continue;
                }
                ArrayList<Comment> commentLst = new ArrayList<>();
                String prayId = jsonObject.optString("barrageId");
                if (TextUtils.isEmpty(prayId)){
                    continue;
                }
                JSONArray commentArray = jsonObject.optJSONArray("comments");
                int commentNum = commentArray.length();
                for (int j = 0; j < commentNum; j++) {
                    Comment comment = Comment.fromJson(commentArray.optJSONObject(j));
                    if (comment != null && comment.getCreateTime() > current){
                        commentLst.add(comment);
                    }
                }
                // Groups left with no fresh comments are omitted, and a later entry with the same
                // barrageId replaces an earlier one.
                if (commentLst.size() > 0){
                    container.putComments(prayId, commentLst);
                }
            }
            return container;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public BarrageCommentMap(String userId) {
        barrageMap = new HashMap<>();
    }

    public String toJson(){
        // An empty map serializes to the empty string rather than [].
        if (barrageMap.size() > 0) {
            JSONArray jsonArray = new JSONArray();
            Iterator<Map.Entry<String, ArrayList<Comment>>> iter = barrageMap.entrySet().iterator();
            while (iter.hasNext()) {
                Map.Entry<String, ArrayList<Comment>> entry = iter.next();
                String commentId = entry.getKey();
                ArrayList<Comment> barrageList = entry.getValue();
                try {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("barrageId", commentId);
                    JSONArray commentArray = new JSONArray();
                    for (Comment comment : barrageList){
                        JSONObject commentObj = comment.toJson();
                        // Comments whose toJson gives null are skipped; an entry that fails to
                        // serialize is dropped while the rest are still written.
                        if (commentObj != null){
                            commentArray.put(commentObj);
                        }
                    }
                    jsonObject.put("comments",commentArray);
                    jsonArray.put(jsonObject);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return jsonArray.toString();
        } else {
            return "";
        }
    }

    /**
     * Returns the stored list itself, or null when the id has no entry.
     */
    public ArrayList<Comment> getComments(String prayId) {
        return barrageMap.get(prayId);
    }

    public void putComments(String prayId, ArrayList<Comment> data) {
        barrageMap.put(prayId, data);
    }

    /**
     * Creates the list on first use of an id, so later adds append to the same list.
     */
    public void addComment(String prayId, Comment comment) {
        ArrayList<Comment> data = barrageMap.get(prayId);
        if (data == null) {
            data = new ArrayList<>();
            barrageMap.put(prayId, data);
        }
        data.add(comment);
    }

}
