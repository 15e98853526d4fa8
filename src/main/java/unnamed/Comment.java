/*
 * Holds one comment record and converts it to and from a JSONObject keyed by the KEY_ constants.
 * createTime is written as a "yyyy-MM-dd HH:mm:ss" string in the default time zone and read back
 * as epoch milliseconds. Comparable orders comments newest first.
 */
package unnamed;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONObject;

public class Comment implements  Comparable<Comment> {

    public static String KEY_COMMENT_ID = "commentId";
    public static String KEY_CONTENT = "content";
    public static String KEY_CREATE_TIME = "createTime";
    public static String KEY_UID = "uid";

    public String commentId;
    public String content;
    public long createTime;
    public String uid;

    public Comment(String commentId, String content, long time, String uid) {
        this.commentId = commentId;
        this.content = content;
        this.createTime = time;
        this.uid = uid;
    }

    /**
     * Missing keys read as empty strings through optString. An absent or malformed createTime
     * makes parse throw ParseException, so the result is null rather than a partly filled Comment.
     */
    public static Comment fromJson(JSONObject json) {
        if (json == null) {
            return null;
        }

        Comment comment = null;
        try {
            String commentId = json.optString(KEY_COMMENT_ID);
            String content = json.optString(KEY_CONTENT);
            String uid = json.optString(KEY_UID);
            SimpleDateFormat formatTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            long time = formatTime.parse(json.optString(KEY_CREATE_TIME)).getTime();
            comment = new Comment(commentId, content, time, uid);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return comment;
    }

    public String getContent() {
        return this.content;
    }

    public long getCreateTime() {
        return this.createTime;
    }

    public JSONObject toJson() {
        try {
            JSONObject json = new JSONObject();
            json.put(KEY_COMMENT_ID, this.commentId);
            json.put(KEY_CONTENT, this.content);
            SimpleDateFormat formatTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            String time = formatTime.format(new Date(createTime));
            json.put(KEY_CREATE_TIME, time);
            json.put(KEY_UID, this.uid);
            return json;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public String getCommentId() {
        return this.commentId;
    }

    @Override
    public int compareTo(Comment another) {
        if (another == null)
            return 0;
        return this.createTime < another.createTime ? 1 : (this.createTime > another.createTime ? -1 : 0);
    }
}
