/*
 * Drives the account screen through login, registration by SMS code and password recovery against
 * a LocalAccountServer started fresh for each test. setUp starts the server, stores what start()
 * returns in ClientAuthInfo.server, adds one user and only then builds AccountTestActivity, so the
 * screen exists only once the server is known. Each test clicks through the screen's views and
 * then calls waitFor, because replies arrive asynchronously. Results are read from the tokens the
 * activity keeps: loggedIn for login and registered for registration. Toasts and the server's own
 * records (findUser, smsCode, lastRequest) are read as well.
 */
package com.qihoo.weather.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.qihoo.weather.R;
import com.qihoo360.accounts.LocalAccountServer;
import com.qihoo360.accounts.ui.v.LoginView;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import unnamed.ClientAuthInfo;
import unnamed.StringResources;

@RunWith(RobolectricTestRunner.class)
public class AccountScreenTest {
    /**
     * Replaced in every setUp and stopped in tearDown, so no user or SMS code carries over from
     * one test to the next.
     */
    LocalAccountServer server;
    AccountTestActivity activity;

    @Before
    public void setUp() throws Exception {
        server = new LocalAccountServer();
        // Runs before the activity is built, so the screen's first requests already go to this
        // test's server.
        ClientAuthInfo.server = server.start();
        server.addUser("zhangsan", "secret12", "+8613800138000");
        activity = Robolectric.buildActivity(AccountTestActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Polls the condition up to 500 times, idling the main looper and then sleeping 10 ms each
     * round. That is at least about five seconds before it gives up. The last call is made outside
     * the loop, so a condition that turns true on the final round still passes. On failure the
     * message holds the latest toast and the server's last request.
     */
    void waitFor(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 500 && !done.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue("toast: " + ShadowToast.getTextOfLatestToast() + " request: " + server.lastRequest, done.call());
    }

    /**
     * Fills the login form and clicks login, then returns at once without waiting for a reply;
     * callers follow it with waitFor.
     */
    void login(String name, String password) {
        LoginView login = activity.mainlandLoginView;
        login.setAccount(name);
        login.setPsw(password);
        login.findViewById(R.id.login_click).performClick();
    }

    @Test
    public void logInWithNameAndPassword() throws Exception {
        assertEquals(View.VISIBLE, activity.loginView.getVisibility());
        login("zhangsan", "secret12");
        // onStepResult in AccountTestActivity is what sets loggedIn, so a non-null value means the
        // screen finished the login step.
        waitFor(() -> activity.loggedIn != null);
        assertEquals("zhangsan", activity.loggedIn.accountId);
        // The qid must match the one the server gave the stored user, so a value made up on the
        // client would not pass.
        assertEquals(server.findUser("zhangsan").qid, activity.loggedIn.qid);
        assertTrue(activity.loggedIn.qToken.length() > 0);
        assertEquals("+8613800138000", activity.loggedIn.extraJson.optString("mobile"));
    }

    @Test
    public void wrongPasswordShowsAttemptsLeft() throws Exception {
        login("zhangsan", "wrongpass");
        // The expected toast joins the first resource string, the number 4 and the last resource
        // string with no spaces. The toast must equal this exactly, not just contain it.
        String expected = activity.getString(StringResources.qihoo_accounts_login_pwd_error_first) + 4
                + activity.getString(StringResources.qihoo_accounts_login_pwd_error_last);
        waitFor(() -> expected.equals(ShadowToast.getTextOfLatestToast()));
        assertNull(activity.loggedIn);
    }

    @Test
    public void registerBySmsCode() throws Exception {
        // The quick-register link on the login view switches to the SMS registration layout at
        // once, with no wait.
        activity.mainlandLoginView.findViewById(R.id.login_quick_register).performClick();
        assertEquals(View.VISIBLE, activity.registerDownSmsLayout.getVisibility());
        View form = activity.registerDownSmsView;
        ((EditText) form.findViewById(R.id.register_down_sms_tel_text)).setText("13900139000");
        ((EditText) form.findViewById(R.id.register_down_sms_password_text)).setText("newpass1");
        form.findViewById(R.id.register_down_sms_reg).performClick();
        // The code page appears only after the server's reply comes back, so this waits instead of
        // asserting at once.
        waitFor(() -> activity.registerDownSmsCaptchaLayout.getVisibility() == View.VISIBLE);
        View codePage = activity.registerDownSmsCaptchaView;
        // The number is typed and shown without a country code, while the server keys its code and
        // user under the +86 form.
        assertEquals("13900139000", ((TextView) codePage.findViewById(R.id.register_down_sms_captcha_phone)).getText().toString());

        ((EditText) codePage.findViewById(R.id.register_down_sms_captcha_text)).setText(server.smsCode("+8613900139000"));
        codePage.findViewById(R.id.register_down_sms_captcha_send_click).performClick();
        // onStepEvent sets registered, so this waits for the registration result rather than a
        // login result.
        waitFor(() -> activity.registered != null);
        assertEquals("13900139000", activity.registered.accountId);
        assertEquals(server.findUser("+8613900139000").qid, activity.registered.qid);
    }

    @Test
    public void registerBySmsCodeFillsInTheCodeFromTheSms() throws Exception {
        activity.mainlandLoginView.findViewById(R.id.login_quick_register).performClick();
        View form = activity.registerDownSmsView;
        ((EditText) form.findViewById(R.id.register_down_sms_tel_text)).setText("13900139000");
        ((EditText) form.findViewById(R.id.register_down_sms_password_text)).setText("newpass1");
        form.findViewById(R.id.register_down_sms_reg).performClick();
        waitFor(() -> activity.registerDownSmsCaptchaLayout.getVisibility() == View.VISIBLE);

        // the code's SMS arrives from the sender (a GSM deliver PDU, its text in UCS-2)
        byte[] text = ("验证码 " + server.smsCode("+8613900139000")).getBytes(StandardCharsets.UTF_16BE);
        // The PDU is a fixed header followed by the UTF-16BE bytes of the message. The header's
        // last byte is the text's length in bytes, written as a single byte.
        ByteArrayOutputStream pdu = new ByteArrayOutputStream();
        pdu.write(new byte[] {0x00, 0x04, 0x0A, (byte) 0x81, 0x01, 0x56, 0x55, 0x10, 0x00, 0x00, 0x08,
                0x42, 0x10, 0x10, 0x10, 0x10, 0x10, 0x00, (byte) text.length});
        pdu.write(text);
        // The broadcast carries the one PDU under the "pdus" extra. Registration is expected to
        // finish from the code the screen takes out of this message, with no click on the send
        // button.
        Intent sms = new Intent("android.provider.Telephony.SMS_RECEIVED");
        sms.putExtra("pdus", new Object[] {pdu.toByteArray()});
        RuntimeEnvironment.getApplication().sendBroadcast(sms);
        waitFor(() -> activity.registered != null);
        assertEquals(server.findUser("+8613900139000").qid, activity.registered.qid);
    }

    @Test
    public void findPasswordByMobileSendsCode() throws Exception {
        // Both SMS permissions are granted before the flow starts, because the forgot-password
        // screen is built with them already in place.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_SMS, Manifest.permission.SEND_SMS);
        activity.mainlandLoginView.findViewById(R.id.login_forget_password).performClick();
        assertEquals(View.VISIBLE, activity.findPwdStep1Layout.getVisibility());
        ((EditText) activity.findPwdByMobileView.findViewById(R.id.findpwd_by_mobile_text)).setText("13800138000");
        activity.findPwdByMobileView.findViewById(R.id.findpwd_by_mobile_next).performClick();
        waitFor(() -> activity.findPwdStep2Layout.getVisibility() == View.VISIBLE);
        assertEquals("13800138000", ((TextView) activity.findPwdByMobileCaptchaView.findViewById(R.id.findpwd_by_mobile_captcha_phone)).getText().toString());
        // The server keeping a code for the account's number shows that moving to step 2 followed
        // a real code request.
        assertNotNull(server.smsCode("+8613800138000"));
    }

    @Test
    public void findPasswordOfUnknownMobileShowsLocalHint() throws Exception {
        // The number typed below was never added to the server, so recovery has to stop at the
        // first step.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_SMS, Manifest.permission.SEND_SMS);
        activity.mainlandLoginView.findViewById(R.id.login_forget_password).performClick();
        ((EditText) activity.findPwdByMobileView.findViewById(R.id.findpwd_by_mobile_text)).setText("13700137000");
        activity.findPwdByMobileView.findViewById(R.id.findpwd_by_mobile_next).performClick();
        String hint = activity.getString(StringResources.qihoo_accounts_findpwd_valid_phone);
        waitFor(() -> hint.equals(ShadowToast.getTextOfLatestToast()));
        // Step 2 must stay GONE, not just be hidden behind the toast.
        assertEquals(View.GONE, activity.findPwdStep2Layout.getVisibility());
    }
}
