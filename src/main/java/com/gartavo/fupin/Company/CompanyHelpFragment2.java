/*
 * Shows a pull-to-refresh list of companies with their help count and amount, filtered by a
 * four-level area picker, a name search box and two sort columns. onCreateView binds the views,
 * builds the loaders in initLoaders and the handlers in bindListeners, then starts the area
 * download and the first company request. When the area list arrives, setupFilters pre-fills and
 * locks the levels fixed on the signed-in manager account, binds pickers for the others, and
 * loadProvinceList fills the top picker. Picker choices only write district, town and village into
 * the shared companyQuery; a search, sort click or pull refresh sends it, and the page on
 * companyQuery decides whether the reply replaces or extends the list.
 */
package com.gartavo.fupin.Company;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Fragment;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.gartavo.fupin.AreaUtils;
import com.gartavo.fupin.Company.VO.CompanyHelpInfoClass;
import com.gartavo.fupin.Company.VO.CompanyListQueryVO;
import com.gartavo.fupin.Company.VO.GetCompanyListResultVO;
import com.gartavo.fupin.Company.VO.TownAndVillageQueryVO;
import com.gartavo.fupin.Company.request.CompanyListRequest;
import com.gartavo.fupin.Company.request.TownAndVillageRequest;
import com.gartavo.fupin.R;
import com.gartavo.fupin.Remote.ResultTVO;
import com.gartavo.fupin.Remote.ResultVO;
import com.gartavo.fupin.Remote.TokenStorage;
import com.gartavo.fupin.Remote.TvoCallback;
import com.gartavo.fupin.Remote.VoCallback;
import com.gartavo.fupin.Sys.VO.AreaAllListSubVO;
import com.gartavo.fupin.Sys.request.AreaAllListTask;
import com.gartavo.fupin.ThemeConfig;
import com.gartavo.fupin.User.ReLoginActivity;
import com.gartavo.fupin.User.VO.ManagerVO;
import com.gartavo.fupin.View.BusyView;
import com.gartavo.fupin.util.ViewUtils;
import com.gartavo.fupin.library.PullToRefreshBase;
import com.gartavo.fupin.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

public class CompanyHelpFragment2 extends Fragment {

    private LinearLayout eduInfoLayout;
    private LinearLayout areaLayout;//区域设定
    private TextView areaText;//显示区域名称的文本条
    private LinearLayout cityLayout;//区、县
    private TextView cityText;//显示区、县名称的文本框
    private LinearLayout townLayout;//乡\镇
    private TextView townText;//显示乡/镇名称的文本框
    private LinearLayout villageLayout;//村
    private TextView villageText;//显示村名称的文本框
    private EditText searchEdit;//查询输入框
    private TextView searchButton;//查询按钮
    private RelativeLayout orderNumLayout;//按照人数排序
    private ImageView personSortImage;//人数排序图标
    private RelativeLayout orderMoneyLayout;//按照金额排序
    private ImageView moneySortImage;//金额排序图标
    private PullToRefreshListView companyListView;//定义公司列表

    /**
     * Inflater built from the host activity in onCreateView; the adapter uses it for every row.
     */
    private LayoutInflater inflater;
    private Activity activity;

