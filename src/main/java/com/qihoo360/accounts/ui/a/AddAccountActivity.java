/*
 * Hosts the account login, registration and password recovery screens of one activity as sibling
 * layouts, showing one numbered page at a time. onCreate runs setupContentView (content view and
 * back stack), readArguments (feature flags and client auth from extras), creates the AccountStore
 * and then bindViews, which looks up every page view, hands each the shared viewContainer and
 * opens the first page. Child views navigate and read settings only through viewContainer, whose
 * getters read this activity's fields at call time. showPage pushes the outgoing page on backStack
 * and navigateBack pops it, finishing the activity when the stack is empty; account results are
 * forwarded to the abstract onStepEvent and onStepResult.
 */
package com.qihoo360.accounts.ui.a;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.qihoo360.accounts.ui.v.CountrySelectView;
import com.qihoo360.accounts.ui.v.FindPwdByMobileCaptchaView;
import com.qihoo360.accounts.ui.v.FindPwdByMobileSavePwdView;
import com.qihoo360.accounts.ui.v.FindPwdByMobileView;
import com.qihoo360.accounts.ui.v.MainlandLoginView;
import com.qihoo360.accounts.ui.v.OverseaLoginView;
import com.qihoo360.accounts.ui.v.RegisterDownSmsCaptchaView;
import com.qihoo360.accounts.ui.v.RegisterDownSmsView;
import com.qihoo360.accounts.ui.v.RegisterEmailActiveView;
import com.qihoo360.accounts.ui.v.RegisterEmailView;
import com.qihoo360.accounts.ui.v.RegisterUpSmsView;

import java.util.Stack;

import unnamed.AccountStore;
import unnamed.AccountToken;
import unnamed.AccountUtil;
import unnamed.ClientAuthInfo;
import unnamed.DualSimHelper;
import unnamed.IdRes2;
import unnamed.LayoutId;
import unnamed.MissingSimSupportException;
import unnamed.SystemUtils;
import unnamed.ResultCallback;
import unnamed.ResultListener;
import unnamed.StringResources;
import unnamed.TimeoutDialog;
import unnamed.ViewContainer;

/**
 * Pass a list of enabled login password methods, eg:
 * <ul>
 * <li>add_type</li>
 * <li>add_email</li>
 * <li>add_email_type</li>
 * <li>add_mobile_type</li>
 * </ul>
 */

public abstract class AddAccountActivity extends Activity implements View.OnClickListener, ResultListener, ResultCallback {
    // ----------------------- 公共布局 ----------------------//

    public View loginView; // 登录布局
    public View overseaLoginLayout;
    /**
     * registerLayout and findPwdLayout are parent layouts; showPage makes one of their step
     * layouts visible together with the parent.
     */
    public View registerLayout;
    public View findPwdLayout;// 找回密码，分为3步
    public View findPwdStep1Layout; // 找回密码第一步
    public View findPwdStep2Layout; // 找回密码第二步发送验证码
    public View findPwdStep3Layout; // 找回密码第三步重置密码
    public View selectCountriesLayout; // 选择国家布局

    // ----------------------- 注册布局 ----------------------//
    public View registerUpSmsLayout; // 上行短信注册布局
    public View registerDownSmsLayout; // 选择手机号注册布局
    public View registerDownSmsCaptchaLayout; // 下行短信验证码注册布局
    public View registerEmailLayout; // 邮箱注册布局
    public View registerEmailActiveLayout; // 邮箱激活注册布局

    /**
     * Created in onCreate after readArguments with its preferences name set there, and handed to
     * child views through getAccountStore.
     */
    public AccountStore accountUiHelper;

    /**
     * Entry flags from the add_type extra: a nonzero low byte opens login, otherwise a nonzero
     * second byte opens registration (see bindViews).
     */
    public int addType;

    public boolean emailEnabled = true;

    public boolean supportOverseaType;

    /**
     * When its low byte is nonzero, mobile login is turned on and dual-SIM support becomes
     * mandatory (see readArguments).
     */
    public int addMobileType;

    /**
     * Only computed when mobile login is requested; page 2 needs both this and mobileLoginEnabled.
     */
    public boolean autoLogin = false;

