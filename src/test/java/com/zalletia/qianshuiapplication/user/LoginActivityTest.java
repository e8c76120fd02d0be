/*
 * Walks the first-run and account screens from the launcher. The welcome pager shows a "go" card
 * only on its last page. Logging in stores the user in two places and fills in the account on a
 * later login screen. Each login failure toasts its own reason. Register, forgotten-password,
 * agreement and language actions open the expected screens. setUp and tearDown give each test its
 * own AppFlow. toastAfter resets the toast record before acting and then waits, so each check
 * reads the toast of that action alone.
 */
package com.zalletia.qianshuiapplication.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.zalletia.qianshuiapplication.App;
import com.zalletia.qianshuiapplication.AppFlow;
import com.zalletia.qianshuiapplication.R;
import com.zalletia.qianshuiapplication.ui.MainActivity;
import com.zalletia.qianshuiapplication.ui.WebViewActivity;
import com.zenlenix.UserPreferences;
import com.zenlenix.utils.LanguageSettings;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The welcome pages and the account screens, from the launcher against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    /**
     * Recreated before every test and stopped after it, so registered accounts and sent mail do
     * not carry over.
     */
    private AppFlow app;

    @Before
    public void setUp() throws Exception {
        app = AppFlow.start();
    }

    @After
    public void tearDown() {
        app.stop();
    }

    /**
     * Throws ClassCastException if the view with this id is not a TextView.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String toastAfter(Runnable action) {
        // Resetting first keeps await from returning at once on an older toast.
        ShadowToast.reset();
        action.run();
        // Waits because server replies arrive asynchronously; the text read is that of the newest
        // toast.
        AppFlow.await(() -> ShadowToast.getLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void goCardShowsOnTheLastWelcomePageOnly() throws Exception {
        Activity start = app.launch();
        View go = start.findViewById(R.id.cv_go);
        // The pager is the banner's first child; the test depends on that layout order.
        ViewPager pages = (ViewPager) ((ViewGroup) start.findViewById(R.id.xbanner)).getChildAt(0);
        assertEquals(3, pages.getAdapter().getCount());
        assertEquals(View.GONE, go.getVisibility());
        // The card is visible only on index 2, the last of the three pages, and hides again when
        // paging back.
        pages.setCurrentItem(2);
        assertEquals(View.VISIBLE, go.getVisibility());
        pages.setCurrentItem(1);
        assertEquals(View.GONE, go.getVisibility());
    }

    @Test
    public void loginKeepsTheUserAndRemembersTheAccount() throws Exception {
        MainActivity main = app.mainScreen();
        assertFalse(main.isFinishing());
        // The account is held both by the Application and in UserPreferences, and both must match.
        assertEquals(AppFlow.ACCOUNT, App.getApplication().getUserInfo().getAccount());
        assertEquals(AppFlow.ACCOUNT, UserPreferences.getUser().getAccount());
        LoginActivity again = app.toLogin();
        // A fresh login screen fills in the remembered account name.
        assertEquals(AppFlow.ACCOUNT, text(again, R.id.et_user));
        assertEquals("", text(again, R.id.et_psw));   // the password is not kept
    }

    @Test
    public void emptyFieldWrongPasswordAndUnknownAccountEachSayWhy() throws Exception {
        // The account exists first, so "nobody" hits the unknown-account case and "nope" hits the
        // wrong-password case.
        app.register(AppFlow.ACCOUNT, AppFlow.EMAIL, AppFlow.PASSWORD);
        LoginActivity login = app.toLogin();
        // Empty fields are checked before any request: an empty name wins even when a password is
        // given.
        assertEquals("Please Type Username", toastAfter(() -> AppFlow.submit(login, "", "x")));
        assertEquals("Please Type Password", toastAfter(() -> AppFlow.submit(login, AppFlow.ACCOUNT, "")));
        assertEquals("Wrong password", toastAfter(() -> AppFlow.submit(login, AppFlow.ACCOUNT, "nope")));
        assertEquals("Account does not exist", toastAfter(() -> AppFlow.submit(login, "nobody", "x")));
        // None of the four failures opened another screen.
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void registerOpensTheMainScreenLoggedIn() throws Exception {
        LoginActivity login = app.toLogin();
        login.findViewById(R.id.tv_register).performClick();
        RegisterActivity register = app.started(login, RegisterActivity.class);
        ((EditText) register.findViewById(R.id.et_user)).setText("newdiver");
        ((EditText) register.findViewById(R.id.et_mailbox)).setText("new@example.com");
        ((EditText) register.findViewById(R.id.et_psw)).setText("pw1");
        // Signing up both toasts and moves straight to the main screen with the new account set as
        // the current user.
        assertEquals("Signed up", toastAfter(() -> register.findViewById(R.id.tv_register).performClick()));
        app.started(register, MainActivity.class);
        assertEquals("newdiver", App.getApplication().getUserInfo().getAccount());
    }

    @Test
    public void forgottenPasswordMailsTheAccountsEmail() throws Exception {
        app.register(AppFlow.ACCOUNT, AppFlow.EMAIL, AppFlow.PASSWORD);
        LoginActivity login = app.toLogin();
        login.findViewById(R.id.tv_forget).performClick();
        // The mail address is typed on this screen; the account's address was given at
        // registration.
        ForgetPasswordActivity forget = app.started(login, ForgetPasswordActivity.class);
        ((EditText) forget.findViewById(R.id.et_mailbox)).setText(AppFlow.EMAIL);
        assertEquals("A message has been sent to your email",
                toastAfter(() -> forget.findViewById(R.id.tv_login).performClick()));
        app.started(forget, LoginActivity.class);
        // The server logged a mail to that address, and its text opens with the verification-code
        // sentence.
        assertTrue(app.server.lastMail(AppFlow.EMAIL).startsWith("Your verification code is "));
    }

    @Test
    public void agreementPageLoadsTheAgreementInTheAppLanguage() throws Exception {
        LoginActivity login = app.toLogin();
        login.findViewById(R.id.tvButtonProtocol).performClick();
        // The agreement opens in a WebView screen with an English title while the app is in
        // English.
        WebViewActivity page = app.started(login, WebViewActivity.class);
        assertEquals("User Agreement", text(page, R.id.toolbar_title));
        // The URL query carries the type and language values built by the screen.
        assertEquals("https://m.app-server.example/api/system/getHtml.hd?type=0&language=1",
                shadowOf((WebView) page.findViewById(R.id.webView_detail)).getLastLoadedUrl());
    }

    @Test
    public void languageSwitchReopensLoginInChinese() throws Exception {
        LoginActivity login = app.toLogin();
        assertEquals("Log in", text(login, R.id.tv_login));
        // The language button switches the setting to "zh" and starts a new LoginActivity, which
        // shows Chinese text.
        login.findViewById(R.id.iv_zhongyingwen).performClick();
        assertEquals("zh", LanguageSettings.getInstance().getCurrentLanguage());
        LoginActivity chinese = app.started(login, LoginActivity.class);
        assertEquals("登录", text(chinese, R.id.tv_login));
        assertEquals("用户协议和隐私政策", text(chinese, R.id.tvButtonProtocol));
    }
}
