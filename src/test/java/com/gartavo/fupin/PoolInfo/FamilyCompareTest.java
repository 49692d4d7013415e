/*
 * Tests the family comparison screens. Each shows one tab per family member a department holds
 * and, for the picked member, the office record beside the department's, with differing fields in
 * red. open passes the family or person key under idnumber. red tolerates a view that does not
 * exist yet. After a tab is picked, the test waits until the shown name equals the tab's label and
 * the chosen field is red. The person screens show a single record and need no tab.
 */
package com.gartavo.fupin.PoolInfo;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gartavo.fupin.R;
import com.gartavo.fupin.StubBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

@RunWith(RobolectricTestRunner.class)
public class FamilyCompareTest extends StubBase {

    static Activity open(Class<? extends Activity> type, String id) {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), type);
        i.putExtra("idnumber", id);
        return Robolectric.buildActivity(type, i).setup().get();
    }

    static boolean red(Activity a, int id) {
        TextView v = a.findViewById(id); // null until the fragment's view is made
        // Returns false instead of failing while the fragment is still loading, so waitFor keeps
        // polling.
        return v != null && v.getCurrentTextColor() == Color.RED;
    }

    /** One tab per member the department holds; the picked member's two records, the diffs marked. */
    @Test
    public void familyComparisonsHaveATabPerMember() {
        login("admin");
        Object[][] cases = { // screen, fid, tabs, tab to pick, a view its diffs mark
                {FamilyGonganActivity.class, "1001", 4, 2, R.id.txt_pc_rship2},
                {FamilyJiweiActivity.class, "1001", 2, 0, R.id.txt_pc_newnh2},
                {FamilyRenSheActivity.class, "1001", 2, 1, R.id.txt_pc_jiuye_source_type},
                {FamilyGongShangActivity.class, "1001", 1, 0, R.id.txt_pc_farmers},
                {FamilyJiaoyuActivity.class, "1002", 1, 0, R.id.txt_pc_zaixiao2},
                {FamilyMinZhengActivity.class, "1002", 1, 0, R.id.txt_pc_low_security_type},
                {FamilyGuotuActivity.class, "1005", 1, 0, R.id.txt_pc_dengji}};
        for (Object[] c : cases) {
            Activity a = open((Class<? extends Activity>) c[0], (String) c[1]);
            LinearLayout tabs = (LinearLayout) a.findViewById(R.id.ll_family);
            // The tab count is the number of members that department holds for the family, for
            // example 4 for FamilyGonganActivity and 2 for FamilyJiweiActivity with 1001.
            waitFor(() -> tabs.getChildCount() == (Integer) c[2]);
            tabs.getChildAt((Integer) c[3]).performClick();
            // The tab label, read from its textView child, must become the shown name, which shows
            // that the picked member's records were loaded.
            String name = text(tabs.getChildAt((Integer) c[3]).findViewById(R.id.textView));
            int marked = (Integer) c[4];
            waitFor(() -> text(a.findViewById(R.id.txt_pc_name)).equals(name) && red(a, marked));
        }
        // the first tab (王德明) agrees with the police record: nothing marked
        Activity a = open(FamilyGonganActivity.class, "1001");
        waitFor(() -> text(a.findViewById(R.id.txt_pc_name)).equals("王德明") && text(a.findViewById(R.id.txt_pc_rship2)).equals("户主"));
        // Fields that match keep their normal colour.
        assertNotEquals(Color.RED, ((TextView) a.findViewById(R.id.txt_pc_rship2)).getCurrentTextColor());
    }

    @Test
    public void personComparisonsShowOneRecord() {
        login("admin");
        // This screen takes a person's ID number rather than a family key.
        Activity a = open(FamilyYiMinActivity.class, "52032219620220011X");
        waitFor(() -> red(a, R.id.txt_pc_in2) && text(a.findViewById(R.id.txt_pc_in2)).equals("桐梓县城安置点")
                && text(a.findViewById(R.id.txt_pc_in)).equals("桐梓县娄山关镇安置点")); // 迁入: both sides the destination
        assertEquals("贵州省遵义市桐梓县娄山关镇红花村2组", text(a.findViewById(R.id.txt_pc_out)));
        Activity b = open(FamilyBuildActivity.class, "52012219580312003X");
        waitFor(() -> red(b, R.id.txt_pc_dangerous2) && text(b.findViewById(R.id.txt_pc_name)).equals("王德明"));
        Activity c = open(FamilyShuiliActivity.class, "52012219580312003X");
        waitFor(() -> text(c.findViewById(R.id.txt_pc_project)).equals("阳朗村饮水安全巩固提升工程"));
        // The total investment text includes its unit.
        assertEquals("65万元", text(c.findViewById(R.id.txt_pc_total_tz)));
    }
}
