/*
 * Tests the poverty analysis screen, whose four charts and totals load for the user's region and
 * reload when a region level is picked. first waits for every part of the initial load. region
 * picks an item and waits until all four chart data objects are replaced. shows checks the totals
 * and the cause legend. An admin moves freely between city and county, while a county manager has
 * the upper levels fixed and picks only below them.
 */
package com.gartavo.fupin.Data;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;

import com.gartavo.fupin.R;
import com.gartavo.fupin.StubBase;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import lecho.lib.hellocharts.model.SelectedValue;
import lecho.lib.hellocharts.view.ColumnChartView;
import lecho.lib.hellocharts.view.PieChartView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

@RunWith(RobolectricTestRunner.class)
public class DataFenxiActivityTest extends StubBase {

    static Object[] charts(Activity a) {
        // Returns the chart data objects themselves, so region can compare them by identity.
        return new Object[]{((PieChartView) a.findViewById(R.id.chart_main)).getPieChartData(),
                ((PieChartView) a.findViewById(R.id.chart_poor)).getPieChartData(),
                ((PieChartView) a.findViewById(R.id.chart_sex)).getPieChartData(),
                ((ColumnChartView) a.findViewById(R.id.chart_age)).getColumnChartData()};
    }

    /** Waits for the first load: each of the four loads has drawn its part for the user's region. */
    static void first(Activity a, String total, int causes) {
        waitFor(() -> text(a.findViewById(R.id.txt_total_person)).equals(total)
                && ((LinearLayout) a.findViewById(R.id.ll_reason_cell)).getChildCount() == causes
                && ((PieChartView) a.findViewById(R.id.chart_sex)).getPieChartData().getValues().size() == 2
                && ((ColumnChartView) a.findViewById(R.id.chart_age)).getColumnChartData().getColumns().size() == 5);
    }

    /** Picks a region and waits until all four charts are drawn again. */
    static void region(Activity a, int picker, int item) {
        Object[] before = charts(a);
        pick(a, picker, item);
        waitFor(() -> {
            Object[] now = charts(a);
            // A reference equal to the earlier one means that chart has not been redrawn yet, and
            // the reload counts as done only when all four differ. Comparing with == means a
            // redraw that happens to carry the same numbers still counts.
            for (int i = 0; i < now.length; i++) if (now[i] == before[i]) return false;
            return true;
        });
    }

    static void shows(Activity a, String total, String tuo, int causes) {
        assertEquals(total, text(a.findViewById(R.id.txt_total_person)));
        assertEquals(tuo, text(a.findViewById(R.id.txt_total_tuo)));
        assertEquals(causes, ((LinearLayout) a.findViewById(R.id.ll_reason_cell)).getChildCount());
    }

    @Test
    public void chartsFollowThePickedRegion() {
        login("admin");
        Activity a = Robolectric.buildActivity(DataFenxiActivity.class).setup().get();
        first(a, "30人", 10);
        shows(a, "30人", "13人", 10);
        // There are 30 people, 13 out of poverty, so 30 − 13 = 17 are not yet out.
        assertEquals("17人", text(a.findViewById(R.id.txt_total_nottuo)));
        ((PieChartView) a.findViewById(R.id.chart_main)).selectValue(new SelectedValue(0, 0, SelectedValue.SelectedValueType.NONE));
        assertEquals("13%", text(a.findViewById(R.id.txt_reason_center))); // 因病 4 of 30

        region(a, R.id.txt_area, 2); // 遵义市
        shows(a, "18人", "9人", 6);
        region(a, R.id.txt_city, 1); // 桐梓县
        shows(a, "13人", "7人", 4);
        assertEquals("桐梓县", text(a.findViewById(R.id.txt_city)));
        // Item 0 is the 不限 entry, so the totals return to the whole city's and the county label
        // falls back to 县.
        region(a, R.id.txt_city, 0); // 不限: the whole city again
        shows(a, "18人", "9人", 6);
        assertEquals("县", text(a.findViewById(R.id.txt_city)));
    }

    @Test
    public void managerScopeFixesLevelsAndEmptyRegionShowsNoData() {
        login("xifeng"); // 贵阳市 息烽县
        Activity a = Robolectric.buildActivity(DataFenxiActivity.class).setup().get();
        first(a, "12人", 4);
        shows(a, "12人", "4人", 4);
        waitFor(() -> text(a.findViewById(R.id.txt_city)).equals("息烽县"));
        assertEquals("贵阳市", text(a.findViewById(R.id.txt_area)));
        // This holds the latest dialog before the click. A picker opened by the area level would
        // become the new latest dialog, so assertSame shows the click opened nothing.
        Object busy = ShadowAlertDialog.getLatestAlertDialog();
        a.findViewById(R.id.txt_area).performClick();
        assertSame(busy, ShadowAlertDialog.getLatestAlertDialog());

        region(a, R.id.txt_town, 2); // 温泉镇
        shows(a, "2人", "0人", 1);
        // pick is used here, not region, because the empty village is checked through the no-data
        // views becoming visible rather than through new chart data.
        pick(a, R.id.txt_village, 2); // 温泉村: nobody lives there
        int[] noData = {R.id.ll_main_nodata, R.id.ll_poor_nodata, R.id.ll_sex_nodata, R.id.ll_age_nodata};
        waitFor(() -> Arrays.stream(noData).allMatch(id -> a.findViewById(id).getVisibility() == View.VISIBLE));
        assertEquals("0人", text(a.findViewById(R.id.txt_total_person)));
    }
}
