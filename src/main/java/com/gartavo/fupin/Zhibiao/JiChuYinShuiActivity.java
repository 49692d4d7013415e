/*
 * Lists people from the guarantee list request for the year and district given in the intent,
 * reloading on pull-down and fetching further pages on pull-up. onCreate builds the list and
 * detail tasks in loadData, fills the shared query from the extras, then starts the first request.
 * Each response replaces or extends items, and ItemAdapter redraws them with household,
 * difficulty, check and investment fields. Tapping a row or its photo searches by that person's ID
 * number and opens PoorMainActivity for the first record found, with busyView covering the wait.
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
import com.gartavo.fupin.View.BusyView;
import com.gartavo.fupin.Zhibiao.VO.JiChuSubListQueryVO;
import com.gartavo.fupin.Zhibiao.VO.JiChuSubListResultVO;
import com.gartavo.fupin.Zhibiao.VO.JiChuSubListSubVO;
import com.gartavo.fupin.Zhibiao.request.GuaranteePeopleListRequest;
import com.gartavo.fupin.library.PullToRefreshBase;
import com.gartavo.fupin.library.PullToRefreshListView;
import com.gartavo.fupin.util.ViewUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Same list flow as the medical screen but filtered by "is_not_water". There is no attention
 * toggle.
 */
public class JiChuYinShuiActivity extends Activity {

    /**
     * Set to this in onCreate; the callbacks and adapter use it as their context.
     */
    private Activity activity;

    private TextView currentText;

    private PullToRefreshListView listView;
    private List<JiChuSubListSubVO> items;
    private ItemAdapter adapter;

    /**
     * Filter and page state shared between subListTask and the refresh handlers; the success
     * callback reads its page to pick replace or append.
     */
    private JiChuSubListQueryVO query;
    private GuaranteePeopleListRequest subListTask;//人员列表

    /**
     * Runs the ID-number search behind row and photo clicks; its query object is overwritten on
     * each click.
     */
    private SearchByIdnoTask poorListTask;
    private PoorListQueryByIdnoVO poorListQuery;//跳转到详情的列表

    /**
     * Shown on each detail click and dismissed in every branch of the detail callback.
     */
    private BusyView busyView = new BusyView();

    private void showToast(String msg) {
        Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
    }

    private LayoutInflater inflater;

