/*
 * Walks the indicator screens reached from the home page's zhibiao entry: the overview with its
 * three breakdowns, identification and its people lists, relocation from cities to sites to
 * households, and the six guarantee lists. Most tests take the intent that started() returns for a
 * child screen and build that screen from it, so the child reads the extras its parent put in.
 * Local helpers open a screen from an intent, pick a year from the img_sub pop-up, toggle a row's
 * follow icon and open a person from a row; row(), list(), pick(), pull(), started() and waitFor()
 * are inherited. The tests that toggle follow state reset SERVER first.
 */
package com.gartavo.fupin.Zhibiao;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupMenu;

import com.gartavo.fupin.Company.CompanyMainpageActivity;
import com.gartavo.fupin.EduInfo.EduInfoActivity;
import com.gartavo.fupin.Home.HomeFragment;
import com.gartavo.fupin.MainActivity;
import com.gartavo.fupin.PoolInfo.PoorMainActivity;
import com.gartavo.fupin.R;
import com.gartavo.fupin.StubBase;
import com.gartavo.fupin.library.PullToRefreshListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPopupMenu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ZhibiaoTest extends StubBase {

    static int count(ListView lv) {
        return lv.getAdapter().getCount();
    }

    static <T extends Activity> T open(Class<T> screen, Intent i) {
        // setup() takes the screen through create, start and resume, so it is shown when returned.
        return Robolectric.buildActivity(screen, i).setup().get();
    }

    /** Picks a year from the img_sub pop-up (item 2 "2017", 3 "2016"). */
    static void year(Activity a, int item) {
        a.findViewById(R.id.img_sub).performClick();
        // Robolectric records the last shown PopupMenu, so this must be the one the click just
        // showed.
        PopupMenu m = ShadowPopupMenu.getLatestPopupMenu();
        // Calling the listener with the item found by its ID has the same effect as tapping that
        // item.
        shadowOf(m).getOnMenuItemClickListener().onMenuItemClick(m.getMenu().findItem(item));
    }

    /** Taps row i's follow toggle (its picture alone, no word beside it) and waits until the row shows the new state. */
    static void care(ListView lv, int i, int icon) {
        ViewGroup box = row(lv, i).findViewById(R.id.ll_obj_item_care);
        assertEquals(1, box.getChildCount());
        box.performClick();
        // row(lv, i) is read again on each poll so the check sees the row as it is after the list
        // updates.
        waitFor(() -> shadowOf(((ImageView) row(lv, i).findViewById(R.id.img_obj_item_care)).getDrawable()).getCreatedFromResId() == icon);
    }

    /** A row opens the person's detail screen through the ID-number lookup. */
    static void opensPerson(Activity a, ListView lv, int i) {
        row(lv, i).findViewById(R.id.ll_rows).performClick();
        started(a, PoorMainActivity.class);
    }

    @Test
    public void homeEntryAndMenuOpenEveryScreen() {
        login("admin");
        MainActivity m = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((HomeFragment) m.getFragmentManager().findFragmentById(R.id.fhome)).getView().findViewById(R.id.ll_home_zhibiao).performClick();
        ZBMainActivity z = open(ZBMainActivity.class, started(m, ZBMainActivity.class));
        ListView lv = list(z, R.id.lv_main);
        Class<?>[] screens = {ZhongLanActivity.class, JingZhunAreaActivity.class, JiChuMainActivity.class,
                BanQianShiActivity.class, EduInfoActivity.class, CompanyMainpageActivity.class};
        for (int i = 0; i < screens.length; i++) {
            // performItemClick with position and id both i fires the list's item listener as a tap
            // on row i would.
            lv.performItemClick(row(lv, i), i, i);
            started(z, screens[i]);
        }
    }

    @Test
    public void overviewListsTheDistrictsAndOpensItsThreeBreakdowns() {
        login("admin");
        ZhongLanActivity a = Robolectric.buildActivity(ZhongLanActivity.class).setup().get();
        ListView lv = list(a, R.id.lv_area);
        waitFor(() -> count(lv) == 2); // the province's two cities
        pick(a, R.id.txt_area, 2); // 遵义市
        waitFor(() -> text(row(lv, 0).findViewById(R.id.txt_areaname)).equals("桐梓县"));
        assertEquals("60.53", text(row(lv, 0).findViewById(R.id.txt_dabiao)));

        row(lv, 0).findViewById(R.id.ll_jinzhun).performClick();
        // The breakdown screen is built from the intent the row click started, so it gets the
        // county that row carried.
        JingZhunLvActivity lv2 = open(JingZhunLvActivity.class, started(a, JingZhunLvActivity.class));
        ListView towns = list(lv2, R.id.lv_dabiao);
        waitFor(() -> count(towns) == 2);
        assertEquals("娄山关镇", text(row(towns, 0).findViewById(R.id.txt_areaname)));
        assertEquals("6.78%", text(row(towns, 0).findViewById(R.id.txt_jingzhunlv)));
        year(lv2, 3); // no town rows for 2016
        // The same screen then reloads for the new year and its list empties.
        waitFor(() -> count(towns) == 0);

        row(lv, 0).findViewById(R.id.ll_dabiao).performClick();
        DaBiaoActivity d = open(DaBiaoActivity.class, started(a, DaBiaoActivity.class));
        ListView dl = list(d, R.id.lv_dabiao);
        // The dabiao breakdown lists two rows and the second shows 52.21.
        waitFor(() -> count(dl) == 2);
        assertEquals("52.21", text(row(dl, 1).findViewById(R.id.txt_dabiao)));

        row(lv, 0).findViewById(R.id.ll_shouyi).performClick();
        XiaoYiActivity x = open(XiaoYiActivity.class, started(a, XiaoYiActivity.class));
        ListView xl = list(x, R.id.lv_nong);
        waitFor(() -> count(xl) == 2);
        assertEquals("遵义市-桐梓县", text(x.findViewById(R.id.txt_current)));
        assertEquals("九坝镇", text(row(xl, 1).findViewById(R.id.txt_areaname))); // the towns, not the county
        assertEquals("30.88", text(row(xl, 1).findViewById(R.id.txt_zhongzhi)));
        assertEquals("71.98%", text(x.findViewById(R.id.txt_zhongzhi)));

        // Changing the year on the overview reloads it, and the county's jinzhun column then shows
        // 13.22.
        year(a, 3);
        waitFor(() -> text(row(lv, 0).findViewById(R.id.txt_jinzhun)).equals("13.22"));
    }

    @Test
    public void identificationOpensThePeopleOfATypeWhoCanBeFollowedAndOpened() {
        SERVER.reset();
        login("admin");
        JingZhunAreaActivity a = Robolectric.buildActivity(JingZhunAreaActivity.class).setup().get();
        ListView lv = list(a, R.id.lv_area);
        waitFor(() -> count(lv) == 2);
        pick(a, R.id.txt_area, 2);
        waitFor(() -> text(row(lv, 0).findViewById(R.id.txt_areaname)).equals("桐梓县"));
        View r = row(lv, 0);
        // The county row shows its identification rate and its count of 5 in the yichang column.
        assertEquals("7.16%", text(r.findViewById(R.id.txt_jingzhunlv)));
        assertEquals("5", text(r.findViewById(R.id.txt_yichang)));

        r.findViewById(R.id.ll_house).performClick();
        JingZhunPersonActivity p = open(JingZhunPersonActivity.class, started(a, JingZhunPersonActivity.class));
        ListView pl = list(p, R.id.lv_person);
        waitFor(() -> count(pl) == 2); // the two with a house in 桐梓县
        assertEquals("吴小芬", text(row(pl, 0).findViewById(R.id.txt_name)));
        assertEquals("未核实", text(row(pl, 0).findViewById(R.id.txt_state)));
        care(pl, 0, R.mipmap.care_yes_1);
        // Toggling twice checks both icons on the same row, ending where it began.
        care(pl, 0, R.mipmap.care_no_1);
        opensPerson(p, pl, 1);
    }

    @Test
    public void choosingAYearAfterPagingShowsThatYearFromItsFirstPage() {
        login("admin");
        Intent i = new Intent(RuntimeEnvironment.getApplication(), JingZhunPersonActivity.class)
                .putExtra("type", 0).putExtra("year", "2017").putExtra("city", "贵州省").putExtra("code", 520000000000L);
        JingZhunPersonActivity p = open(JingZhunPersonActivity.class, i);
        PullToRefreshListView v = (PullToRefreshListView) p.findViewById(R.id.lv_person);
        waitFor(() -> count(v.getRefreshableView()) == 4); // 2017's people found in error
        // Pulling by -1000 asks for the next page before the year changes, so the single row below
        // shows the year switch restarted from the first page.
        pull(v, -1000);
        year(p, 3);
        waitFor(() -> count(v.getRefreshableView()) == 1);
        assertEquals("韩秀兰", text(row(v.getRefreshableView(), 0).findViewById(R.id.txt_name)));
    }

    @Test
    public void aListAskedWithAStaleTokenIsFilteredAfterTheRefresh() {
        login("admin");
        // The token is spoiled directly in the TokenInfo preferences, so the list request first
        // meets a refresh.
        RuntimeEnvironment.getApplication().getSharedPreferences("TokenInfo", 0).edit().putString("token", "stale").commit();
        Intent i = new Intent(RuntimeEnvironment.getApplication(), JingZhunPersonActivity.class)
                .putExtra("type", 2).putExtra("year", "2017").putExtra("code", 520322000000L);
        ListView pl = list(open(JingZhunPersonActivity.class, i), R.id.lv_person);
        waitFor(() -> count(pl) == 1); // the one with a vehicle in 桐梓县
        // Getting only the one matching person after the refresh shows the re-sent request kept
        // its type and code.
        assertEquals("何雨涵", text(row(pl, 0).findViewById(R.id.txt_name)));
    }

    @Test
    public void relocationDrillsFromCitiesToSitesToHouseholds() {
        SERVER.reset();
        login("admin");
        BanQianShiActivity a = Robolectric.buildActivity(BanQianShiActivity.class).setup().get();
        ListView lv = list(a, R.id.lv_area);
        waitFor(() -> count(lv) == 2);
        assertEquals("3", text(row(lv, 1).findViewById(R.id.txt_anzhidian))); // 遵义市: three sites in 2017
        assertEquals("570", text(row(lv, 1).findViewById(R.id.txt_anzhihu)));
        row(lv, 1).performClick(); // drills in place to the city's counties
        // The same list now holds the counties, whose first row shows 420 households.
        waitFor(() -> text(row(lv, 0).findViewById(R.id.txt_anzhihu)).equals("420"));

        row(lv, 0).performClick();
        BanQianXianActivity x = open(BanQianXianActivity.class, started(a, BanQianXianActivity.class));
        ListView sites = list(x, R.id.lv_area);
        waitFor(() -> count(sites) == 2);
        // The county's screen lists its two resettlement sites, first the one named in the
        // assertion.
        assertEquals("桐梓县娄山关镇安置点", text(row(sites, 0).findViewById(R.id.txt_areaname)));

        row(sites, 0).performClick();
        // The household list is built from the intent the site row started.
        BanQianHuActivity h = open(BanQianHuActivity.class, started(x, BanQianHuActivity.class));
        ListView hl = list(h, R.id.lv_hu);
        waitFor(() -> count(hl) == 1);
        assertEquals("黄大勇", text(row(hl, 0).findViewById(R.id.txt_name)));
        assertEquals("3栋2单元101", text(row(hl, 0).findViewById(R.id.txt_menpai)));
        // Follow and unfollow work on household rows the same way as on identification rows.
        care(hl, 0, R.mipmap.care_yes_1);
        care(hl, 0, R.mipmap.care_no_1);
        opensPerson(h, hl, 0);
    }

    @Test
    public void guaranteeCellsOpenTheSixListsOfPeopleLackingIt() {
        login("admin");
        JiChuMainActivity a = Robolectric.buildActivity(JiChuMainActivity.class).setup().get();
        ListView lv = list(a, R.id.lv_jichu);
        waitFor(() -> count(lv) == 2);
        int[] cells = {R.id.ll_yiliao, R.id.ll_zhufang, R.id.ll_jiaoyu, R.id.ll_yinshui, R.id.ll_tongxun, R.id.ll_daolu};
        Class<?>[] screens = {JiChuYiLiaoActivity.class, JiChuZhuFangActivity.class, JiChuJiaoYuActivity.class,
                JiChuYinShuiActivity.class, JiChuTongXunActivity.class, JiChuDaoLuActivity.class};
        Intent[] in = new Intent[6];
        for (int i = 0; i < 6; i++) {
            row(lv, i < 5 ? 1 : 0).findViewById(cells[i]).performClick(); // 遵义市; 道路 of 贵阳市
            // in keeps each started intent so its extras and lists can be checked after the loop.
            in[i] = started(a, screens[i]);
        }
        // The education list carries the code of the clicked city row.
        assertEquals(520300000000L, in[2].getLongExtra("code", 0));
        assertTrue(in[2].getStringExtra("city").startsWith("贵州省-")); // nothing picked: the header starts at the province

        // The education, water, communication and road lists each show field values particular to
        // their kind.
        View r = firstRow(JiChuJiaoYuActivity.class, in[2]);
        assertEquals("初一", text(r.findViewById(R.id.txt_cuoxuegrade)));
        assertEquals("厌学", text(r.findViewById(R.id.txt_cuoxuereason)));
        r = firstRow(JiChuYinShuiActivity.class, in[3]);
        assertEquals("3", text(r.findViewById(R.id.txt_familycount)));
        assertEquals("取水距离远", text(r.findViewById(R.id.txt_kunnan)));
        assertEquals("已核实", text(r.findViewById(R.id.txt_heshi)));
        assertEquals("1.2万元", text(r.findViewById(R.id.txt_touzhi)));
        r = firstRow(JiChuTongXunActivity.class, in[4]);
        assertEquals("杨阳", text(r.findViewById(R.id.txt_huzhuname)));
        assertEquals("3", text(r.findViewById(R.id.txt_familycount)));
        r = firstRow(JiChuDaoLuActivity.class, in[5]);
        assertEquals("天台村通组路", text(r.findViewById(R.id.txt_projectname)));
        assertEquals("在建", text(r.findViewById(R.id.txt_state)));
    }

    static View firstRow(Class<? extends Activity> screen, Intent i) {
        // Every guarantee list screen uses the lv_common list ID, so one helper serves all of
        // them.
        ListView lv = list(open(screen, i), R.id.lv_common);
        // Waits for exactly one row; a list with more or fewer rows keeps the wait going until
        // waitFor gives up.
        waitFor(() -> count(lv) == 1);
        return row(lv, 0);
    }
}
