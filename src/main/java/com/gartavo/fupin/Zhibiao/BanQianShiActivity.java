/*
 * Shows relocation statistics as a list that drills down from province to city to county, with
 * area selectors and a year menu above it. onCreate reads the signed-in manager's area codes to
 * pick the starting level and send the first statistics request, then loads the full area list;
 * when that list arrives it fills the city choices, names rows already shown and wires the
 * selectors. Every reload goes through applyDistrictCode, which stores the code in the shared
 * query object and picks the county or city request from the level field. The adapter reads level
 * both when drawing a row and when a row is tapped, so rows follow whichever level was set last.
 */
package com.gartavo.fupin.Zhibiao;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.Toast;

import com.gartavo.fupin.Query.AreaHelper;
import com.gartavo.fupin.R;
import com.gartavo.fupin.Remote.ResultTVO;
import com.gartavo.fupin.Remote.TokenStorage;
import com.gartavo.fupin.Remote.TvoCallback;
import com.gartavo.fupin.Sys.VO.AreaAllListSubVO;
import com.gartavo.fupin.Sys.request.AreaAllListTask;
import com.gartavo.fupin.ThemeConfig;
import com.gartavo.fupin.User.ReLoginActivity;
import com.gartavo.fupin.User.VO.ManagerVO;
import com.gartavo.fupin.Zhibiao.VO.BanQianAreaListQueryVO;
import com.gartavo.fupin.Zhibiao.VO.BanQianAreaListSubVO;
import com.gartavo.fupin.Zhibiao.request.RelocationAreaListRequest;
import com.gartavo.fupin.Zhibiao.request.RelocationCountyListRequest;
import com.gartavo.fupin.util.ViewUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 易地搬迁 市
 *
 */
public class BanQianShiActivity extends Activity {

    private Activity activity;
    private LayoutInflater inflater;
    private TextView provinceText;
    private TextView countyText;
    private TextView townText;
    private TextView villageText;
    private ListView areaListView;
    private List<BanQianAreaListSubVO> areaItems;
    private AreaListAdapter areaAdapter;
    /**
     * Chooses both which request applyDistrictCode sends and which row layout the adapter
     * inflates; it stays 0 when no manager is stored.
     */
    private int level; //-1（省），0：市，1：县
    /**
     * Gates the county selector: its dialog does not open until a city has been chosen, either by
     * the manager's city code, the province dialog or a tapped province-level row.
     */
    private boolean hasCitySelected = false;

    /**
     * Entries for the province selector dialog; the dialog handler treats index 0 as the
     * province-wide option.
     */
    private List<AreaAllListSubVO> cityAreas;
    /**
     * Entries for the county selector dialog under the chosen city, where index 0 means the whole
     * city.
     */
    private List<AreaAllListSubVO> countyAreas;
    /**
     * Full area list used to turn district codes into names; it is filled only when areaLoader
     * succeeds.
     */
    private List<AreaAllListSubVO> allAreas;

    /**
     * One query object shared by the city and county requests, so a year picked from the menu
     * stays in force when the district changes, and the reverse.
     */
    private BanQianAreaListQueryVO queryVO;
    private RelocationAreaListRequest cityLoader;
    private AreaAllListTask areaLoader;
    private RelocationCountyListRequest countyLoader;

