/*
 * Drives the login, forgotten-password, set-password, settings and main screens against
 * BackendServer and checks the stored preferences, toasts and started activities. toast() is read
 * at once for checks the screen makes on its own input, such as phone format or mismatched
 * passwords. waitForToast is used where the message is one BackendServer returns, such as
 * "手机号或密码错误" from its login. Some tests rely on backend state changed earlier in the same test,
 * such as the new password or the token being replaced.
 */
package com.telnolia.zqt_partners;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.KeyEvent;

import com.sun.net.httpserver.HttpServer;

import backend.BackendServer;
import com.telnolia.zqt_partners._activity._forgetPwd.ForgetPwdActivity;
import com.telnolia.zqt_partners._activity._login.LoginActivity;
import com.telnolia.zqt_partners._activity._main.MainActivity;
import com.telnolia.zqt_partners._activity._setting.SettingActivity;
import com.telnolia.zqt_partners._activity._settingPwd.SettingPwdActivity;
import com.telnolia.zqt_partners._activity._web.WebActivity;
import com.telnolia.zqt_partners.util.ApiClient;
import com.telnolia.zqt_partners.util.PreferenceUtil;

import java.net.InetSocketAddress;
import okhttp3.FormBody;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Start-up and session: login, forgotten password, log out, expired session. */
public class SessionTest extends AppTestCase {

    @Test
    public void loginStoresTheProfileAndOpensMain() {
        login();
        assertEquals(BackendServer.PHONE, PreferenceUtil.getString("phone", null));
        // This matches the name BackendServer is seeded with and sends back in its login reply.
        assertEquals("张经理", PreferenceUtil.getString("name", null));
        assertEquals("male", PreferenceUtil.getString("gender", null));
        // The default of -1 makes a missing key fail the check rather than quietly match a zero.
        assertEquals(BackendServer.BUSINESS_ID, PreferenceUtil.getInt("business_id", -1));
        assertEquals(BackendServer.CUSTOMER_ID, PreferenceUtil.getInt("customer_id", -1));
        // 36 is the length of a UUID string, which is what BackendServer.login issues as the
        // token.
        assertEquals(36, PreferenceUtil.getString("user_token", "").length());
    }

    @Test
    public void loginChecksItsFields() {
        LoginActivity login = launch(LoginActivity.class);
        assertFalse(login.findViewById(R.id.btn_login).isEnabled());
        // A ten-digit number with a password is enough to enable the button. The eleven-digit
        // phone check happens only on the click, which is why the format toast appears after the
        // button turns on.
        type(login, R.id.et_phone, "1381234567");
        assertFalse(login.findViewById(R.id.btn_login).isEnabled());
        type(login, R.id.et_password, "123456");
        assertTrue(login.findViewById(R.id.btn_login).isEnabled());
        click(login, R.id.btn_login);
        assertEquals("请输入正确的手机号", toast());
        type(login, R.id.et_phone, BackendServer.PHONE);
        // A well-formed phone with the wrong password passes the screen's own checks and is
        // refused by the backend with status 0. No activity may start after that refusal.
        type(login, R.id.et_password, "wrong");
        click(login, R.id.btn_login);
        waitForToast("手机号或密码错误");
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void loginLinksAndBackTwiceLeaves() {
        LoginActivity login = launch(LoginActivity.class);
        click(login, R.id.tv_user_Agreement);
        WebActivity web = follow(login, WebActivity.class);
        assertEquals("用户协议", text(web, R.id.tv_title));
        android.webkit.WebView page = web.findViewById(R.id.webview);
        assertTrue(shadowOf(page).getLastLoadedUrl().endsWith("/agreement"));
        // A phone link on a device with no dialer leaves the page as it is.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        // With activity checking on, Robolectric throws ActivityNotFoundException for a started
        // intent that nothing resolves. The assertion still requires shouldOverrideUrlLoading to
        // return true for the tel: link, so the WebView does not load it.
        assertTrue(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "tel:4001234567"));
        // Checking is switched off again so that the forgot-password link below starts without
        // resolution checks.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(false);
        click(login, R.id.tv_forget_pwd);
        follow(login, ForgetPwdActivity.class);

        // The two presses come with no looper time between them. The first press only shows the
        // hint and leaves the task in place; the second one moves the task to the back.
        login.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("再按一次退出", toast());
        assertFalse(shadowOf(login).isTaskMovedToBack());
        login.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(shadowOf(login).isTaskMovedToBack());
    }

    @Test
    public void forgottenPasswordIsChangedWithTheSmsCode() {
        ForgetPwdActivity forget = launch(ForgetPwdActivity.class);
        type(forget, R.id.et_phone, "1381234567");
        click(forget, R.id.btn_get_auth_code);
        assertEquals("请输入正确的手机号", toast());
        type(forget, R.id.et_phone, BackendServer.PHONE);
        click(forget, R.id.btn_get_auth_code);
        waitForToast("验证码已发送，请注意查收");
        // Once a code has been sent, the button stays disabled and shows a countdown ending in
        // "s后重发".
        assertFalse(forget.findViewById(R.id.btn_get_auth_code).isEnabled());
        assertTrue(text(forget, R.id.btn_get_auth_code).endsWith("s后重发"));
        // lastCode returns the code that BackendServer.verify stored for this phone. takeCode
        // removes that code when change-pwd accepts it, so the code works only once.
        type(forget, R.id.et_auth_code, backend.lastCode(BackendServer.PHONE));
        click(forget, R.id.btn_next);
        SettingPwdActivity setting = follow(forget, SettingPwdActivity.class);

        type(setting, R.id.et_new_pwd, "654321");
        type(setting, R.id.et_confirm_new_pwd, "654322");
        click(setting, R.id.btn_next);
        // The mismatch "654321" against "654322" is caught on the screen itself, which is why the
        // toast is read at once.
        assertEquals("两次输入的密码不一致", toast());
        type(setting, R.id.et_confirm_new_pwd, "654321");
        click(setting, R.id.btn_next);
        follow(setting, LoginActivity.class);

        // The backend now holds the new password, so logging in with the original PASSWORD is
        // refused. After that, login("654321") has to succeed.
        LoginActivity login = launch(LoginActivity.class);
        type(login, R.id.et_phone, BackendServer.PHONE);
        type(login, R.id.et_password, BackendServer.PASSWORD);
        click(login, R.id.btn_login);
        waitForToast("手机号或密码错误");
        login("654321");
    }

