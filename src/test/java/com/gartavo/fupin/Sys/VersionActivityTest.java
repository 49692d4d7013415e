/*
 * Checks the about screen: the version label, the version check against SERVER's appVersion entry
 * in both outcomes, and the agreement row. The first check runs on the entry as reset and yields
 * the already-latest toast; raising its code to 2 makes the same click offer an update whose left
 * button opens the entry's url with ACTION_VIEW. The agreement row opens WebActivity, and the page
 * it loads is then fetched over the network to show the address really serves the agreement.
 * restore() resets SERVER afterwards because the test edits its data.
 */
package com.gartavo.fupin.Sys;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.gartavo.fupin.R;
import com.gartavo.fupin.StubBase;
import com.gartavo.fupin.WebActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.util.Scanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** About and version. */
@RunWith(RobolectricTestRunner.class)
public class VersionActivityTest extends StubBase {

    @After
    public void restore() {
        SERVER.reset();
    }

    @Test
    public void showsTheVersionChecksItAndOpensTheAgreement() throws Exception {
        SERVER.reset();
        VersionActivity a = Robolectric.buildActivity(VersionActivity.class).setup().get();
        assertEquals("精准扶贫1.0", ((TextView) a.findViewById(R.id.txt_versionname)).getText().toString());
        a.findViewById(R.id.ll_user_newversion).performClick();
        // The check answers asynchronously, so the test polls the latest toast instead of
        // asserting at once.
        waitFor(() -> "当前已是新版本，无需更新".equals(ShadowToast.getTextOfLatestToast()));

        SERVER.data.getAsJsonObject("appVersion").addProperty("code", 2);
        a.findViewById(R.id.ll_user_newversion).performClick();
        View[] update = {null};
        // The one-element array lets the lambda keep the button it found; waitFor retries until
        // the latest dialog holds a left button.
        waitFor(() -> (update[0] = ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.txt_message_btnleft)) != null);
        update[0].performClick();
        Intent download = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, download.getAction());
        assertEquals(SERVER.data.getAsJsonObject("appVersion").get("url").getAsString(), download.getDataString());

        a.findViewById(R.id.ll_user_pro).performClick();
        Intent page = shadowOf(a).getNextStartedActivity();
        WebActivity w = Robolectric.buildActivity(WebActivity.class, page).setup().get();
        assertEquals("协议及声明", ((TextView) w.findViewById(R.id.txt_title)).getText().toString());
        String url = shadowOf((WebView) w.findViewById(R.id.webview)).getLastLoadedUrl();
        // The expected address is the fupin.server system property plus the agreement page path.
        assertEquals(System.getProperty("fupin.server") + "/welfare-front/declare.html", url);
        try (InputStream in = new URL(url).openStream()) {
            // The \A delimiter makes next() return the whole stream as one string, so contains
            // checks the full page.
            assertTrue(new Scanner(in, "UTF-8").useDelimiter("\\A").next().contains("协议及声明"));
        }
    }
}
