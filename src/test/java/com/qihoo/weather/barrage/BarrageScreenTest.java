/*
 * Drives the barrage and comment screens as the home screen starts them, against the server that
 * WeatherServerRule provides. Each test seeds comments on that server, calls a BarrageActivity
 * launch helper on a bare host activity, and then builds the activity from the intent the host
 * recorded. waitFor idles the main looper until background results have reached the views.
 * BarrageManager's caches and the logged-in account live in static state that outlasts a test, so
 * setUp clears both and tearDown logs out again.
 */
package com.qihoo.weather.barrage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.text.Spanned;
import android.widget.TextView;

import com.qihoo.weather.R;
import com.qihoo.weather.bean.City;
import com.qihoo360.accounts.QihooAccount;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

import org.json.JSONObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import unnamed.AccountHelper;
import unnamed.AccountManager;
import unnamed.AccountOpsFactory;
import unnamed.BarrageSpan;
import unnamed.EmojiconPages;
import unnamed.BarrageManager;
import unnamed.WeatherServerRule;

/** The barrage screens as the home screen opens them. */
@RunWith(RobolectricTestRunner.class)
public class BarrageScreenTest {
    /**
     * City code for every seeded comment and every City handed to the screens, so each fetch finds
     * the seeded data.
     */
    static final String CITY = "101010100";

    @Rule
    public WeatherServerRule rule = new WeatherServerRule();
    /**
     * Bare activity that only serves as the caller of the launch helpers; the intent they start is
     * read back from its shadow.
     */
    Activity home;

    @Before
    public void setUp() {
        // These maps are static, so without clearing them a fetch could be answered from data or a
        // task left by an earlier test.
        BarrageManager.barrageByCity.clear();
        BarrageManager.fetchTasksByCity.clear();
        BarrageManager.cityStates.clear();
        AccountManager.getInstance().logout();
        home = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        AccountManager.getInstance().logout();
    }

    /**
     * Polls up to 500 times with 10 ms sleeps, about five seconds, and idles the main looper each
     * round so that results posted to it are handled; on timeout the failure message lists the
     * requests the server received.
     */
    void waitFor(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 500 && !done.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue("requests: " + rule.server.requests, done.call());
    }

    /**
     * Posts directly to the server without going through the app: a reply when commentTo is given,
     * otherwise a top-level barrage. The regex keeps only the commentId digits, so a reply such as
     * {"commentId":"17"} gives "17"; if the pattern does not match, the whole reply comes back
     * unchanged.
     */
    String seed(String content, String commentTo) {
        Map<String, String> q = new HashMap<>();
        q.put("cityCode", CITY);
        q.put("content", content);
        if (commentTo != null) q.put("commentTo", commentTo);
        return rule.server.postComment(q).replaceAll(".*\"commentId\":\"(\\d+)\".*", "$1");
    }

    /**
     * setup() runs the activity up to resumed, so its fragments and their views exist before the
     * test touches them.
     */
    BarrageActivity open(Intent intent) {
        return Robolectric.buildActivity(BarrageActivity.class, intent).setup().get();
    }

