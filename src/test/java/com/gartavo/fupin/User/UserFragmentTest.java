/*
 * Logs in as xifeng, opens the user tab of MainActivity and checks the shown name, both skin
 * buttons and the four rows that open other screens. Skin one stores skintype "1" in the login
 * preferences, sets ThemeConfig.themeMode to 1 and paints both the home and user fragment roots
 * with the commom_b colour; skin two stores "0" and paints them white. ThemeConfig.themeMode is a
 * static field and keeps its value between tests, so it is set to 0 first.
 */
package com.gartavo.fupin.User;

import android.app.Fragment;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.gartavo.fupin.MainActivity;
import com.gartavo.fupin.R;
import com.gartavo.fupin.StubBase;
import com.gartavo.fupin.Sys.SuggestActivity;
import com.gartavo.fupin.Sys.VersionActivity;
import com.gartavo.fupin.ThemeConfig;
import com.gartavo.fupin.util.ViewUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The user centre shows the user, switches the skin of both fragments and opens its rows. */
@RunWith(RobolectricTestRunner.class)
public class UserFragmentTest extends StubBase {

    static int bg(View v) {
        // Reads the colour of a view's background; the cast fails if the background is anything
        // but a ColorDrawable.
        return ((ColorDrawable) v.getBackground()).getColor();
    }

    @Test
    public void showsTheUserSwitchesSkinAndOpensRows() {
        ThemeConfig.themeMode = 0;
        SERVER.reset();
        login("xifeng");
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        a.findViewById(R.id.ll_my).performClick();
        View home = a.getFragmentManager().findFragmentById(R.id.fhome).getView();
        View user = a.getFragmentManager().findFragmentById(R.id.fuser).getView();
        assertEquals("xifeng", ((TextView) user.findViewById(R.id.txt_user_name)).getText().toString());

        int dark = a.getResources().getColor(R.color.commom_b);
        user.findViewById(R.id.skinone).performClick();
        // Idling the main looper runs the work the click posted, so the skin is applied before the
        // checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("1", ViewUtils.getPreferences(a, "login").getString("skintype", ""));
        assertEquals(1, ThemeConfig.themeMode);
        assertTrue(bg(home) == dark && bg(user) == dark);
        ImageView arrow = user.findViewById(R.id.userfragmentimg1);
        // Under skin one the row arrows also switch to the arrow_right_1 picture.
        assertEquals(R.mipmap.arrow_right_1, shadowOf(arrow.getDrawable()).getCreatedFromResId());
        user.findViewById(R.id.skintwo).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("0", ViewUtils.getPreferences(a, "login").getString("skintype", ""));
        assertTrue(bg(home) == Color.WHITE && bg(user) == Color.WHITE);

        int[] rows = {R.id.ll_user_objmanager, R.id.ll_user_setting, R.id.ll_user_suggest, R.id.ll_user_version};
        Class<?>[] opens = {ObjManagerActivity.class, UserSettingActivity.class, SuggestActivity.class, VersionActivity.class};
        // rows and opens are paired by index: each click must start the activity at the same
        // position.
        for (int i = 0; i < rows.length; i++) {
            user.findViewById(rows[i]).performClick();
            assertEquals(opens[i].getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        }
    }
}
