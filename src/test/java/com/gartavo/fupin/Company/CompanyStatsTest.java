/*
 * Tests the company statistics screen and its city drill-down against the stub server, logged in
 * as admin before each test. Each tab is opened through CompanyListTest.tab. Its results are read
 * back with cells, which joins each legend row's name and count, and with tap, which sends a
 * down/up pair into a pie. Every test waits for the legends to fill before asserting, because the
 * data arrives after the activity is set up. Picking a new measure on txt_type reloads the legends
 * and the total in place.
 */
package com.gartavo.fupin.Company;

import android.app.Activity;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.gartavo.fupin.R;
import com.gartavo.fupin.StubBase;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import lecho.lib.hellocharts.view.PieChartView;

import static com.gartavo.fupin.Company.CompanyListTest.tab;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CompanyStatsTest extends StubBase {
    @Before
    public void in() {
        login("admin");
    }

    /** The legend cells: "name count". */
    static List<String> cells(Activity a, int id) {
        // Each child of the container is one legend row, and its name and count views are looked
        // up inside that row. The trim drops the joining space when the count text is empty, as in
        // the help-way legend, where only names are compared.
        ViewGroup g = (ViewGroup) a.findViewById(id);
        List<String> l = new ArrayList<>();
        for (int i = 0; i < g.getChildCount(); i++)
            l.add((text(g.getChildAt(i).findViewById(R.id.txt_chartmake_name)) + " " + text(g.getChildAt(i).findViewById(R.id.txt_num_help))).trim());
        return l;
    }

    /** Taps the pie below its centre, inside the ring. */
    static void tap(Activity a, int id) {
        PieChartView c = (PieChartView) a.findViewById(id);
        // x is the horizontal centre and y sits at 80% of the height, so the touch lands inside
        // the ring below the centre. For a view 400 pixels high, the touch is at y = 320.
        float x = c.getWidth() / 2f, y = c.getHeight() * 0.8f;
        c.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        // The up event is stamped 50 ms after the down, at the same point, so the pair reads as a
        // tap. The selected slice's share then shows in the chart's centre text.
        c.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    @Test
    public void table1PiesMeasuresSlicesAndCityDrillDown() {
        Activity a = tab(R.id.ll_localcompany_help, R.id.txt_pop_info);
        waitFor(() -> cells(a, R.id.ll_help_cell).size() == 2 && cells(a, R.id.ll_helpway_cell).size() == 4);
        assertEquals(Arrays.asList("贵阳市 2", "遵义市 1"), cells(a, R.id.ll_help_cell));
        assertEquals(Arrays.asList("产业帮扶", "就业帮扶", "公益帮扶", "技能帮扶"), cells(a, R.id.ll_helpway_cell));
        // The total is the sum of the legend counts, 2 + 1 = 3.
        assertEquals("3", text(a.findViewById(R.id.txt_total_count)));
        assertEquals(2, ((PieChartView) a.findViewById(R.id.chart_help)).getPieChartData().getValues().size());
        tap(a, R.id.chart_help);
        // Two of the three companies are in 贵阳市, so the tapped slice reads 2 / 3 = 66.7%, shown
        // rounded as 67%.
        assertEquals("67%", text(a.findViewById(R.id.txt_help_center)));
        tap(a, R.id.chart_helpway);
        assertEquals("67%", text(a.findViewById(R.id.txt_helpway_center)));

        // Clicking a city row starts the detail screen with the row's city under the city extra.
        // That recorded intent is reused below to build CompanyHelpInfoActivity.
        a.findViewById(R.id.ll_help_cell).findViewById(R.id.ll_cell_help).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals("贵阳市", next.getStringExtra("city"));
        // 企业投入总金额（万元）per city; the 合计 row is left out of the sum
        pick(a, R.id.txt_type, 2);
        // The wait keys on the new first-row value, because the legend already had two rows before
        // the measure changed.
        waitFor(() -> cells(a, R.id.ll_help_cell).get(0).equals("贵阳市 165"));
        assertEquals("231", text(a.findViewById(R.id.txt_total_count)));

        Activity info = Robolectric.buildActivity(CompanyHelpInfoActivity.class, next).setup().get();
        waitFor(() -> cells(info, R.id.ll_help_cell).size() == 1 && cells(info, R.id.ll_helpway_cell).size() == 4);
        assertEquals("息烽县 2", cells(info, R.id.ll_help_cell).get(0));
        tap(info, R.id.chart_helpway);
        // Half of the detail screen's help-way records fall in the tapped slice, 50%.
        assertEquals("50%", text(info.findViewById(R.id.txt_helpway_center)));
        pick(info, R.id.txt_type, 3);
        // With measure 3 the county count and the total both read 2, so the wait checks both
        // values.
        waitFor(() -> cells(info, R.id.ll_help_cell).get(0).equals("息烽县 2") && text(info.findViewById(R.id.txt_total_count)).equals("2"));
    }

    @Test
    public void table2PiesAndMeasure() {
        Activity a = tab(R.id.ll_localcountry_help, R.id.txt_pop_info);
        waitFor(() -> cells(a, R.id.ll_help_cell).size() == 2 && cells(a, R.id.ll_helpway_cell).size() == 4);
        assertEquals(Arrays.asList("贵阳市 0", "遵义市 3"), cells(a, R.id.ll_help_cell));
        assertEquals("3", text(a.findViewById(R.id.txt_total_count)));
        tap(a, R.id.chart_help);
        // 贵阳市 has 0, so the only non-empty slice holds all three, 3 / 3 = 100%.
        assertEquals("100%", text(a.findViewById(R.id.txt_help_center)));
        // 受帮扶扶贫人数
        pick(a, R.id.txt_type, 4);
        waitFor(() -> cells(a, R.id.ll_help_cell).get(1).equals("遵义市 6"));
        assertEquals("6", text(a.findViewById(R.id.txt_total_count)));
    }

    @Test
    public void anUnknownCityShowsNoData() {
        // The screen is built directly with a city that yields no records. Both chart sections
        // must go GONE and the shared no-data view must become VISIBLE.
        Activity info = Robolectric.buildActivity(CompanyHelpInfoActivity.class, new Intent().putExtra("city", "六盘水市")).setup().get();
        waitFor(() -> info.findViewById(R.id.ll_help).getVisibility() == View.GONE
                && info.findViewById(R.id.ll_helpway).getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, info.findViewById(R.id.ll_help_nodata).getVisibility());
    }
}