    /**
     * Builds the three requests without starting them; the callbacks touch areaItems, areaAdapter
     * and allAreas only when a response arrives, after onCreate has created those lists.
     */
    private void initLoaders() {

        queryVO = new BanQianAreaListQueryVO();
        // Row names are looked up in allAreas when the response arrives, and again when the full
        // area list arrives, so an early response is named too.
        cityLoader = new RelocationAreaListRequest(activity, queryVO, new TvoCallback<BanQianAreaListSubVO>() {
            @Override
            public void onExpired() {

            }

            @Override
            public void onError(int code, String message) {
                showToast(message);
                // Clearing on error keeps rows from the previous area or year from staying on
                // screen under the new selection.
                areaItems.clear();
                areaAdapter.notifyDataSetChanged();
            }

            @Override
            public void onSuccess(ResultTVO<BanQianAreaListSubVO> result) {

                areaItems.clear();
                if (result.getData() != null) {
                    List<BanQianAreaListSubVO> tmpData = result.getData();
                    for (BanQianAreaListSubVO banQianAreaListSubVO : tmpData) {
                        banQianAreaListSubVO.setArea(AreaHelper.getAreaName(allAreas, banQianAreaListSubVO.getDistrict_code()));
                    }
                    areaItems.addAll(tmpData);
                }
                areaAdapter.notifyDataSetChanged();
                // The toast runs after the adapter refresh, so an empty result shows both an empty
                // list and the message.
                if (areaItems.size() == 0) {
                    Toast.makeText(activity, "没有查找到相应的数据", Toast.LENGTH_SHORT).show();
                }
            }
        });

        areaLoader = new AreaAllListTask(activity, "", new TvoCallback<AreaAllListSubVO>() {

            @Override
            public void onExpired() {
                // Only this request sends an expired session to the re-login screen.
                ReLoginActivity.startFromActivity(activity);
            }

            @Override
            public void onError(int code, String message) {
                showToast(message);
            }

            @Override
            public void onSuccess(ResultTVO<AreaAllListSubVO> result) {
                allAreas.clear();
                if (result.getData() != null) {
                    allAreas.addAll(result.getData());
                }
                // City choices are rebuilt from the new list before the selectors are wired,
                // because their dialogs read cityAreas.
                loadCityAreas();
                for (BanQianAreaListSubVO item : areaItems) {
                    item.setArea(AreaHelper.getAreaName(allAreas, item.getDistrict_code()));
                }
                // Selectors are bound only after allAreas is filled, since bindSelectorClicks
                // looks up the manager's city and county names in it.
                areaAdapter.notifyDataSetChanged();
                //界面的初始化
                bindSelectorClicks();
            }
        });

        // County rows are not renamed from allAreas; at level 1 the adapter shows each row's place
        // location instead of an area name.
        countyLoader = new RelocationCountyListRequest(activity, queryVO, new TvoCallback<BanQianAreaListSubVO>() {
            @Override
            public void onExpired() {

            }

            @Override
            public void onError(int code, String message) {
                showToast(message);
                areaItems.clear();
                areaAdapter.notifyDataSetChanged();
            }

            @Override
            public void onSuccess(ResultTVO<BanQianAreaListSubVO> result) {

                areaItems.clear();
                if (result.getData() != null) {
                    areaItems.addAll(result.getData());
                }
                areaAdapter.notifyDataSetChanged();
                if (areaItems.size() == 0) {
                    Toast.makeText(activity, "没有查找到相应的数据", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Example: with level 1 and a county code, countyLoader runs with that code; with level -1 or
     * 0 the same code goes to cityLoader. Callers must set level before calling, since it is read
     * here.
     */
    private void applyDistrictCode(long districtCode) {
        queryVO.setDistrict_code(districtCode);
        if (level == 1) {
            countyLoader.start();
        } else {
            cityLoader.start();
        }
    }

    /**
     * The slide-in pair used here is mirrored by the slide-out pair in onPause when the screen
     * finishes.
     */
    public static void launch(Activity activity) {
        Intent intent = new Intent(activity, BanQianShiActivity.class);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.anim_right_in, R.anim.anim_left_out);
    }

    private void showToast(String message) {
        Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * A manager city code fixes the province label to that city's name, marks a city as chosen,
     * fills the county choices and leaves the label without a click listener. A county code does
     * the same for the county label. Example: a city code with county code -1 locks the province
     * label but keeps the county label clickable.
     */
    private void bindSelectorClicks() {
        boolean setProvinceClick = true;
        boolean setCountyClick = true;
        if (manager != null) {
            long shiCode = manager.getShiCode();
            long xianCode = manager.getXianCode();
            if (shiCode != -1) {
                String shiName = AreaHelper.getAreaName(allAreas, shiCode);
                provinceText.setText(shiName);
                hasCitySelected = true;
                loadCountyAreas(shiCode);
                setProvinceClick = false;
            }
            if (xianCode != -1) {
                String xianName = AreaHelper.getAreaName(allAreas, xianCode);
                countyText.setText(xianName);
                setCountyClick = false;
            }
        }

        if (setProvinceClick) {
            provinceText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    /*省*/
                    AreaHelper.showAreaDialog(activity, cityAreas, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The dialog lists cityAreas, so which is an index into that list.
                            final AreaAllListSubVO areaAllListSubVO = cityAreas.get(which);
                            // Lower labels go back to their placeholders because the previous
                            // county, town or village no longer belongs to the new choice.
                            countyText.setText("县");
                            townText.setText("乡/镇");
                            villageText.setText("社区/村");
                            countyText.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
                            townText.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
                            villageText.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
                            // Index 0 is the province-wide entry added by loadCityAreas; choosing
                            // it returns to province level and blocks the county selector again.
                            if (which == 0) {
                                hasCitySelected = false;
                                level = -1;
                                provinceText.setText("贵州省");
                            } else {
                                level = 0;
                                provinceText.setText(areaAllListSubVO.getName());
                                hasCitySelected = true;
                            }
                            // County choices are rebuilt for every choice, including the
                            // province-wide entry, before the statistics reload.
                            loadCountyAreas(areaAllListSubVO.getId());
                            applyDistrictCode(areaAllListSubVO.getId());
                        }
                    });
                }
            });
        }

        if (setCountyClick) {
            countyText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    /*县*/
                    if (!hasCitySelected) {//未选择市县无反应
                        return;
                    }

                    AreaHelper.showAreaDialog(activity, countyAreas, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The dialog lists countyAreas, so which is an index into that list.
                            final AreaAllListSubVO areaAllListSubVO = countyAreas.get(which);
                            townText.setText("乡/镇");
                            villageText.setText("社区/村");
                            townText.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
                            villageText.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
                            // Index 0 stands for the whole city, so the level falls back to 0 and
                            // applyDistrictCode sends cityLoader with that entry's id.
                            if (which == 0) {
                                level = 0;
                                countyText.setText("县");
                                countyText.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
                            } else {
                                level = 1;
                                // A chosen county name is left-aligned and ellipsized at the end
                                // so a long name fits, unlike the right-aligned placeholder.
                                countyText.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
                                countyText.setEllipsize(TextUtils.TruncateAt.END);
                                countyText.setText(areaAllListSubVO.getName());
                            }

                            applyDistrictCode(areaAllListSubVO.getId());
                        }
                    });

                }
            });
        }
    }

    /**
     * Contents are replaced in place, so the county dialog handler keeps reading the same list
     * object it was given.
     */
    private void loadCountyAreas(long province_code) {
        final List<AreaAllListSubVO> areaHasNull = AreaHelper.prependAreaOption(allAreas, province_code, "");
        countyAreas.clear();
        countyAreas.addAll(areaHasNull);
    }

    private PopupMenu yearMenu;
    private Menu menu;

    /**
     * The menu is anchored to the same image button whose click shows it; item ids 2 and 3 are the
     * cases matched in the listener below.
     */
    private void initYearMenu() {
        this.yearMenu = new PopupMenu(this, findViewById(R.id.img_sub));
        menu = yearMenu.getMenu();
        menu.add(0, 2, 1, "2017");
        menu.add(0, 3, 2, "2016");
        this.yearMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {

            @Override
            public boolean onMenuItemClick(final MenuItem item) {
                switch (item.getItemId()) {
                    case 2:
                        queryVO.setYear("2017");
                        // Only the year changes; the current district code and level are kept, so
                        // the same area reloads for the new year.
                        applyDistrictCode(queryVO.getDistrict_code());
                        break;
                    case 3:
                        queryVO.setYear("2016");
                        applyDistrictCode(queryVO.getDistrict_code());
                        break;
                }
                // Returning false reports the click as not consumed; the reload has already
                // started.
                return false;
            }
        });
    }

    /**
     * Runs on every successful area load, rebuilding the province dialog entries from the fresh
     * allAreas.
     */
    private void loadCityAreas() {
        final List<AreaAllListSubVO> areaHasNull = AreaHelper.prependAreaOption(allAreas, 520000000000l, "贵州省");//默认传贵州省id
        cityAreas.clear();
        cityAreas.addAll(areaHasNull);
    }

    private ManagerVO manager;


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The theme mode picks between the dark and the normal layout; the adapter makes the same
        // choice for each row.
        if (ThemeConfig.themeMode == 1) {
            setContentView(R.layout.banqianarea_list_black);
        } else {
            setContentView(R.layout.banqianarea_list);
        }

        activity = this;
        inflater = LayoutInflater.from(activity);

        ImageView backButton = (ImageView) findViewById(R.id.img_back);
        TextView titleText = (TextView) findViewById(R.id.txt_title);
        titleText.setText("易地搬迁");
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        //subButton
        final ImageView subButton = (ImageView) findViewById(R.id.img_sub);
        subButton.setImageResource(R.mipmap.edu_popdate);
        subButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The menu exists by now, because initYearMenu runs in onCreate before the user
                // can tap.
                yearMenu.show();
            }
        });

        provinceText = (TextView) findViewById(R.id.txt_area);
        countyText = (TextView) findViewById(R.id.txt_city);
        townText = (TextView) findViewById(R.id.txt_town);
        villageText = (TextView) findViewById(R.id.txt_village);
        areaListView = (ListView) findViewById(R.id.lv_area);

        // Both calls come after activity is set, since the requests and the menu are built with
        // this activity.
        initYearMenu();
        initLoaders();

        areaItems = new ArrayList<>();
        areaAdapter = new AreaListAdapter();
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
        }

        // Town and village labels are shown gray and get no click listener in this class.
        townText.setTextColor(Color.GRAY);
        villageText.setTextColor(Color.GRAY);
        areaListView.setAdapter(areaAdapter);

        cityAreas = new ArrayList<>();
        countyAreas = new ArrayList<>();
        allAreas = new ArrayList<>();

        // The deepest stored code wins: a county code starts at level 1, else a city code at level
        // 0, else the province code at level -1. Example: city code set and county code -1 gives
        // level 0 and a city request.
        manager = TokenStorage.getManager(activity);
        if (manager != null) {
            long shengCode = manager.getShengCode();
            long shiCode = manager.getShiCode();
            long xianCode = manager.getXianCode();
            if (xianCode == -1) {//无县，市
                if (shiCode == -1) {//无市，省
                    level = -1;
                    applyDistrictCode(shengCode);
                } else {
                    level = 0;
                    applyDistrictCode(shiCode);
                }
            } else {
                level = 1;
                applyDistrictCode(xianCode);
            }

        }

        // Started last, so the statistics request is already out; whichever response comes second
        // fills in the row names.
        areaLoader.start();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The reverse slide runs only when the screen is leaving, not when a detail screen covers
        // it.
        if (isFinishing()) {
            activity.overridePendingTransition(R.anim.anim_left_in, R.anim.anim_right_out);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Draws areaItems with one of two layouts picked by the current level, and turns a row tap
     * into the next drill-down step.
     */
    private class AreaListAdapter extends BaseAdapter {

        public AreaListAdapter() {

        }

        @Override
        public int getCount() {
            return areaItems.size();
        }

        @Override
        public Object getItem(int position) {
            return areaItems.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new view is inflated on every call and convertView is not reused, so gray text set
            // for one row never carries over to another.
            View retView = null;
            final BanQianAreaListSubVO item = areaItems.get(position);
            // Province and city levels share the area-summary layout; any other level gets the
            // county layout.
            if (level == 0 || level == -1) {
                if (ThemeConfig.themeMode == 1) {
                    retView = inflater.inflate(R.layout.banqianarea_item_black, null);
                } else {
                    retView = inflater.inflate(R.layout.banqianarea_item, null);
                }
                TextView areaNameTxt = (TextView) retView.findViewById(R.id.txt_areaname);
                TextView anzhidianTxt = (TextView) retView.findViewById(R.id.txt_anzhidian);
                TextView anzhihuTxt = (TextView) retView.findViewById(R.id.txt_anzhihu);
                ImageView hu_arrow = (ImageView) retView.findViewById(R.id.img_hu_arrow);
                ImageView area_arrow = (ImageView) retView.findViewById(R.id.img_area_arrow);

                TextView renshuTxt = (TextView) retView.findViewById(R.id.txt_renshu);

                TextView anzhilvTxt = (TextView) retView.findViewById(R.id.txt_anzhilv);
                TextView ruzhulvTxt = (TextView) retView.findViewById(R.id.txt_ruzhulv);
                TextView jiuyelvTxt = (TextView) retView.findViewById(R.id.txt_jiuyelv);
                TextView moneyTxt = (TextView) retView.findViewById(R.id.txt_money);

                // At province level both arrows are hidden; at city level the area arrow stays
                // visible because those rows open a county screen.
                if (level == -1) {
                    hu_arrow.setVisibility(View.INVISIBLE);
                    area_arrow.setVisibility(View.INVISIBLE);
                } else {
                    hu_arrow.setVisibility(View.INVISIBLE);
                }
                anzhidianTxt.setText(ViewUtils.formatDecimal(item.getLocation_count()));
                anzhihuTxt.setText(ViewUtils.formatDecimal(item.getFamily_count()));
                renshuTxt.setText(ViewUtils.formatDecimal(item.getMove_count()));
                anzhilvTxt.setText(ViewUtils.formatDecimal(item.getPlace_rate()));
                ruzhulvTxt.setText(ViewUtils.formatDecimal(item.getCheck_in_rate()));
                jiuyelvTxt.setText(ViewUtils.formatDecimal(item.getEmployment_rate()));
                moneyTxt.setText(ViewUtils.formatDecimal(item.getFamily_income()));

                areaNameTxt.setText(item.getArea());
                // A rate of exactly 0 is grayed; any other value keeps the layout's color.
                if (item.getPlace_rate() == 0) {
                    ViewUtils.setTextGray(anzhilvTxt);
                }
                if (item.getCheck_in_rate() == 0) {
                    ViewUtils.setTextGray(ruzhulvTxt);
                }
                if (item.getEmployment_rate() == 0) {
                    ViewUtils.setTextGray(jiuyelvTxt);
                }

                retView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // A tap at province level drills into that city in place: level becomes 0,
                        // the label shows the city, the county choices are filled and the city
                        // statistics reload.
                        if (level == -1) {
                            level = 0;
                            provinceText.setText(item.getArea());
                            hasCitySelected = true;
                            loadCountyAreas(item.getDistrict_code());
                            applyDistrictCode(item.getDistrict_code());
                        } else if (level == 0) {
                            // A tap at city level opens the county screen with the year, the city
                            // label text, the city code, and this row's name and code.
                            BanQianXianActivity.start(activity, queryVO.getYear(), provinceText.getText().toString(), queryVO.getDistrict_code(), item.getArea(), item.getDistrict_code());
                        }
                    }
                });
            } else {
                // County-level rows use the household counts, count_fid and count, in place of the
                // location and move counts.
                if (ThemeConfig.themeMode == 1) {
                    retView = inflater.inflate(R.layout.banqianarea_item_xian_black, null);
                } else {
                    retView = inflater.inflate(R.layout.banqianarea_item_xian, null);
                }
                TextView areaNameTxt = (TextView) retView.findViewById(R.id.txt_areaname);

                LinearLayout ll_anzhihu = (LinearLayout) retView.findViewById(R.id.ll_anzhihu);
                TextView anzhihuTxt = (TextView) retView.findViewById(R.id.txt_anzhihu);
                TextView renshuTxt = (TextView) retView.findViewById(R.id.txt_renshu);

                TextView anzhilvTxt = (TextView) retView.findViewById(R.id.txt_anzhilv);
                TextView ruzhulvTxt = (TextView) retView.findViewById(R.id.txt_ruzhulv);
                TextView jiuyelvTxt = (TextView) retView.findViewById(R.id.txt_jiuyelv);
                TextView moneyTxt = (TextView) retView.findViewById(R.id.txt_money);

                anzhihuTxt.setText(ViewUtils.formatDecimal(item.getCount_fid()));
                renshuTxt.setText(ViewUtils.formatDecimal(item.getCount()));


                anzhilvTxt.setText(ViewUtils.formatDecimal(item.getPlace_rate()));
                ruzhulvTxt.setText(ViewUtils.formatDecimal(item.getCheck_in_rate()));
                jiuyelvTxt.setText(ViewUtils.formatDecimal(item.getEmployment_rate()));
                moneyTxt.setText(ViewUtils.formatDecimal(item.getFamily_income()));

                // The row title is the place location, because county responses are not named from
                // allAreas.
                areaNameTxt.setText(item.getPlace_location());
                if (item.getPlace_rate() == 0) {
                    ViewUtils.setTextGray(anzhilvTxt);
                }
                if (item.getCheck_in_rate() == 0) {
                    ViewUtils.setTextGray(ruzhulvTxt);
                }
                if (item.getEmployment_rate() == 0) {
                    ViewUtils.setTextGray(jiuyelvTxt);
                }

                retView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens the household screen for this place location, passing the year and
                        // the county code from the shared query.
                        BanQianHuActivity.start(activity, queryVO.getYear(), item.getPlace_location(), queryVO.getDistrict_code());
                    }
                });
            }

            return retView;
        }
    }
}
