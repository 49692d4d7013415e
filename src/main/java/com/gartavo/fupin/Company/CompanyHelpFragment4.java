/*
 * Shows a paged, pull-to-refresh list of companies that can be filtered by a four-level area
 * picker (area, county, town, community/village), searched by company name and sorted by help
 * count or funds. Three request objects drive it: areaTask loads the flat area list that fills the
 * first two pickers, townTask turns a county or town name into the next level's name list, and
 * companyTask fetches company pages. Every filter, search, sort and page choice is written into
 * the one shared companyQuery, which companyTask reads when started. Picking an area only changes
 * companyQuery; the list is refetched on the next search, sort tap or pull. Picker rows get click
 * handlers only after the area data arrives, and a row is skipped when the logged-in manager's
 * record already fixes that level.
 */
package com.gartavo.fupin.Company;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Fragment;
import android.content.DialogInterface;
import android.content.Intent;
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
import com.gartavo.fupin.User.ReLoginActivity;
import com.gartavo.fupin.User.VO.ManagerVO;
import com.gartavo.fupin.View.BusyView;
import com.gartavo.fupin.util.ViewUtils;
import com.gartavo.fupin.library.PullToRefreshBase;
import com.gartavo.fupin.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 产业扶助
 */
public class CompanyHelpFragment4 extends Fragment {
    /**
     * Host activity, captured in onCreateView and used as the context for every request, dialog
     * and toast.
     */
    private Activity activity;
    private LinearLayout eduInfoLayout;
    private LinearLayout areaLayout;
    private TextView areaText;
    private LinearLayout cityLayout;
    private TextView cityText;
    private LinearLayout townLayout;
    private TextView townText;
    private LinearLayout villageLayout;
    private TextView villageText;
    private EditText searchEdit;
    private TextView searchButton;
    private RelativeLayout orderNumLayout;
    private ImageView orderNumIcon;
    private RelativeLayout orderMoneyLayout;
    private ImageView orderMoneyIcon;
    private PullToRefreshListView listView;
    private BusyView busyView = new BusyView();

    /**
     * Both sort buttons share sortDirection, so switching buttons still flips the direction
     * carried over from the previous tap.
     */
    private int orderType = 0 // 0: 帮扶人数  1: 合作资金

            , sortDirection = 0; // 0: 降序  1: 升序


    public CompanyHelpFragment4() {
        // Required empty public constructor
    }

