/*
 * Drives the company help screens under Robolectric and checks what they show. It covers the main
 * list in both of its tables with area filters, sorting and paging, a village manager's fixed
 * area, the detail screen with its chart and people list, and the help records of one family. Each
 * test starts logged in as admin and builds activities directly from intents. It uses helpers
 * inherited from StubBase and polls with waitFor, because list contents and toasts appear only
 * after the activities are set up.
 */
package com.gartavo.fupin.Company;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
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
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import lecho.lib.hellocharts.model.Column;
import lecho.lib.hellocharts.view.ColumnChartView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CompanyListTest extends StubBase {
    @Before
    public void in() {
        // Every test starts as admin; aVillageManagerSeesHisVillage logs in again to change the
        // user.
        login("admin");
    }

    /** Each row's text in view id. */
    static List<String> rows(Activity a, int list, int id) {
        List<String> l = new ArrayList<>();
        ListView lv = list(a, list);
        // The count comes from the adapter, not from visible children, so the size reflects the
        // loaded data.
        for (int i = 0; i < lv.getAdapter().getCount(); i++) l.add(text(row(lv, i).findViewById(id)));
        return l;
    }

    static List<String> companies(Activity a) {
        return rows(a, R.id.lv_companyhelp_info, R.id.txt_edu_edulv);
    }

    /** The main page, switched through its popup (button, entry) unless button is 0. */
    static CompanyMainpageActivity tab(int button, int entry) {
        CompanyMainpageActivity a = Robolectric.buildActivity(CompanyMainpageActivity.class).setup().get();
        if (button != 0) {
            a.findViewById(button).performClick();
            // The button's popup is the application's latest popup window; its content view is
            // expected to carry a background.
            View pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
            assertNotNull(pop.getBackground());
            pop.findViewById(entry).performClick();
            // Idles the main looper so work posted by the entry click runs before the activity is
            // returned.
            shadowOf(Looper.getMainLooper()).idle();
        }
        return a;
    }

    @Test
    public void table1ListFiltersSortsPagesAndOpensADetail() {
        CompanyMainpageActivity a = tab(0, 0);
        waitFor(() -> companies(a).size() == 3);
        assertEquals(Arrays.asList("贵州息烽磷化有限公司", "遵义娄山茶业有限公司", "贵阳农业投资发展有限公司"), companies(a));
        assertEquals(Arrays.asList("3", "3", "2"), rows(a, R.id.lv_companyhelp_info, R.id.txt_edu_num));
        // a sort after a pull-up starts again from page 1
        pull(a.findViewById(R.id.lv_companyhelp_info), -300);
        // After this sort, the company that was last now leads and the second stays second.
        a.findViewById(R.id.ll_ordermoney).performClick();
        waitFor(() -> companies(a).get(0).equals("贵阳农业投资发展有限公司"));
        assertEquals("遵义娄山茶业有限公司", companies(a).get(1));
        // 贵阳市 → 息烽县 → 温泉镇; the town picker opens once the county's towns have come
        pick(a, R.id.ll_area, 1);
        pick(a, R.id.ll_city, 1);
        // The county dialog is remembered so the wait can tell when a different dialog, the town
        // list, has opened.
        Object counties = ShadowAlertDialog.getLatestDialog();
        // The town row is clicked again on each poll until a new dialog appears. performClick
        // returns true whenever a listener ran, so only the dialog check decides.
        waitFor(() -> a.findViewById(R.id.ll_town).performClick() && ShadowAlertDialog.getLatestDialog() != counties);
        AlertDialog towns = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals("[不限, 永靖镇, 温泉镇]", Arrays.toString(shadowOf(towns).getItems()));
        // Index 0 is 不限, so item 2 picks 温泉镇.
        shadowOf(towns).clickOnItem(2);
        a.findViewById(R.id.txt_search_commit).performClick();
        waitFor(() -> companies(a).size() == 1);
        assertEquals("贵阳农业投资发展有限公司", companies(a).get(0));
        // a pull-up brings an empty page 2: the row stays and nothing is said; a pull-down reloads page 1
        ShadowToast.reset();
        // A negative distance drags upward, which with a single row counts as being at the list's
        // end.
        pull(a.findViewById(R.id.lv_companyhelp_info), -300);
        pull(a.findViewById(R.id.lv_companyhelp_info), 300);
        assertEquals(1, companies(a).size());
        assertEquals(0, ShadowToast.shownToastCount());
        // The only row's detail click starts an intent carrying that company's _id.
        row(list(a, R.id.lv_companyhelp_info), 0).findViewById(R.id.ll_company_detail).performClick();
        Intent next = started(a, CompanyDetailActivity.class);
        assertEquals("co2", next.getStringExtra("_id"));
        ((TextView) a.findViewById(R.id.et_edu_search)).setText("不存在的企业");
        // A search that matches nothing shows the not-found toast and empties the list, unlike the
        // empty page 2 above.
        a.findViewById(R.id.txt_search_commit).performClick();
        waitFor(() -> "没有查找到相应的数据".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, companies(a).size());
    }

    @Test
    public void table2ListAndItsAreaChecks() {
        // Switches the main page to table 2 through the popup's list entry.
        CompanyMainpageActivity a = tab(R.id.ll_localcountry_help, R.id.txt_pop_list);
        waitFor(() -> companies(a).size() == 3);
        assertEquals(Arrays.asList("正安吉他产业园有限公司", "桐梓县宏达建材厂", "贵州九坝酒业有限公司"), companies(a));
        // 贵阳市 has no table-2 company, so its county offers no town
        pick(a, R.id.ll_area, 1);
        pick(a, R.id.ll_city, 1);
        waitFor(() -> a.findViewById(R.id.ll_town).performClick() && "暂无可选项".equals(ShadowToast.getTextOfLatestToast()));
        // Choosing the first county entry sets the county label back to 县.
        pick(a, R.id.ll_city, 0);
        assertEquals("县", text(a.findViewById(R.id.txt_city)));
        a.findViewById(R.id.txt_search_commit).performClick();
        // With only 贵阳市 chosen, table 2 has no company.
        waitFor(() -> companies(a).isEmpty());
        // The third area entry brings all three companies back.
        pick(a, R.id.ll_area, 2);
        a.findViewById(R.id.txt_search_commit).performClick();
        waitFor(() -> companies(a).size() == 3);
        // a table-2 row's detail, found by its _id
        row(list(a, R.id.lv_companyhelp_info), 1).findViewById(R.id.ll_company_detail).performClick();
        // The detail activity is built from the intent that the row click started.
        Activity d = Robolectric.buildActivity(CompanyDetailActivity.class, shadowOf(a).getNextStartedActivity()).setup().get();
        waitFor(() -> text(d.findViewById(R.id.txt_company_name)).equals("桐梓县宏达建材厂"));
        assertEquals("15.0万元", text(d.findViewById(R.id.txt_giveMoneyAmountCnt)));
        assertEquals("新站村", text(d.findViewById(R.id.txt_poor_name)));
    }

    @Test
    public void aVillageManagerSeesHisVillage() {
        // Logging in again as a village manager replaces the admin login from the @Before method.
        login("zhangwei");
        CompanyMainpageActivity a = tab(0, 0);
        waitFor(() -> companies(a).size() == 2);
        // The manager's town and village labels are filled in without any picking, and the list
        // holds only 2 companies.
        assertEquals("永靖镇", text(a.findViewById(R.id.txt_town)));
        assertEquals("阳朗村", text(a.findViewById(R.id.txt_village)));
    }

    @Test
    public void detailPeopleAndTheirHelpRecords() {
        // The detail screen is opened straight from an intent carrying the company id.
        Activity d = Robolectric.buildActivity(CompanyDetailActivity.class, new Intent().putExtra("_id", "co1")).setup().get();
        waitFor(() -> text(d.findViewById(R.id.txt_company_name)).equals("贵州息烽磷化有限公司"));
        assertEquals("阳朗村", text(d.findViewById(R.id.txt_poor_name)));
        assertEquals("80.0万元", text(d.findViewById(R.id.txt_investRecAmountTotal)));
        List<Column> columns = ((ColumnChartView) d.findViewById(R.id.chart_help)).getColumnChartData().getColumns();
        assertEquals(4, columns.size());
        // Compared with a delta of 0, so any rounding on the screen's side would fail this check.
        assertEquals(25.5f, columns.get(1).getValues().get(0).getValue(), 0);
        // The icon is checked by the resource it was created from, through the Robolectric
        // drawable shadow.
        assertEquals(R.mipmap.icon_help_list, shadowOf(((ImageView) d.findViewById(R.id.img_help_list)).getDrawable()).getCreatedFromResId());
        d.findViewById(R.id.img_help_list).performClick();
        Activity h = Robolectric.buildActivity(HelpPersonListActivity.class, shadowOf(d).getNextStartedActivity()).setup().get();
        waitFor(() -> rows(h, R.id.lv_helppersonList, R.id.txt_obj_item_name).size() == 3);
        assertEquals(Arrays.asList("王德明", "李秀英", "张国富"), rows(h, R.id.lv_helppersonList, R.id.txt_obj_item_name));
        row(list(h, R.id.lv_helppersonList), 0).performClick();
        // The first person's row starts an activity whose fid extra is 1001.
        assertEquals("1001", started(h, null).getStringExtra("fid"));
        // family 1008 is helped by two companies: a tab each
        Activity b = Robolectric.buildActivity(BangfuListAcitvity.class, new Intent().putExtra("fid", "1008")).setup().get();
        ViewGroup tabs = (ViewGroup) b.findViewById(R.id.ll_company);
        // One tab per helping company appears in ll_company once the records load.
        waitFor(() -> tabs.getChildCount() == 2);
        tabs.getChildAt(1).performClick();
        // Tapping the second tab switches the company name shown.
        waitFor(() -> text(b.findViewById(R.id.txt_company_name)).equals("贵州九坝酒业有限公司"));
    }

    @Test
    public void aPersonTheRegistryLacksSaysSo() {
        // This list is opened by company name instead of by _id.
        Activity h = Robolectric.buildActivity(HelpPersonListActivity.class,
                new Intent().putExtra("companyName", "贵阳农业投资发展有限公司")).setup().get();
        waitFor(() -> rows(h, R.id.lv_helppersonList, R.id.txt_obj_item_name).size() == 2);
        row(list(h, R.id.lv_helppersonList), 1).performClick();
        waitFor(() -> "没有找到相应的数据".equals(ShadowToast.getTextOfLatestToast()));
        // The row for a person the registry lacks shows the not-found toast and starts no
        // activity.
        assertNull(shadowOf(h).getNextStartedActivity());
    }
}
