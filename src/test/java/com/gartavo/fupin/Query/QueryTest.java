/*
 * Robolectric tests of the query screens: id-number, name and area search through
 * ObjQueryActivity's fragments, the result lists with their sex, age and poverty filter popups,
 * paging, following, and the plain search screens. SERVER is reset before and after each test, so
 * rows or changes that one test makes never reach another. The helpers find views inside a
 * fragment, pick a fragment by type, open whatever screen a captured Intent names, read a list's
 * names and tap a row or a part of it.
 */
package com.gartavo.fupin.Query;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.gartavo.fupin.PoolInfo.PoorMainActivity;
import com.gartavo.fupin.Query.VO.PoorListSubVO;
import com.gartavo.fupin.R;
import com.gartavo.fupin.StubBase;
import com.gartavo.fupin.Sys.VO.AreaListSubVO;
import com.gartavo.fupin.User.ReLoginActivity;
import com.gartavo.fupin.library.PullToRefreshListView;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class QueryTest extends StubBase {

    @Before
    public void fresh() {
        // SERVER is static and shared by every test in the sandbox; resetting it both before and
        // after each test keeps the inserts below out of the other tests.
        SERVER.reset();
    }

    @After
    public void restore() {
        SERVER.reset();
    }

    static View find(Fragment f, int id) {
        // getView is null until the fragment has built its view, so this is only called after the
        // activity is set up.
        return f.getView().findViewById(id);
    }

    static <T extends Fragment> T tab(FragmentActivity a, Class<T> type) {
        // Returns the first added fragment of the type, or null when that tab has not been created
        // yet.
        for (Fragment f : a.getSupportFragmentManager().getFragments()) if (type.isInstance(f)) return type.cast(f);
        return null;
    }

    @SuppressWarnings("unchecked")
    static <T extends Activity> T open(Intent i) throws Exception {
        // The class is loaded from the Intent's component name, so a test can open whatever screen
        // the app started. T comes from the assignment, and a wrong type fails there with a
        // ClassCastException.
        return (T) Robolectric.buildActivity((Class<T>) Class.forName(i.getComponent().getClassName()), i).setup().get();
    }

    static String names(ListView lv) {
        StringBuilder b = new StringBuilder();
        // Joins getFullName of every adapter item with commas and no trailing comma, for example
        // three rows give "A,B,C". Each item must be a PoorListSubVO.
        for (int i = 0; i < lv.getAdapter().getCount(); i++) b.append(i > 0 ? "," : "").append(((PoorListSubVO) lv.getAdapter().getItem(i)).getFullName());
        return b.toString();
    }

    /** Waits for the list to show the rows, then taps row index (the part with the given id, 0 = the row). */
    static Intent tap(Activity a, ListView lv, int rows, int index, int id) {
        // The tap waits for the expected row count first, so it does not act on a list that is
        // still loading or still holds the old results.
        waitFor(() -> lv.getAdapter().getCount() == rows);
        View row = row(lv, index);
        (id == 0 ? row : row.findViewById(id)).performClick();
        // A null screen accepts any screen; the caller checks the Intent itself.
        return started(a, null);
    }

    static void choose(View filter, int option) {
        filter.performClick();
        // The filter opens a PopupWindow, and the latest one known to the application is the one
        // just shown.
        View pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        assertTrue(pop.getBackground() != null);
        pop.findViewById(option).performClick();
    }

    @Test
    public void idNumberQueryOpensTheHousehold() {
        ObjQueryActivity a = Robolectric.buildActivity(ObjQueryActivity.class).setup().get();
        CardQueryFragment f = tab(a, CardQueryFragment.class);
        // A positive width shows the fragment's view has been laid out, not just inflated.
        assertTrue(find(f, R.id.img_search).getWidth() > 0);
        EditText input = (EditText) find(f, R.id.et_input);
        input.setText("520122198510210078");
        find(f, R.id.img_search).performClick();
        // Before login the search sends the user to ReLoginActivity instead of searching.
        started(a, ReLoginActivity.class);

        login("admin");
        input.setText("  ");
        find(f, R.id.img_search).performClick();
        // The looper is idled first, so a screen started by posted work would be in the queue
        // before the null check.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(a).getNextStartedActivity());
        input.setText("520000000000000000");
        find(f, R.id.img_search).performClick();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        // A well-formed number with no match shows the not-found toast and starts nothing.
        assertEquals("没有找到相应的数据", ShadowToast.getTextOfLatestToast());
        input.setText("520122198510210078");
        find(f, R.id.img_search).performClick();
        Intent i = started(a, PoorMainActivity.class);
        assertEquals("2003", i.getStringExtra("id"));
        assertEquals("1001", i.getStringExtra("fid"));
    }

    @Test
    public void nameQueryFiltersFollowsAndOpensRows() throws Exception {
        login("admin");
        ObjQueryActivity q = Robolectric.buildActivity(ObjQueryActivity.class).setup().get();
        NameQueryFragment f = tab(q, NameQueryFragment.class);
        ((EditText) find(f, R.id.et_input)).setText("王");
        find(f, R.id.img_search).performClick();
        SearchNameResultActivity a = open(started(q, SearchNameResultActivity.class));
        ListView lv = list(a, R.id.lv_result);
        // The name search matches three people, listed in the order checked below.
        waitFor(() -> lv.getAdapter().getCount() == 3);
        assertEquals("王德明,王小军,王丽", names(lv));

        // The filters add up: sex narrows three rows to two, the 30–60 age range to one, and the
        // poverty filter set to not-lifted to none.
        choose(a.findViewById(R.id.ll_filter_sex), R.id.ll_popsex_man);
        waitFor(() -> names(lv).equals("王德明,王小军"));
        a.findViewById(R.id.ll_filter_age).performClick();
        View age = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ((EditText) age.findViewById(R.id.et_popage_start)).setText("30");
        ((EditText) age.findViewById(R.id.et_popage_end)).setText("60");
        age.findViewById(R.id.txt_age_query).performClick();
        waitFor(() -> names(lv).equals("王小军"));
        choose(a.findViewById(R.id.ll_filter_poor), R.id.ll_poppoor_nottuo);
        waitFor(() -> lv.getAdapter().getCount() == 0);
        assertEquals("没有查找到相应的数据", ShadowToast.getTextOfLatestToast());
        // Choosing the lifted status changes the filter label; tapNoStart below then waits for the
        // single row to come back.
        choose(a.findViewById(R.id.ll_filter_poor), R.id.ll_poppoor_tuo);
        assertEquals("已脱贫", text(a.findViewById(R.id.txt_filter_poor)));

        // The first pass taps the care area and waits for the row to be followed, and the second
        // pass unfollows it again.
        for (boolean follow : new boolean[]{true, false}) {
            tapNoStart(lv, 1);
            PoorListSubVO r = (PoorListSubVO) lv.getAdapter().getItem(0);
            waitFor(() -> r.isAttention() == follow);
        }
        // Tapping the ll_jump part of the row opens the household's main page with the person's
        // id.
        Intent i = tap(a, lv, 1, 0, R.id.ll_jump);
        assertEquals(PoorMainActivity.class.getName(), i.getComponent().getClassName());
        assertEquals("2003", i.getStringExtra("id"));
    }

    static void tapNoStart(ListView lv, int rows) {
        waitFor(() -> lv.getAdapter().getCount() == rows);
        row(lv, 0).findViewById(R.id.ll_obj_item_care).performClick();
    }

    @Test
    public void pullUpPagesAndPullDownReloads() throws Exception {
        login("admin");
        // Each copy keeps the first row's fields and gets a new id, "90" to "920", so it matches
        // the same name search. With the original that makes the 22 rows the counts below expect,
        // 20 on the first page.
        JsonObject first = SERVER.table("people").get(0);
        for (int n = 0; n < 21; n++) {
            JsonObject p = first.deepCopy();
            p.addProperty("id", "9" + n);
            SERVER.insert("people", p);
        }
        SearchNameResultActivity a = Robolectric.buildActivity(SearchNameResultActivity.class,
                new Intent().putExtra("name", "王德明")).setup().get();
        PullToRefreshListView v = (PullToRefreshListView) a.findViewById(R.id.lv_result);
        waitFor(() -> v.getRefreshableView().getAdapter().getCount() == 20);
        // a pull-up that fails offline leaves the page, so the next one brings it
        ConnectivityManager cm = (ConnectivityManager) a.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = cm.getActiveNetworkInfo();
        // With no active network the pull-up is refused with the network toast and no rows are
        // added.
        shadowOf(cm).setActiveNetworkInfo(null);
        pull(v, -400);
        assertEquals("当前网络不可用", ShadowToast.getTextOfLatestToast());
        shadowOf(cm).setActiveNetworkInfo(online);
        pull(v, -400);
        // The second pull-up loads the remaining 2 rows: 20 + 2 = 22.
        waitFor(() -> v.getRefreshableView().getAdapter().getCount() == 22);
        pull(v, 400);
        // Pulling down reloads from the first page, so the list drops back to 20 rows.
        waitFor(() -> v.getRefreshableView().getAdapter().getCount() == 20);
    }

    @Test
    public void areaDrillDownToThePeopleOfAVillage() throws Exception {
        login("admin");
        ObjQueryActivity q = Robolectric.buildActivity(ObjQueryActivity.class).setup().get();
        ((ViewGroup) q.findViewById(R.id.individual_share_indicator)).getChildAt(2).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AreaQueryFragment f = tab(q, AreaQueryFragment.class);
        // Row 1 of the two top-level areas carries the pid checked below, and every screen passes
        // its chosen row on as the next screen's Intent.
        Intent i = tap(q, (ListView) find(f, R.id.lv_area), 2, 1, 0);
        assertEquals(520300000000L, i.getLongExtra("pid", 0));
        CityAreaActivity county = open(i);
        CityCityActivity town = open(tap(county, list(county, R.id.lv_area), 2, 0, 0));
        CityTownActivity village = open(tap(town, list(town, R.id.lv_area), 2, 0, 0));
        // The village screen shows the path it was reached by, names joined with "-".
        assertEquals("贵州省-遵义市-桐梓县-娄山关镇", text(village.findViewById(R.id.txt_parenttext)));
        i = tap(village, list(village, R.id.lv_area), 2, 0, 0);
        assertEquals("520322100201", i.getStringExtra("areaid"));

        PoolListActivity a = open(i);
        ListView lv = list(a, R.id.lv_result);
        waitFor(() -> names(lv).equals("罗明华,吴小芬,罗建,罗婷,黄大勇,周玉兰,黄鹏"));
        ((EditText) a.findViewById(R.id.et_input)).setText("罗");
        a.findViewById(R.id.img_search).performClick();
        // The name box narrows the village's seven people to the three whose names contain the
        // search text.
        waitFor(() -> names(lv).equals("罗明华,罗建,罗婷"));
        choose(a.findViewById(R.id.ll_filter_sex), R.id.ll_popsex_woman);
        waitFor(() -> names(lv).equals("罗婷"));
        tapNoStart(lv, 1);
        PoorListSubVO r = (PoorListSubVO) lv.getAdapter().getItem(0);
        waitFor(r::isAttention);
        // Tapping the row's header image also opens the person's page, with their id.
        assertEquals("2016", tap(a, lv, 1, 0, R.id.img_header).getStringExtra("id"));
    }

    @Test
    public void screensNothingStartsWorkFromAnIntent() throws Exception {
        SearchCardActivity card = Robolectric.buildActivity(SearchCardActivity.class).setup().get();
        ((EditText) card.findViewById(R.id.et_input)).setText("520122198510210078");
        // This screen starts nothing from its search, even for a valid number.
        card.findViewById(R.id.txt_search).performClick();
        assertNull(shadowOf(card).getNextStartedActivity());

        SearchNameActivity name = Robolectric.buildActivity(SearchNameActivity.class).setup().get();
        name.findViewById(R.id.txt_search).performClick();
        assertNull(shadowOf(name).getNextStartedActivity());
        ((EditText) name.findViewById(R.id.et_input)).setText(" 王 ");
        // A blank search starts nothing; a name with spaces is passed on trimmed.
        name.findViewById(R.id.txt_search).performClick();
        Intent i = started(name, SearchNameResultActivity.class);
        assertEquals("王", i.getStringExtra("name"));

        login("admin");
        // Gson builds the town from JSON, so the test needs no setters to make the object the
        // screen expects in "obj".
        AreaListSubVO town = new Gson().fromJson("{\"id\":520122100000,\"name\":\"永靖镇\"}", AreaListSubVO.class);
        CityVillageActivity v = Robolectric.buildActivity(CityVillageActivity.class,
                new Intent().putExtra("obj", town).putExtra("topname", "永靖镇")).setup().get();
        ListView lv = list(v, R.id.lv_area);
        assertEquals("520122100202", tap(v, lv, 2, 1, 0).getStringExtra("areaid"));
    }
}
