/*
 * Shows two pull-to-refresh lists, the objects the user cares about and the user's help list, with
 * two tab labels that switch which list is visible. onCreate builds the views before the server
 * tasks, because the task callbacks write into the item lists, adapters and list views that
 * initViews creates. Each list pages through its own query object: pull-down resets it, pull-up
 * advances it, and a failed fetch steps it back. Expired sessions open ReLoginActivity with
 * request code 4, and a RESULT_OK from it reloads both lists from the first page.
 */
package com.gartavo.fupin.User;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.gartavo.fupin.PoolInfo.PoorMainActivity;
import com.gartavo.fupin.R;
import com.gartavo.fupin.Remote.ResultVO;
import com.gartavo.fupin.Remote.VoCallback;
import com.gartavo.fupin.ThemeConfig;
import com.gartavo.fupin.User.VO.MyHelpListQueryVO;
import com.gartavo.fupin.User.VO.MyHelpListResultVO;
import com.gartavo.fupin.User.VO.MyHelpListSubVO;
import com.gartavo.fupin.User.VO.PoorCareObjQueryVO;
import com.gartavo.fupin.User.VO.PoorObjListSubVO;
import com.gartavo.fupin.User.VO.PoorObjResultVO;
import com.gartavo.fupin.User.VO.UnCareCommitVO;
import com.gartavo.fupin.User.care.CancelAttentionTask;
import com.gartavo.fupin.User.care.MyHelpListTask;
import com.gartavo.fupin.User.care.PoorCareListTask;
import com.gartavo.fupin.View.BusyView;
import com.gartavo.fupin.View.MessageConfirmDialog;
import com.gartavo.fupin.library.PullToRefreshBase;
import com.gartavo.fupin.library.PullToRefreshListView;
import com.gartavo.fupin.util.ViewUtils;

import java.util.ArrayList;
import java.util.List;

public class ObjManagerActivity extends Activity {

    /**
     * Background for the active tab, read from R.color.maincolor in onCreate; unselectedColor
     * comes from R.color.second.
     */
    private int selectedColor;
    private int unselectedColor;

    private TextView tabCare;
    private TextView tabHelp;

    private PullToRefreshListView careList;
    private PullToRefreshListView helpList;

    private Activity activity;

    private List<PoorObjListSubVO> careItems;
    private List<MyHelpListSubVO> helpItems;

    /**
     * True while the care list is the visible one; tab clicks only act when they change it, and
     * onCreate may overwrite it from the "iscare" extra.
     */
    private boolean isCareTab=true;

    private LayoutInflater inflater;

    private CareAdapter careAdapter;

    private HelpAdapter helpAdapter;

    /**
     * Started from onCreate, from both refresh listeners and from onActivityResult; it is built
     * around careQuery, so page changes made just before start() shape the request.
     */
    private PoorCareListTask careRequest;

    /**
     * Paging state for the care list, shared by the refresh listeners, which move it forward or
     * reset it, and by the callbacks, which read isFirstPage or step it back.
     */
    private PoorCareObjQueryVO careQuery;

    private CancelAttentionTask unCareRequest;

    /**
     * Holds the id being uncared; confirmUnCare sets it just before starting the task, and
     * onSuccess reads it back to find the row to drop.
     */
    private UnCareCommitVO unCareCommit;

    /**
     * Shown while a cancel request runs and dismissed in each of that task's three callbacks.
     */
    private BusyView busyView=new BusyView();
    private MyHelpListQueryVO helpQuery;
    private MyHelpListTask helpRequest;


