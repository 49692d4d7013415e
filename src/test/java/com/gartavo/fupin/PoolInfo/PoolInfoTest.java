/*
 * Robolectric tests of the household profile screens, each run logged in as admin against
 * StubBase's SERVER. Each test builds a screen with string extras through open, uses waitFor to
 * let the loaded data reach the views, and then checks texts, list and grid counts, visibility,
 * pie chart data or the Intent of the next started screen. The helpers tags, showsWhole and pie
 * read back tag rows, grid layout and chart data. Several tests also open a screen with id 9999 to
 * check what it shows when no record is found.
 */
package com.gartavo.fupin.PoolInfo;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.gartavo.fupin.R;
import com.gartavo.fupin.StubBase;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import lecho.lib.hellocharts.model.PieChartData;
import lecho.lib.hellocharts.view.PieChartView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PoolInfoTest extends StubBase {

    @Before
    public void logIn() {
        login("admin");
    }

    /**
     * Extras come as key/value pairs, keys at even and values at odd indexes: ("id", "1001",
     * "fid", "1002") sets both. An odd count throws at extras[k + 1]. setup() takes the screen
     * through create, start and resume before it is returned.
     */
    static <T extends Activity> T open(Class<T> c, String... extras) {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), c);
        for (int k = 0; k < extras.length; k += 2) i.putExtra(extras[k], extras[k + 1]);
        return Robolectric.buildActivity(c, i).setup().get();
    }

    @Test
    public void mainPageShowsTheHouseholdAndOpensTiles() {
        PoorMainActivity a = open(PoorMainActivity.class, "id", "2001", "fid", "1001", "idnumber", "52012219580312003X");
        // Waits for both the last income figure and the gongan dot, so the assertions below see
        // every tile filled, not just the first one to load.
        waitFor(() -> text(a.findViewById(R.id.txt_incomeget_txt)).length() > 0 && a.findViewById(R.id.ll_dot_gongan).getVisibility() == View.VISIBLE);
        assertEquals("王德明", text(a.findViewById(R.id.txt_person_name)));
        assertEquals("2017-11-20", text(a.findViewById(R.id.txt_tuopin)));
        // counts[k] is the expected text of ids[k]; the two arrays must stay the same length,
        // since the loop runs over ids.length.
        String[] counts = {"4", "68", "7", "1", "7200.0", "1600.0", "6350.0"};
        int[] ids = {R.id.txt_family_txt, R.id.txt_house_txt, R.id.txt_ele_txt, R.id.txt_car_txt,
                R.id.txt_incomeall_txt, R.id.txt_incomebusiness_txt, R.id.txt_incomeget_txt};
        for (int k = 0; k < ids.length; k++) assertEquals(counts[k], text(a.findViewById(ids[k])));
        // guotu has a record without differences, minzheng none
        assertEquals(View.GONE, a.findViewById(R.id.ll_dot_guotu).getVisibility());
        // The minzheng tile has no record, so tapping it must start no screen.
        a.findViewById(R.id.rel_minzheng).performClick();
        assertNull(shadowOf(a).getNextStartedActivity());
        // started takes the Intent off the queue, so each tile's assertion checks only the launch
        // that tile made.
        a.findViewById(R.id.rel_detail).performClick();
        assertEquals("1001", started(a, DetailActivity.class).getStringExtra("id"));
        a.findViewById(R.id.rel_incomeall).performClick();
        assertEquals("1001", started(a, IncomeAllActivity.class).getStringExtra("id"));
        a.findViewById(R.id.rel_gongan).performClick();
        assertEquals("1001", started(a, FamilyGonganActivity.class).getStringExtra("idnumber"));
        a.findViewById(R.id.rel_shuili).performClick();
        assertEquals("52012219580312003X", started(a, FamilyShuiliActivity.class).getStringExtra("idnumber"));
    }

    @Test
    public void unknownPersonClosesTheMainPage() {
        // An id with no record brings up the message dialog, and tapping its OK button must finish
        // the screen.
        PoorMainActivity a = open(PoorMainActivity.class, "id", "9999", "fid", "9999", "idnumber", "");
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        ShadowAlertDialog.getLatestAlertDialog().getWindow().findViewById(R.id.txt_message_ok).performClick();
        assertTrue(a.isFinishing());
    }

    @Test
    public void detailShowsRegionsAndHead() {
        DetailActivity a = open(DetailActivity.class, "id", "1001");
        // Waiting for the name means the record has arrived, so the region fields are filled
        // before they are read.
        waitFor(() -> text(a.findViewById(R.id.txt_pd_name)).equals("王德明"));
        assertEquals("贵阳市", text(a.findViewById(R.id.txt_pd_city)));
        assertEquals("阳朗村", text(a.findViewById(R.id.txt_pd_village)));
    }

    @Test
    public void membersOpenTheirDetail() {
        FamilyActivity a = open(FamilyActivity.class, "id", "1001");
        waitFor(() -> text(a.findViewById(R.id.txt_fm_name)).equals("王德明"));
        ListView lv = a.findViewById(R.id.lv_fm);
        // row builds the row through the adapter's getView, so the click listener set there is the
        // one that fires.
        assertEquals(3, lv.getAdapter().getCount());
        row(lv, 0).performClick();
        String id = started(a, FamilyMemberActivity.class).getStringExtra("id");
        // The member screen is opened with the id taken from the Intent, which checks that the
        // list passes an id that the member lookup accepts.
        FamilyMemberActivity m = open(FamilyMemberActivity.class, "id", id);
        waitFor(() -> text(m.findViewById(R.id.txt_fm_name)).equals("李秀英"));
        assertEquals("配偶", text(m.findViewById(R.id.txt_fm_relation)));
        assertEquals("是", text(m.findViewById(R.id.txt_fm_newnh)));
    }

    @Test
    public void reasonHighlightsTheOtherCauses() {
        ReasonActivity a = open(ReasonActivity.class, "id", "1001");
        LinearLayout other = a.findViewById(R.id.ll_reason_other);
        // The other-causes rows are built only after the data arrives, so a first child means the
        // tags are in place.
        waitFor(() -> other.getChildCount() > 0);
        assertEquals("因病", tags(a.findViewById(R.id.ll_reason_main), a, false).get(0));
        // Eleven other-cause tags are shown in all, and only two of them carry the corner_main
        // highlight.
        assertEquals(11, tags(other, a, false).size());
        assertEquals("[缺技术, 缺资金]", tags(other, a, true).toString());
    }

    /** The tag texts, or only those drawn with corner_main. */
    static List<String> tags(LinearLayout rows, Activity a, boolean marked) {
        // Drawables loaded from the same resource share one ConstantState, so an identity check
        // against this one picks out backgrounds built from corner_main.
        Object main = a.getDrawable(R.drawable.corner_main).getConstantState();
        List<String> l = new ArrayList<>();
        for (int r = 0; r < rows.getChildCount(); r++) {
            // Each child of rows is cast to ViewGroup, and any other view type throws. Only
            // TextView cells are read, so other views in a row are skipped.
            ViewGroup row = (ViewGroup) rows.getChildAt(r);
            for (int k = 0; k < row.getChildCount(); k++)
                if (row.getChildAt(k) instanceof TextView) {
                    TextView t = (TextView) row.getChildAt(k);
                    // When marked is false every tag text is kept; when true only the highlighted
                    // ones are.
                    if (!marked || t.getBackground().getConstantState() == main) l.add(t.getText().toString());
                }
        }
        return l;
    }

    /** Native graphics: the cells' heights follow their text sizes. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void gridsShowTheFamilyRecords() {
        HouseActivity h = open(HouseActivity.class, "id", "1001");
        ImageView photo = h.findViewById(R.id.img_detail);
        // The photo is decoded in the background, so the test waits until a BitmapDrawable with a
        // bitmap is set before reading its width.
        waitFor(() -> photo.getDrawable() instanceof BitmapDrawable && ((BitmapDrawable) photo.getDrawable()).getBitmap() != null);
        assertEquals(8, ((BitmapDrawable) photo.getDrawable()).getBitmap().getWidth());
        AdapterView<?> gv = h.findViewById(R.id.gv_infotype);
        assertEquals(7, gv.getAdapter().getCount());
        showsWhole(gv);
        // screens[k] is opened with the same household id and must show cells[k] grid cells, for
        // example CarActivity with 5.
        Class<?>[] screens = {ElectricActivity.class, CarActivity.class, LifeActivity.class, ProduceActivity.class};
        int[] cells = {8, 5, 8, 9};
        for (int k = 0; k < screens.length; k++) {
            // The cast lets the generic open, which needs a Class<T>, take the elements of a
            // Class<?> array.
            @SuppressWarnings("unchecked")
            Activity a = open((Class<Activity>) screens[k], "id", "1001");
            AdapterView<?> g = a.findViewById(R.id.gv_infotype);
            // The adapter is empty until the data loads, so the count is checked only after it
            // grows.
            waitFor(() -> g.getAdapter().getCount() > 0);
            assertEquals(cells[k], g.getAdapter().getCount());
            showsWhole(g);
        }
        // An unknown id shows the no-data toast instead of a grid.
        open(HouseActivity.class, "id", "9999");
        waitFor(() -> "暂无数据".equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The grid is as tall as its rows: its last cell is laid out and ends inside it. */
    static void showsWhole(AdapterView<?> g) {
        // getChildAt takes an index among the laid-out child views, so it matches the adapter
        // position only while the first cell is shown. With 7 cells it reads child 6, which is
        // null if the grid is too short to lay it out.
        View last = g.getChildAt(g.getAdapter().getCount() - 1);
        assertNotNull(last);
        assertTrue(last.getBottom() <= g.getHeight());
    }

    static PieChartData pie(Activity a) {
        PieChartView chart = a.findViewById(R.id.chart);
        // The centre text is set together with the slices, so a non-null value means the chart is
        // filled. Later calls on the same screen return at once.
        waitFor(() -> chart.getPieChartData().getCenterText1() != null);
        return chart.getPieChartData();
    }

    @Test
    public void incomeChartsShowSlicesLegendAndTotal() {
        IncomeAllActivity all = open(IncomeAllActivity.class, "id", "1002");
        PieChartData d = pie(all);
        // The centre shows the total. The first slice label is its share with two decimals: 56.07%
        // of 10701.0 is about 6000.
        assertEquals("10701.0", d.getCenterText1());
        assertEquals(5, d.getValues().size());
        assertEquals("工资收入:56.07%", new String(d.getValues().get(0).getLabelAsChars()));
        // The legend has one row for each of the five slices.
        assertEquals(5, ((LinearLayout) all.findViewById(R.id.ll_markbody)).getChildCount());
        IncomeBusinessActivity spent = open(IncomeBusinessActivity.class, "id", "1001");
        assertEquals("1600.0", pie(spent).getCenterText1());
        assertEquals(6, pie(spent).getValues().size());
        IncomeGetActivity net = open(IncomeGetActivity.class, "id", "1001");
        assertEquals("6350.0", pie(net).getCenterText1());
        assertEquals(1, pie(net).getValues().size());
        // The net screen has a single slice but two legend rows.
        assertEquals(2, ((LinearLayout) net.findViewById(R.id.ll_markbody)).getChildCount());
    }

    @Test
    public void plansAndProjectsOpenTheirDetail() {
        HelpPlanProjectActivity a = open(HelpPlanProjectActivity.class, "fid", "1001");
        ListView plans = a.findViewById(R.id.lv_plan);
        ListView projects = a.findViewById(R.id.lv_project);
        // Both lists load from one request, so the test waits for both counts before tapping.
        waitFor(() -> plans.getAdapter().getCount() == 2 && projects.getAdapter().getCount() == 1);
        row(plans, 0).performClick();
        Intent n = started(a, PlanActivity.class);
        assertEquals("计划", n.getStringExtra("joinType"));
        // Switching to the project tab makes the project list visible.
        a.findViewById(R.id.txt_help_project).performClick();
        assertEquals(View.VISIBLE, projects.getVisibility());
        row(projects, 0).performClick();
        Intent p = started(a, ProjectActivity.class);
        // The plan and project screens are built from the captured Intents, so they get exactly
        // the extras the list rows set.
        PlanActivity plan = Robolectric.buildActivity(PlanActivity.class, n).setup().get();
        waitFor(() -> text(plan.findViewById(R.id.txt_project_name)).equals("茶叶种养殖"));
        ProjectActivity project = Robolectric.buildActivity(ProjectActivity.class, p).setup().get();
        waitFor(() -> text(project.findViewById(R.id.txt_project_name)).equals("阳朗村通组路硬化"));
        // 1003 has no project
        HelpPlanProjectActivity b = open(HelpPlanProjectActivity.class, "fid", "1003");
        ListView plans3 = b.findViewById(R.id.lv_plan);
        waitFor(() -> plans3.getAdapter().getCount() == 2);
        b.findViewById(R.id.txt_help_project).performClick();
        // With no project, the project tab shows the no-data view instead.
        assertEquals(View.VISIBLE, b.findViewById(R.id.ll_nodata).getVisibility());
        // the project tab picked before the lists have come shows the projects when they come
        HelpPlanProjectActivity c = Robolectric.buildActivity(HelpPlanProjectActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), HelpPlanProjectActivity.class).putExtra("fid", "1001")).create().get();
        c.findViewById(R.id.txt_help_project).performClick();
        ListView projects1 = c.findViewById(R.id.lv_project);
        waitFor(() -> projects1.getAdapter().getCount() == 1 && ((ListView) c.findViewById(R.id.lv_plan)).getAdapter().getCount() == 2);
        // Once the lists arrive, the no-data view must stay hidden and the project list shown,
        // because the tab picked earlier still applies.
        assertEquals(View.GONE, c.findViewById(R.id.ll_nodata).getVisibility());
        assertEquals(View.VISIBLE, projects1.getVisibility());
    }

    @Test
    public void chargePhoneConfirmsAndCalls() {
        HelpChargeActivity a = open(HelpChargeActivity.class, "id", "1001");
        // Waiting for the name means the contact record has arrived, so the phone number is set
        // before it is tapped.
        waitFor(() -> text(a.findViewById(R.id.txt_hc_name)).equals("张伟"));
        assertEquals("第一书记", text(a.findViewById(R.id.txt_hc_job)));
        a.findViewById(R.id.txt_hc_phone).performClick();
        // Tapping the phone number only asks first; nothing is dialled until the dialog's left
        // button is tapped.
        assertEquals("是否拨打13908510001?", text(ShadowAlertDialog.getLatestAlertDialog().getWindow().findViewById(R.id.txt_message_text)));
        ShadowAlertDialog.getLatestAlertDialog().getWindow().findViewById(R.id.txt_message_btnleft).performClick();
        Intent call = shadowOf(a).getNextStartedActivity();
        // The confirmed call uses ACTION_CALL with a tel: URI built from the shown number.
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:13908510001", call.getDataString());
        // An unknown id shows the no-data toast.
        open(HelpChargeActivity.class, "id", "9999");
        waitFor(() -> "暂无数据".equals(ShadowToast.getTextOfLatestToast()));
    }
}