    // 回退的页面栈
    public Stack<Integer> backStack;
    public TextView titleView;
    /**
     * -1 means no page is recorded, so the next showPage pushes nothing onto backStack; backStack
     * itself is created in setupContentView, which must run before any showPage.
     */
    public int currentPage = -1; // 当前页面

    /**
     * addEmail and addEmailType default to 65280 (0xff00), whose low byte is 0, so email login and
     * email registration stay enabled unless the extra sets low bits.
     */
    public int addEmailType;
    public int addEmail;
    public boolean emailTypeEnabled = true;
    /**
     * Given to child views through getInitUser; null when the init_user extra is absent.
     */
    public String initUser;
    public boolean mobileLoginEnabled = false;

    // 容器接口
    public ViewContainer viewContainer = new ViewContainer() {
        /**
         * 获取结果回调
         */
        @Override
        public ResultCallback getResultCallback() {
            return AddAccountActivity.this;
        }

        /**
         * 获取结果监听器
         */
        @Override
        public ResultListener getResultListener() {
            return AddAccountActivity.this;
        }

        /**
         * 获取主线程Looper
         */
        @Override
        public Looper getLooper() {
            return getMainLooper();
        }

        /**
         * 获取客户身份验证信息
         */
        @Override
        public ClientAuthInfo getClientAuth() {
            // Read at call time, so child views see clientAuth once readArguments has built it
            // rather than the null it holds when this container is created.
            return clientAuth;
        }

        /**
         * 获取账户存储接口
         */
        @Override
        public AccountStore getAccountStore() {
            return accountUiHelper;
        }

        /**
         * 获取电子邮件启用状态
         */
        @Override
        public boolean isEmailEnabled() {
            return emailEnabled;
        }

        /**
         * 获取电子邮件类型启用状态
         */
        @Override
        public boolean isEmailTypeEnabled() {
            return emailTypeEnabled;
        }

        /**
         * 获取手机登录启用状态
         */
        @Override
        public boolean isMobileLoginEnabled() {
            return mobileLoginEnabled;
        }

        /**
         * 获取初始化用户
         */
        @Override
        public String getInitUser() {
            return initUser;
        }

        /**
         * 导航
         */
        @Override
        public void goToPage(int pageId) {
            // Navigation requested by child views goes through showPage, so it is recorded on the
            // back stack like any other page change.
            AddAccountActivity.this.showPage(pageId);
        }

        /**
         * 回退
         */
        @Override
        public void invokeBack() {
            AddAccountActivity.this.navigateBack();
        }

        /**
         * 设置国家列表项点击事件监听
         */
        @Override
        public void setCountryItemListener(CountrySelectView.OnCountryItemClickListener listener) {
            // Works once bindViews has assigned countrySelectView.
            countrySelectView.setOnCountryItemClickListener(listener);
        }

        /**
         * 获取下行短信页视图
         */
        @Override
        public View getRegisterDownSmsView() {
            // These view getters return the fields as assigned by bindViews, which are null before
            // it runs.
            return registerDownSmsView;
        }

        /**
         * 获取下行短信验证码页视图
         */
        @Override
        public View getRegisterDownSmsCaptchaView() {
            return registerDownSmsCaptchaView;
        }

        /**
         * 获取找回密码页（mobile）
         */
        @Override
        public View getFindPwdByMobileView() {
            return findPwdByMobileView;
        }

        /**
         * 获取找回密码验证码页（mobile）
         */
        @Override
        public View getFindPwdByMobileCaptchaView() {
            return findPwdByMobileCaptchaView;
        }

        /**
         * 获取海外登录视图
         */
        @Override
        public View getOverseaLoginView() {
            return overseaLoginView;
        }

        /**
         * 获取注册邮箱激活视图
         */
        @Override
        public View getRegisterEmailActiveView() {
            return registerEmailActiveView;
        }

        /**
         * 获取国内登录视图
         */
        @Override
        public View getMainlandLoginView() {
            return mainlandLoginView;
        }
    };

    /**
     * mainlandLoginView and overseaLoginView share the login_view id but are looked up under
     * different parent layouts, so they are distinct views.
     */
    public MainlandLoginView mainlandLoginView; // 登录View
    public OverseaLoginView overseaLoginView;

