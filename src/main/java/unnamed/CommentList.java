/*
 * Holds a page-based list of comments, deduplicated by comment id; commentIds and comments always
 * change together. parse fills the list from a server response, and loadCache then merges the
 * user's cached comments, counting them in newCount, before parse sorts the result. isExpired
 * turns true once the current time passes expireTime.
 */
package unnamed;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

public class CommentList {
    public static String KEY_TOTAL = "total";
    public static String KEY_PAGE_COUNT = "pageCount";
    public static String KEY_PAGE = "page";
    public static String KEY_PAGE_SIZE = "pagesize";
    public static String KEY_COMMENT_TO = "commentTo";

    public int page = 0;
    /**
     * 30 is the starting size and reset restores it, while parse takes the response value, which
     * is 0 when absent.
     */
    public int pageSize = 30;
    public int total;
    public int pageCount;
    public int newCount = 0;

    public List<Comment> comments = new ArrayList<Comment>();
    public Set<String> commentIds = new HashSet<String>();
    public long expireTime;
    public String commentTo;

    public int getPage() {
        return page;
    }

    public int getPageSize() {
        return pageSize;
    }

    public int getTotal() {
        return total;
    }

    /**
     * The server total plus the comments merged from the cache, for example 12 + 2 = 14.
     */
    public int getTotalWithNew() {
        return total + newCount;
    }

    public boolean isExpired() {
        return expireTime < System.currentTimeMillis();
    }

    /**
     * pageCount and commentTo keep their values.
     */
    public void reset() {
        total = 0;
        page = 0;
        pageSize = 30;
        newCount = 0;
        expireTime = 0;

        commentIds.clear();
        comments.clear();
    }

    public void extendExpire() {
        expireTime = System.currentTimeMillis() + 3 * 60 * 1000;
    }

    public void shortenExpire() {
        expireTime = System.currentTimeMillis() + 1 * 60 * 1000;
    }

    public int getCount() {
        return comments.size();
    }

    public void addComment(Comment comment) {
        if (comment == null) {
            return;
        }

        // The id check and both additions happen under one lock, so concurrent calls here cannot
        // add the same id twice.
        synchronized (this) {
            String commentId = comment.getCommentId();
            if (commentIds.contains(commentId)) {
                return;
            }

            commentIds.add(commentId);
            comments.add(comment);
        }
    }

    public List<Comment> getComments() {
        return comments;
    }

    public void sortComments() {
        Collections.sort(comments);
    }

    public void addNewComment(Comment comment) {
        if (comment == null) {
            return;
        }

        String commentId = comment.getCommentId();
        if (commentIds.contains(commentId)) {
            return;
        }

        commentIds.add(commentId);
        // The comment goes in at the front, but parse sorts the list afterwards, so that position
        // lasts only until the sort.
        comments.add(0, comment);
        newCount += 1;
    }

    public static CommentList parse(CommentList list, String responseJson, String city, String stationId) {
        // With no response, only cached comments are merged, and the paging fields keep their
        // previous values.
        if (TextUtils.isEmpty(responseJson)) {
            loadCache(list, city, stationId);
            list.sortComments();
            return list;
        }

        try {
            JSONObject jsonObject = new JSONObject(responseJson);
            list.total = jsonObject.optInt(KEY_TOTAL, 0);
            list.pageCount = jsonObject.optInt(KEY_PAGE_COUNT, 0);
            list.page = jsonObject.optInt(KEY_PAGE, 0);
            list.pageSize = jsonObject.optInt(KEY_PAGE_SIZE, 0);
            list.commentTo = jsonObject.optString(KEY_COMMENT_TO);

            // Example: page 1 with total 12 sets expiry three minutes ahead; loadCache runs
            // afterwards and cuts it to one minute if it merges anything.
            if (list.page == 1 && list.total > 0) {
                list.extendExpire();
            }

            JSONArray commentsJson = jsonObject.optJSONArray("comments");
            if (commentsJson != null) {
                int length = commentsJson.length();
                JSONObject commentJson = null;
                Comment comment = null;
                for (int i = 0; i < length; i++) {
                    commentJson = commentsJson.optJSONObject(i);
                    comment = Comment.fromJson(commentJson);
                    if (comment == null) {
                        continue;
                    }

                    list.addComment(comment);
                }
            }
        } catch (Exception e) {
        }

        // Also reached after a parse error, so anything read before the error is kept and the
        // cache is still merged.
        loadCache(list, city, stationId);
        list.sortComments();

        return list;
    }

    public static void loadCache(CommentList list, String city, String stationId) {
        BarrageCommentMap barrageCommentMap = BarrageManager.getSelfComments(city);
        if (barrageCommentMap == null) {
            return;
        }

        ArrayList<Comment> comments = barrageCommentMap.getComments(stationId);
        // Returns without changing expireTime when the city or station has no cached comments.
        if (comments == null || comments.size() <= 0) {
            return;
        }

        Iterator<Comment> iterator = comments.iterator();
        while (iterator.hasNext()) {
            Comment comment = iterator.next();
            list.addNewComment(comment);
        }

        list.shortenExpire();
    }

}
