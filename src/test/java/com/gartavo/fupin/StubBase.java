package com.gartavo.fupin;

import android.os.Looper;

import com.gartavo.fupin.Remote.ResultVO;
import com.gartavo.fupin.Remote.VoCallback;
import com.gartavo.fupin.User.VO.LoginCommitVO;
import com.gartavo.fupin.User.VO.LoginResultVO;
import com.gartavo.fupin.User.care.LoginTask;

import com.gartavo.fupin.stub.StubServer;

import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.locks.LockSupport;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the tests that talk to the stand-in backend: extend it, so the server is up and
 * fupin.server points at it before the test builds any Activity. One server per class loader
 * (Robolectric's sandbox), started once.
 */
public abstract class StubBase {
    public static final StubServer SERVER = new StubServer();

    static {
        System.setProperty("fupin.server", SERVER.start());
    }

    /** Logs in through the app's own LoginTask (password 123456), so TokenInfo holds a session. */
    public static void login(String username) {
        LoginCommitVO commit = new LoginCommitVO();
        commit.setUsername(username);
        commit.setPassword("123456");
        boolean[] done = {false};
        new LoginTask(RuntimeEnvironment.getApplication(), commit, new VoCallback<LoginResultVO>() {
            public void onStart() {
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
}