    public RegisterEmailView registerEmailView;// 邮箱注册view
    public RegisterEmailActiveView registerEmailActiveView;// 邮箱激活view
    public RegisterUpSmsView registerUpSmsView; // 上行短信注册View
    public RegisterDownSmsView registerDownSmsView;// 下行短信验证码注册view
    public RegisterDownSmsCaptchaView registerDownSmsCaptchaView;// 下行短信验证码view
    public FindPwdByMobileView findPwdByMobileView; // 找回密码view
    public FindPwdByMobileCaptchaView findPwdByMobileCaptchaView; // 短信验证码重置密码（第二步）view
    public FindPwdByMobileSavePwdView findPwdByMobileSavePwdView;// 保存密码的view
    public CountrySelectView countrySelectView; // 国家选择
    public TimeoutDialog accountTaskHolder;

    /**
     * Built in readArguments from the three client_auth_* extras; any of its strings is null when
     * that extra is missing.
     */
    public ClientAuthInfo clientAuth;

    @Override
    public void onClick(View v) {
        // This listener is registered on the top back button of several layouts, and each goes
        // through the page stack instead of finishing directly.
        final int id = v.getId();
        if (id == IdRes2.qihoo_accounts_top_back) {
            navigateBack();
        }
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int color = Color.parseColor("#34aa0d");
        SystemUtils.setStatusBarColor(this, color);

        // Order matters: setupContentView must precede bindViews because lookups need the inflated
        // layout and showPage needs backStack, and readArguments must precede bindViews because
        // the first page and setSupportOversea read its flags. A MissingSimSupportException from
        // readArguments ends onCreate before the views are bound.
        setupContentView(savedInstanceState);
        readArguments();
        accountUiHelper = new AccountStore();
        accountUiHelper.setPrefsName("qihoo360_accounts_ui");
        bindViews();
    }