    /**
     * Creates the three tasks with their query or commit objects; it must run after initViews
     * because every callback touches the lists, items and adapters made there, and before the
     * first start() in onCreate.
     */
    private void initRequests(){
        careQuery=new PoorCareObjQueryVO();

        careRequest=new PoorCareListTask(activity, careQuery, new VoCallback<PoorObjResultVO>() {
            @Override
            public void onExpired() {
                // Stopping the refresh indicator first in each callback means the pull animation
                // ends on every outcome.
                careList.onRefreshComplete();
                // Undoes the page move made before this fetch, so a retry asks for the same page;
                // for example, a failed pull-up from page 2 to page 3 leaves the query on page 2.
                careQuery.prevPage();
                ReLoginActivity.startFromActivity(activity);
            }

            @Override
            public void onError(int errId, String errMsg) {
                careList.onRefreshComplete();
                careQuery.prevPage();
                Toast.makeText(activity, errMsg, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(ResultVO<PoorObjResultVO> result) {
                careList.onRefreshComplete();
                // A missing data body or content list leaves the shown items as they were.
                if(result.getData()==null)
                    return;
                if(result.getData().getContent()==null)
                    return;
                // A first-page result (pull-down, first load or reload) replaces the list; any
                // later page is appended to it.
                if(careQuery.isFirstPage()) {
                    careItems.clear();
                }
                careItems.addAll(result.getData().getContent());
                careAdapter.notifyDataSetChanged();
            }
        });

        unCareCommit=new UnCareCommitVO();

        unCareRequest=new CancelAttentionTask(activity, unCareCommit, new VoCallback<String>() {
            @Override
            public void onExpired() {
                busyView.dismiss();
                ReLoginActivity.startFromActivity(activity);
            }

            @Override
            public void onError(int errId, String errMsg) {
                busyView.dismiss();
                Toast.makeText(activity,errMsg,Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(ResultVO<String> result) {
                busyView.dismiss();
                boolean modified=false;
                // Removes only the first item whose id matches the cancelled id and stops there;
                // if no row matches, the adapter is not notified.
                for(int i=0;i<careItems.size();i++){
                    PoorObjListSubVO vo=careItems.get(i);
                    if(vo.getId().equals(unCareCommit.getId())){
                        careItems.remove(i);
                        modified=true;
                        break;
                    }
                }
                if(modified)
                    careAdapter.notifyDataSetChanged();

            }
        });

        helpQuery=new MyHelpListQueryVO();

        helpRequest=new MyHelpListTask(activity, helpQuery, new VoCallback<MyHelpListResultVO>() {
            @Override
            public void onExpired() {
                // For the help list an expired session only stops the refresh and steps the page
                // back, without opening the login screen.
                helpList.onRefreshComplete();
                helpQuery.prevPage();
            }

            @Override
            public void onError(int errId, String errMsg) {
                helpList.onRefreshComplete();
                helpQuery.prevPage();
                Toast.makeText(activity,errMsg,Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(ResultVO<MyHelpListResultVO> result) {
                helpList.onRefreshComplete();
                if(result.getData()==null)
                    return;
                if(result.getData().getContent()==null)
                    return;
                // Same replace-or-append rule as the care list, keyed on helpQuery's page.
                if(helpQuery.isFirstPage()) {
                    helpItems.clear();
                }
                helpItems.addAll(result.getData().getContent());
                helpAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * 启动对象管理界面
     * @param activity
     * @param isCare true:启动的时候自动跳入我的关注
     */
    public static void start(Activity activity,boolean isCare){
        // The "iscare" extra is what onCreate reads to pick the first visible tab; the slide-in
        // animation is paired with the reverse slide in onPause.
        Intent intent=new Intent(activity,ObjManagerActivity.class);
        intent.putExtra("iscare",isCare);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.anim_right_in,R.anim.anim_left_out);
    }

    /**
     * 确定取消关注
     * @param id
     */
    private void confirmUnCare(final String id){
        // The left button confirms: it stores the id, shows the busy view and starts the cancel
        // task; the right button does nothing beyond closing.
        MessageConfirmDialog.show(activity, "提示", "确定取消关注?", new MessageConfirmDialog.OnConfirmClickListener() {
            @Override
            public void onLeft() {
                unCareCommit.setId(id);
                busyView.show(activity);
                unCareRequest.start();
            }

            @Override
            public void onRight() {

            }
        },true);
    }

    /**
     * Each tab ignores clicks while already active; otherwise it swaps the two backgrounds and the
     * two lists' visibility. onCreate repeats the same four calls to set the starting tab.
     */
    private void bindTabListeners(){
        tabCare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!isCareTab){
                    isCareTab=true;
                    tabCare.setBackgroundColor(selectedColor);
                    tabHelp.setBackgroundColor(unselectedColor);

                    careList.setVisibility(View.VISIBLE);
                    helpList.setVisibility(View.GONE);
                }
            }
        });

        tabHelp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(isCareTab){
                    isCareTab=false;
                    tabHelp.setBackgroundColor(selectedColor);
                    tabCare.setBackgroundColor(unselectedColor);

                    careList.setVisibility(View.GONE);
                    helpList.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    private void initViews(){
        setContentView(R.layout.object_list);

        ImageView imgBack=(ImageView)findViewById(R.id.img_back);
        TextView txtTitle=(TextView)findViewById(R.id.txt_title);
        txtTitle.setText("对象管理");
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        tabCare=(TextView)findViewById(R.id.txt_oblist_care);
        tabHelp=(TextView)findViewById(R.id.txt_oblist_help);
        careList=(PullToRefreshListView)findViewById(R.id.lv_care);
        helpList=(PullToRefreshListView)findViewById(R.id.lv_help);
        // With themeMode 1 the title and both list backgrounds are recoloured; other values keep
        // the layout's colours.
        if (ThemeConfig.themeMode==1){
            txtTitle.setTextColor(getResources().getColor(R.color.title_t));
            careList.setBackgroundColor(getResources().getColor(R.color.commom_b));
            helpList.setBackgroundColor(getResources().getColor(R.color.commom_b));
        }

        bindTabListeners();

        // The item lists must exist before the adapters are attached, since getCount reads them
        // directly.
        careItems=new ArrayList<>();
        helpItems=new ArrayList<>();

        careAdapter=new CareAdapter();
        helpAdapter=new HelpAdapter();

        careList.setAdapter(careAdapter);
        if (ThemeConfig.themeMode==1){
            ListView actualListView = careList.getRefreshableView();
            actualListView.setDivider(new ColorDrawable(getResources().getColor(R.color.line1)));
            actualListView.setDividerHeight(1);
        }
        helpList.setAdapter(helpAdapter);
        if (ThemeConfig.themeMode==1){
            ListView actualListView = helpList.getRefreshableView();
            actualListView.setDivider(new ColorDrawable(getResources().getColor(R.color.line1)));
            actualListView.setDividerHeight(1);
        }

        // Mode.BOTH enables both gestures: pull-down resets to the first page, so onSuccess clears
        // the list, and pull-up requests the next page, so results are appended.
        careList.setMode(PullToRefreshBase.Mode.BOTH);
        careList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                careQuery.resetPage();
                careRequest.start();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                careQuery.nextPage();
                careRequest.start();
            }
        });

        helpList.setMode(PullToRefreshBase.Mode.BOTH);
        helpList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                helpQuery.resetPage();
                helpRequest.start();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                helpQuery.nextPage();
                helpRequest.start();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 4 is the one ReLoginActivity's starters use, and it sets RESULT_OK only
        // after a successful login; both queries go back to the first page so the reload replaces
        // the stale items.
        if(resultCode==RESULT_OK&&requestCode==4){
            careQuery.resetPage();
            helpQuery.resetPage();
            careRequest.start();
            helpRequest.start();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity=this;

        inflater= LayoutInflater.from(activity);

        selectedColor=getResources().getColor(R.color.maincolor);
        unselectedColor=getResources().getColor(R.color.second);

        initViews();
        initRequests();

        //是否跳入我的关注
        Bundle bundle=getIntent().getExtras();

        // With no extras isCareTab keeps its default of true; with extras that lack "iscare",
        // Bundle.getBoolean returns false and the help tab is shown.
        if(bundle!=null){
            isCareTab=bundle.getBoolean("iscare");
        }
        if(isCareTab){
            tabCare.setBackgroundColor(selectedColor);
            tabHelp.setBackgroundColor(unselectedColor);
            careList.setVisibility(View.VISIBLE);
            helpList.setVisibility(View.GONE);
        }else{
            tabHelp.setBackgroundColor(selectedColor);
            tabCare.setBackgroundColor(unselectedColor);
            careList.setVisibility(View.GONE);
            helpList.setVisibility(View.VISIBLE);
        }

        // Both lists are fetched at start, whichever tab is visible, so switching tabs needs no
        // extra request.
        careRequest.start();
        helpRequest.start();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The reverse slide plays only when the activity is actually leaving, not when it is
        // merely paused behind another screen.
        if(isFinishing()){
            activity.overridePendingTransition(R.anim.anim_left_in,R.anim.anim_right_out);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Builds help rows from helpItems with the same row layout as the care list, using the
     * position as the item id. The care flag is hidden, and the avatar or the ll_jump area opens
     * PoorMainActivity with the row's id, fid and idnumber.
     */
    private class HelpAdapter extends BaseAdapter{

        @Override
        public int getCount() {
            return helpItems.size();
        }

        @Override
        public Object getItem(int position) {
            return helpItems.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Declared final so the click listeners below capture this row's item.
            final MyHelpListSubVO item=helpItems.get(position);

            View view=inflater.inflate(R.layout.object_list_item,null);

            ImageView headPic=(ImageView)view.findViewById(R.id.img_header);
            TextView txtName=(TextView)view.findViewById(R.id.txt_obj_item_name);
            TextView txtZjhm=(TextView) view.findViewById(R.id.txt_objlistidcard);
            TextView txtIdnumber=(TextView)view.findViewById(R.id.txt_obj_item_idcard);

            ImageView flagAttachment = (ImageView) view.findViewById(R.id.img_obj_item_care);
            flagAttachment.setVisibility(View.GONE);

            if (ThemeConfig.themeMode==1){
                txtIdnumber.setTextColor(getResources().getColor(R.color.white));
                txtZjhm.setTextColor(getResources().getColor(R.color.white));
                txtName.setTextColor(getResources().getColor(R.color.white));
                flagAttachment.setImageResource(R.mipmap.care_yes_1);
            }

            ViewUtils.loadImage(activity,headPic, item.getHeadurl());
            txtName.setText(item.getFullName());
            txtIdnumber.setText(item.getIdnumber());

            //头像
            headPic.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PoorMainActivity.start(activity,item.getId(),item.getFid(),item.getIdnumber());
                }
            });

            view.findViewById(R.id.ll_jump).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PoorMainActivity.start(activity,item.getId(),item.getFid(),item.getIdnumber());
                }
            });
            return view;
        }
    }

    /**
     * Builds care rows from careItems; unlike help rows the care flag stays visible, and tapping
     * its layout asks to cancel attention for the row's id.
     */
    private class CareAdapter extends BaseAdapter{

        @Override
        public int getCount() {
            return careItems.size();
        }

        @Override
        public Object getItem(int position) {
            return careItems.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final PoorObjListSubVO item=careItems.get(position);

            View view=inflater.inflate(R.layout.object_list_item,null);

            ImageView headPic=(ImageView)view.findViewById(R.id.img_header);
            TextView txtName=(TextView)view.findViewById(R.id.txt_obj_item_name);
            TextView txtZjhm=(TextView) view.findViewById(R.id.txt_objlistidcard);
            TextView txtIdnumber=(TextView)view.findViewById(R.id.txt_obj_item_idcard);
            ImageView flagAttachment = (ImageView) view.findViewById(R.id.img_obj_item_care);
            LinearLayout flagLayout=(LinearLayout)view.findViewById(R.id.ll_obj_item_care);
            txtName.setText(item.getFullName());
            txtIdnumber.setText(item.getIdnumber());
            ViewUtils.loadImage(activity,headPic, item.getHeadurl());

            // The default flag image is set first so that themeMode 1 can replace it below.
            flagAttachment.setImageResource(R.mipmap.care_yes);
            if (ThemeConfig.themeMode==1){
                txtIdnumber.setTextColor(getResources().getColor(R.color.white));
                txtName.setTextColor(getResources().getColor(R.color.white));
                txtZjhm.setTextColor(getResources().getColor(R.color.white));
                flagAttachment.setImageResource(R.mipmap.care_yes_1);
            }



            //取消关注
            flagLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Goes through the confirmation dialog; the row is only removed once the
                    // cancel request succeeds.
                    confirmUnCare(item.getId());
                }
            });

            //头像
            headPic.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PoorMainActivity.start(activity,item.getId(),item.getFid(),item.getIdnumber());
                }
            });

            view.findViewById(R.id.ll_jump).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PoorMainActivity.start(activity,item.getId(),item.getFid(),item.getIdnumber());
                }
            });
            return view;
        }
    }
}