    @Test
    public void barrageScreenShowsTheCitysCommentsMoving() throws Exception {
        // Exactly one barrage is seeded, so any item found in a lane must be this one.
        seed("今天好晴", null);
        BarrageActivity.launchBarrage(home, new City("北京", "北京", CITY));
        BarrageActivity activity = open(shadowOf(home).getNextStartedActivity());
        BarrageView view = activity.barrageFragment.barrageView;
        assertEquals("北京", activity.barrageFragment.titleView.getText().toString());
        // The view first holds a placeholder source, so the wait lasts until the fetched barrage
        // has replaced it.
        waitFor(() -> view.barrageSource != null && !view.barrageSource.isPlaceholder());

        // Off-screen canvas at the view's size, so that draw() runs the lane movement with no
        // window attached.
        Canvas canvas = new Canvas(Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888));
        BarrageItemOfWord item = null;
        // Each draw can place or move items; up to 100 rounds run until some lane holds an item.
        // If no lane ever fills, item stays null and the next line fails.
        for (int i = 0; i < 100 && item == null; i++) {
            view.draw(canvas);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
            for (BarrageView.Lane lane : view.lanes) {
                if (!lane.isEmpty()) item = lane.items.getFirst();
            }
        }
        // The expected text is the city name, the 网友 label and a colon in front of the seeded
        // content.
        assertEquals("北京网友:今天好晴", item.getText());
        float before = item.getX();
        // After 50 ms another draw must leave the item further left, so items scroll from right to
        // left.
        Thread.sleep(50);
        view.draw(canvas);
        assertTrue(item.getX() < before);
    }

    @Test
    public void commentScreenListsRepliesAndRefusesAnEmptyComment() throws Exception {
        // One barrage with one reply and one like, so the screen should show one row and a count
        // of 1.
        String barrageId = seed("下雨了", null);
        seed("带伞了吗", barrageId);
        rule.server.like(barrageId, true);
        BarrageManager.fetchBarrage(CITY);
        // Done only when the data is present and no fetch task is still running, so the item read
        // next comes from a finished fetch.
        waitFor(() -> BarrageManager.barrageByCity.get(CITY) != null && BarrageManager.fetchTasksByCity.isEmpty());
        BarrageItemOfWord item = BarrageManager.barrageByCity.get(CITY).getComments().get(0);

        BarrageActivity.launchCommentBarrage(home, new City("北京", "北京", CITY), item);
        BarrageActivity activity = open(shadowOf(home).getNextStartedActivity());
        BarrageCommentFragment fragment = activity.commentFragment;
        waitFor(() -> fragment.adapter.getCount() == 1);
        TextView row = fragment.adapter.getView(0, null, null).findViewById(R.id.comment_content);
        assertEquals("带伞了吗", row.getText().toString());
        assertEquals("1", fragment.countView.getText().toString());
        assertEquals("北京网友:下雨了", fragment.contentView.getText().toString());

        // Whitespace-only input counts as empty: the send is refused with the empty-content toast,
        // the field is cleared, and no /tweather request is made.
        fragment.commentEditText.setText("   ");
        activity.findViewById(R.id.btn_comment_send).performClick();
        assertEquals(activity.getString(R.string.clean_stuff_tip_empty), ShadowToast.getTextOfLatestToast());
        assertEquals("", fragment.commentEditText.getText().toString());
        assertTrue(rule.server.requests.stream().noneMatch(r -> r.startsWith("/tweather")));
    }

    @Test
    public void aCommentWithTwoColonsCanFillTheWholeLimit() throws Exception {
        // The item is built directly; only its id comes from the server, and the count, flag and
        // time arguments are fixed values.
        BarrageItemOfWord item = new BarrageItemOfWord(seed("下雪了", null), "下雪了", System.currentTimeMillis(), 0, 0, false, 0, false, false, "北京");
        BarrageActivity.launchCommentBarrage(home, new City("北京", "北京", CITY), item);
        BarrageActivity activity = open(shadowOf(home).getNextStartedActivity());
        String text = "明天8:00到10:00有雪出门记得带伞和围巾!!!"; // 40 bytes, the limit
        activity.commentFragment.commentEditText.setText(text);
        // The text must come back unchanged, so the input limit must not cut it even though its
        // two colons resemble the delimiters of an emoji code such as :雪:.
        assertEquals(text, activity.commentFragment.commentEditText.getText().toString());
    }

    @Test
    public void loggedInUserPostsACommentWithAnEmojiAndSeesItComeBack() throws Exception {
        String barrageId = seed("下雪了", null);
        // Saves an account and sets AccountManager's ops from it, so sending posts to the server
        // and does not open the login screen.
        QihooAccount account = new QihooAccount("zhangsan", "12345", "Q-cookie", "T-cookie", false, null);
        account.f = new JSONObject().put("mobile", "+8613800138000");
        AccountHelper.saveAccount(account);
        AccountManager.getInstance().setUserInfo(AccountOpsFactory.createAccountOps(account));
        BarrageItemOfWord item = new BarrageItemOfWord(barrageId, "下雪了", System.currentTimeMillis(), 0, 0, false, 0, false, false, "北京");

        BarrageActivity.launchCommentBarrage(home, new City("北京", "北京", CITY), item);
        BarrageActivity activity = open(shadowOf(home).getNextStartedActivity());
        BarrageCommentFragment fragment = activity.commentFragment;
        fragment.commentEditText.setText("好冷");
        // Caret at the end, so the emoji is inserted after the two typed characters.
        fragment.commentEditText.setSelection(2);
        activity.findViewById(R.id.comment_emoji_action).performClick();
        // Idling commits the fragment transaction started by the emoji button, after which the
        // emoji fragment can report that it is visible.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(fragment.emojiFragment.isVisible());
        // The chosen emoji is inserted as its colon-delimited code text at the caret.
        activity.onEmojiClicked(EmojiconPages.emojiPageThree[4], "comment_barrage");
        assertEquals("好冷:雪:", fragment.commentEditText.getText().toString());
        // what the user types into and taps stays on screen next to the emoji panel
        assertTrue(fragment.commentEditText.getGlobalVisibleRect(new Rect()));
        assertTrue(activity.findViewById(R.id.btn_comment_send).getGlobalVisibleRect(new Rect()));
        activity.findViewById(R.id.btn_comment_send).performClick();
        // Sending runs in the background; the fragment's sending flag is cleared when the post
        // ends.
        waitFor(() -> !fragment.sending);
        assertEquals(activity.getString(R.string.comment_posted), ShadowToast.getTextOfLatestToast());
        assertEquals("", fragment.commentEditText.getText().toString());

        // Resetting the paging state and clearing the locally kept own comments forces the reply
        // list to come from the server rather than from a local copy of what was just sent.
        BarrageManager.getCityState(barrageId).reset();
        BarrageManager.selfCommentsByCity.clear();
        BarrageManager.saveSelfComments(CITY, "");
        fragment.loadMoreData();
        waitFor(() -> fragment.adapter.getCount() == 1 && !fragment.loadingMore);
        TextView row = fragment.adapter.getView(0, null, null).findViewById(R.id.comment_content);
        assertEquals("好冷:雪:", row.getText().toString());
        // The emoji code in the row must be rendered as exactly one BarrageSpan.
        assertEquals(1, ((Spanned) row.getText()).getSpans(0, row.length(), BarrageSpan.class).length);
    }
}