    /**
     * Account read from TokenStorage in onCreateView; null means no account, so setupFilters fixes
     * no level and the district starts from the fixed code string.
     */
    private ManagerVO manager;
    private CompanyHelpAdapter adapter;
    /**
     * Rows shown by the adapter; cleared on a first-page reply and appended to for later pages.
     */
    private List<CompanyHelpInfoClass> companies;
    /**
     * Shared query state for district, town, village, company name, sort and page. The pickers
     * only change it; nothing is sent until a search, a sort click or a pull refresh.
     */
    private CompanyListQueryVO companyQuery;//查询VO
    private CompanyListRequest companyLoader;//定义加载器
    private AreaAllListTask areaLoader;
    /**
     * The reply handler reads isXiang back from this object to choose which list to fill, so it
     * reflects whichever lookup was set last.
     */
    private TownAndVillageQueryVO townVillageQuery;
    private TownAndVillageRequest townVillageLoader;
    //定义几个列表
    private List<String> townList;//乡/镇列表
    /**
     * Once filled by a lookup reply, both string lists begin with the placeholder "不限", which is
     * why index 0 means no filter in the pickers.
     */
    private List<String> villageList;//村列表
    /**
     * Top-level picker options from loadProvinceList: a synthetic "贵州省" entry at index 0, then the
     * children of the fixed id given there.
     */
    private List<AreaAllListSubVO> provinceList;
    /**
     * County options for the chosen top-level area, with a "不限" entry at index 0 from
     * getAreaOptions.
     */
    private List<AreaAllListSubVO> cityList;
    /**
     * Flat list of every area from AreaAllListTask; the picker lists are filtered from it by
     * parent id.
     */
    private List<AreaAllListSubVO> allAreaList;

    /**
     * 0 sorts by helpPolulationNum, 1 by total; requestCompanyList turns this into the order_by
     * field.
     */
    private int sortField=0;
    /**
     * 0 sends DESC, 1 sends ASC. Both sort columns share it, so switching column also flips the
     * direction.
     */
    private int sortOrder=0;

    /**
     * 各个级别是否选择好的标志
     */
    private boolean areaSelected = false;
    /**
     * Gates for the pickers: the county picker needs areaSelected, the town picker area and
     * county, the village picker all three.
     */
    private boolean citySelected = false;
    private boolean townSelected = false;

    private BusyView busyView = new BusyView();

    public CompanyHelpFragment2() {
    }

