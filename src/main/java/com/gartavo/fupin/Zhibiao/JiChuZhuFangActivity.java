/*
 * Shows a paged, pull-to-refresh list of people whose records are fetched with the type filter
 * "is_not_house", for the year and district passed in by start(). onCreate builds four request
 * tasks, each bound to one reusable query or commit object, and then loads the first page. Tapping
 * a row or its photo looks the person up by ID number and opens PoorMainActivity for the first
 * match. The care toggle on each row adds or cancels attention, then flips the flag on the
 * matching cached item so the adapter redraws it. BusyView is shown before each of these three
 * calls and dismissed in every callback path.
 */
package com.gartavo.fupin.Zhibiao;

import android.app.Activity;
import android.content.Intent;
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
import com.gartavo.fupin.Query.VO.PoorListQueryByIdnoVO;
import com.gartavo.fupin.Query.VO.PoorListResultVO;
import com.gartavo.fupin.Query.VO.PoorListSubVO;
import com.gartavo.fupin.Query.lookup.SearchByIdnoTask;
import com.gartavo.fupin.R;
import com.gartavo.fupin.Remote.ResultVO;
import com.gartavo.fupin.Remote.VoCallback;
import com.gartavo.fupin.ThemeConfig;
import com.gartavo.fupin.User.ReLoginActivity;
import com.gartavo.fupin.User.VO.CareCommitVO;
import com.gartavo.fupin.User.VO.UnCareCommitVO;
import com.gartavo.fupin.User.care.AttentionAddTask;
import com.gartavo.fupin.User.care.CancelAttentionTask;
import com.gartavo.fupin.View.BusyView;
import com.gartavo.fupin.Zhibiao.VO.JiChuSubListQueryVO;
import com.gartavo.fupin.Zhibiao.VO.JiChuSubListResultVO;
import com.gartavo.fupin.Zhibiao.VO.JiChuSubListSubVO;
import com.gartavo.fupin.Zhibiao.request.GuaranteePeopleListRequest;
import com.gartavo.fupin.util.ViewUtils;
import com.gartavo.fupin.library.PullToRefreshBase;
import com.gartavo.fupin.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

public class JiChuZhuFangActivity extends Activity {
    /**
     * Holds this instance so that anonymous listeners and callbacks can pass it as a Context and
     * to ReLoginActivity.
     */
    private Activity activity;
    private LayoutInflater inflater;
    private TextView currentLabel;
    private PullToRefreshListView listView;
    private ZhuFangAdapter adapter;
    /**
     * Backing list for ZhuFangAdapter, filled page by page by the list request; it is created in
     * onCreate only after initRequests has run.
     */
    private List<JiChuSubListSubVO> items;

    /**
     * Paging and filter state shared by the pull listeners and the list callback; each request
     * sends whatever page this object currently holds.
     */
    private JiChuSubListQueryVO listQuery;
    private GuaranteePeopleListRequest listRequest;

    private BusyView busyView = new BusyView();

    private SearchByIdnoTask poorQueryRequest;
    /**
     * Reused for every row tap; the ID number is overwritten just before each lookup starts.
     */
    private PoorListQueryByIdnoVO poorQuery;

    private AttentionAddTask careRequest;
    /**
     * Carries the people ID of the row last tapped, and the add-attention callback reads it back
     * to find which item to mark.
     */
    private CareCommitVO careCommit;
    private CancelAttentionTask uncareRequest;
    private UnCareCommitVO uncareCommit;

