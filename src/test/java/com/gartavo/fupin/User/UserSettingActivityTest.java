/*
 * Tests the settings screen's change-password flow, push switch and logout against SERVER. The
 * password flow checks the old password through a dialog, sets the new one in
 * UserChangePwdActivity, and proves the change by logging in again with LoginActivityTest's
 * helpers, where the old password is refused and the new one accepted. restore() resets SERVER
 * after each test so a changed password or push flag does not reach other tests.
 */
package com.gartavo.fupin.User;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ImageView;

import com.gartavo.fupin.MainActivity;
import com.gartavo.fupin.R;
import com.gartavo.fupin.Remote.TokenStorage;
import com.gartavo.fupin.StubBase;
import com.gartavo.fupin.util.ViewUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 6-8: change password, the push switch and logout. */
@RunWith(RobolectricTestRunner.class)
public class UserSettingActivityTest extends StubBase {

    @After
    public void restore() {
        SERVER.reset();
    }

    static UserSettingActivity open(String user) {
        SERVER.reset();
        login(user);
        return Robolectric.buildActivity(UserSettingActivity.class).setup().get();
    }

    static void enterOldPwd(UserSettingActivity a, String pwd) {
        // The dialog is read as the latest one, so it must be the one this click just showed.
        a.findViewById(R.id.ll_user_changepwd).performClick();
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) d.findViewById(R.id.et_oldpwd)).setText(pwd);
        // Guards that the left button is the confirm button before clicking it.
        assertEquals("确定", text(d.findViewById(R.id.txt_message_btnleft)));
        d.findViewById(R.id.txt_message_btnleft).performClick();
    }

    static String commit(UserChangePwdActivity c, String p1, String p2) {
        ((EditText) c.findViewById(R.id.et_newpwd)).setText(p1);
        ((EditText) c.findViewById(R.id.et_newpwd2)).setText(p2);
        c.findViewById(R.id.txt_commit).performClick();
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void changesThePasswordAfterTheOldOneIsChecked() {
        UserSettingActivity a = open("xifeng");
        enterOldPwd(a, "bad");
        // The wrong-password toast arrives asynchronously, so the test polls for it.
        waitFor(() -> "原密码错误".equals(ShadowToast.getTextOfLatestToast()));
        // The new old-password holds "+", "&" and "=", which are special in URL-encoded forms, so
        // the match below shows the value arrives unaltered.
        SERVER.user("xifeng").addProperty("password", "12+3&4=56");
        enterOldPwd(a, "12+3&4=56");
        Intent[] next = {null};
        // A correct old password starts UserChangePwdActivity; its intent is captured to build
        // that screen.
        waitFor(() -> (next[0] = shadowOf(a).getNextStartedActivity()) != null);
        UserChangePwdActivity c = Robolectric.buildActivity(UserChangePwdActivity.class, next[0]).setup().get();
        assertEquals("请输入新密码", commit(c, "", ""));
        // Both the empty and the mismatch checks toast at once, without waiting for the server.
        assertEquals("两次密码不相等", commit(c, "654321", "654322"));
        commit(c, "654321", "654321");
        waitFor(c::isFinishing);
        assertEquals("修改密码成功", ShadowToast.getTextOfLatestToast());

        LoginActivity l = LoginActivityTest.open();
        LoginActivityTest.submit(l, "xifeng", "123456");
        // The previous password 123456 is now refused.
        waitFor(() -> ShadowToast.getTextOfLatestToast().startsWith("用户名或密码错误"));
        LoginActivityTest.submit(l, "xifeng", "654321");
        waitFor(l::isFinishing);
        assertEquals(MainActivity.class.getName(), shadowOf(l).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void pushSwitchStoresTheFlag() {
        UserSettingActivity a = open("admin");
        ImageView sw = a.findViewById(R.id.img_warningswitch);
        // The switch starts on for a freshly logged-in admin.
        assertEquals(R.mipmap.swith_on, shadowOf(sw.getDrawable()).getCreatedFromResId());
        sw.performClick();
        waitFor(() -> shadowOf(sw.getDrawable()).getCreatedFromResId() == R.mipmap.swith_off);
        assertFalse(TokenStorage.isPushEnabled(a));
        // The flag is cleared both in TokenStorage and on SERVER's user record.
        assertFalse(SERVER.user("admin").get("push").getAsBoolean());
    }

    @Test
    public void logoutDropsTheSessionAndOpensLogin() {
        UserSettingActivity a = open("admin");
        // Saved credentials are put in the login preferences so the test can see logout remove
        // them.
        ViewUtils.getPreferences(a, "login").edit().putString("username", "admin").putString("pwd", "123456").commit();
        // The token is read before logout so SERVER's session for it can be checked afterwards.
        String token = TokenStorage.getToken(RuntimeEnvironment.getApplication());
        a.findViewById(R.id.txt_logout).performClick();
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.txt_message_btnleft).performClick();
        waitFor(a::isFinishing);
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // CLEAR_TASK together with NEW_TASK clears the existing back stack, so the login screen
        // starts a new task.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK, next.getFlags());
        assertNull(ViewUtils.getPreferences(a, "login").getString("username", null));
        // The old token no longer maps to a user, so logout also ended the session on SERVER.
        assertNull(SERVER.sessions.userOf(token));
    }
}