    /**
     * Factory giving a fragment with an empty argument bundle.
     */
    public static CompanyHelpFragment2 newInstance() {
        CompanyHelpFragment2 fragment=new CompanyHelpFragment2();
        Bundle args=new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Builds a picker option list: the children of id from allAreaList, with a synthetic first
     * entry whose id and parent id are both id. Its name is extra, or "不限" when extra is empty, so
     * index 0 always selects the parent itself. Example: getAreaOptions(x, "") for an area with
     * three children gives four options, the first named "不限" with id x.
     */
    private List<AreaAllListSubVO> getAreaOptions(long id,String extra){
        List<AreaAllListSubVO> results = AreaUtils.filterChildren(allAreaList, id);
        if(!(extra.isEmpty())){
            AreaAllListSubVO area = new AreaAllListSubVO();
            area.setId(id);
            area.setParentid(id);
            area.setName(extra);
            results.add(0, area);
        }else{
            AreaAllListSubVO area = new AreaAllListSubVO();
            area.setId(id);
            area.setParentid(id);
            area.setName("不限");
            results.add(0, area);
        }
        return results;
    }
    //加载市县级联
    private void  loadCityList(long areaId){
        // Replaces the contents of cityList rather than the reference, so dialogs that read
        // cityList later see the new options.
        List<AreaAllListSubVO> options = getAreaOptions(areaId, "");
        cityList.clear();
        cityList.addAll(options);
    }
    /**
     * Asks the server for the towns (isXiang true) or villages under areaName. Null and the "不限"
     * placeholder are skipped, so choosing index 0 in a picker sends no lookup and leaves the
     * current lists as they are.
     */
    private void queryTownOrVillage(String areaName,boolean isXiang){
        if(areaName == null || areaName.equals("不限")){
            return;
        }
        townVillageQuery.setType(isXiang);
        townVillageQuery.setName(areaName);
        townVillageLoader.start();
    }

    /**
     * Shows areas by name in a chooser; the listener gets the index into areas, which each caller
     * uses to fetch the entry again. Nothing is shown for a null or empty list.
     */
    private void showAreaDialog(List<AreaAllListSubVO> areas,DialogInterface.OnClickListener listener){
        if (areas == null || areas.size() == 0) {
            return;
        }
        String[] names = new String[areas.size()];
        int i = 0;
        while (i < areas.size()) {
            names[i] = areas.get(i).getName();
            i++;
        }
        new AlertDialog.Builder(activity).setTitle("选择统计区域")
                .setItems(names, listener)
                .show();
    }
    /**
     * Linear search of allAreaList by id; returns "不限" when the list is empty or no id matches, so
     * an unknown manager code shows as the unrestricted text.
     */
    private String getAreaName(long areaId) {
        if (allAreaList == null ||
                allAreaList.size() <= 0) {
            return "不限";
        }
        for (AreaAllListSubVO area : allAreaList) {
            if (area.getId() == areaId) {
                return area.getName();
            }
        }
        return "不限";
    }
    /**
     * Creates the three loaders without starting them. Their callbacks read fields such as
     * companies, adapter and the option lists when they run, so those fields can be assigned after
     * this call, as onCreateView does.
     */
    private void initLoaders(){

        areaLoader = new AreaAllListTask(activity, "", new TvoCallback<AreaAllListSubVO>() {
            @Override
            public void onExpired() {
                ReLoginActivity.startFromActivity(activity);

            }
            @Override
            public void onError(int i, String s) {
                Toast.makeText(activity,s,Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(ResultTVO<AreaAllListSubVO> res) {
                allAreaList.clear();
                if (res.getData() != null) {
                    allAreaList.addAll(res.getData());
                }
                setupFilters();
                loadProvinceList();
            }
        });
        companyQuery = new CompanyListQueryVO();
        companyQuery.setTable("2");
        companyLoader = new CompanyListRequest(activity, companyQuery, new VoCallback<GetCompanyListResultVO>() {
            @Override
            public void onExpired() {
                companyListView.onRefreshComplete();
                // Steps the page back on failure, pairing with the nextPage call a pull-up makes
                // before requesting, so the next pull-up asks for the same page again.
                companyQuery.prevPage();
                ReLoginActivity.startFromActivity(activity);
            }

            @Override
            public void onError(int i, String s) {
                companyListView.onRefreshComplete();
                companyQuery.prevPage();
                Toast.makeText(activity, s, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(ResultVO<GetCompanyListResultVO> result) {
                companyListView.onRefreshComplete();

                // The first page replaces the list and later pages append. Pull-down, search and
                // the sort columns reset the page before requesting.
                if (companyQuery.isFirstPage()) {
                    companies.clear();
                }
                List<CompanyHelpInfoClass> data = result.getData().getContent();
                companies.addAll(data);

                adapter.notifyDataSetChanged();

                // The toast fires only when the whole list is empty, so a later page with no rows
                // shows nothing.
                if (companies.size() == 0) {
                    Toast.makeText(activity, "没有查找到相应的数据", Toast.LENGTH_SHORT).show();
                }
            }
        });
        townVillageQuery = new TownAndVillageQueryVO();
        // Lookup reply handler. A town reply also resets the village list to the placeholder
        // alone, because the old villages belonged to another town.
        townVillageLoader = new TownAndVillageRequest(activity, townVillageQuery, new TvoCallback<String>() {
            @Override
            public void onExpired() {
                ReLoginActivity.startFromFragment(CompanyHelpFragment2.this);

            }

            @Override
            public void onError(int i, String s) {
                Toast.makeText(activity,s,Toast.LENGTH_SHORT).show();

            }

            @Override
            public void onSuccess(ResultTVO<String> result) {

                if (townVillageQuery.isXiang()) {
                    townList.clear();
                    townList.add("不限");
                    townList.addAll(result.getData());

                    villageList.clear();
                    villageList.add("不限");

                    // The town picker unlocks through citySelected, while the town choice stays
                    // cleared until the user picks one.
                    townSelected = false;
                    citySelected = true;

                    townText.setText("乡/镇");
                    villageText.setText("社区/村");
                    townText.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
                    villageText.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);

                } else {
                    villageList.clear();
                    villageList.add("不限");
                    villageList.addAll(result.getData());

                    // A village reply means a town is chosen, which unlocks the village picker.
                    townSelected = true;

                    villageText.setText("社区/村");
                    villageText.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);

                }
            }
        });
        townVillageQuery.setTable("2");
    }


    /**
     * Like showAreaDialog but for plain names. A list of one holds only the "不限" placeholder, so a
     * toast says there is nothing to pick instead of opening a dialog.
     */
    private void showListDialog(List<String> areas,DialogInterface.OnClickListener listener){
        if (areas == null || areas.size() == 0) {
            return;
        }
        String[] names;
        if (areas.size() == 1) {
            Toast.makeText(activity, "暂无可选项", Toast.LENGTH_SHORT).show();
        } else {
            names = new String[areas.size()];
            for(int i=0;i<areas.size();i++){
                names[i]=areas.get(i);
            }
            new AlertDialog.Builder(activity).setTitle("选择统计区域")
                    .setItems(names, listener)
                    .show();
        }

    }

    /**
     * Every handler here sends a request through requestCompanyList, and all but pull-up reset the
     * page first so the reply replaces the list.
     */
    private void bindListeners() {
        // BOTH enables pull-down, which reloads from the first page, and pull-up, which fetches
        // the next page.
        companyListView.setMode(PullToRefreshBase.Mode.BOTH);
        companyListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> listViewPullToRefreshBase) {
                companyQuery.resetPage();
                requestCompanyList();

            }
            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> listViewPullToRefreshBase) {
                companyQuery.nextPage();
                requestCompanyList();

            }
        });


        orderNumLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                personSortImage.setVisibility(View.VISIBLE);
                moneySortImage.setVisibility(View.INVISIBLE);
                // Example: with sortOrder 0, a click sets 1, shows the up icon and requests ASC by
                // helpPolulationNum; a second click returns to 0 and DESC.
                sortField=0;
                if(sortOrder==0) {
                    sortOrder=1;
                    personSortImage.setImageResource(R.mipmap.ic_sort_up);
                } else {
                    sortOrder=0;
                    personSortImage.setImageResource(R.mipmap.ic_sort_dowm);
                }

                companyQuery.resetPage();
                requestCompanyList();

            }
        });

        orderMoneyLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                moneySortImage.setVisibility(View.VISIBLE);
                personSortImage.setVisibility(View.INVISIBLE);
                // Selects the money column; the direction toggles the same sortOrder the person
                // column used.
                sortField=1;
                if(sortOrder==0) {
                    sortOrder=1;
                    moneySortImage.setImageResource(R.mipmap.ic_sort_up);
                } else {
                    sortOrder =0;
                    moneySortImage.setImageResource(R.mipmap.ic_sort_dowm);
                }

                companyQuery.resetPage();
                requestCompanyList();

            }
        });

        searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides the keyboard, then requests from the first page with the current text as
                // company name.
                ViewUtils.hideKeyboard(activity);
                companyQuery.resetPage();
                requestCompanyList();

            }
        });

    }
    /**
     * Runs once the area list arrives. For each manager code other than -1 it writes that level's
     * name, marks it chosen and leaves its picker unbound; the autoFull flags record which pickers
     * stay clickable. With no manager every flag stays true and all four pickers are bound.
     */
    private void setupFilters() {

        // 各级别是否允许手动选择
        boolean autoFullCity = true;
        boolean autoFullTown = true;
        boolean autoFullVillage = true;
        boolean autoFullCun = true;
        // 根据账号填充地区选择
        if (manager != null) {
            long areaId = manager.getShiCode();
            long cityId = manager.getXianCode();
            long townId = manager.getXiangCode();
            long villageId = manager.getCunCode();
            String areaName;
            String cityName = null;
            String townName = null;
            int autoFullFieldType = -1; // -1:不全  0：填充市县  1：填充乡镇
            // A fixed top-level area also fills cityList so the county picker has options.
            if (areaId != -1) {
                areaName = this.getAreaName(areaId);
                this.areaText.setText(areaName);
                this.areaSelected = true;

                loadCityList(areaId);
                autoFullCity = false;
            } else {
                autoFullCity = true;
            }

            // autoFullFieldType records the deepest fixed level of county (0) or town (1); the
            // town check below overrides 0 with 1.
            if (cityId != -1) {
                cityName = this.getAreaName(cityId);
                this.cityText.setText(cityName);
                autoFullFieldType = 0;
                this.citySelected = true;

                autoFullTown = false;
            } else {
                autoFullTown = true;
            }


            if (townId != -1) {
                townName = this.getAreaName(townId);
                this.townText.setText(townName);
                this.townSelected = true;
                autoFullFieldType = 1;
                autoFullVillage = false;
            } else {
                autoFullVillage = true;
            }

            if (villageId != -1) {
                String villageName = this.getAreaName(villageId);
                this.villageText.setText(villageName);
                autoFullCun = false;
                // The village picker is not bound when the village is fixed.
                this.townSelected = false;
            } else {
                autoFullCun = true;
            }

            // The deepest fixed level decides the follow-up request. If a town is fixed, villages
            // are loaded under the town name; otherwise, if only a county is fixed, towns are
            // loaded under the county name. For example, xian set and xiang -1 gives type 0 and a
            // town request. A fixed village needs no list (its reply would reset its name).
            String queryName = autoFullFieldType == 1 ? townName : cityName;
            if (queryName != null & autoFullFieldType > -1 & autoFullCun) {
                queryTownOrVillage(queryName, autoFullFieldType == 0);
            }
        }

        if (autoFullCity) {
            this.areaLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showAreaDialog(provinceList,
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    cityText.setText("县");
                                    townText.setText("乡/镇");
                                    villageText.setText("社区/村");
                                    cityText.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
                                    townText.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
                                    villageText.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
                                    AreaAllListSubVO area = provinceList.get(which);
                                    // Index 0 is the synthetic top entry, so the label returns to
                                    // "贵州省" and areaSelected clears; either way the district
                                    // becomes the chosen id and the town and village filters are
                                    // dropped, and the lower labels reset because their choices no
                                    // longer apply.
                                    if (which==0) {
                                        areaSelected = false;
                                        areaText.setText("贵州省");
                                    } else {
                                        areaSelected = true;
                                        areaText.setText(area.getName());
                                    }
                                    citySelected = false;
                                    townSelected = false;
                                    // Reloads county options under the chosen id; for index 0 that
                                    // is the children of the fixed top id again.
                                    loadCityList(area.getId());
                                    companyQuery.setDistrictCode(area.getId() + "");
                                    companyQuery.setTown(null);
                                    companyQuery.setVillage(null);
                                }
                            });
                }
            });
        }

        if (autoFullTown) {
            this.cityLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Ignored until a top-level area is chosen, so cityList holds options for it.
                    if (areaSelected) {
                        showAreaDialog(cityList,
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        AreaAllListSubVO area = cityList.get(which);

                                        townText.setText("乡/镇");
                                        villageText.setText("社区/村");
                                        townText.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
                                        villageText.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
                                        // Index 0 is the "不限" entry whose id is the parent, so the
                                        // district widens back to the top-level area and
                                        // queryTownOrVillage skips the town lookup below.
                                        if (which == 0) {
                                            citySelected = false;
                                            cityText.setText("县");
                                            cityText.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
                                        } else {
                                            citySelected = true;
                                            cityText.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
                                            cityText.setText(area.getName());
                                        }
                                        townSelected = false;

                                        companyQuery.setDistrictCode("" + area.getId());
                                        companyQuery.setTown(null);
                                        companyQuery.setVillage(null);

                                        // Loads towns by county name; the reply fills townList and
                                        // sets citySelected.
                                        queryTownOrVillage(area.getName(), true);

                                    }
                                });
                    }
                }
            });
        }


        if (autoFullVillage) {
            this.townLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Needs both gates; citySelected is set by a town lookup reply as well as by a
                    // county choice.
                    if (areaSelected & citySelected) {
                        showListDialog(townList,
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        String name = townList.get(which);
                                        villageText.setText("社区/村");
                                        villageText.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
                                        // Index 0 clears the town filter; its "不限" name makes the
                                        // village lookup below a no-op, while townSelected stays
                                        // false so the village picker is locked.
                                        if (which == 0) {
                                            townSelected = false;
                                            townText.setText("乡/镇");
                                            companyQuery.setTown(null);
                                        } else {
                                            companyQuery.setTown(townList.get(which));
                                            townSelected = true;
                                            townText.setText(name);
                                            townText.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
                                        }
                                        companyQuery.setVillage(null);
                                        // Loads villages under the chosen town; the reply sets
                                        // townSelected.
                                        queryTownOrVillage(townList.get(which), false);

                                    }
                                });
                    }
                }
            });
        }

        if (autoFullCun) {
            this.villageLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (areaSelected & citySelected & townSelected) {
                        showListDialog(villageList,
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        String name = villageList.get(which);
                                        // Index 0 removes the village filter; any other entry
                                        // filters by its name.
                                        if (which == 0) {
                                            companyQuery.setVillage(null);
                                            villageText.setText("社区/村");
                                            villageText.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
                                        } else {
                                            villageText.setText(name);
                                            villageText.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
                                            companyQuery.setVillage(name);
                                        }
                                    }
                                });
                    }
                }
            });
        }
    }
    /**
     * Top-level options: the children of the fixed id, with "贵州省" as the synthetic first entry
     * instead of "不限".
     */
    private void loadProvinceList(){
        final List<AreaAllListSubVO> results = getAreaOptions(520000000000L,"贵州省");
        provinceList.clear();
        provinceList.addAll(results);
    }
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onAttach(Activity actv) {
        super.onAttach(actv);
        if (getArguments() != null) {
        }
    }

    /**
     * Order matters: views are looked up before initLoaders and bindListeners use them, and the
     * lists and adapter exist before the first request is sent. The district starts from the
     * manager's getOnlyXianCode, or the fixed code string without an account.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        activity = getActivity();
        this.inflater = LayoutInflater.from(activity);

        View view;
        // themeMode 1 picks the dark layout and any other value the white one, matching the row
        // colours set in the adapter.
        if(ThemeConfig.themeMode == 1) {
            view = inflater.inflate(R.layout.companyhelp_info_fragment1, null);
        }else{
            view = inflater.inflate(R.layout.companyhelp_info_fragment_white1, null);
        }
        //控件初始化
        eduInfoLayout=(LinearLayout)view.findViewById(R.id.ll_eduinfo);
        areaLayout=(LinearLayout)view.findViewById(R.id.ll_area);
        areaText=(TextView)view.findViewById(R.id.txt_area);
        cityLayout=(LinearLayout)view.findViewById(R.id.ll_city);
        cityText=(TextView)view.findViewById(R.id.txt_city);
        townLayout=(LinearLayout)view.findViewById(R.id.ll_town);
        townText=(TextView)view.findViewById(R.id.txt_town);
        villageLayout=(LinearLayout)view.findViewById(R.id.ll_village);
        villageText=(TextView)view.findViewById(R.id.txt_village);
        searchEdit=(EditText)view.findViewById(R.id.et_edu_search);
        searchButton=(TextView)view.findViewById(R.id.txt_search_commit);
        orderNumLayout=(RelativeLayout)view.findViewById(R.id.ll_ordernum);
        personSortImage=(ImageView)view.findViewById(R.id.img_sort_person);
        orderMoneyLayout=(RelativeLayout)view.findViewById(R.id.ll_ordermoney);
        moneySortImage=(ImageView)view.findViewById(R.id.img_sort_money);
        companyListView=(PullToRefreshListView)view.findViewById(R.id.lv_companyhelp_info);
        initLoaders();
        bindListeners();

        allAreaList = new ArrayList<>();
        provinceList = new ArrayList<>();
        cityList = new ArrayList<>();
        townList = new ArrayList<>();
        villageList = new ArrayList<>();

        companies = new ArrayList<CompanyHelpInfoClass>();
        areaLoader.start();

        //获取账号
        manager = TokenStorage.getManager(activity);
        if(manager != null){
            companyQuery.setDistrictCode(""+manager.getOnlyXianCode());
        }else{
            companyQuery.setDistrictCode("520000000000");

        }


        this.adapter=new CompanyHelpAdapter();
        companyListView.setAdapter(adapter);

        // Sort icons stay hidden until a sort column is clicked.
        cityText.setText("不限");
        moneySortImage.setVisibility(View.INVISIBLE);
        personSortImage.setVisibility(View.INVISIBLE);

        view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT));

        requestCompanyList();


        return view;
    }

    /**
     * Copies the search text and sort state into companyQuery, then starts the request; the page
     * already on the query decides which page is fetched. Example: sortField 1 and sortOrder 0
     * send order_by total with DESC.
     */
    private void requestCompanyList() {
        companyQuery.setCompanyName(searchEdit.getText().toString());
        if (sortField == 0) {
            companyQuery.setOrder_by("helpPolulationNum");
        } else {
            companyQuery.setOrder_by("total");
        }
        if (sortOrder==0) {
            companyQuery.setSort("DESC");
        } else {
            companyQuery.setSort("ASC");
        }
        companyLoader.start();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Builds a fresh row view per position from companies; getItemId is simply the position.
     */
    private class CompanyHelpAdapter extends BaseAdapter{
        @Override
        public int getCount() {
            return companies.size();
        }
        @Override
        public Object getItem(int position) {
            return companies.get(position);
        }
        @Override
        public long getItemId(int position) {
            return position;
        }
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final CompanyHelpInfoClass info=companies.get(position);
            View view = inflater.inflate(R.layout.companyhelp_info_item, null);
            LinearLayout companyDetailLayout = (LinearLayout) view.findViewById(R.id.ll_company_detail);
            TextView companyNameText = (TextView) view.findViewById(R.id.txt_edu_edulv);
            TextView helpNumText = (TextView) view.findViewById(R.id.txt_edu_num);
            TextView helpMoneyText = (TextView) view.findViewById(R.id.txt_edu_percent);

            // White text suits theme 1; other themes override it below with a white background and
            // black text.
            companyNameText.setTextColor(getResources().getColor(R.color.white));
            helpNumText.setTextColor(getResources().getColor(R.color.white));
            helpMoneyText.setTextColor(getResources().getColor(R.color.white));

            companyNameText.setText(info.getCompanyName());
            helpNumText.setText(info.getNum() + "");

            // The total is shown with the 万元 unit suffix.
            helpMoneyText.setText(info.getTotal() + "万元");

            if(ThemeConfig.themeMode != 1){
                companyDetailLayout.setBackgroundColor(Color.WHITE);
                companyNameText.setTextColor(Color.BLACK);
                helpNumText.setTextColor(Color.BLACK);
                helpMoneyText.setTextColor(Color.BLACK);
            }

            // Tapping a row opens the company detail screen with that row's id; info is final so
            // the listener can keep it.
            companyDetailLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CompanyDetailActivity.start(activity,info.get_id());
                }
            });

            return view;
        }

    }


}
