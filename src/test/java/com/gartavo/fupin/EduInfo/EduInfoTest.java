/*
 * Tests the student statistics screen and the student search it opens. The statistics list shows
 * one row per school category for a year and an area, then a 合计 row and a ratio row. The year
 * comes from a popup menu and the area from the area picker. A category row starts
 * EduSearchActivity with the district code and name, the year and the category. The search lists
 * students by the 已脱贫 and 未脱贫 tabs and filters them by name or by school. A student row opens the
 * family education comparison, or shows a toast when no poor family matches.
 */
package com.gartavo.fupin.EduInfo;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.Spinner;

import com.gartavo.fupin.PoolInfo.FamilyJiaoyuActivity;
import com.gartavo.fupin.R;
import com.gartavo.fupin.StubBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class EduInfoTest extends StubBase {

    @Test
    public void studentsPerCategoryByYearAndAreaOpenTheCategory() {
        login("admin");
        EduInfoActivity a = Robolectric.buildActivity(EduInfoActivity.class).setup().get();
        ListView lv = a.findViewById(R.id.lv_eduinfo);
        waitFor(() -> lv.getAdapter().getCount() == 5); // 2016: 3 categories, 合计, ratio
        // Row 4 is the ratio row for 2016.
        assertEquals("66.67%", text(row(lv, 4).findViewById(R.id.txt_eduitem_zz)));
        a.findViewById(R.id.img_sub).performClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        // The menu listener is called directly with item 3, the 2017 entry.
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(3)); // 2017
        waitFor(() -> lv.getAdapter().getCount() == 6);
        pick(a, R.id.ll_area, 2); // 遵义市
        // For 遵义市 in 2017 there are two category rows, then 合计 at index 2 and the ratio at index
        // 3.
        waitFor(() -> lv.getAdapter().getCount() == 4);
        View junior = row(lv, 0);
        assertEquals("初中", text(junior.findViewById(R.id.txt_eduitem_type)));
        // The 3 enrolled split as 2 out of poverty plus 1 not yet out; the last figure is the
        // liangzu count.
        assertEquals("3 2 1 1", text(junior.findViewById(R.id.txt_eduitem_luqu)) + " " + text(junior.findViewById(R.id.txt_eduitem_tuo)) + " "
                + text(junior.findViewById(R.id.txt_eduitem_nottuo)) + " " + text(junior.findViewById(R.id.txt_eduitem_liangzu)));
        assertEquals("合计", text(row(lv, 2).findViewById(R.id.txt_eduitem_type)));
        assertEquals("50.00%", text(row(lv, 3).findViewById(R.id.txt_eduitem_zz)));
        junior.performClick();
        Intent i = started(a, EduSearchActivity.class);
        // The district code for 遵义市 is passed as a long; getLongExtra returns the 0 default if the
        // extra is missing.
        assertEquals(520300000000L, i.getLongExtra("districtCode", 0));
        assertEquals("遵义市", i.getStringExtra("districtName"));
        assertEquals("2017 初中", i.getStringExtra("year") + " " + i.getStringExtra("category"));
    }

    @Test
    public void studentsByTabAndSearchOpenTheFamilyComparison() {
        login("admin");
        Intent in = new Intent().putExtra("category", "初中").putExtra("districtCode", 520300000000L)
                .putExtra("year", "2017").putExtra("districtName", "遵义市");
        EduSearchActivity a = Robolectric.buildActivity(EduSearchActivity.class, in).setup().get();
        ListView lv = list(a, R.id.lv_search_edu);
        waitFor(() -> lv.getAdapter().getCount() == 2); // 已脱贫: 罗婷, 何雨涵
        // Switching to the not-yet-out tab reloads the list with that tab's students.
        a.findViewById(R.id.txt_t_nottuo).performClick();
        waitFor(() -> lv.getAdapter().getCount() == 1);
        assertEquals("周小雨", text(row(lv, 0).findViewById(R.id.txt_obj_item_name)));
        row(lv, 0).performClick(); // no poor family has this ID number
        waitFor(() -> "没有找到相应的数据".equals(ShadowToast.getTextOfLatestToast()));

        a.findViewById(R.id.txt_t_tuo).performClick();
        waitFor(() -> lv.getAdapter().getCount() == 2);
        ((EditText) a.findViewById(R.id.et_edu_search)).setText("罗婷");
        a.findViewById(R.id.txt_commit_search).performClick(); // by name first: it must not stay in the school search
        waitFor(() -> lv.getAdapter().getCount() == 1);
        ((Spinner) a.findViewById(R.id.sp_edusearch)).setSelection(1); // 学校
        ((EditText) a.findViewById(R.id.et_edu_search)).setText("九坝");
        // Spinner position 1 searches by school, so 九坝 is matched against schools, not names.
        a.findViewById(R.id.txt_commit_search).performClick();
        waitFor(() -> "何雨涵".equals(text(row(lv, 0).findViewById(R.id.txt_obj_item_name))));
        assertEquals(1, lv.getAdapter().getCount());
        row(lv, 0).performClick();
        Intent i = started(a, FamilyJiaoyuActivity.class);
        // The student's ID number is passed as idnumber for the family comparison.
        assertEquals("1008", i.getStringExtra("idnumber"));

        ((EditText) a.findViewById(R.id.et_edu_search)).setText("无此校");
        // A school with no students empties the list and shows the not-found toast.
        a.findViewById(R.id.txt_commit_search).performClick();
        waitFor(() -> "没有查找到相应的数据".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, lv.getAdapter().getCount());
    }
}