    /**
     * Builds both tasks and their callbacks without starting them; query is null until this runs,
     * so onCreate calls it before the extras block.
     */
    private void loadData() {
        //人员列表
        query = new JiChuSubListQueryVO();
        query.setType_("is_not_water");
        subListTask = new GuaranteePeopleListRequest(activity, query, new VoCallback<JiChuSubListResultVO>() {
            @Override
            public void onExpired() {
                // On expiry or error the spinner stops and the page steps back, pairing with
                // nextPage in the pull-up handler, so the failed page is requested again next
                // time.
                listView.onRefreshComplete();
                query.prevPage();
            }

            @Override
            public void onError(int errCode, String err) {
                listView.onRefreshComplete();
                query.prevPage();
                showToast(err);
            }

            @Override
            public void onSuccess(ResultVO<JiChuSubListResultVO> vo) {
                listView.onRefreshComplete();
                // First page replaces the rows; later pages append to them.
                if (query.isFirstPage()) {
                    items.clear();
                }
                // A null wrapper or list adds nothing, yet the adapter is still notified.
                if (vo.getData() != null && vo.getData().getData() != null) {
                    items.addAll(vo.getData().getData());
                }
                adapter.notifyDataSetChanged();
                // Tests the accumulated list, so the toast appears only when nothing at all is
                // loaded.
                if (items.size() == 0) {
                    Toast.makeText(activity, "没有查找到相应的数据", Toast.LENGTH_SHORT).show();
                }
            }
        });

        //显示详情
        poorListQuery = new PoorListQueryByIdnoVO();
        poorListTask = new SearchByIdnoTask(activity, poorListQuery, new VoCallback<PoorListResultVO>() {
            @Override
            public void onExpired() {
                busyView.dismiss();
                ReLoginActivity.startFromActivity(activity);
            }

            @Override
            public void onError(int errCode, String err) {
                busyView.dismiss();
                Toast.makeText(activity, err, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(ResultVO<PoorListResultVO> vo) {
                busyView.dismiss();
                PoorListResultVO result = vo.getData();
                // Both an absent result and an empty content list stop with the same toast and no
                // navigation.
                if (result == null) {
                    Toast.makeText(activity, "没有找到相应的数据", Toast.LENGTH_SHORT).show();
                } else {
                    List<PoorListSubVO> list = result.getContent();
                    if (list == null || list.size() == 0) {
                        Toast.makeText(activity, "没有找到相应的数据", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // Only index 0 is opened even when the search returns several records.
                    PoorListSubVO mainVO = list.get(0);
                    PoorMainActivity.start(activity, mainVO.getId(), mainVO.getFid(), mainVO.getIdnumber());
                }
            }
        });

    }


    /**
     * Writes the three extras onCreate reads back: year, the district name under "city" and the
     * district code as a long; the slide animation pairs with the reverse one in onPause.
     */
    public static void start(Activity activity, String year, String name, long code) {
        Intent intent = new Intent(activity, JiChuYinShuiActivity.class);
        intent.putExtra("year", year);
        intent.putExtra("city", name);
        intent.putExtra("code", code);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.anim_right_in, R.anim.anim_left_out);
    }

    private void initViews() {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Theme mode 1 selects the dark layout; both must carry the ids found below.
        if (ThemeConfig.themeMode == 1) {
            setContentView(R.layout.jichu_common_list_black);
        }else {
            setContentView(R.layout.jichu_common_list);
        }

        activity = this;
        inflater = LayoutInflater.from(activity);

        ImageView img_back = (ImageView) findViewById(R.id.img_back);
        TextView txt_title = (TextView) findViewById(R.id.txt_title);

        txt_title.setText("饮水");
        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        currentText = (TextView) findViewById(R.id.txt_current);
        listView = (PullToRefreshListView) findViewById(R.id.lv_common);

        // Has to precede the extras block, which writes year and district into the query created
        // here.
        loadData();
        initViews();

        // Only needs to exist before the first start(); callbacks read items and adapter through
        // the fields when responses come back.
        items = new ArrayList<JiChuSubListSubVO>();
        adapter = new ItemAdapter();
        listView.setAdapter(adapter);

        //传参
        Bundle localBundle1 = getIntent().getExtras();
        // A missing city passes null to setText, which TextView shows as empty text; a missing
        // code becomes 0 and a missing year a fixed default.
        if (localBundle1 != null) {
            String city = localBundle1.getString("city", null);
            long code = localBundle1.getLong("code", 0L);
            String year = localBundle1.getString("year", "2017");
            currentText.setText(city);
            query.setYear(year);
            query.setDistrict_code(code);
        }

        // BOTH turns on pull-down and pull-up, routed to the two handlers below.
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Resetting before start makes the success callback treat the response as the
                // first page and clear old rows.
                query.resetPage();
                subListTask.start();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Advancing before start is undone by prevPage if the request expires or fails.
                query.nextPage();
                subListTask.start();
            }
        });

        subListTask.start();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The reverse slide plays only when the activity is finishing, mirroring start.
        if (this.isFinishing()) {
            activity.overridePendingTransition(R.anim.anim_left_in, R.anim.anim_right_out);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * 显示列表
     */
    private class ItemAdapter extends BaseAdapter {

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
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Captured as final so each row's handlers search for the person shown in that row.
            final JiChuSubListSubVO item = items.get(position);
            View root = null;
            if (ThemeConfig.themeMode == 1) {
                root = inflater.inflate(R.layout.jichu_yinshui_item_black, null);
            }else {
                root = inflater.inflate(R.layout.jichu_yinshui_item, null);
            }
            ImageView imgHeader = (ImageView) root.findViewById(R.id.img_header);
            TextView txtName = (TextView) root.findViewById(R.id.txt_name);
            TextView txtIdno = (TextView) root.findViewById(R.id.txt_sfz);
            TextView txtFamily = (TextView) root.findViewById(R.id.txt_familycount);
            TextView txtJiben = (TextView) root.findViewById(R.id.txt_kunnan);
            TextView txtHeshi = (TextView) root.findViewById(R.id.txt_heshi);
            TextView txtTouzhi = (TextView) root.findViewById(R.id.txt_touzhi);
            LinearLayout ll_obj_item_care = (LinearLayout) root.findViewById(R.id.ll_obj_item_care);
            ImageView img_obj_item_care = (ImageView) root.findViewById(R.id.img_obj_item_care);
            LinearLayout ll_rows = (LinearLayout) root.findViewById(R.id.ll_rows);

            // Every text field goes through valueOrDash, so an empty value shows the same dash in
            // every column.
            ViewUtils.loadImage(activity, imgHeader, item.getPic());
            txtName.setText(ViewUtils.valueOrDash(item.getFull_name()));
            txtIdno.setText(ViewUtils.valueOrDash(item.getIdnumber()));
            txtFamily.setText(ViewUtils.valueOrDash(item.getFamily_size()));
            txtJiben.setText(ViewUtils.valueOrDash(item.getDifficult_situation()));
            txtHeshi.setText(ViewUtils.valueOrDash(item.getCheck_situation()));
            txtTouzhi.setText(ViewUtils.valueOrDash(item.getInvestment_estimate()));

            // Row and photo share one behaviour: set the shared query's ID number, show the busy
            // view, then start the search.
            ll_rows.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    poorListQuery.setIdnumber(item.getIdnumber());
                    busyView.show(activity);
                    poorListTask.start();
                }
            });
            imgHeader.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    poorListQuery.setIdnumber(item.getIdnumber());
                    busyView.show(activity);
                    poorListTask.start();
                }
            });
            return root;
        }
    }
}
