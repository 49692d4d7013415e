package com.gartavo.fupin;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.gartavo.fupin.Remote.ResultVO;
import com.gartavo.fupin.Remote.VoCallback;
import com.gartavo.fupin.User.VO.LoginCommitVO;
import com.gartavo.fupin.User.VO.LoginResultVO;
import com.gartavo.fupin.User.care.LoginTask;
import com.gartavo.fupin.library.PullToRefreshListView;

import com.gartavo.fupin.stub.StubServer;

import org.junit.Before;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.concurrent.locks.LockSupport;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the tests that talk to the stand-in backend: extend it, so the server is up and
 * fupin.server points at it before the test builds any Activity. One server per class loader
 * (Robolectric's sandbox), started once.
 */
public abstract class StubBase {
    public static final StubServer SERVER = new StubServer();
    private static final String URL = SERVER.start();

    /** Points fupin.server at this sandbox's server: each graphics mode runs in a sandbox of its own. */
    @Before
    public void pointAtServer() {
        System.setProperty("fupin.server", URL);
    }

    /** Logs in through the app's own LoginTask (password 123456), so TokenInfo holds a session. */
    public static void login(String username) {
        LoginCommitVO commit = new LoginCommitVO();
        commit.setUsername(username);
        commit.setPassword("123456");
        boolean[] done = {false};
        new LoginTask(RuntimeEnvironment.getApplication(), commit, new VoCallback<LoginResultVO>() {
            public void onExpired() {
            }

            public void onError(int errorCode, String errorMsg) {
                fail(errorMsg);
            }

            public void onSuccess(ResultVO<LoginResultVO> result) {
                done[0] = true;
            }
        }).start();
        waitFor(() -> done[0]);
    }

    /** Idles the main looper until the condition holds; fails the test after 10 s. */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) fail("timed out waiting");
            shadowOf(Looper.getMainLooper()).idle();
            LockSupport.parkNanos(10000000);
        }
    }

    /** The text of a TextView, "" where there is none. */
    public static String text(View v) {
        return v == null ? "" : ((TextView) v).getText().toString();
    }

    /** The ListView of id, inside a PullToRefreshListView or plain. */
    public static ListView list(Activity a, int id) {
        View v = a.findViewById(id);
        return v instanceof PullToRefreshListView ? ((PullToRefreshListView) v).getRefreshableView() : (ListView) v;
    }

    /** Row i as the list's adapter draws it. */
    public static View row(ListView lv, int i) {
        return lv.getAdapter().getView(i, null, lv);
    }

    /** Waits for the next started Activity, checks it is screen (null: any), returns its Intent. */
    public static Intent started(Activity a, Class<?> screen) {
        waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        Intent i = shadowOf(a).getNextStartedActivity();
        if (screen != null) assertEquals(screen.getName(), i.getComponent().getClassName());
        return i;
    }

    /** Waits until the picker can be tapped, taps it and picks an item of its dialog. */
    public static void pick(Activity a, int picker, int item) {
        waitFor(() -> a.findViewById(picker).hasOnClickListeners());
        a.findViewById(picker).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
    }

    /** Scrolls to the end a pull starts from (dy < 0: the last row), drags by dy, waits until the refresh ended. */
    public static void pull(PullToRefreshListView v, float dy) {
        ListView lv = v.getRefreshableView();
        waitFor(() -> {
            lv.scrollListBy(dy < 0 ? 100 : -100);
            View end = lv.getChildAt(dy < 0 ? lv.getChildCount() - 1 : 0);
            return end == null || (dy < 0 ? lv.getLastVisiblePosition() == lv.getCount() - 1 && end.getBottom() <= lv.getHeight()
                    : lv.getFirstVisiblePosition() == 0 && end.getTop() >= 0);
        });
        long t = SystemClock.uptimeMillis();
        for (int k = 0; k < 3; k++)
            v.dispatchTouchEvent(MotionEvent.obtain(t, t, new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP}[k], 10, 300 + dy * k / 2, 0));
        waitFor(() -> lv.getTranslationY() == 0);
    }
}
