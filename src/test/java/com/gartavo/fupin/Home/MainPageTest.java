/*
 * Runs without login and checks the bottom bar and the back key. Tab clicks are followed by idling
 * the main looper before fragment visibility is read. The other two entries are checked by the
 * activity each one starts. The back key is sent straight to onKeyDown twice in a row.
 */
package com.gartavo.fupin.Home;

import android.app.Fragment;
import android.os.Looper;
import android.view.KeyEvent;

import com.gartavo.fupin.GanBu.GanBuMainActivity;
import com.gartavo.fupin.MainActivity;
import com.gartavo.fupin.Query.ObjQueryActivity;
import com.gartavo.fupin.R;
import com.gartavo.fupin.StubBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The main page's four tabs and the double back press. */
@RunWith(RobolectricTestRunner.class)
public class MainPageTest extends StubBase {

    @Test
    public void tabsSwitchFragmentsOrOpenScreensAndBackTwiceExits() {
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        Fragment home = a.getFragmentManager().findFragmentById(R.id.fhome);
        Fragment user = a.getFragmentManager().findFragmentById(R.id.fuser);
        assertTrue(home.isVisible() && user.isHidden());
        a.findViewById(R.id.ll_my).performClick();
        // Fragment transactions commit asynchronously on the main looper, so it is idled before
        // the hidden and visible states are read.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(home.isHidden() && user.isVisible());
        a.findViewById(R.id.ll_home).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(home.isVisible() && user.isHidden());

        a.findViewById(R.id.ll_obj).performClick();
        assertEquals(ObjQueryActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        a.findViewById(R.id.ll_ganbu).performClick();
        assertEquals(GanBuMainActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());

        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // The first press only warns with a toast and keeps the activity open.
        a.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());
        // The second press comes right after the first, and the activity finishes.
        a.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertTrue(a.isFinishing());
    }
}
