/*
 * Exercises the login screen: field checks, the server's count of remaining tries, a lock-out
 * after five failures, and the version check that runs when the screen opens. submit() fills both
 * fields and clicks the commit button, returning the latest toast, and open() waits until an empty
 * submit gives the empty-user message. SessionTest and UserSettingActivityTest reuse both helpers
 * for ReLoginActivity and for logging in again. restore() resets SERVER after each test since the
 * tests change its data.
 */
package com.gartavo.fupin.User;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.gartavo.fupin.AreaUtils;
import com.gartavo.fupin.MainActivity;
import com.gartavo.fupin.R;
import com.gartavo.fupin.Remote.TokenStorage;
import com.gartavo.fupin.StubBase;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest extends StubBase {

    /** Types the two fields and clicks 登录; returns the toast the click left (null if none). */
    static String submit(Activity a, String user, String pwd) {
        ((EditText) a.findViewById(R.id.et_username)).setText(user);
        ((EditText) a.findViewById(R.id.et_pwd)).setText(pwd);
        a.findViewById(R.id.txt_commit).performClick();
        return ShadowToast.getTextOfLatestToast();
    }

    /** Opens the login screen and waits until its version check has answered. */
    static LoginActivity open() {
        LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The empty submit is repeated inside waitFor because its toast becomes 请输入用户名 only once
        // the screen has settled; the version test shows the same click returning a version
        // message instead.
        waitFor(() -> "请输入用户名".equals(submit(a, "", "")));
        return a;
    }

    @After
    public void restore() {
        SERVER.reset();
    }

    @Test
    public void logsInAndShowsTheServersRefusal() {
        // Clearing AreaUtils.areaList first lets the next wait prove that opening the login screen
        // loads the area list.
        AreaUtils.areaList = null;
        LoginActivity a = open();
        waitFor(() -> AreaUtils.areaList != null);
        // An empty password is caught on the phone with an immediate toast, unlike the server
        // refusals below that need waitFor.
        assertEquals("请输入密码", submit(a, "admin", ""));
        submit(a, "admin", "bad");
        // After one bad password SERVER reports four tries left.
        waitFor(() -> "用户名或密码错误，还可尝试4次".equals(ShadowToast.getTextOfLatestToast()));
        submit(a, "admin", "123456");
        waitFor(a::isFinishing);
        assertEquals("admin", TokenStorage.getUsername(a));
        // A successful login stores the username and starts MainActivity before the screen
        // finishes.
        assertEquals(MainActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void repeatedFailuresLockTheAccount() {
        SERVER.reset();
        LoginActivity a = open();
        // Counting i from 4 down to 0 gives five bad attempts: the first four toasts end with the
        // tries left, the fifth with the 120-minute lock.
        for (int i = 4; i >= 0; i--) {
            String left = i > 0 ? "还可尝试" + i + "次" : "帐号锁定120分钟";
            submit(a, "lockme", "bad");
            waitFor(() -> ShadowToast.getTextOfLatestToast().endsWith(left));
        }
        // the lock-out is checked on the phone before any request is sent
        assertEquals("请在1小时59分钟后重试", submit(a, "admin", "123456"));
        // No MainActivity is started, since the locked account never reaches the server.
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void versionCheckForcesOrOffersTheUpdate() {
        SERVER.reset();
        JsonObject v = SERVER.data.getAsJsonObject("appVersion");
        // With both code and lastcode at 2 the screen shows the too-old dialog and refuses login;
        // setting lastcode to 1 below gives the optional update dialog instead.
        v.addProperty("code", 2);
        v.addProperty("lastcode", 2);
        LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("当前版本过低，请下载最新版本", ((TextView) d.findViewById(R.id.txt_message_text)).getText().toString());
        assertEquals("当前版本过低，不能使用.", submit(a, "admin", "123456"));
        // The dialog's OK button opens the appVersion url with ACTION_VIEW.
        d.findViewById(R.id.txt_message_ok).performClick();
        Intent view = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(v.get("url").getAsString(), view.getDataString());

        v.addProperty("lastcode", 1);
        LoginActivity b = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Comparing against d waits for the second screen's own dialog rather than the first one
        // still recorded as latest.
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != d);
        assertEquals("有新的版本可用，是否立即更新？",
                ((TextView) ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.txt_message_text)).getText().toString());
        // With only an optional update, the login form works and reaches its own empty-user check.
        assertEquals("请输入用户名", submit(b, "", ""));
    }
}
