/*
 * Covers what the app does when its token is rejected, by overwriting the token entry in the
 * TokenInfo preferences directly. The first two tests show one request, and two requests sent
 * together, recovering through the refresh token. The third also spoils the refresh token, so the
 * screen starts ReLoginActivity for a result and re-sends its load only once that result is
 * delivered.
 */
package com.gartavo.fupin.User;

import android.app.Activity;
import android.content.SharedPreferences;

import com.gartavo.fupin.R;
import com.gartavo.fupin.Remote.TokenStorage;
import com.gartavo.fupin.StubBase;
import com.gartavo.fupin.library.PullToRefreshListView;
import com.gartavo.fupin.util.ViewUtils;
import com.google.gson.JsonArray;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** A 401 refreshes the tokens and re-sends; a failed refresh opens ReLoginActivity, whose login makes the screen re-send. */
@RunWith(RobolectricTestRunner.class)
public class SessionTest extends StubBase {
    /**
     * Writing into this preferences file replaces the token the app sends without going through
     * login.
     */
    final SharedPreferences tokens = ViewUtils.getPreferences(RuntimeEnvironment.getApplication(), "TokenInfo");

    static int rows(Activity a) {
        // Counts the followed list's rows through the adapter of the inner ListView.
        return ((PullToRefreshListView) a.findViewById(R.id.lv_care)).getRefreshableView().getAdapter().getCount();
    }

    @Test
    public void staleTokenIsRefreshedAndTheRequestSucceeds() {
        SERVER.reset();
        login("admin");
        tokens.edit().putString("token", "stale").commit();
        UserSettingActivity a = Robolectric.buildActivity(UserSettingActivity.class).setup().get();
        a.findViewById(R.id.img_warningswitch).performClick();
        // The push flag clearing shows the request went through despite the stale token, and the
        // stored token no longer being "stale" shows it was replaced.
        waitFor(() -> !TokenStorage.isPushEnabled(a));
        assertNotEquals("stale", tokens.getString("token", ""));
    }

    @Test
    public void twoRequestsWithAStaleTokenBothRefreshAndSucceed() {
        SERVER.reset();
        JsonArray follows = new JsonArray();
        follows.add("2001");
        SERVER.user("zhangwei").add("attentions", follows);
        login("zhangwei");
        tokens.edit().putString("token", "stale").commit();
        ObjManagerActivity a = Robolectric.buildActivity(ObjManagerActivity.class).setup().get();
        // ObjManagerActivity loads both lists together, so both requests meet the stale token; 7
        // helped people and the one followed row show both recovered.
        waitFor(() -> list(a, R.id.lv_help).getCount() == 7 && rows(a) == 1);
        // No ReLoginActivity was requested, so the refresh alone was enough.
        assertNull(shadowOf(a).getNextStartedActivityForResult());
    }

    @Test
    public void failedRefreshOpensReLoginWhoseLoginResends() {
        SERVER.reset();
        login("admin");
        // A bad retoken makes the refresh fail as well.
        tokens.edit().putString("token", "stale").putString("retoken", "bad").commit();
        ObjManagerActivity a = Robolectric.buildActivity(ObjManagerActivity.class).setup().get();
        ShadowActivity.IntentForResult[] next = {null};
        waitFor(() -> (next[0] = shadowOf(a).getNextStartedActivityForResult()) != null);
        assertEquals(ReLoginActivity.class.getName(), next[0].intent.getComponent().getClassName());
        assertEquals(4, next[0].requestCode);

        ReLoginActivity re = Robolectric.buildActivity(ReLoginActivity.class, next[0].intent).setup().get();
        // ReLoginActivity uses the same field and button IDs as the login screen, so
        // LoginActivityTest.submit drives it.
        LoginActivityTest.submit(re, "admin", "123456");
        waitFor(re::isFinishing);
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        assertEquals(Activity.RESULT_OK, shadowOf(re).getResultCode());
        // Before the result is delivered the followed list is still empty: the held load waits for
        // the re-login result, not for the login itself.
        assertEquals(0, rows(a));
        shadowOf(a).receiveResult(next[0].intent, Activity.RESULT_OK, null);
        // Delivering RESULT_OK makes the screen re-send, and the list fills with its two rows.
        waitFor(() -> rows(a) == 2);
    }
}