    @Test
    public void settingPasswordWithAWrongCodeIsRefusedAndCancelGoesToLogin() {
        // BackendServer issues codes as 100000 plus a value from 0 to 899999, giving a range of
        // 100000 to 999999. "000000" can therefore never equal an issued code, and change-pwd
        // always answers "验证码错误".
        android.content.Intent intent = new android.content.Intent()
                .putExtra("phone", BackendServer.PHONE).putExtra("authCode", "000000");
        SettingPwdActivity setting = launch(SettingPwdActivity.class, intent);
        type(setting, R.id.et_new_pwd, "654321");
        type(setting, R.id.et_confirm_new_pwd, "654321");
        click(setting, R.id.btn_next);
        waitForToast("验证码错误");
        assertNull(shadowOf(setting).getNextStartedActivity());
        // tv_right on this screen leads back to login without changing the password.
        click(setting, R.id.tv_right);
        follow(setting, LoginActivity.class);
    }

    @Test
    public void logOutOpensLoginWhichClearsTheToken() {
        login();
        SettingActivity setting = launch(SettingActivity.class);
        click(setting, R.id.btn_exit_login);
        follow(setting, LoginActivity.class);
        // The token is checked only after LoginActivity has started, because the test expects that
        // screen to remove the stored token.
        assertNull(PreferenceUtil.getString("user_token", null));
    }

    @Test
    public void aLoginElsewhereExpiresTheSession() throws Exception {
        MainActivity main = login();
        // The test waits for the balance so that main has already been served once with the first
        // token.
        waitFor(() -> text(main, R.id.tv_balance).startsWith("余额"));
        // A second login with the same credentials replaces BackendServer's single token field
        // with a new UUID. After that, the app's stored token no longer matches the "Bearer" check
        // in handle, which answers status 500 "登录已失效，请重新登录".
        okhttp3.Response other = new okhttp3.OkHttpClient().newCall(new okhttp3.Request.Builder()
                .url("http://127.0.0.1:" + backend.port() + "/login")
                .post(new FormBody.Builder().add("mobile", BackendServer.PHONE)
                        .add("password", BackendServer.PASSWORD).add("type", "business_partner").build())
                .build()).execute();
        // Closing the response releases its connection.
        other.close();
        // The new MainActivity requests again with the old token and receives the expired-session
        // reply.
        launch(MainActivity.class);
        waitForToast("你的账号在其他设备登录，请重新登录");
        // The Login start is read from the application's shadow, not from an activity's shadow,
        // because that is where this start is recorded.
        assertEquals(LoginActivity.class.getName(),
                shadowOf(PartnersApplication.instance).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aFailedRequestReportsStatusZero() throws Exception {
        // With the backend stopped, the request cannot be answered. The callback must still run,
        // with status 0 and the retry message.
        backend.stop();
        ApiClient.ApiResult[] result = new ApiClient.ApiResult[1];
        ApiClient.postWithoutToken("http://api.partner-service.example/login",
                new FormBody.Builder().add("mobile", BackendServer.PHONE).build(), r -> result[0] = r);
        waitFor(() -> result[0] != null);
        assertEquals(0, result[0].status);
        assertEquals("请求失败，请重试！", result[0].message);

        LoginActivity login = launch(LoginActivity.class);
        type(login, R.id.et_phone, BackendServer.PHONE);
        type(login, R.id.et_password, BackendServer.PASSWORD);
        click(login, R.id.btn_login);
        waitForToast("请求失败，请重试！");

        // A gateway's plain-text error page and an empty reply are failures too.
        HttpServer gateway = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // The gateway binds to port 0, so the system picks a free port. /login gets a 502 with a
        // plain-text body that is not JSON. Every other path gets a 200, and passing -1 as the
        // length means no response body is sent.
        gateway.createContext("/", exchange -> {
            byte[] body = "/login".equals(exchange.getRequestURI().getPath()) ? "Bad Gateway".getBytes() : new byte[0];
            exchange.sendResponseHeaders(body.length == 0 ? 200 : 502, body.length == 0 ? -1 : body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        gateway.start();
        // The "partners.api" property is pointed at the gateway's chosen port before the next
        // requests are made.
        System.setProperty("partners.api", "http://127.0.0.1:" + gateway.getAddress().getPort());
        try {
            // Resetting toasts clears the identical toast already shown at the earlier login
            // attempt. Without it, waitForToast could pass on that old toast instead of the
            // gateway failure.
            ShadowToast.reset();
            click(login, R.id.btn_login);
            waitForToast("请求失败，请重试！");
            ApiClient.ApiResult[] empty = new ApiClient.ApiResult[1];
            ApiClient.get("http://api.partner-service.example/getInfo/7", r -> empty[0] = r);
            waitFor(() -> empty[0] != null);
            // A 200 reply with an empty body also ends with status 0, just like the 502 reply.
            assertEquals(0, empty[0].status);
        } finally {
            // Stopping the gateway in finally frees its port even when an assertion above fails.
            gateway.stop(0);
        }
    }
}
