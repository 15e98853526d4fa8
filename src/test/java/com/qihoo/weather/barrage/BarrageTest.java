/*
 * Tests the barrage data below the screens: fetching a city's barrages and replies, posting
 * through the logged-in account's ops, likes and dislikes, hiding a disliked barrage, and logging
 * out from the user info screen. Comments are seeded directly on the server; fetches go through
 * BarrageManager and run in the background, and waitFor idles the main looper until each result
 * has arrived. BarrageManager's maps and the account are static, so every test starts by clearing
 * them and logging out. remember() records the outcome of a send in the result field, which tests
 * poll.
 */
package com.qihoo.weather.barrage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.widget.TextView;

import com.qihoo.weather.R;
import com.qihoo.weather.dialog.DoubleButtonDialog;
import com.qihoo.weather.login.UCActivity;
import com.qihoo.weather.login.UserInfoActivity;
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
import org.robolectric.shadows.ShadowDialog;

import unnamed.AccountHelper;
import unnamed.AccountManager;
import unnamed.AccountOpsFactory;
import unnamed.BarrageData;
import unnamed.BarrageManager;
import unnamed.CommentAdapter;
import unnamed.CommentList;
import unnamed.CommentQueue;
import unnamed.UcLoginRouter;
import unnamed.WeatherServerRule;
import weatherserver.WeatherServer;

@RunWith(RobolectricTestRunner.class)
public class BarrageTest {
    static final String CITY = "101010100";

    @Rule
    public WeatherServerRule rule = new WeatherServerRule();
    WeatherServer server;
    Activity activity;
    /**
     * Set by remember()'s callback and polled by waitFor; JUnit makes a new test instance for each
     * test, so it starts null.
     */
    String result;

    @Before
    public void setUp() {
        server = rule.server;
        BarrageManager.barrageByCity.clear();
        BarrageManager.fetchTasksByCity.clear();
        BarrageManager.cityStates.clear();
        // Own comments kept from an earlier test would otherwise be merged into fetched lists.
        BarrageManager.selfCommentsByCity.clear();
        AccountManager.getInstance().logout();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        AccountManager.getInstance().logout();
    }

    void waitFor(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 500 && !done.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue("requests: " + server.requests, done.call());
    }

    /** A comment as a client of the stand-in posts it: a barrage when commentTo is absent. */
    String seed(String content, String commentTo) {
        Map<String, String> q = new HashMap<>();
        q.put("cityCode", CITY);
        q.put("content", content);
        if (commentTo != null) q.put("commentTo", commentTo);
        // The regex keeps only the digits of commentId in the JSON reply, and that id is used as
        // commentTo for replies and for likes.
        return server.postComment(q).replaceAll(".*\"commentId\":\"(\\d+)\".*", "$1");
    }

    /**
     * Saves an account with a mobile number in its extra JSON and points AccountManager at ops
     * built from it, which routes sends to the server rather than to the login screen.
     */
    void logIn() throws Exception {
        QihooAccount account = new QihooAccount("zhangsan", "12345", "Q-cookie", "T-cookie", false, null);
        account.f = new JSONObject().put("mobile", "+8613800138000");
        AccountHelper.saveAccount(account);
        AccountManager.getInstance().setUserInfo(AccountOpsFactory.createAccountOps(account));
    }

    BarrageData fetchBarrage() throws Exception {
        BarrageManager.fetchBarrage(CITY);
        // Both conditions are needed: the data may appear before the fetch task is removed, and a
        // running task could still replace what the test reads.
        waitFor(() -> BarrageManager.getBarrageByCity().get(CITY) != null && BarrageManager.fetchTasksByCity.isEmpty());
        return BarrageManager.barrageByCity.get(CITY);
    }

    CommentList fetchComments(String barrageId) throws Exception {
        // Comment paging state is keyed by the barrage id here; resetting it makes the fetch start
        // from the first page.
        BarrageManager.getCityState(barrageId).reset();
        // One-element array, because a lambda can only write through an effectively final
        // reference.
        boolean[] done = {false};
        BarrageManager.fetchComments(CITY, barrageId, (id, grew) -> done[0] = true);
        waitFor(() -> done[0]);
        return BarrageManager.getCityState(barrageId);
    }

    CommentQueue.ResultCallback remember() {
        return new CommentQueue.ResultCallback() {
            @Override
            public void onFinish() {
                result = "finished";
            }

            @Override
            public void onSendFailed(int error, String errDesc) {
                result = error + " " + errDesc;
            }
        };
    }

    @Test
    public void commentListShowsRepliesWithTheirCounts() throws Exception {
        String barrageId = seed("下雨了", null);
        seed("带伞了吗", barrageId);
        seed("没带:流泪:", barrageId);
        server.like(barrageId, true);

        // One like and two replies: agree count 1, reply count 2, and the display text ends with
        // the reply count as （2评）.
        BarrageItemOfWord item = fetchBarrage().getComments().get(0);
        assertEquals(1, item.getAgreeCount());
        assertEquals(2, item.getReplyCount());
        assertEquals("北京网友:下雨了（2评）", item.displayText);

        CommentList list = fetchComments(barrageId);
        assertEquals(2, list.getTotal());
        CommentAdapter adapter = new CommentAdapter(activity);
        adapter.setComments(list.getComments());
        assertEquals(2, adapter.getCount());
        TextView first = adapter.getView(0, null, null).findViewById(R.id.comment_content);
        TextView second = adapter.getView(1, null, null).findViewById(R.id.comment_content);
        // The test does not fix the order in which the two replies come back, so both texts are
        // sorted before they are compared.
        assertEquals("带伞了吗 没带:流泪:", sorted(first.getText() + "", second.getText() + ""));
    }