    /**
     * Arguments are attached but empty; onAttach reads none of them.
     */
    public static CompanyHelpFragment4 newInstance() {
        CompanyHelpFragment4 fragment = new CompanyHelpFragment4();

        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    // —— 地区筛选动态化 ——
    private ManagerVO manager;
    /**
     * Flat list of every area returned by areaTask; findAreaName scans it and buildAreaOptions
     * filters it by parent id.
     */
    private List<AreaAllListSubVO> allAreas;
    /**
     * True once a real area (not the province entry) is chosen, or the manager fixes one; the
     * county dialog opens only while this holds.
     */
    private boolean areaSelected = false;
    /**
     * First-level options: a "贵州省" entry first, then the province's children.
     */
    private List<AreaAllListSubVO> areaList;
    /**
     * County options for the chosen area, with a "不限" entry first whose id is the area's own id.
     */
    private List<AreaAllListSubVO> cityList;
    /**
     * Town names from townTask, always led by "不限" once filled.
     */
    private List<String> townNames;
    /**
     * Village names from townTask, always led by "不限" once filled.
     */
    private List<String> villageNames;
    /**
     * Gates the town dialog; townPicked in turn gates the village dialog, so the dialogs open only
     * top-down.
     */
    private boolean cityPicked = false;
    private boolean townPicked = false;

    private AreaAllListTask areaTask;

    /**
     * 根据父ID筛选子级地区
     */
    private List<AreaAllListSubVO> buildAreaOptions(long parentId, String defaultName) {
        // Children are those entries of allAreas whose parent is parentId, as computed by
        // AreaUtils.
        List<AreaAllListSubVO> children = com.gartavo.fupin.AreaUtils.filterChildren(allAreas, parentId);
        // The prepended entry reuses parentId as its id, so choosing it narrows the query back to
        // the parent; it is labelled defaultName, or "不限" when that is empty. defaultName must not
        // be null, as isEmpty is called on it.
        if (!defaultName.isEmpty()) {
            AreaAllListSubVO item = new AreaAllListSubVO();
            item.setId(parentId);
            item.setParentid(parentId);
            item.setName(defaultName);
            children.add(0, item);
        } else {
            AreaAllListSubVO item = new AreaAllListSubVO();
            item.setId(parentId);
            item.setParentid(parentId);
            item.setName("不限");
            children.add(0, item);
        }

        return children;
    }


    /**
     * 加载某市下的所有县区
     *
     * @param parentId
     */
    private void loadCityOptions(long parentId) {
        // The existing cityList object is cleared and refilled rather than replaced.
        List<AreaAllListSubVO> list = buildAreaOptions(parentId, "");
        cityList.clear();
        cityList.addAll(list);
    }


    /**
     * Created in onCreateView before the first reloadCompanies, since companyTask's success path
     * calls notifyDataSetChanged on it.
     */
    private CompanyAdapter adapter;

    /**
     * Rows shown by the adapter; the first page replaces its contents and later pages append.
     */
    private List<CompanyHelpInfoClass> companies;

    private LayoutInflater inflater;

    /**
     * Shared mutable query: district, town, village, name, sort field, direction and page are all
     * written here and read by companyTask on start.
     */
    private CompanyListQueryVO companyQuery;

    private CompanyListRequest companyTask;

    /**
     * 按地区名称查询下级乡镇或社区/村
     * @param areaName
     * @param isTown
     */
    private void applyTownFilter(String areaName, boolean isTown) {
        // Null or the "不限" placeholder sends no request, so the previous town and village lists
        // stay as they were.
        if (areaName == null || areaName.equals("不限")) {
            return;
        }
        // The flag and name are written into townQuery first because townTask was built with that
        // same object.
        townQuery.setType(isTown);
        townQuery.setName(areaName);
        townTask.start();
    }

    /**
     * 根据地区id查询地区名称
     * @param actionId
     * @return
     */
    private String findAreaName(long actionId) {
        // Linear scan by id; an unknown id, or area data not yet loaded, yields "不限".
        if( allAreas != null && allAreas.size() > 0){
                for(AreaAllListSubVO o : allAreas){
                    if(o.getId() == actionId){
                        return  o.getName();
                    }
                }
        }
       return "不限";
    }

    /**
     * 地址-县区选择弹框
     *
     * @param items
     * @param listener
     */
    private void showAreaDialog(List<AreaAllListSubVO> items, DialogInterface.OnClickListener listener) {
        // An empty list opens nothing, which is the case before areaTask's data has arrived.
        if(items == null || items.size() == 0){
            return;
        }
        String[] arr = new String[items.size()];
        for(int i = 0; i < items.size(); i++){
            arr[i] = items.get(i).getName();
        }
        // The listener's which index is a position in items, so callers look up the chosen entry
        // with items.get(which).
        new AlertDialog.Builder(activity)
                .setTitle("选择统计区域")
                .setItems(arr, listener)
                .show();
    }

    /**
     * 地址-乡镇/社区选择弹框
     *
     * @param items
     * @param listener
     */
    private void showNameDialog(List<String> items, DialogInterface.OnClickListener listener) {
        if(items == null || items.size() == 0){
            return;
        }
        // A list of size 1 holds only the "不限" placeholder, so there is nothing real to pick.
        if(items.size() == 1){
            Toast.makeText(activity, "暂无可选项", Toast.LENGTH_SHORT).show();
            return;
        }
        String[] arr = new String[items.size()];
        for(int i = 0; i < items.size(); i++){
            arr[i] = items.get(i);
        }
        new AlertDialog.Builder(activity)
                .setTitle("选择统计区域")
                .setItems(arr, listener)
                .show();
    }

    private TownAndVillageQueryVO townQuery;
    private TownAndVillageRequest townTask;

    /**
     * Builds the three requests and their callbacks; it must run before bindListeners and before
     * any start call, since both use these fields.
     */
    private void initTasks() {
        // Area load: on success it rebuilds allAreas, applies the manager's fixed levels and binds
        // the picker rows, then fills the first-level options.
        areaTask = new AreaAllListTask(activity, "", new TvoCallback<AreaAllListSubVO>() {
            @Override
            public void onExpired() {
                ReLoginActivity.startFromActivity(activity);
            }

            @Override
            public void onError(int code, String msg) {
                Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(ResultTVO<AreaAllListSubVO> res) {
                // The list is cleared first, so a reply with null data leaves allAreas empty and
                // the lookups fall back to "不限".
                allAreas.clear();
                if(res.getData() != null){
                    allAreas.addAll(res.getData());
                }
                // Runs before loadAreaOptions; it may start a town or village request and loads
                // cityList for a fixed area.
                refreshFilterViews();
                loadAreaOptions();
            }
        });

        companyQuery = new CompanyListQueryVO();
        companyQuery.setTable("1");

        // Company page load. Both failure callbacks stop the refresh spinner and step the page
        // back.
        companyTask = new CompanyListRequest(activity, companyQuery, new VoCallback<GetCompanyListResultVO>() {
            @Override
            public void onExpired() {
                listView.onRefreshComplete();
                // Undoes the nextPage advance from a pull-up, so the next pull-up asks for the
                // same page again.
                companyQuery.prevPage();
                ReLoginActivity.startFromActivity(activity);
            }

            @Override
            public void onError(int code, String msg) {
                listView.onRefreshComplete();
                companyQuery.prevPage();
                Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(ResultVO<GetCompanyListResultVO> res) {
                listView.onRefreshComplete();
                // A first-page reply replaces the rows (pull-down, search, sort); any other page
                // is appended.
                if (companyQuery.isFirstPage()) {
                    companies.clear();
                }
                // Assumes getData() and its content are non-null on success.
                companies.addAll(res.getData().getContent());
                adapter.notifyDataSetChanged();
                // Fires only when the whole list is empty, not when a later page brings no new
                // rows.
                if (companies.size() == 0) {
                    Toast.makeText(activity,"没有查找到相应的数据",Toast.LENGTH_SHORT).show();
                }
            }
        });

        townQuery = new TownAndVillageQueryVO();
        // Name lookup for the next level. Each reply resets its list to "不限" plus the returned
        // names and resets the picker labels below the level that was queried.
        townTask = new TownAndVillageRequest(activity, townQuery, new TvoCallback<String>() {
            @Override
            public void onExpired() {
                ReLoginActivity.startFromFragment(CompanyHelpFragment4.this);
            }
            @Override
            public void onError(int code, String msg) {
                Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
            }
            @Override
            public void onSuccess(ResultTVO<String> res) {
                if(townQuery.isXiang() == true){//按县查询时返回乡镇列表，并重置社区/村
                    townNames.clear();
                    townNames.add("不限");
                    townNames.addAll(res.getData());
                    villageNames.clear();
                    villageNames.add("不限");
                    // cityPicked is set here so the town dialog opens once towns for the county
                    // are known, including when the county was fixed by refreshFilterViews.
                    townPicked = false;
                    cityPicked = true;

                    townText.setText("乡/镇");
                    villageText.setText("社区/村");
                    townText.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
                    villageText.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
                }else {
                    // Village branch: only the village list and label are reset; townPicked
                    // becomes true, which opens the village dialog.
                    villageNames.clear();
                    villageNames.add("不限");
                    villageNames.addAll(res.getData());
                    townPicked = true;

                    villageText.setText("社区/村");
                    villageText.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
                }
            }
        });
        townQuery.setTable("1");

    }

    /**
     * Wires pull-to-refresh, the two sort buttons and search; each resets or advances the page and
     * then calls reloadCompanies.
     */
    private void bindListeners() {
        // BOTH enables pull-down (reload from the first page) and pull-up (next page).
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Restarting at the first page makes the success callback clear the old rows.
                companyQuery.resetPage();
                reloadCompanies();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Advanced before the request; the failure callbacks step it back.
                companyQuery.nextPage();
                reloadCompanies();
            }
        });

        orderNumLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the active sort's icon is shown; both start hidden, and the first load
                // sorts by help count, descending.
                orderNumIcon.setVisibility(View.VISIBLE);
                orderMoneyIcon.setVisibility(View.INVISIBLE);
                orderType = 0;
                // Example: first tap gives direction 1 (ASC, up icon); a tap on the money button
                // then gives direction 0 (DESC, down icon) for the money sort.
                if(sortDirection == 0){
                    sortDirection = 1;
                    orderNumIcon.setImageResource(R.mipmap.ic_sort_up);
                } else {
                    sortDirection = 0;
                    orderNumIcon.setImageResource(R.mipmap.ic_sort_dowm);
                }
                // The sort buttons start over from the first page, like pull-down and search.
                companyQuery.resetPage();
                reloadCompanies();
            }
        });
        // Same toggle as the count button, with orderType 1, which reloadCompanies maps to
        // "total".
        orderMoneyLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                orderMoneyIcon.setVisibility(View.VISIBLE);
                orderNumIcon.setVisibility(View.INVISIBLE);
                orderType = 1;
                if(sortDirection == 0){
                    sortDirection = 1;
                    orderMoneyIcon.setImageResource(R.mipmap.ic_sort_up);
                } else {
                    sortDirection = 0;
                    orderMoneyIcon.setImageResource(R.mipmap.ic_sort_dowm);
                }
                companyQuery.resetPage();
                reloadCompanies();
            }
        });
        // Keyboard is hidden, then the page is reset so the search text from reloadCompanies
        // starts a fresh list.
        searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewUtils.hideKeyboard(activity);
                companyQuery.resetPage();
                reloadCompanies();
            }
        });
    }
    // ========================= 地区相关：filter/option/listener =========================

    private void refreshFilterViews() {
        // Each flag stays true unless the manager fixes that level; a false flag leaves the row
        // without a click handler, so the user cannot change it.
        boolean areaListener = true, cityListener = true, townListener = true, villageListener = true;
        // With no manager, every level stays open and no name request is sent here.
        if( manager != null){
            long shiCode = manager.getShiCode();
            long xianCode = manager.getXianCode();
            long xiangCode = manager.getXiangCode();
            long cunCode = manager.getCunCode();
            String xianName = null;
            String xiangName = null;
            String cunName = null;
            // Records the deepest fixed level among county and town, which decides which list to
            // request.
            int xianOrxiang = -1; ;//0为县，1为乡
            // -1 means the manager has no code at this level.
            if(shiCode != -1){
                areaListener = false;
                String areaName = findAreaName(shiCode);
                areaText.setText(areaName);
                areaSelected = true;
                // Fills the county options for the fixed area, since areaSelected is set without a
                // dialog pick.
                loadCityOptions(shiCode);
            }
            if(xianCode != -1){
                xianName = findAreaName(xianCode);
                xianOrxiang =0;
                cityListener = false;
                cityText.setText(xianName);
                cityPicked = true;
            }
            if(xiangCode != -1){
                xiangName = findAreaName(xiangCode);
                xianOrxiang =1;
                townListener = false;
                townText.setText(xiangName);
                townPicked = true;
            }
            if(cunCode != -1){
                cunName = findAreaName(cunCode);
                villageListener = false;
                villageText.setText(cunName);
                townPicked = false;
            }
            // When a town is fixed, its villages are requested; when only a county is fixed, its
            // towns are requested. A fixed village needs no list (its reply would reset its name).
            String filterName = xianOrxiang == 1 ? xiangName : xianName;
            // Example: county fixed, town and village -1 gives xianOrxiang 0, so towns of the
            // county are requested; town also fixed gives 1, so the town's villages are requested.
            if((filterName != null) & (xianOrxiang > -1) & villageListener){/*0为县，1为乡*/
                applyTownFilter(filterName,xianOrxiang == 0?true:false);
            }
        }

        // Area row: the choice resets the three lower labels and flags and clears town and village
        // in the query.
        if (areaListener) {
            areaLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showAreaDialog(areaList, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            cityText.setText("县");
                            townText.setText("乡/镇");
                            villageText.setText("社区/村");
                            cityText.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
                            townText.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
                            villageText.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);

                            // Index 0 is the "贵州省" entry from loadAreaOptions; it shows the
                            // province and leaves areaSelected false, which blocks the county
                            // dialog.
                            AreaAllListSubVO currentArea = areaList.get(which);

                            if(which == 0){
                                areaSelected = false;
                                areaText.setText("贵州省");
                            }else {
                                areaSelected = true;
                                areaText.setText(currentArea.getName());
                            }
                            cityPicked = false;
                            townPicked = false;
                            // Loads the children of the chosen id; for the province entry that id
                            // is the province code.
                            loadCityOptions(currentArea.getId());
                            // Only the query is updated; the list changes on the next search, sort
                            // or pull.
                            companyQuery.setDistrictCode( currentArea.getId()+"");
                            companyQuery.setTown(null);
                            companyQuery.setVillage(null);

                        }
                    });
                }
            });
        }

        if(cityListener){
            cityLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Before an area is chosen the tap does nothing.
                    if (areaSelected) {
                        showAreaDialog(cityList, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                AreaAllListSubVO currentCity = cityList.get(which);
                                townText.setText("乡/镇");
                                villageText.setText("社区/村");

                                townText.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
                                villageText.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);

                                if(which == 0) {
                                    cityPicked = false;
                                    cityText.setText("县");
                                cityText.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);

                            }
                                else {
                                    cityPicked = true;
                                    cityText.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
                                    cityText.setText(currentCity.getName());
                                }
                                townPicked = false;
                                // Index 0 is the "不限" entry whose id is the area's id, so choosing
                                // it widens the district back to the whole area.
                                companyQuery.setDistrictCode( currentCity.getId()+"");
                                companyQuery.setTown(null);
                                companyQuery.setVillage(null);
                                // For "不限" this returns without a request; cityPicked is false
                                // then, so the stale town list cannot be opened.
                                applyTownFilter(currentCity.getName(),true);
                            }
                        });
                    }
                }
            });
        }
        if(townListener){
            townLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Both upper levels must be chosen, or set by the manager, before towns can be
                    // picked.
                    if (areaSelected && cityPicked) {
                        showNameDialog(townNames, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                String currentTown = townNames.get(which);
                                villageText.setText("社区/村");
                                villageText.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);

                                // Index 0 ("不限") clears the town filter; other entries store the
                                // town name in the query.
                                if (which == 0) {
                                    townPicked = false;
                                    townText.setText("乡/镇");
                                    companyQuery.setTown(null);
                                } else {
                                    companyQuery.setTown(townNames.get(which));
                                    townPicked = true;
                                    townText.setText(currentTown);
                                    townText.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
                                }
                                companyQuery.setVillage(null);
                                // Requests the town's villages; for "不限" no request is sent and
                                // townPicked stays false, which blocks the village dialog.
                                applyTownFilter(townNames.get(which),false);
                            }
                        });
                    }
                }
            });
        }
        if (villageListener) {
            villageLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Needs all three upper levels, so the village list always belongs to the town
                    // last chosen.
                    if (areaSelected && cityPicked && townPicked) {
                        showNameDialog(villageNames, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                String currentVillage = villageNames.get(which);
                                // Index 0 ("不限") clears the village filter; other entries store
                                // the village name.
                                if (which == 0) {
                                    companyQuery.setVillage(null);
                                    villageText.setText("社区/村");
                                    villageText.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
                                } else {
                                    villageText.setText(currentVillage);
                                    villageText.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
                                    companyQuery.setVillage(currentVillage);
                                }
                            }
                        });
                    }
                }
            });
        }
    }

    /**
     * The root id is the same province code used as the default district in onCreateView, so its
     * entry lists the province's children under the "贵州省" label.
     */
    private void loadAreaOptions() {
        List<AreaAllListSubVO> list = buildAreaOptions(520000000000L, "贵州省");
        areaList.clear();
        areaList.addAll(list);
    }

    /**
     * Writes search text, sort field and direction into companyQuery, then starts companyTask; the
     * page must be set by the caller first.
     */
    private void reloadCompanies() {
        // Current search text is sent on every load, including pull-up pages, so paging stays
        // within the same search.
        companyQuery.setCompanyName(searchEdit.getText().toString());
        if (orderType == 0) {
            companyQuery.setOrder_by("helpPolulationNum");
        } else {
            companyQuery.setOrder_by("total");
        }
        if(sortDirection == 0){
            companyQuery.setSort("DESC");
        } else {
            companyQuery.setSort("ASC");
        }
        companyTask.start();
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
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (getArguments() != null) {
        }
    }

    /**
     * Builds the view and starts both the area load and the first company load; the two theme
     * branches differ only in the layout inflated.
     */
    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        activity = getActivity();
        this.inflater = LayoutInflater.from(activity);
        // themeMode 1 uses the default layout; any other value uses the white layout, and the
        // adapter likewise overrides row colors.
        if (com.gartavo.fupin.ThemeConfig.themeMode == 1) {
            View learnLayout = inflater.inflate(R.layout.companyhelp_info_fragment1, null);

            eduInfoLayout = (LinearLayout) learnLayout.findViewById(R.id.ll_eduinfo);
            areaLayout = (LinearLayout) learnLayout.findViewById(R.id.ll_area);
            areaText = (TextView) learnLayout.findViewById(R.id.txt_area);
            cityLayout = (LinearLayout) learnLayout.findViewById(R.id.ll_city);
            cityText = (TextView) learnLayout.findViewById(R.id.txt_city);
            townLayout = (LinearLayout) learnLayout.findViewById(R.id.ll_town);
            townText = (TextView) learnLayout.findViewById(R.id.txt_town);
            villageLayout = (LinearLayout) learnLayout.findViewById(R.id.ll_village);
            villageText = (TextView) learnLayout.findViewById(R.id.txt_village);
            searchEdit = (EditText) learnLayout.findViewById(R.id.et_edu_search);
            searchButton = (TextView) learnLayout.findViewById(R.id.txt_search_commit);
            orderNumLayout = (RelativeLayout) learnLayout.findViewById(R.id.ll_ordernum);
            orderNumIcon = (ImageView) learnLayout.findViewById(R.id.img_sort_person);
            orderMoneyLayout = (RelativeLayout) learnLayout.findViewById(R.id.ll_ordermoney);
            orderMoneyIcon = (ImageView) learnLayout.findViewById(R.id.img_sort_money);
            listView = (PullToRefreshListView) learnLayout.findViewById(R.id.lv_companyhelp_info);
            // initTasks and bindListeners only build objects and set handlers; no request starts
            // until areaTask.start and reloadCompanies below.
            initTasks();
            bindListeners();

            // The lists are created before areaTask.start so they exist when its success callback
            // fills them.
            allAreas = new ArrayList<>();
            areaList = new ArrayList<>();
            cityList = new ArrayList<>();
            townNames = new ArrayList<>();
            villageNames = new ArrayList<>();

            companies = new ArrayList<>();
            // Started before manager is read, yet refreshFilterViews, which reads manager, runs
            // only in this task's success callback.
            areaTask.start();
            manager = TokenStorage.getManager(activity);
            // Default district: the manager's county code when logged in, else the province code.
            if (manager != null) {
                companyQuery.setDistrictCode(manager.getOnlyXianCode() + "");
            } else {
                companyQuery.setDistrictCode("520000000000");
            }

            // Created before reloadCompanies, whose success callback calls notifyDataSetChanged.
            adapter = new CompanyAdapter();
            listView.setAdapter(adapter);
            orderMoneyIcon.setVisibility(View.INVISIBLE);
            orderNumIcon.setVisibility(View.INVISIBLE);
            learnLayout.setLayoutParams(new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.MATCH_PARENT));
            reloadCompanies();
            return learnLayout;
        } else {
            // Same setup as the branch above, with the white layout.
            View learnLayout = inflater.inflate(R.layout.companyhelp_info_fragment_white1, null);

            eduInfoLayout = (LinearLayout) learnLayout.findViewById(R.id.ll_eduinfo);
            areaLayout = (LinearLayout) learnLayout.findViewById(R.id.ll_area);
            areaText = (TextView) learnLayout.findViewById(R.id.txt_area);
            cityLayout = (LinearLayout) learnLayout.findViewById(R.id.ll_city);
            cityText = (TextView) learnLayout.findViewById(R.id.txt_city);
            townLayout = (LinearLayout) learnLayout.findViewById(R.id.ll_town);
            townText = (TextView) learnLayout.findViewById(R.id.txt_town);
            villageLayout = (LinearLayout) learnLayout.findViewById(R.id.ll_village);
            villageText = (TextView) learnLayout.findViewById(R.id.txt_village);
            searchEdit = (EditText) learnLayout.findViewById(R.id.et_edu_search);
            searchButton = (TextView) learnLayout.findViewById(R.id.txt_search_commit);
            orderNumLayout = (RelativeLayout) learnLayout.findViewById(R.id.ll_ordernum);
            orderNumIcon = (ImageView) learnLayout.findViewById(R.id.img_sort_person);
            orderMoneyLayout = (RelativeLayout) learnLayout.findViewById(R.id.ll_ordermoney);
            orderMoneyIcon = (ImageView) learnLayout.findViewById(R.id.img_sort_money);
            listView = (PullToRefreshListView) learnLayout.findViewById(R.id.lv_companyhelp_info);
            initTasks();
            bindListeners();

            allAreas = new ArrayList<>();
            areaList = new ArrayList<>();
            cityList = new ArrayList<>();
            townNames = new ArrayList<>();
            villageNames = new ArrayList<>();

            companies = new ArrayList<>();
            areaTask.start();
            manager = TokenStorage.getManager(activity);
            if (manager != null) {
                companyQuery.setDistrictCode(manager.getOnlyXianCode() + "");
            } else {
                companyQuery.setDistrictCode("520000000000");
            }

            adapter = new CompanyAdapter();
            listView.setAdapter(adapter);
            orderMoneyIcon.setVisibility(View.INVISIBLE);
            orderNumIcon.setVisibility(View.INVISIBLE);
            learnLayout.setLayoutParams(new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.MATCH_PARENT));
            reloadCompanies();
            return learnLayout;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Reads companies directly; each row shows name, help count and total in 万元, and opens the
     * detail screen on tap.
     */
    private class CompanyAdapter extends BaseAdapter {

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
            // The position doubles as the id, since rows have no stable id here.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final CompanyHelpInfoClass item = companies.get(position);
            // A new row view is inflated on every call; convertView is not reused.
            View companyView = inflater.inflate(R.layout.companyhelp_info_item, null);
            LinearLayout companyDetail = (LinearLayout)companyView.findViewById(R.id.ll_company_detail);
            TextView companyName = (TextView)companyView.findViewById(R.id.txt_edu_edulv);
            TextView companyPersonNum = (TextView)companyView.findViewById(R.id.txt_edu_num);
            TextView companyMoney = (TextView)companyView.findViewById(R.id.txt_edu_percent);
            companyName.setTextColor(getResources().getColor(R.color.white));
            companyPersonNum.setTextColor(getResources().getColor(R.color.white));
            companyMoney.setTextColor(getResources().getColor(R.color.white));

            companyName.setText(item.getCompanyName());
            companyPersonNum.setText((item.getNum())+"");
            companyMoney.setText(item.getTotal()+"万元");
            // Other themes override the white text set above with fixed color ints on the row
            // background and all three texts.
            if (com.gartavo.fupin.ThemeConfig.themeMode != 1) {
                companyDetail.setBackgroundColor(-1);
                companyName.setTextColor(-16777216);
                companyPersonNum.setTextColor(-16777216);
                companyMoney.setTextColor(-16777216);
            }
            companyDetail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The row's item is final so the listener opens details for the company this
                    // row was built for.
                    CompanyDetailActivity.start(activity,item.get_id());

                }
            });

            return companyView;
        }
    }
}
