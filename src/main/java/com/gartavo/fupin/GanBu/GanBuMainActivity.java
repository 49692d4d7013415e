/*
 * Shows a searchable, pull-to-refresh list of 帮扶干部 that can be narrowed by four cascading area
 * pickers (province, county, town and village). onCreate finds the views and calls initCallbacks
 * to build the area loader and the list request. It then starts the area load and a first list
 * load, using the signed-in manager's code or a fixed default code. When the areas arrive,
 * bindAreaSelectors fixes the levels the manager is bound to and attaches dialog pickers to the
 * rest. Each pick refills the next level's choices and reloads the list by that area's code. All
 * list loads share one queryVO, whose code, name and page are changed just before loader.start().
 */
package com.gartavo.fupin.GanBu;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.gartavo.fupin.GanBu.VO.GanBuListQueryVO;
import com.gartavo.fupin.GanBu.VO.GanBuListSubVO;
import com.gartavo.fupin.GanBu.VO.GanbuListResultVO;
import com.gartavo.fupin.GanBu.data.GanBuListRequest;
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
import com.gartavo.fupin.View.CircleImageView;
import com.gartavo.fupin.ThemeConfig;
import com.gartavo.fupin.AreaUtils;
import com.gartavo.fupin.util.ViewUtils;
import com.gartavo.fupin.library.PullToRefreshBase;
import com.gartavo.fupin.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 帮扶干部主页
 */
public class GanBuMainActivity extends Activity {

    /**
     * Holds this activity so the anonymous listeners and callbacks can use it as their Context.
     */
    private Activity activity;

    private TextView provinceView;
    private TextView cityView;
    private TextView townView ;//乡/镇
    private TextView villageView;//社区/乡村
    // 省、县、乡/镇的选择状态
    private boolean provinceSelected = false;
    private boolean citySelected = false;
    private boolean townSelected = false;
    private EditText searchInput;
    private ImageView searchButton;
    /**
     * Runs in Mode.BOTH: pulling down reloads page one and pulling up asks for the next page.
     */
    private PullToRefreshListView listView;
    private GanBuListAdapter adapter;

    private LayoutInflater inflater;//用于填充自定义Adapter中的view


    /**
     * Backing data for GanBuListAdapter. It is changed only in the loader's onSuccess, which
     * replaces it on the first page and appends to it on later pages.
     */
    private List<GanBuListSubVO> ganbuList;

    /** 区域列表 */
    private List<AreaAllListSubVO> areaAll;
    /**
     * Choices for each picker dialog. Index 0 is always the extra entry from buildAreaList that
     * stands for the parent level itself. These lists are created once and refilled in place, so
     * the dialog listeners that read them by index see the current contents.
     */
    private List<AreaAllListSubVO> provinceList;
    private List<AreaAllListSubVO> cityList;
    private List<AreaAllListSubVO> townList;
    private List<AreaAllListSubVO> villageList;

    private AreaAllListTask areaLoader;

    /**
     * Manager read from TokenStorage. When it is null, the list loads with the default code and no
     * area level is locked.
     */
    private ManagerVO user;
    /**
     * Shared query state. The loader is built with this same instance, and every load path changes
     * its code, name or page before calling loader.start().
     */
    private GanBuListQueryVO queryVO;
    private GanBuListRequest loader;
    private BusyView busyView = new BusyView();

    /**
     * Guard checked only by triggerSearch. Every loader callback clears it, and so does onResume.
     */
    private boolean isLoading = false;



    /**
     * Plays a slide-in animation; onPause plays the reverse one when this screen finishes.
     */
    public static void launch(Activity fromActivity){
        fromActivity.startActivity(new Intent(fromActivity,GanBuMainActivity.class));
        fromActivity.overridePendingTransition(R.anim.anim_right_in,R.anim.anim_left_out);
    }



    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A themeMode of 1 picks ganbu_main_activity and any other value picks the _white layout;
        // the adapter also recolours rows when themeMode is 0.
        if(ThemeConfig.themeMode == 1) {
            setContentView(R.layout.ganbu_main_activity);
        }else{
            setContentView(R.layout.ganbu_main_activity_white);
        }
        activity = this;

        inflater = LayoutInflater.from(activity);

        ImageView imgBack = (ImageView) findViewById(R.id.img_back);

        TextView txtTitle =(TextView)findViewById(R.id.txt_title);
        txtTitle.setText("帮扶干部");
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        provinceView = (TextView)findViewById(R.id.txt_area);
        cityView = (TextView)findViewById(R.id.txt_city);
        townView = (TextView)findViewById(R.id.txt_town);
        villageView = (TextView)findViewById(R.id.txt_village);

        searchInput= (EditText) findViewById(R.id.et_input);
        searchButton = (ImageView) findViewById(R.id.img_search);
        listView = (PullToRefreshListView) findViewById(R.id.lv_ganbu);