    /**
     * Builds each query object and its task once; every callback reads fields such as items and
     * adapter only when it fires, so those may still be null here.
     */
    private void initRequests() {
        listQuery = new JiChuSubListQueryVO();
        listQuery.setType_("is_not_house");
        // On expiry or error the page counter is stepped back, so the next pull-up asks for the
        // same page again instead of skipping one.
        listRequest = new GuaranteePeopleListRequest(activity, listQuery, new VoCallback<JiChuSubListResultVO>() {
            @Override
            public void onExpired() {
               listView.onRefreshComplete();
               listQuery.prevPage();
               ReLoginActivity.startFromActivity(activity);
            }

            @Override
            public void onError(int code, String message) {
                listView.onRefreshComplete();
                listQuery.prevPage();
                showToast(message);
            }

            @Override
            public void onSuccess(ResultVO<JiChuSubListResultVO> result) {
                listView.onRefreshComplete();
                // A first-page result replaces the list, and later pages are appended; for
                // example, after a pull-down reset the old rows are cleared before the new ones
                // are added.
                if (listQuery.isFirstPage()) {
                    items.clear();
                }
                // A null result or a null inner list adds nothing, so the existing rows stay as
                // they are.
                if(result.getData() != null && result.getData().getData() != null) {
                    items.addAll(result.getData().getData());
                }

                adapter.notifyDataSetChanged();
                // The empty-result toast depends on the total row count, so an empty later page
                // with earlier rows still shown stays silent.
                if(items.size() == 0) {
                    Toast.makeText(activity, "没有查找到相应的数据", Toast.LENGTH_SHORT).show();
                }
            }
        });

        poorQuery = new PoorListQueryByIdnoVO();
        poorQueryRequest = new SearchByIdnoTask(activity, poorQuery, new VoCallback<PoorListResultVO>() {
            @Override
            public void onExpired() {
                busyView.dismiss();
                ReLoginActivity.startFromActivity(activity);
            }


            @Override
            public void onError(int code, String message) {
                busyView.dismiss();
                Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(ResultVO<PoorListResultVO> result) {
                busyView.dismiss();
                PoorListResultVO data = result.getData();
                if(data == null) {
                    Toast.makeText(activity, "没有找到相应的数据", Toast.LENGTH_SHORT).show();
                    return;
                }

                List<PoorListSubVO> content = data.getContent();
                // Both a missing payload and an empty content list give the same not-found toast,
                // and no screen is opened.
                if(content == null || content.size() == 0) {
                    Toast.makeText(activity, "没有找到相应的数据", Toast.LENGTH_SHORT).show();
                    return;
                }

                // Only the first match is used, even when the ID number search returns several
                // people.
                PoorListSubVO poor = content.get(0);
                PoorMainActivity.start(activity, poor.getId(), poor.getFid(), poor.getIdnumber());
            }
        });

        careCommit = new CareCommitVO();
        careRequest = new AttentionAddTask(activity, careCommit, new VoCallback<String>() {
            @Override
            public void onExpired() {
                busyView.dismiss();
                ReLoginActivity.startFromActivity(activity);
            }

            @Override
            public void onError(int code, String message) {
                busyView.dismiss();
                Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(ResultVO<String> result) {
                busyView.dismiss();
                boolean ok = false;
                // Stops at the first item whose people ID equals the committed ID, so when
                // duplicate IDs exist only one row changes; with no match the list is not redrawn.
                for(JiChuSubListSubVO sub : items) {
                    if(sub.getPeopleid().equals(careCommit.getId())) {
                        sub.setAttention(true);
                        ok = true;
                        break;
                    }
                }
                if(ok) {
                    adapter.notifyDataSetChanged();
                }
            }
        });

        uncareCommit = new UnCareCommitVO();
        uncareRequest = new CancelAttentionTask(activity, uncareCommit, new VoCallback<String>() {
            @Override
            public void onExpired() {
                busyView.dismiss();
                ReLoginActivity.startFromActivity(activity);
            }

            @Override
            public void onError(int code, String message) {
                busyView.dismiss();
                Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(ResultVO<String> result) {
                busyView.dismiss();
                boolean ok = false;
                // Mirrors the add-attention search, clearing the flag on the first item with the
                // cancelled people ID.
                for(JiChuSubListSubVO sub : items) {
                    if(sub.getPeopleid().equals(uncareCommit.getId())) {
                        sub.setAttention(false);
                        ok = true;
                        break;
                    }
                }
                if(ok) {
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * Puts the year, the city label and the district code into extras under the keys that onCreate
     * reads back, then plays the slide-in animation.
     */
    public static void start(Activity activity, String year, String city, long district) {
        Intent intent = new Intent(activity, JiChuZhuFangActivity.class);
        intent.putExtra("year", year);
        intent.putExtra("city", city);
        intent.putExtra("code", district);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.anim_right_in, R.anim.anim_left_out);
    }

    private void showToast(String text){
        Toast.makeText(activity,text,Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A themeMode of 1 selects the dark layout; any other value uses the default one. getView
        // makes the same choice for each row.
        if(ThemeConfig.themeMode==1){
            setContentView(R.layout.jichu_common_list_black);
        }
        else {
            setContentView(R.layout.jichu_common_list);
        }
        activity = this;
        inflater = LayoutInflater.from(this);

        ImageView img_back = (ImageView) findViewById(R.id.img_back);
        TextView txt_temp = (TextView) findViewById(R.id.txt_title);
        txt_temp.setText("住房");
        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        currentLabel = (TextView) findViewById(R.id.txt_current);
        listView = (PullToRefreshListView) findViewById(R.id.lv_common);

        // initRequests must run first because it creates listQuery, which the extras below and the
        // refresh listeners write into.
        initRequests();
        initViews();
        items = new ArrayList<JiChuSubListSubVO>();
        adapter = new ZhuFangAdapter();
        listView.setAdapter(adapter);

        // Without extras, the query keeps its own defaults for year and district and the label is
        // not set; with extras, a missing year becomes "2017" and a missing code becomes 0.
        Bundle bundle = getIntent().getExtras();
        if(bundle != null) {
            String city = bundle.getString("city", null);
            long district = bundle.getLong("code", 0L);
            String year = bundle.getString("year", "2017");

            currentLabel.setText(city);
            listQuery.setYear(year);
            listQuery.setDistrict_code(district);
        }

        // BOTH enables pull-down and pull-up gestures: pull-down resets paging to reload from the
        // start, and pull-up advances one page.
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                listQuery.resetPage();
                listRequest.start();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                listQuery.nextPage();
                listRequest.start();
            }
        });

        // Initial load at the query's current page, before any user gesture; the refresh spinner
        // is not shown for this call.
        listRequest.start();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The reverse slide animation plays only when the screen is closing, not when another
        // activity covers it.
        if (isFinishing()) {
            activity.overridePendingTransition(R.anim.anim_left_in, R.anim.anim_right_out);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void initViews() {

    }

    /**
     * Renders items directly and reads the shared inflater, theme mode, query objects and tasks
     * from the activity.
     */
    private class ZhuFangAdapter extends BaseAdapter {
        public ZhuFangAdapter() {

        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row position serves as the item ID, so IDs do not stay stable across a refresh.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new row view is inflated on each call and convertView is not reused, so every
            // listener below is bound freshly to this item.
            final JiChuSubListSubVO item = items.get(position);
            View view =null;
            if(ThemeConfig.themeMode==1){
                view=  inflater.inflate(R.layout.jichu_zhufang_item_black, null);
            }
            else {
                view=  inflater.inflate(R.layout.jichu_zhufang_item, null);
            }
            ImageView img_header = (ImageView) view.findViewById(R.id.img_header);
            TextView txt_name = (TextView) view.findViewById(R.id.txt_name);
            TextView txt_sfz = (TextView) view.findViewById(R.id.txt_sfz);
            TextView txt_reason = (TextView) view.findViewById(R.id.txt_reason);
            TextView txt_methon = (TextView) view.findViewById(R.id.txt_methon);
            TextView txt_pinkun = (TextView) view.findViewById(R.id.txt_pinkun);
            LinearLayout ll_obj_item_care = (LinearLayout) view.findViewById(R.id.ll_obj_item_care);
            ImageView img_obj_item_care = (ImageView) view.findViewById(R.id.img_obj_item_care);
            LinearLayout ll_item_root = (LinearLayout) view.findViewById(R.id.ll_rows);

            ViewUtils.loadImage(activity, img_header, item.getPic());
            // valueOrDash stands in for empty values in each text field, so a missing field still
            // leaves the row layout filled.
            txt_name.setText(ViewUtils.valueOrDash(item.getFull_name()));
            txt_sfz.setText(ViewUtils.valueOrDash(item.getIdnumber()));
            txt_pinkun.setText(ViewUtils.valueOrDash(item.getPoor_status()));
            txt_methon.setText(ViewUtils.valueOrDash(item.getTransform_way()));
            txt_reason.setText(ViewUtils.valueOrDash(item.getTransform_reason()));

            // The row and the photo both start the same lookup; BusyView is shown first so the
            // callback's dismiss has something to close.
            ll_item_root.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    poorQuery.setIdnumber(item.getIdnumber());
                    busyView.show(activity);
                    poorQueryRequest.start();
                }
            });

            img_header.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    poorQuery.setIdnumber(item.getIdnumber());
                    busyView.show(activity);
                    poorQueryRequest.start();
                }
            });

            // The care icon and its action follow the item's attention flag: a cared row cancels
            // on tap and an uncared row adds. The matching callback flips the flag and redraws, so
            // the next tap reverses it.
            if(item.isAttention()) {
                img_obj_item_care.setImageResource(R.mipmap.care_yes_1);

                ll_obj_item_care.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        uncareCommit.setId(item.getPeopleid());
                        busyView.show(activity);
                        uncareRequest.start();
                    }
                });
            } else {
                img_obj_item_care.setImageResource(R.mipmap.care_no_1);

                ll_obj_item_care.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        careCommit.setId(item.getPeopleid());
                        busyView.show(activity);
                        careRequest.start();
                    }
                });
            }

            return view;
        }
    }
}
