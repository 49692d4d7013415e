/*
 * Shows a paged, pull-to-refresh list of relocated households for the year and district passed to
 * start. From each row the user can open that household's detail screen or switch its attention
 * mark on or off. onCreate picks a layout by theme and builds four request objects once in
 * initRequests. It then copies the intent extras into listQuery and fires the first load. Each
 * request object keeps a query or commit object: click handlers set a field on it and call start,
 * and the callback reads that object back. The items list is shared by the adapter and every
 * callback.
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
import com.gartavo.fupin.R;
import com.gartavo.fupin.Remote.ResultVO;
import com.gartavo.fupin.Remote.VoCallback;
import com.gartavo.fupin.User.ReLoginActivity;
import com.gartavo.fupin.User.VO.CareCommitVO;
import com.gartavo.fupin.User.VO.UnCareCommitVO;
import com.gartavo.fupin.User.care.AttentionAddTask;
import com.gartavo.fupin.User.care.CancelAttentionTask;
import com.gartavo.fupin.View.BusyView;
import com.gartavo.fupin.Zhibiao.VO.BanQianHuListQueryVO;
import com.gartavo.fupin.Zhibiao.VO.BanQianHuListResultVO;
import com.gartavo.fupin.Zhibiao.VO.BanQianHuListSubVO;
import com.gartavo.fupin.Zhibiao.request.RelocationPeopleListRequest;
import com.gartavo.fupin.ThemeConfig;
import com.gartavo.fupin.Query.lookup.SearchByIdnoTask;
import com.gartavo.fupin.library.PullToRefreshBase;
import com.gartavo.fupin.library.PullToRefreshListView;
import com.gartavo.fupin.util.ViewUtils;

import java.util.ArrayList;
import java.util.List;

public class BanQianHuActivity extends Activity{

    /**
     * Holds this activity; the callbacks and listeners use it as the Context for toasts, requests,
     * the busy view and new screens.
     */
    private Activity activity;
    private LayoutInflater inflater;
    private PullToRefreshListView listView;
    private BanQianHuItemAdapter adapter;
    private List<BanQianHuListSubVO> items;
    private TextView currentText;

    private BanQianHuListQueryVO listQuery;
    private RelocationPeopleListRequest listLoader;

    /**
     * One busy indicator is shared by the detail lookup and both attention requests; each of their
     * callbacks dismisses it on error, success and expiry.
     */
    private BusyView busyView = new BusyView();

    private SearchByIdnoTask poorQueryLoader;
    private PoorListQueryByIdnoVO idnoQuery;

    private CareCommitVO careCommit;
    private AttentionAddTask careLoader;

    private CancelAttentionTask unCareLoader;
    private UnCareCommitVO unCareCommit;

    /**
     * Creates each loader together with the query or commit object it sends, so later calls only
     * change fields on that object and call start again.
     */
    private void initRequests()
    {
        listQuery = new BanQianHuListQueryVO();
        listLoader = new RelocationPeopleListRequest(activity, listQuery, new VoCallback<BanQianHuListResultVO>(){
            @Override
            public void onError(int code, String remoteMsg) {
                listView.onRefreshComplete();
                // The page was moved before the request went out, so a failed load calls prevPage
                // to undo that move before the user pulls again.
                listQuery.prevPage();
                Toast.makeText(activity, remoteMsg, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(ResultVO<BanQianHuListResultVO> result) {
                listView.onRefreshComplete();
                // The first page replaces the list and later pages are appended. For example, a
                // first page of 10 rows followed by a pull-up that returns 10 more leaves 20
                // items. A pull-down resets the page, and the next success clears the list before
                // adding rows.
                if (listQuery.isFirstPage())
                    items.clear();
                // Either the outer or the inner data may be null; nothing is added then, but the
                // list is still redrawn and the empty check below still runs.
                if(result.getData()!=null){
                    if(result.getData().getData()!=null){
                        items.addAll(result.getData().getData());
                    }
                }
                adapter.notifyDataSetChanged();
                // The toast depends on the whole list, so a later page that adds nothing shows no
                // message while earlier rows remain.
                if (items.size() == 0)
                    Toast.makeText(activity, "没有查找到相应的数据", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onExpired() {
                listView.onRefreshComplete();
                listQuery.prevPage();
            }
        });
        idnoQuery = new PoorListQueryByIdnoVO();
        // Looks up a household by ID number; the number is set on idnoQuery by the row or avatar
        // click just before start.
        poorQueryLoader = new SearchByIdnoTask(activity, idnoQuery, new VoCallback<PoorListResultVO>() {
            @Override
            public void onError(int code, String remoteMsg) {
                busyView.dismiss();
                Toast.makeText(activity, remoteMsg, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(ResultVO<PoorListResultVO> result) {
                busyView.dismiss();
                PoorListResultVO res = result.getData();
                if (res == null)
                    Toast.makeText(activity, "没有找到相应的数据", Toast.LENGTH_SHORT).show();
                else{
                    List<PoorListSubVO> lst = res.getContent();
                    if (lst == null || lst.size() == 0)
                        Toast.makeText(activity, "没有找到相应的数据", Toast.LENGTH_SHORT).show();
                    else {
                        // Only the first match is opened, even when the lookup returns several.
                        PoorListSubVO item = lst.get(0);
                        PoorMainActivity.start(activity, item.getId(), item.getFid(), item.getIdnumber());
                    }
                }
            }

            @Override
            public void onExpired() {
                busyView.dismiss();
                ReLoginActivity.startFromActivity(activity);
            }
        });
        careCommit = new CareCommitVO();
        // Marks the person whose id was placed in careCommit by the care button; the success path
        // then updates the matching row in place.
        careLoader = new AttentionAddTask(activity, careCommit, new VoCallback<String>() {
            @Override
            public void onError(int code, String remoteMsg) {
                busyView.dismiss();
                Toast.makeText(activity, remoteMsg, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(ResultVO<String> result) {
                busyView.dismiss();
                boolean updated = false;
                // Finds the first row whose peopleid equals the id that was sent and sets its
                // flag. The redraw then shows the filled icon and binds the cancel action to that
                // row.
                for (BanQianHuListSubVO item : items) {
                    if (item.getPeopleid().equals(careCommit.getId())) {
                        item.setAttention(true);
                        updated = true;
                        break;
                    }
                }
                if (updated)
                    adapter.notifyDataSetChanged();
            }

            @Override
            public void onExpired() {
                busyView.dismiss();
                ReLoginActivity.startFromActivity(activity);
            }
        });
        unCareCommit = new UnCareCommitVO();
        // Mirror of the attention request: removes the mark for the id placed in unCareCommit and
        // clears the flag on the matching row.
        unCareLoader = new CancelAttentionTask(activity, unCareCommit, new VoCallback<String>() {
            @Override
            public void onError(int code, String remoteMsg) {
                busyView.dismiss();
                Toast.makeText(activity, remoteMsg, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(ResultVO<String> result) {
                busyView.dismiss();
                boolean updated = false;
                for (BanQianHuListSubVO item : items) {
                    if (item.getPeopleid().equals(unCareCommit.getId())) {
                        item.setAttention(false);
                        updated = true;
                        break;
                    }
                }
                if (updated)
                    adapter.notifyDataSetChanged();
            }

            @Override
            public void onExpired() {
                busyView.dismiss();
                ReLoginActivity.startFromActivity(activity);
            }
        });
    }

    /**
     * The extra keys "year", "location" and "code" must match the ones read in onCreate. The
     * slide-in animation here is reversed in onPause when the screen finishes.
     */
    public static void start(Activity from, String year, String district, long district_code)
    {
        Intent i = new Intent(from, BanQianHuActivity.class);
        i.putExtra("year", year);
        i.putExtra("location", district);
        i.putExtra("code", district_code);
        from.startActivity(i);
        from.overridePendingTransition(R.anim.anim_right_in, R.anim.anim_left_out);
    }

    private void init()
    {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Theme mode 1 selects the dark layouts; getView makes the same test for each row.
        if (ThemeConfig.themeMode == 1) {
            setContentView(R.layout.banqianhu_list_black);
        } else {
            setContentView(R.layout.banqianhu_list);
        }
        activity = this;
        inflater = LayoutInflater.from(activity);

        //返回按钮
        ImageView img_back = (ImageView) findViewById(R.id.img_back);
        TextView titleView = (TextView)findViewById(R.id.txt_title);
        titleView.setText("易地搬迁");
        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        listView = (PullToRefreshListView) findViewById(R.id.lv_hu);
        currentText = (TextView)findViewById(R.id.txt_current);
        // initRequests must run before the bundle is read, because it creates the listQuery that
        // the extras are copied into.
        initRequests();
        init();

        // The list and adapter are created after the loaders but before the first start, since
        // every callback reads items and calls the adapter.
        items = new ArrayList<BanQianHuListSubVO>();
        adapter = new BanQianHuItemAdapter();
        listView.setAdapter(adapter);

        // Without extras the query keeps its own defaults; missing keys fall back to an empty
        // string and a code of 0.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            String location = bundle.getString("location", "");
            String year = bundle.getString("year", "");
            long code = bundle.getLong("code", 0);
            currentText.setText(location);
            listQuery.setYear(year);
            listQuery.setDistrict_code(code);
            listQuery.setPlace_location(location);
        }

        // BOTH enables the two gestures: pull-down goes back to the first page and pull-up
        // requests the next one, through the same loader.
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>(){
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // 顶部下拉动作
                listQuery.resetPage();
                listLoader.start();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                //底部上拉动作
                listQuery.nextPage();
                listLoader.start();
            }
        });
        // First load, using the page state that BanQianHuListQueryVO starts with.
        listLoader.start();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // isFinishing is true only when the screen is closing, not when another screen covers it,
        // so the reverse slide plays only on the way out.
        if (isFinishing())
            activity.overridePendingTransition(R.anim.anim_left_in, R.anim.anim_right_out);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Adapter over the shared items list; it returns the position as the item id.
     */
    private class BanQianHuItemAdapter extends BaseAdapter
    {
        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int i) {
            return items.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        /**
         * A new row view is inflated on every call, and the passed view is not reused, so each row
         * gets freshly bound listeners for its own item.
         */
        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            final BanQianHuListSubVO item = items.get(i);
            View v = null;
            if (ThemeConfig.themeMode == 1) {
                v = inflater.inflate(R.layout.banqianhu_item_black, null);
            } else {
                v = inflater.inflate(R.layout.banqianhu_item, null);
            }
            ImageView img = (ImageView) v.findViewById(R.id.img_header);
            TextView txt_name = (TextView) v.findViewById(R.id.txt_name);
            TextView txt_sfz = (TextView)v.findViewById(R.id.txt_sfz);//身份证号
            TextView txt_qianchu = (TextView)v.findViewById(R.id.txt_qianchu);//迁出地
            TextView txt_menpai = (TextView)v.findViewById(R.id.txt_menpai);//搬迁选房
            TextView txt_money = (TextView)v.findViewById(R.id.txt_money);//家庭年收入

            final LinearLayout ll_care = (LinearLayout)v.findViewById(R.id.ll_obj_item_care);
            final ImageView imgCare = (ImageView)v.findViewById(R.id.img_obj_item_care);
            final LinearLayout ll_rows = (LinearLayout) v.findViewById(R.id.ll_rows);

            txt_name.setText(ViewUtils.valueOrDash(item.getFull_name()));
            txt_qianchu.setText(ViewUtils.valueOrDash(item.getOut_address()));
            txt_menpai.setText(ViewUtils.valueOrDash(item.getHouse_number()));
            txt_money.setText(ViewUtils.valueOrDash(item.getFamily_income()));
            txt_sfz.setText(ViewUtils.valueOrDash(item.getIdnumber()));
            // A missing or empty house number is also shown in gray text.
            if (item.getHouse_number() == null || item.getHouse_number().isEmpty())
                ViewUtils.setTextGray(txt_menpai);
            ViewUtils.loadImage(activity, img, item.getPic());
            // Tapping the row body or the avatar runs the same lookup by this row's ID number and
            // shows the busy view until a callback dismisses it.
            ll_rows.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    idnoQuery.setIdnumber(item.getIdnumber());
                    busyView.show(activity);
                    poorQueryLoader.start();
                }
            });
            img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    idnoQuery.setIdnumber(item.getIdnumber());
                    busyView.show(activity);
                    poorQueryLoader.start();
                }
            });
            // The icon and the click action follow the row's attention flag. After a successful
            // toggle the callback flips the flag and redraws, so this row then gets the opposite
            // action.
            if (item.isAttention()) {
                imgCare.setImageResource(R.mipmap.care_yes_1);
                ll_care.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // unCareCommit is shared by all rows; the id set here is the one the
                        // success callback matches against items.
                        unCareCommit.setId(item.getPeopleid());
                        busyView.show(activity);
                        unCareLoader.start();
                    }
                });
            } else {
                imgCare.setImageResource(R.mipmap.care_no_1);
                ll_care.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // careCommit is shared in the same way; its id decides which row turns
                        // marked when the request succeeds.
                        careCommit.setId(item.getPeopleid());
                        busyView.show(activity);
                        careLoader.start();
                    }
                });
            }
            return v;
        }
    }
}
