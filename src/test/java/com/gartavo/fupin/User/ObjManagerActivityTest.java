/*
 * Loads the followed and helped lists of ObjManagerActivity for a user given 25 followed IDs,
 * pages the followed list, unfollows its first row and opens a helped person. The followed list
 * shows 20 rows per load: pull with -300 appends the remaining 5, and pull with 300 reloads from
 * the first page. Unfollowing drops the row at once, and a reload then shows the server no longer
 * lists it.
 */
package com.gartavo.fupin.User;

import android.widget.ListView;

import com.gartavo.fupin.PoolInfo.PoorMainActivity;
import com.gartavo.fupin.R;
import com.gartavo.fupin.StubBase;
import com.gartavo.fupin.User.VO.PoorObjListSubVO;
import com.gartavo.fupin.library.PullToRefreshListView;
import com.google.gson.JsonArray;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.junit.Assert.assertNotEquals;

/** My followed and my helped people. */
@RunWith(RobolectricTestRunner.class)
public class ObjManagerActivityTest extends StubBase {

    @Test
    public void listsPagesUnfollowsAndOpensAPerson() {
        SERVER.reset();
        JsonArray follows = new JsonArray();
        // IDs 2001 to 2025 give 25 followed people, five beyond the first page of 20.
        for (int i = 2001; i <= 2025; i++) follows.add(String.valueOf(i));
        SERVER.user("zhangwei").add("attentions", follows);
        login("zhangwei");
        ObjManagerActivity a = Robolectric.buildActivity(ObjManagerActivity.class).setup().get();
        PullToRefreshListView care = a.findViewById(R.id.lv_care);
        ListView list = care.getRefreshableView();
        ListView help = list(a, R.id.lv_help);
        // zhangwei is the responsible cadre of families 1001 and 1002: seven people
        waitFor(() -> list.getCount() == 20 && help.getCount() == 7);
        pull(care, -300);
        waitFor(() -> list.getCount() == 25);
        pull(care, 300);
        waitFor(() -> list.getCount() == 20);

        row(list, 0).findViewById(R.id.ll_obj_item_care).performClick();
        // Confirming the dialog's left button unfollows 2001, leaving 19 rows until a reload
        // refills the page from the 24 that remain.
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.txt_message_btnleft).performClick();
        waitFor(() -> list.getCount() == 19);
        pull(care, 300);
        waitFor(() -> list.getCount() == 20);
        // After the reload the first row is no longer 2001, so the unfollow reached SERVER and not
        // just the adapter.
        assertNotEquals("2001", ((PoorObjListSubVO) list.getAdapter().getItem(0)).getId());

        row(help, 0).findViewById(R.id.ll_jump).performClick();
        started(a, PoorMainActivity.class);
    }
}