        // Must run before the refresh listener fires and before areaLoader.start() and loadByCode
        // below, since those use areaLoader, loader and queryVO, which are built there.
        initCallbacks();
        bindListeners();





        ganbuList = new ArrayList<GanBuListSubVO>();
        adapter = new GanBuListAdapter();

        if(getIntent().getExtras() != null){

        }
        provinceList = new ArrayList<AreaAllListSubVO>();
        cityList = new ArrayList<AreaAllListSubVO>();
        townList = new ArrayList<AreaAllListSubVO>();
        villageList = new ArrayList<AreaAllListSubVO>();
        areaAll = new ArrayList<AreaAllListSubVO>();
        user = TokenStorage.getManager(activity);

        // Either the manager's code as text or 520000000000, the same root code that
        // fillProvinceList labels 贵州省.
        String code = (user!=null)?""+ user.getCode() : "520000000000";


        listView.setAdapter(adapter);
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Resetting to the first page makes onSuccess clear the old rows before adding the
                // new ones.
                queryVO.resetPage();
                loader.start();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // After nextPage, isFirstPage is false, so onSuccess appends the new page below
                // the existing rows.
                queryVO.nextPage();
                loader.start();
            }
        });

        // Only areaLoader's three callbacks dismiss this indicator. The list load started next
        // runs alongside it without one.
        busyView.show(activity);
        areaLoader.start();
        loadByCode(code);


    }

    @Override
    protected void onPause() {
        super.onPause();
        // isFinishing limits the reverse animation to leaving this screen, not to being covered by
        // another activity.
        if(isFinishing()){
            activity.overridePendingTransition(R.anim.anim_left_in,R.anim.anim_right_out);
        }
    }

    @Override
    public void onResume(){
        super.onResume();
        // Clears the search guard so a search can run again after returning from another screen,
        // such as ReLoginActivity or the detail page.
        isLoading = false;
    }







    private class GanBuListAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return ganbuList.size();
        }

        @Override
        public Object getItem(int i) {
            return ganbuList.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        /**
         * Inflates a fresh row on every call and ignores the recycled view. The final item is
         * captured so a tap opens GanBuDetailActivity for that row.
         */
        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            //取得position位置的干部信息
            final GanBuListSubVO item = ganbuList.get(i);
            //每次都填充一个新的条目布局
            View mView = inflater.inflate(R.layout.ganbu_list_item,null);

            CircleImageView ivHeader = (CircleImageView) mView.findViewById(R.id.img_header);
            TextView txtName = (TextView) mView.findViewById(R.id.txt_item_ganbu_name);
            TextView txtJob = (TextView) mView.findViewById(R.id.txt_item_ganbu_job);
            TextView txtCun = (TextView) mView.findViewById(R.id.txt_item_ganbu_cun);

            if(ThemeConfig.themeMode == 0){
                mView.setBackgroundColor(0xFFFFFFFF);
                txtName.setTextColor(0xFF000000);
                txtJob.setTextColor(0xFF000000);
                txtCun.setTextColor(0xFF000000);
            }

            txtName.setText(item.getFullName());
            txtJob.setText(item.getPosition());
            txtCun.setText(item.getAddress());

            mView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                     GanBuDetailActivity.start(activity,item);
                }
            });

            return mView;
        }
    }




    /**
     * Builds areaLoader and loader with their callbacks; neither is started here. Each list
     * callback stops the refresh spinner and clears isLoading, whatever the outcome.
     */
    private void initCallbacks() {
        areaLoader
                = new AreaAllListTask(activity, "", new TvoCallback<AreaAllListSubVO>() {
            @Override
            public void onExpired() {
                busyView.dismiss();
                ReLoginActivity.startFromActivity(activity);
            }

            @Override
            public void onError(int code, String msg) {
                busyView.dismiss();
                Toast.makeText(activity,msg,Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(ResultTVO<AreaAllListSubVO> data) {
                busyView.dismiss();
                areaAll.clear();
                // With null data, areaAll stays empty, and getAreaName then returns 不限 for every
                // locked code.
                if (null != data.getData())
                {
                    areaAll.addAll(data.getData());
                }
                // bindAreaSelectors fills the lists below any locked level, then the province
                // choices are filled; both steps need areaAll loaded first.
                bindAreaSelectors();
                fillProvinceList();
            }
        });


        queryVO = new GanBuListQueryVO();
        loader = new GanBuListRequest(activity, queryVO, new VoCallback<GanbuListResultVO>() {
            @Override
            public void onExpired() {
                isLoading = false;
                listView.onRefreshComplete();
                // prevPage pairs with the nextPage of a pull-up, so a failed request does not skip
                // a page on the next pull.
                queryVO.prevPage();

                ReLoginActivity.startFromActivity(activity);
            }

            @Override
            public void onError(int code, String msg) {
                isLoading = false;

                listView.onRefreshComplete();
                queryVO.prevPage();
                Toast.makeText(activity,msg,Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(ResultVO<GanbuListResultVO> resultVO) {
                isLoading = false;

                listView.onRefreshComplete();

                // If data or content is missing, the current rows are left unchanged; the spinner
                // was already stopped above.
                if(resultVO.getData()!=null && resultVO.getData().getContent()!=null) {
                    if(queryVO.isFirstPage()) ganbuList.clear();
                    ganbuList.addAll(resultVO.getData().getContent());
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * Does nothing for a null or empty list. Names are copied in list order, so the index i the
     * dialog passes back maps directly to areas.get(i), which every listener relies on.
     */
    private void showAreaDialog(List<AreaAllListSubVO> areas, DialogInterface.OnClickListener onClickListener){
        if(areas==null || areas.size()==0) return ;

        String[] sArray = new String[areas.size()];
        for(int i=0; i<areas.size(); i++) {
            sArray[i] = areas.get(i).getName();
        }
        AlertDialog.Builder dialog = new AlertDialog.Builder(GanBuMainActivity.this);
        dialog
                .setTitle("选择统计区域")
                .setItems(sArray, onClickListener)
                .show();

    }

    /**
     * Linear search by id. It returns 不限 when areaAll is empty or no entry matches, for example a
     * locked code missing from the loaded areas.
     */
    private String getAreaName(long areacode) {
        if (null == areaAll || areaAll.size() <= 0) return "不限";
        for (AreaAllListSubVO area : areaAll) {
            if (areacode == area.getId()) return area.getName();
        }
        return "不限";
    }

    private void bindAreaSelectors(){
        boolean enableSelectProvince = true;
        boolean enableSelectCity = true;
        boolean enableSelectTown = true;

        // A value of -1 means the manager is not bound to that level. For example, with shiCode
        // and xianCode set and xiangCode -1, the province and county labels are fixed and get no
        // click listener, townList is filled from the county, and the town and village pickers
        // stay usable.
        if(null != user){
            long province = user.getShiCode();
            long city = user.getXianCode();
            long town = user.getXiangCode();
            // Filling the next level's list and setting provinceSelected lets the county picker's
            // guard pass even though the province cannot be changed.
            if(province != -1L){
                String name=getAreaName(province);
                provinceView.setText(name);
                provinceSelected = true;
                fillCityList(province);
                enableSelectProvince = false;
            }
            if(city != -1L){
                String name=getAreaName(city);
                cityView.setText(name);
                citySelected = true;
                fillTownList(city);
                enableSelectCity = false;
            }
            if(town != -1L){
                String name=getAreaName(town);
                townView.setText(name);
                townSelected = true;
                fillVillageList(town);
                enableSelectTown = false;

            }
        }

        if(enableSelectProvince){
            provinceView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showAreaDialog(provinceList,new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {

                            AreaAllListSubVO areaItem = provinceList.get(i);
                            cityView.setText("县");
                            townView.setText("乡/镇");
                            villageView.setText("社区/村");
                            cityView.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
                            townView.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
                            villageView.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
                            // Entry 0 carries the root id and the name 贵州省. Choosing it restores
                            // that label and leaves provinceSelected false, so the county picker
                            // stays closed while the list reloads for the whole root area.
                            if (i == 0) {
                                provinceSelected = false;
                                provinceView.setText("贵州省");
                            } else {
                                provinceView.setText(areaItem.getName());
                                provinceSelected = true;
                            }
                            // Lower labels and flags are reset because the lower lists are about
                            // to belong to a different parent.
                            citySelected = false;
                            townSelected = false;

                            fillCityList(areaItem.getId());
                            loadByCode(""+areaItem.getId());
                        }
                    });
                }
            });
        }
        if(enableSelectCity) {
            cityView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Opens only after a province has been chosen or locked, so cityList is
                    // already filled for it.
                    if (provinceSelected) {
                        showAreaDialog(cityList,new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                AreaAllListSubVO areaItem = cityList.get(i);
                                townView.setText("乡/镇");
                                villageView.setText("社区/村");
                                townView.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
                                villageView.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
                                // Entry 0 carries the province's id, so picking 县 reloads the list
                                // for the whole province and keeps the town picker closed.
                                if (i == 0) {
                                    citySelected = false;
                                    cityView.setText("县");
                                    cityView.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
                                } else {
                                    citySelected = true;
                                    // Chosen names are left-aligned with an end ellipsis for long
                                    // text, while placeholders stay right-aligned.
                                    cityView.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
                                    cityView.setEllipsize(TextUtils.TruncateAt.END);
                                    cityView.setText(areaItem.getName());
                                }
                                townSelected = false;
                                fillTownList(areaItem.getId());
                                loadByCode(""+areaItem.getId());
                            }
                        });
                    }
                }
            });
        }

        if(enableSelectTown){
            townView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Needs both higher levels set, which guarantees fillTownList has already run
                    // for the chosen county.
                    if (provinceSelected && citySelected) {
                        showAreaDialog(townList,new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                AreaAllListSubVO areaItem = townList.get(i);
                                villageView.setText("社区/村");
                                villageView.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
                                if (i == 0) {
                                    townSelected = false;
                                    townView.setText("乡/镇");
                                    townView.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);

                                } else {
                                    townSelected = true;
                                    townView.setText(areaItem.getName());
                                    townView.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
                                    townView.setEllipsize(TextUtils.TruncateAt.END);
                                }
                                fillVillageList(areaItem.getId());
                                loadByCode(""+areaItem.getId());
                            }
                        });
                    }
                }
            });
        }

        // Always bound, since no village level can be locked. It opens only when all three higher
        // levels are set, and it has no lower list to refill.
        villageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(provinceSelected && citySelected && townSelected){
                    showAreaDialog(villageList,new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            AreaAllListSubVO areaItem = villageList.get(i);
                            villageView.setEllipsize(TextUtils.TruncateAt.END);
                            if(i==0) {
                                villageView.setText("社区/村");
                                villageView.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
                            }else{
                                villageView.setText(areaItem.getName());
                                villageView.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
                            }
                            loadByCode(""+areaItem.getId());
                        }
                    });
                }
            }
        });



    }
    /**
     * The search icon, the keyboard's send action and the Enter key all lead to triggerSearch.
     */
    private void bindListeners(){

        searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                triggerSearch();
            }
        });

        searchInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The event can be null for IME actions, so the Enter check tests it first.
                // Returning true consumes the action.
                if (actionId == EditorInfo.IME_ACTION_SEND
                        || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    triggerSearch();
                    return true;
                }
                return false;
            }
        });

    }

    /**
     * Repeat taps are ignored while a search is pending, until a loader callback or onResume
     * clears isLoading.
     */
    synchronized private void triggerSearch() {
        if (isLoading)
            return;
        isLoading = true;

        ViewUtils.hideKeyboard(activity);
        String key = ViewUtils.cleanInput(searchInput);
        // Only the name changes; the code from the last area choice stays, so a search combines
        // the keyword with the current area.
        queryVO.setName(key);
        queryVO.resetPage();
        loader.start();
    }



    /**
     * Keeps the current name filter and ignores isLoading, so an area change still reloads while a
     * search is pending.
     */
    private void loadByCode(String areacode){
        queryVO.setCode(areacode);
        queryVO.resetPage();
        loader.start();
    }

    // 取出下级区域，并在首位插入代表本级的"不限"或省名条目
    private List<AreaAllListSubVO> buildAreaList(long areacode, String displayProvince){
        // For example, buildAreaList(520000000000L, "贵州省") gives [贵州省 with the root id, then its
        // children], while an empty label puts 不限 with the parent's id first.
        List<AreaAllListSubVO> listItem  = AreaUtils.filterChildren(areaAll, areacode);
        if (!displayProvince.isEmpty()) {
            AreaAllListSubVO area = new AreaAllListSubVO();
            area.setId(areacode);
            area.setParentid(areacode);
            area.setName(displayProvince);
            listItem.add(0, area);
        }else{
            AreaAllListSubVO area = new AreaAllListSubVO();
            area.setId(areacode);
            area.setParentid(areacode);
            area.setName("不限");
            listItem.add(0,area);
        }
        return listItem;
    }

    /**
     * Fixed root code labelled 贵州省; the same value is the default load code in onCreate.
     */
    private void fillProvinceList() {
        List<AreaAllListSubVO> listItem = buildAreaList(520000000000L, "贵州省");
        provinceList.clear();
        provinceList.addAll(listItem);
    }
    /**
     * Refills in place with clear and addAll so listeners that hold cityList see the new choices;
     * fillTownList and fillVillageList follow the same pattern.
     */
    private void fillCityList(long fatherId){
        List<AreaAllListSubVO> listItem = buildAreaList(fatherId, "");
        cityList.clear();
        cityList.addAll(listItem);
    }
    private void fillTownList(long fatherId){
        List<AreaAllListSubVO> listItem = buildAreaList(fatherId, "");
        townList.clear();
        townList.addAll(listItem);
    }
    private void fillVillageList(long fatherId){
        List<AreaAllListSubVO> listItem = buildAreaList(fatherId, "");
        villageList.clear();
        villageList.addAll(listItem);
    }
}
