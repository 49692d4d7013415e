/*
 * Tests the warning message list: opening it from the home page, listing and paging messages,
 * clearing a row's unread mark, and starting re-login when the session is gone. Each test starts
 * from a reset stub server and an empty DataCache.warningResult. A row click starts the matching
 * comparison screen for a result. That result, fed back with receiveResult, updates the row in
 * place.
 */
package com.gartavo.fupin.Data;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.gartavo.fupin.Home.HomeFragment;
import com.gartavo.fupin.MainActivity;
import com.gartavo.fupin.R;
import com.gartavo.fupin.StubBase;
import com.gartavo.fupin.User.ReLoginActivity;
import com.gartavo.fupin.library.PullToRefreshListView;
import com.gartavo.fupin.util.DateUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WarningActivityTest extends StubBase {

    @Before
    public void fresh() {
        SERVER.reset();
        // The cached result is static, so it is cleared here; otherwise a test could show rows
        // loaded under an earlier server state.
        DataCache.warningResult = null;
    }

    @Test
    public void homeEntriesOpenWarningsAndStatistics() {
        MainActivity m = Robolectric.buildActivity(MainActivity.class).setup().get();
        View home = ((HomeFragment) m.getFragmentManager().findFragmentById(R.id.fhome)).getView();
        home.findViewById(R.id.ll_home_warning).performClick();
        started(m, WarningActivity.class);
        home.findViewById(R.id.ll_home_data).performClick();
        started(m, DataFenxiActivity.class);
    }

    @Test
    public void listsNewestFirstReadsARowAndPages() {
        login("admin");
        WarningActivity a = Robolectric.buildActivity(WarningActivity.class).setup().get();
        PullToRefreshListView lv = (PullToRefreshListView) a.findViewById(R.id.lv_warning);
        ListView l = lv.getRefreshableView();
        // The first page holds 20 messages, newest first.
        waitFor(() -> l.getAdapter().getCount() == 20);
        View first = row(l, 0);
        assertEquals("王德明", text(first.findViewById(R.id.txt_wl_name)));
        // The time is compared with the message's epoch seconds as DateUtils.formatDate formats
        // them, not with a fixed string.
        assertEquals(DateUtils.formatDate(1516665600L), text(first.findViewById(R.id.txt_wl_time)));
        assertEquals("国土信息对比异常", text(first.findViewById(R.id.txt_wl_content)));
        // An unread message shows the dot with a background, while a read one hides it with
        // INVISIBLE, as row 16 does.
        assertEquals(View.VISIBLE, first.findViewById(R.id.ll_dot).getVisibility());
        assertNotNull(first.findViewById(R.id.ll_dot).getBackground());
        assertEquals(View.INVISIBLE, row(l, 16).findViewById(R.id.ll_dot).getVisibility()); // m5, read

        first.performClick();
        // The row started its screen for a result, so that result can be passed back once the
        // screen finishes.
        ShadowActivity.IntentForResult started = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(DataGuoTuCompActivity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals("52012219580312003X", started.intent.getStringExtra("idnumber"));
        Activity comp = Robolectric.buildActivity(DataGuoTuCompActivity.class, started.intent).setup().get();
        waitFor(() -> SERVER.find("messages", "_id", "m23").get("status").getAsInt() == 1);
        comp.finish();
        // Feeding the finished screen's result code and intent back makes the list mark the row
        // read without a reload.
        shadowOf(a).receiveResult(started.intent, shadowOf(comp).getResultCode(), shadowOf(comp).getResultIntent());
        assertEquals(View.INVISIBLE, row(l, 0).findViewById(R.id.ll_dot).getVisibility());

        // pull down keeps the rows (the cache holds a copy of the list, not the list itself)
        pull(lv, 1000); // returns once the reload has come back
        // The reload keeps 20 rows, and the first row stays read because the server now holds
        // status 1 for it.
        assertEquals(20, l.getAdapter().getCount());
        assertEquals(View.INVISIBLE, row(l, 0).findViewById(R.id.ll_dot).getVisibility());
        // Pulling up loads the next page, which holds one more message, so the list grows to 21
        // with the new row at index 20.
        pull(lv, -1000);
        waitFor(() -> l.getAdapter().getCount() == 21);
        assertEquals("李秀英", text(row(l, 20).findViewById(R.id.txt_wl_name)));
    }

    @Test
    public void deadSessionOpensReLogin() {
        login("admin");
        // Resetting the server after login leaves the client with a session the server no longer
        // knows, so the first load is refused.
        SERVER.reset();
        WarningActivity a = Robolectric.buildActivity(WarningActivity.class).setup().get();
        waitFor(() -> {
            // peek leaves the started intent in place rather than taking it, so each poll can test
            // it again.
            Intent i = shadowOf(a).peekNextStartedActivity();
            return i != null && i.getComponent().getClassName().equals(ReLoginActivity.class.getName());
        });
    }
}