    static String sorted(String a, String b) {
        // Orders the two strings by compareTo and joins them with a space, making the result
        // independent of argument order.
        return a.compareTo(b) < 0 ? a + " " + b : b + " " + a;
    }

    @Test
    public void postedBarrageIsKeptForTheViewAndComesBackFromTheServer() throws Exception {
        logIn();
        // sendBarrage returns true once the post has been accepted for sending; the outcome
        // arrives later through the callback.
        assertTrue(AccountManager.getInstance().getUserInfo().sendBarrage(activity, CITY, "0", "大家好:开心:", "北京", remember()));
        waitFor(() -> result != null);
        assertEquals("finished", result);
        // pendingComment holds the last sent comment: city at 0, the server's id at 1 (checked
        // below), content at 2.
        assertEquals(CITY, CommentQueue.pendingComment[0]);
        assertEquals("大家好:开心:", CommentQueue.pendingComment[2]);

        // With the locally saved own barrage set to null, the item checked next must come from the
        // server, and its id must equal the pending one.
        BarrageManager.saveSelfBarrage(CITY, null);
        BarrageItemOfWord item = fetchBarrage().getComments().get(0);
        assertEquals(CommentQueue.pendingComment[1], item.getCommentId());
        assertEquals("北京网友:大家好:开心:", item.getText());
    }

    @Test
    public void postingWhenNotLoggedInLeadsToLogin() {
        // With no account the ops are a UcLoginRouter: sendComment returns false, starts
        // UCActivity with SEND_BARRAGE_KEY set to 1, and no /tweather request is made.
        assertTrue(AccountManager.getInstance().getUserInfo() instanceof UcLoginRouter);
        boolean accepted = AccountManager.getInstance().getUserInfo()
                .sendComment(activity, CITY, "1001", "你好", "北京", remember());
        assertFalse(accepted);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(UCActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(1, started.getIntExtra("SEND_BARRAGE_KEY", 0));
        assertTrue(server.requests.stream().noneMatch(r -> r.startsWith("/tweather")));
    }

    @Test
    public void likeAndDislikeChangeTheCounts() throws Exception {
        String barrageId = seed("好热", null);
        // Boxed Booleans stay null until a callback answers, so the wait can tell "not yet" apart
        // from false.
        Boolean[] liked = new Boolean[2];
        BarrageManager.submitConsent(barrageId, true, (id, like, ok) -> liked[0] = ok);
        BarrageManager.submitConsent(barrageId, false, (id, like, ok) -> liked[1] = ok);
        waitFor(() -> liked[0] != null && liked[1] != null);
        assertTrue(liked[0] && liked[1]);

        BarrageItemOfWord item = fetchBarrage().getComments().get(0);
        assertEquals(1, item.getAgreeCount());
        assertEquals(1, item.disagreeCount);
    }

    @Test
    public void aCommentWithTenMoreDislikesThanLikesIsNotShown() throws Exception {
        String hidden = seed("广告", null);
        seed("正常评论", null);
        // Ten dislikes and no likes give a gap of ten, enough to keep this barrage out of the
        // fetched list and leave only the other one.
        for (int i = 0; i < 10; i++) {
            server.like(hidden, false);
        }
        BarrageData data = fetchBarrage();
        assertEquals(1, data.getComments().size());
        assertEquals("北京网友:正常评论", data.getComments().get(0).getText());
    }

    @Test
    public void userInfoShowsTheAccountAndLogsOut() throws Exception {
        logIn();
        UserInfoActivity info = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
        TextView mobile = info.mViewBindMobile.findViewById(R.id.tv_value);
        assertEquals("+8613800138000", mobile.getText().toString());

        // Logout first asks for confirmation in a dialog naming the account; idling lays the
        // dialog out so its text has a visible rect, and the right button confirms.
        info.mViewLogout.performClick();
        DoubleButtonDialog dialog = (DoubleButtonDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.mTxtContent.getText().toString().contains("zhangsan"));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(dialog.mTxtContent.getGlobalVisibleRect(new Rect())); // the question is on screen
        dialog.mBtnRight.performClick();
        // After confirming there is no account, the ops return to the login router, and the info
        // screen finishes.
        assertNull(AccountManager.getInstance().getAccount());
        assertTrue(AccountManager.getInstance().getUserInfo() instanceof UcLoginRouter);
        assertTrue(info.isFinishing());
        // lets ButterKnife's click debouncer (a static flag) enable clicks again for later tests
        shadowOf(Looper.getMainLooper()).idle();
    }
}
