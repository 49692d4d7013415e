/*
 * Tests the department comparison screens. Each loads the office record and one department's
 * record for an ID number, marks differing fields in red, and sets the message passed as id to
 * read. The server is reset and admin logged in before each test, so every message starts unread.
 * Each check polls the stub server for the message status and reads the result intent, which
 * carries the message key back.
 */
package com.gartavo.fupin.Data;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.TextView;

import com.gartavo.fupin.R;
import com.gartavo.fupin.StubBase;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DataCompActivityTest extends StubBase {

    @Before
    public void fresh() {
        SERVER.reset();
        login("admin");
    }

    static Activity open(Class<? extends Activity> type, String idnumber, String message) {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), type);
        i.putExtra("idnumber", idnumber);
        // The message key travels under id, and the screen returns it in its result intent so the
        // launching list knows which message was read.
        i.putExtra("id", message);
        return Robolectric.buildActivity(type, i).setup().get();
    }

    /** The office record on the left, the department's beside it with a differing field marked, the message read. */
    @Test
    public void eachDepartmentComparesOnePersonAndReadsTheMessage() {
        // Each row holds the screen class, ID number, message key, expected name, and a field that
        // differs between the two records for that person.
        Object[][] cases = {
                {DataGonganCompActivity.class, "520122198510210078", "m2", "王小军", R.id.txt_pc_rship2},
                {DataBuildCompActivity.class, "52012219580312003X", "m3", "王德明", R.id.txt_pc_dangerous2},
                {DataJiaoyuCompActivity.class, "520122199806020155", "m4", "张磊", R.id.txt_pc_zaixiao2},
                {DataJiWeiCompActivity.class, "52012219580312003X", "m5", "王德明", R.id.txt_pc_newnh2},
                {DataYiMinCompActivity.class, "52032219620220011X", "m6", "黄大勇", R.id.txt_pc_in2},
                {DataRenSheCompActivity.class, "520122198510210078", "m7", "王小军", R.id.txt_pc_jiuye_source_type},
                {DataMinZhengCompActivity.class, "52012219650130011X", "m10", "张国富", R.id.txt_pc_low_security_type},
                {DataGuoTuCompActivity.class, "520322196804040037", "m11", "罗明华", R.id.txt_pc_dengji},
                {DataGongShangCompActivity.class, "520122198510210078", "m12", "王小军", R.id.txt_pc_farmers}};
        for (Object[] c : cases) {
            Activity a = open((Class<? extends Activity>) c[0], (String) c[1], (String) c[2]);
            int marked = (Integer) c[4];
            // Waiting on the name alone is not enough, because the marked field is filled and
            // coloured once the department side arrives. So the text and the red colour are both
            // awaited.
            waitFor(() -> text(a.findViewById(R.id.txt_pc_name)).equals(c[3]) && !text(a.findViewById(marked)).isEmpty()
                    && ((TextView) a.findViewById(marked)).getCurrentTextColor() == Color.RED);
            // Status 1 on the message in the stub server shows that the screen sent the read mark.
            waitFor(() -> SERVER.find("messages", "_id", (String) c[2]).get("status").getAsInt() == 1);
            assertEquals(c[2], shadowOf(a).getResultIntent().getStringExtra("id"));
        }
        // the office record of a person left unmarked when the department agrees
        Activity a = open(DataGonganCompActivity.class, "52012219580312003X", "m1");
        waitFor(() -> text(a.findViewById(R.id.txt_pc_rship2)).equals("户主") && text(a.findViewById(R.id.txt_pc_rship)).equals("户主"));
        assertNotEquals(Color.RED, ((TextView) a.findViewById(R.id.txt_pc_rship2)).getCurrentTextColor());
    }

    /** The reply that comes after the screen went to the background still shows the comparison. */
    @Test
    public void aReplyAfterLeavingTheScreenShowsTheComparison() {
        Class<?>[] screens = {DataGonganCompActivity.class, DataBuildCompActivity.class, DataJiaoyuCompActivity.class,
                DataJiWeiCompActivity.class, DataYiMinCompActivity.class, DataRenSheCompActivity.class,
                DataMinZhengCompActivity.class, DataGuoTuCompActivity.class, DataGongShangCompActivity.class};
        for (Class<?> c : screens) {
            Intent i = new Intent(RuntimeEnvironment.getApplication(), c).putExtra("idnumber", "520122198510210078").putExtra("id", "m1");
            // The activity is paused, has its state saved and is stopped before any reply is
            // handled. The comparison fragment must still appear in fl_bd after the state was
            // saved.
            Activity a = Robolectric.buildActivity((Class<? extends Activity>) c, i).create().start().resume().pause().saveInstanceState(new Bundle()).stop().get();
            waitFor(() -> a.getFragmentManager().findFragmentById(R.id.fl_bd) != null);
        }
    }

    @Test
    public void unknownPersonSaysNeitherSideHasData() {
        // This ID number has no record on either side, so both toasts must appear, one per side.
        open(DataGonganCompActivity.class, "520122000000000000", "m1");
        waitFor(() -> ShadowToast.showedToast("没有找到扶贫办的数据") && ShadowToast.showedToast("没有找到第三方数据"));
    }
}
