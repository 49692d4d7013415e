/*
 * Tests the cadre screens: the cadre list filtered by area and by name, a cadre's detail with
 * paired families, the care toggle on a family row, and opening a family's main screen. The first
 * test enters from the main page as admin. The second logs in as a county manager, whose city and
 * county are fixed, so only the town and lower levels take clicks. Each step builds the next
 * activity from the intent the previous one recorded.
 */
package com.gartavo.fupin.GanBu;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import com.gartavo.fupin.MainActivity;
import com.gartavo.fupin.PoolInfo.PoorMainActivity;
import com.gartavo.fupin.R;
import com.gartavo.fupin.StubBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GanBuTest extends StubBase {

    static int care(ListView lv) {
        // Reads which drawable resource the row's care image was built from, so the toggle is
        // checked by resource id.
        return shadowOf(((ImageView) row(lv, 0).findViewById(R.id.img_ganbufor_care)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void cadresByAreaAndNameThenTheirPeople() {
        // The reset makes the first family's care mark start from the server's initial state.
        SERVER.reset();
        login("admin");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.ll_ganbu).performClick();
        GanBuMainActivity a = Robolectric.buildActivity(GanBuMainActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        ListView lv = list(a, R.id.lv_ganbu);
        waitFor(() -> lv.getAdapter().getCount() == 6);
        pick(a, R.id.txt_area, 2); // 遵义市
        // Picking 遵义市 narrows 6 cadres to 3, and the name search then leaves one.
        waitFor(() -> lv.getAdapter().getCount() == 3);
        ((EditText) a.findViewById(R.id.et_input)).setText("刘");
        a.findViewById(R.id.img_search).performClick();
        waitFor(() -> lv.getAdapter().getCount() == 1);
        assertEquals("刘芳", text(row(lv, 0).findViewById(R.id.txt_item_ganbu_name)));
        row(lv, 0).performClick();

        GanBuDetailActivity d = Robolectric.buildActivity(GanBuDetailActivity.class, shadowOf(a).getNextStartedActivity()).setup().get();
        assertEquals("13908520004", text(d.findViewById(R.id.txt_ganbu_phone)));
        ListView people = list(d, R.id.lv_person);
        waitFor(() -> people.getAdapter().getCount() == 6);
        assertEquals("杨德忠", text(row(people, 0).findViewById(R.id.txt_ganbufor_name)));
        assertEquals(R.mipmap.care_no_1, care(people));
        // Each click flips the mark, and each flip is awaited; two clicks bring it back to
        // care_no_1.
        row(people, 0).findViewById(R.id.ll_ganbufor_care).performClick();
        waitFor(() -> care(people) == R.mipmap.care_yes_1);
        row(people, 0).findViewById(R.id.ll_ganbufor_care).performClick();
        waitFor(() -> care(people) == R.mipmap.care_no_1);
        row(people, 0).performClick();
        Intent i = started(d, PoorMainActivity.class);
        // The family row passes its own id and the family id as id and fid.
        assertEquals("2020", i.getStringExtra("id"));
        assertEquals("1007", i.getStringExtra("fid"));
    }

    @Test
    public void countyManagerPicksOnlyBelowAndEmptyCadreShowsNoData() {
        login("xifeng");
        GanBuMainActivity a = Robolectric.buildActivity(GanBuMainActivity.class).setup().get();
        ListView lv = list(a, R.id.lv_ganbu);
        waitFor(() -> lv.getAdapter().getCount() == 3);
        // The town level becomes clickable only after loading, so this wait keeps the area and
        // city checks from running before setup is done.
        waitFor(() -> a.findViewById(R.id.txt_town).hasOnClickListeners());
        assertEquals("贵阳市", text(a.findViewById(R.id.txt_area)));
        assertEquals("息烽县", text(a.findViewById(R.id.txt_city)));
        assertFalse(a.findViewById(R.id.txt_area).hasOnClickListeners() || a.findViewById(R.id.txt_city).hasOnClickListeners());
        pick(a, R.id.txt_town, 2); // 温泉镇
        waitFor(() -> lv.getAdapter().getCount() == 1);
        row(lv, 0).performClick();
        GanBuDetailActivity d = Robolectric.buildActivity(GanBuDetailActivity.class, shadowOf(a).getNextStartedActivity()).setup().get();
        // A cadre with no paired families shows ll_list_nodata and hides the list.
        waitFor(() -> d.findViewById(R.id.ll_list_nodata).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, d.findViewById(R.id.ll_list_lv).getVisibility());
    }
}