    @Override
    public void onDestroy() {
        // Each view is null-checked so teardown still runs if onCreate stopped before bindViews;
        // the first recovery view cancels its loading instead of dismissing dialogs.
        if (mainlandLoginView != null) {
            mainlandLoginView.dismissDialogs();
        }
        if (registerDownSmsView != null) {
            registerDownSmsView.dismissDialogs();
        }
        if (registerUpSmsView != null) {
            registerUpSmsView.dismissDialogs();
        }
        if (registerEmailView != null) {
            registerEmailView.dismissDialogs();
        }
        if (registerDownSmsCaptchaView != null) {
            registerDownSmsCaptchaView.dismissDialogs();
        }
        if (registerEmailActiveView != null) {
            registerEmailActiveView.dismissDialogs();
        }
        if (findPwdByMobileView != null) {
            findPwdByMobileView.cancelLoading();
        }
        if (findPwdByMobileCaptchaView != null) {
            findPwdByMobileCaptchaView.dismissDialogs();
        }
        if (findPwdByMobileSavePwdView != null) {
            findPwdByMobileSavePwdView.dismissDialogs();
        }
        // The task dialog is closed before super.onDestroy.
        AccountUtil.closeDialog(accountTaskHolder);
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(final int keyCode, final KeyEvent event) {
        switch (keyCode) {
            // Back goes to navigateBack instead of super, so the page stack decides whether the
            // activity finishes; false is returned afterwards.
            case KeyEvent.KEYCODE_BACK:
                navigateBack();
                return false;
            default:
                return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * 显示指定层
     *
     */
    public final void showPage(final int pageId) {
        // Only a real page (>= 0) is pushed, so redirects and back navigation that reset
        // currentPage to -1 add no entry.
        if (currentPage >= 0) {
            backStack.add(Integer.valueOf(currentPage));
        }
        currentPage = pageId;
        // All thirteen layouts are hidden first so only the selected page group shows. An unknown
        // pageId leaves everything hidden but is still recorded as current.
        loginView.setVisibility(View.GONE);
        overseaLoginLayout.setVisibility(View.GONE);
        registerLayout.setVisibility(View.GONE);
        registerDownSmsLayout.setVisibility(View.GONE);
        registerDownSmsCaptchaLayout.setVisibility(View.GONE);
        registerEmailLayout.setVisibility(View.GONE);
        registerEmailActiveLayout.setVisibility(View.GONE);
        registerUpSmsLayout.setVisibility(View.GONE);
        findPwdLayout.setVisibility(View.GONE);
        findPwdStep1Layout.setVisibility(View.GONE);
        findPwdStep2Layout.setVisibility(View.GONE);
        findPwdStep3Layout.setVisibility(View.GONE);
        selectCountriesLayout.setVisibility(View.GONE);

        switch (pageId) {
            case 0: { // 登录页面
                loginView.setVisibility(View.VISIBLE);
                break;
            }
            case 1: { // 邮箱注册页面
                registerLayout.setVisibility(View.VISIBLE);
                registerEmailLayout.setVisibility(View.VISIBLE);
                break;
            }
            case 2: { // 上行短信注册页面
                // 一键登录注册的状态
                if (!autoLogin || !viewContainer.isMobileLoginEnabled()) {
                    currentPage = -1;
                    viewContainer.goToPage(3);
                    break;
                }
                registerLayout.setVisibility(View.VISIBLE);
                registerUpSmsLayout.setVisibility(View.VISIBLE);
                break;
            }
            case 3: { // 下行短信注册页面
                registerLayout.setVisibility(View.VISIBLE);
                registerDownSmsLayout.setVisibility(View.VISIBLE);
                // The email button is found through the container's register view each time this
                // page opens and is hidden when emailEnabled is false.
                registerDownSmsView.resetCountryView();
                //是否显示 邮箱注册Button
                TextView emailButton = (TextView) viewContainer.getRegisterDownSmsView().findViewById(IdRes2.register_email_button);
                if (!viewContainer.isEmailEnabled()) {
                    emailButton.setVisibility(View.GONE);
                }

                break;
            }
            case 4: { // 下行短信验证码页面
                registerLayout.setVisibility(View.VISIBLE);
                registerDownSmsCaptchaLayout.setVisibility(View.VISIBLE);
                break;
            }
            case 5: { // 邮箱激活页面
                registerLayout.setVisibility(View.VISIBLE);
                registerEmailActiveLayout.setVisibility(View.VISIBLE);
                break;
            }
            case 6: { // 找回密码第一步
                findPwdLayout.setVisibility(View.VISIBLE);
                findPwdStep1Layout.setVisibility(View.VISIBLE);
                findPwdByMobileView.releaseCountryItem();
                break;
            }
            case 7: { // 找回密码第二步
                findPwdLayout.setVisibility(View.VISIBLE);
                findPwdStep2Layout.setVisibility(View.VISIBLE);
                break;
            }
            case 8: // 找回密码第三步 地一步发送验证码成功后的界面
            {
                findPwdLayout.setVisibility(View.VISIBLE);
                findPwdStep3Layout.setVisibility(View.VISIBLE);
                break;
            }

            case 9: { // 选择国家页面
                selectCountriesLayout.setVisibility(View.VISIBLE);
                // The country list is loaded on every visit, and the keyboard is hidden using this
                // layout's window token.
                countrySelectView.loadCountryList();
                hideKeyboard(selectCountriesLayout);
                break;
            }
            // Last case, so no break follows.
            case 10: // 海外登录页面
                overseaLoginLayout.setVisibility(View.VISIBLE);
                overseaLoginView.resetCountriesItem();
        }
    }

    /**
     * 回退
     */
    public final void navigateBack() {
        // With an empty stack the activity closes through the overridable closeActivity.
        if (backStack.isEmpty()) {
            closeActivity();
        } else {
            final Integer layer = backStack.pop();
            // currentPage is cleared so showPage does not push the page being left; otherwise back
            // from page 3 with stack [0] would push 3 again and the two pages would alternate.
            currentPage = -1;
            showPage(layer.intValue());
        }
    }

    /**
     * Subclasses can override how the activity closes; by default it finishes.
     */
    public void closeActivity() {
        finish();
    }

    /**
     * 隐藏输入法
     *
     */
    public final void hideKeyboard(final View v) {
        // InputMethodManager exists from API level 3, hence the guard; the keyboard is hidden for
        // the window that holds v.
        if (Build.VERSION.SDK_INT >= 3) {
            final InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
    }

    /**
     * Overridable, but an override must still set a layout with the ids bindViews looks up and
     * create backStack, which showPage and navigateBack use without null checks.
     */
    public void setupContentView(final Bundle savedInstanceState) {
        setContentView(LayoutId.qihoo_accounts_add_account_activity);
        backStack = new Stack<>();
    }

    /**
     * Hook for subclasses to supply arguments; a null or empty bundle makes readArguments fall
     * back to the intent extras.
     */
    public Bundle getExtraBundle() {
        return null;
    }

    public final void readArguments() {
        Bundle extra = getExtraBundle();
        if (extra == null || extra.isEmpty()) {
            if (getIntent() != null)
                extra = getIntent().getExtras();
        }
        // An empty Bundle makes every lookup below take its default, e.g. add_type 255, whose low
        // byte is nonzero, so login opens first.
        if (extra == null) {
            extra = new Bundle();
        }
        // 新增登录或注册方式
        addType = extra.getInt("add_type", 255);
        initUser = extra.getString("init_user"); // 第三方直接传进来的用户名
        addEmail = extra.getInt("add_email", 65280);
        addEmailType = extra.getInt("add_email_type", 65280);
        addMobileType = extra.getInt("add_mobile_type", 65280);
        supportOverseaType = extra.getBoolean("support_oversea_type", false);

        // For example add_email 1 gives 1 & 0xff = 1 and turns email off, while the default 0xff00
        // gives 0 and keeps it on.
        if ((addEmail & 0xff) != 0) {
            emailEnabled = false; // 无邮箱登录地址，则邮箱不可用
        }
        if ((addEmailType & 0xff) != 0) {
            emailTypeEnabled = false; // 无邮箱注册类型，则邮箱注册不可用
        }
        if ((addMobileType & 0xff) != 0) {
            // Mobile login requires dual-SIM support; without it MissingSimSupportException
            // propagates out of onCreate. autoLogin is only evaluated on this path.
            boolean dualSimSupported = DualSimHelper.isDualSupported(this);
            if (dualSimSupported) {
                autoLogin = AccountUtil.isAutoLoginSupported(this);
            } else {
                throw new MissingSimSupportException();
            }
            mobileLoginEnabled = true;
        }
        final String authFrom = extra.getString("client_auth_from");
        final String authSignKey = extra.getString("client_auth_sign_key");
        final String authCryptKey = extra.getString("client_auth_crypt_key");
        clientAuth = new ClientAuthInfo(authFrom, authSignKey, authCryptKey);
    }

    /**
     * Requires the content view from setupContentView and the flags from readArguments. Each child
     * view receives viewContainer before the first page is chosen, because showPage calls methods
     * on these views.
     */
    public final void bindViews() {
        // ----------------------- 公共布局 ----------------------//
        loginView = findViewById(IdRes2.qihoo_accounts_login);
        overseaLoginLayout = findViewById(IdRes2.qihoo_accounts_oversea_login);
        registerLayout = findViewById(IdRes2.qihoo_accounts_register);
        findPwdLayout = findViewById(IdRes2.qihoo_accounts_findpwd_view);
        selectCountriesLayout = findViewById(IdRes2.qihoo_accounts_select_countries_view);
        // The country page's back button shares onClick with the other layouts.
        selectCountriesLayout.findViewById(IdRes2.qihoo_accounts_top_back).setOnClickListener(this);

        // ----------------------- 注册布局 ----------------------//
        registerUpSmsLayout = registerLayout.findViewById(IdRes2.qihoo_accounts_register_up_sms_layout);
        registerDownSmsLayout = registerLayout.findViewById(IdRes2.qihoo_accounts_register_down_sms_layout);
        registerDownSmsCaptchaLayout = registerLayout
                .findViewById(IdRes2.qihoo_accounts_register_down_sms_captcha_layout);
        registerEmailLayout = registerLayout.findViewById(IdRes2.qihoo_accounts_register_email_layout);
        registerEmailActiveLayout = registerLayout
                .findViewById(IdRes2.qihoo_accounts_register_email_active_layout);
        findPwdStep1Layout = findPwdLayout.findViewById(IdRes2.qihoo_accounts_findpwd_step1_layout);
        findPwdStep2Layout = findPwdLayout.findViewById(IdRes2.qihoo_accounts_findpwd_step2_layout);
        findPwdStep3Layout = findPwdLayout.findViewById(IdRes2.qihoo_accounts_findpwd_step3_layout);

        countrySelectView = (CountrySelectView) selectCountriesLayout.findViewById(IdRes2.select_country_view);
        countrySelectView.setContainer(viewContainer);
        // 登录
        mainlandLoginView = (MainlandLoginView) loginView.findViewById(IdRes2.login_view);
        mainlandLoginView.setContainer(viewContainer);
        // 海外登录
        overseaLoginView = (OverseaLoginView) overseaLoginLayout.findViewById(IdRes2.login_view);
        overseaLoginView.setContainer(viewContainer);

        // 注册
        registerDownSmsView = (RegisterDownSmsView) registerDownSmsLayout
                .findViewById(IdRes2.register_down_sms_view);
        registerDownSmsView.setContainer(viewContainer);

        registerDownSmsCaptchaView = (RegisterDownSmsCaptchaView) registerDownSmsCaptchaLayout
                .findViewById(IdRes2.register_down_sms_captcha_view);
        registerDownSmsCaptchaView.setContainer(viewContainer);

        registerEmailView = (RegisterEmailView) registerEmailLayout.findViewById(IdRes2.register_email);
        registerEmailView.setContainer(viewContainer);

        registerEmailActiveView = (RegisterEmailActiveView) registerEmailActiveLayout
                .findViewById(IdRes2.register_email_active_view);
        registerEmailActiveView.setContainer(viewContainer);

        registerUpSmsView = (RegisterUpSmsView) registerUpSmsLayout.findViewById(IdRes2.register_up_sms_view);
        registerUpSmsView.setContainer(viewContainer);

        // 找回密码
        findPwdByMobileView = (FindPwdByMobileView) findPwdStep1Layout
                .findViewById(IdRes2.findpwd_by_mobile_view);
        findPwdByMobileView.setContainer(viewContainer);

        findPwdByMobileCaptchaView = (FindPwdByMobileCaptchaView) findPwdStep2Layout
                .findViewById(IdRes2.findpwd_by_mobile_captcha_view);
        findPwdByMobileCaptchaView.setContainer(viewContainer);

        findPwdByMobileSavePwdView = (FindPwdByMobileSavePwdView) findPwdStep3Layout
                .findViewById(IdRes2.findpwd_by_mobile_savePwd);
        findPwdByMobileSavePwdView.setContainer(viewContainer);

        // 初始化 默认为国内登录，否则为国际账号
        registerDownSmsView.setSupportOversea(supportOverseaType);
        findPwdByMobileView.setSupportOversea(supportOverseaType);
        mainlandLoginView.setSupportOversea(supportOverseaType);

        // 初始值设置
        if ((addType & 0xff) != 0) {// 直接进入登录页
            viewContainer.goToPage(0);
        } else if ((addType & 0xff00) != 0) {
            // Page 2 redirects itself to 3 when autoLogin is off, so this check alone does not
            // guarantee the upstream SMS page.
            if (viewContainer.isMobileLoginEnabled()) {
                viewContainer.goToPage(2);
            } else {
                viewContainer.goToPage(3);
            }
        }
        mainlandLoginView.findViewById(IdRes2.qihoo_accounts_top_back).setOnClickListener(this);
        overseaLoginView.findViewById(IdRes2.qihoo_accounts_top_back).setOnClickListener(this);
        registerLayout.findViewById(IdRes2.qihoo_accounts_top_back).setOnClickListener(this);
        findPwdLayout.findViewById(IdRes2.qihoo_accounts_top_back).setOnClickListener(this);

        // The title is set once on the shared find-password header, so all three recovery steps
        // show the same title.
        titleView = (TextView) findPwdLayout.findViewById(IdRes2.qihoo_accounts_top_title);
        titleView.setText(StringResources.qihoo_accounts_findpwd_by_mobile_title);
    }

    @Override
    public void onResult(AccountToken token) {
        onStepEvent(token);
    }

    @Override
    public final void onSuccess(AccountToken result) {
        onStepResult(result);
    }

    @Override
    public void onError(final int step, int errCode, String message) {

    }

    @Override
    public final boolean onFailure(int step, int errCode, String errMsg) {
        return handleResult(step, errCode, errMsg);
    }

    public boolean handleResult(final int step, int errCode, String errMsg) {
        return true;
    }

    public abstract void onStepEvent(AccountToken token);

    public abstract void onStepResult(AccountToken result);
}
