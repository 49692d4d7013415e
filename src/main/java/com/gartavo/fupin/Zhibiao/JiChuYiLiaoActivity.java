/*
 * Shows a pull-to-refresh list of people from the guarantee list request, filtered by the
 * "is_not_medical" type, for the year and district passed in the launching intent. onCreate builds
 * the four tasks in loadData, fills the shared query from the extras, then starts the first page.
 * Pull-down resets the page and pull-up advances it, and each response replaces or extends items,
 * which ItemAdapter renders. Tapping a row or its photo looks the person up by ID number and opens
 * PoorMainActivity with the first match. Tapping the care area adds or removes attention, then
 * flips the matching row's flag; the query and commit VOs are mutated just before each start().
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

public class JiChuYiLiaoActivity extends Activity {

    /**
     * Set to this in onCreate and used as the context for toasts, tasks, inflation and navigation.
     */
    private Activity activity;

    private TextView currentText;

    private PullToRefreshListView listView;
    private List<JiChuSubListSubVO> items;
    private ItemAdapter adapter;

    /**
     * Page and filter state shared by subListTask and the refresh handlers; the result callback
     * reads it to decide between replacing and appending rows.
     */
    private JiChuSubListQueryVO query;
    private GuaranteePeopleListRequest subListTask;//人员列表

    private SearchByIdnoTask poorListTask;//跳转到详情的列表
    /**
     * Reused for every detail lookup; a click overwrites its ID number right before
     * poorListTask.start().
     */
    private PoorListQueryByIdnoVO poorListQuery;

    /**
     * Holds the people id of the latest add-attention click; the success callback reads it back to
     * find which row to mark.
     */
    private CareCommitVO careCommit;
    private AttentionAddTask careTask;//添加关注

    private CancelAttentionTask uncareTask;//取消关注
    /**
     * Holds the people id of the latest cancel-attention click, read back on success the same way
     * as careCommit.
     */
    private UnCareCommitVO uncareCommit;

    /**
     * Shown by each row click and dismissed in every callback branch of the detail and attention
     * tasks; the list request uses the pull-to-refresh indicator instead.
     */
    private BusyView busyView = new BusyView();

    private void showToast(String msg) {
        Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
    }

    private LayoutInflater inflater;


    /**
     * Creates the query and commit VOs and the four tasks with their callbacks but starts none of
     * them; query stays null until this runs, so onCreate must call it before reading the extras.
     */
    private void loadData() {

        //人员列表
        query = new JiChuSubListQueryVO();
        query.setType_("is_not_medical");
        subListTask = new GuaranteePeopleListRequest(activity, query, new VoCallback<JiChuSubListResultVO>() {
            @Override
            public void onExpired() {
                // Stops the refresh spinner and steps the page back, so the next pull asks for the
                // same page again; unlike the other three tasks, this one does not open the
                // re-login screen on expiry.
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
                // On the first page, from the initial load or a pull-down, old rows are replaced;
                // any later page is appended after them.
                if (query.isFirstPage()) {
                    items.clear();
                }
                // A missing wrapper or list adds nothing but still notifies the adapter, so an
                // empty first page leaves an empty list plus the toast below.
                if (vo.getData() != null && vo.getData().getData() != null) {
                    items.addAll(vo.getData().getData());
                }
                adapter.notifyDataSetChanged();
                // Checks the whole list rather than this page, so an empty later page after
                // earlier rows loaded shows no toast.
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
                // A null result and an empty content list both end with the same toast and no
                // navigation.
                if (result == null) {
                    Toast.makeText(activity, "没有找到相应的数据", Toast.LENGTH_SHORT).show();
                } else {
                    List<PoorListSubVO> list = result.getContent();
                    if (list == null || list.size() == 0) {
                        Toast.makeText(activity, "没有找到相应的数据", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // Only the first match is opened; if the lookup returns three records,
                    // PoorMainActivity gets the id, fid and ID number of index 0.
                    PoorListSubVO mainVO = list.get(0);
                    PoorMainActivity.start(activity, mainVO.getId(), mainVO.getFid(), mainVO.getIdnumber());
                }
            }
        });

        //添加关注
        careCommit = new CareCommitVO();
        careTask = new AttentionAddTask(activity, careCommit, new VoCallback<String>() {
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
            public void onSuccess(ResultVO<String> vo) {
                busyView.dismiss();
                boolean update = false;
                // Marks only the first row whose people id equals the committed id and redraws
                // only when one matched; if a refresh has removed that row, nothing changes on
                // screen.
                for (JiChuSubListSubVO obj : items) {
                    if (obj.getPeopleid().equals(careCommit.getId())) {
                        obj.setAttention(true);
                        update = true;
                        break;
                    }
                }
                if (update) {
                    adapter.notifyDataSetChanged();
                }
            }
        });
        //取消关注
        uncareCommit = new UnCareCommitVO();
        uncareTask = new CancelAttentionTask(activity, uncareCommit, new VoCallback<String>() {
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
            public void onSuccess(ResultVO<String> vo) {
                busyView.dismiss();
                boolean update = false;
                for (JiChuSubListSubVO obj : items) {
                    // Same lookup as the add case, clearing the flag instead of setting it.
                    if (obj.getPeopleid().equals(uncareCommit.getId())) {
                        obj.setAttention(false);
                        update = true;
                        break;
                    }
                }
                if (update) {
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * Puts the extras onCreate reads: the year, the district name under the "city" key and the
     * district code as a long; the slide-in here pairs with the reverse slide in onPause.
     */
    public static void start(Activity activity, String year, String name, long code) {
        Intent intent = new Intent(activity, JiChuYiLiaoActivity.class);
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
        // Theme mode 1 picks the dark layout; both layouts must provide the view ids looked up
        // below.
        if (ThemeConfig.themeMode == 1) {
            setContentView(R.layout.jichu_common_list_black);
        }else {
            setContentView(R.layout.jichu_common_list);
        }

        activity = this;
        inflater = LayoutInflater.from(activity);

        ImageView img_back = (ImageView) findViewById(R.id.img_back);
        TextView txt_title = (TextView) findViewById(R.id.txt_title);

        txt_title.setText("医疗");
        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        currentText = (TextView) findViewById(R.id.txt_current);
        listView = (PullToRefreshListView) findViewById(R.id.lv_common);

        // Must come before the extras block, because loadData creates the query that block sets
        // year and district on.
        loadData();
        initViews();

        // items and adapter only have to exist before the first start(); the callbacks built
        // earlier reach them through these fields once a response arrives.
        items = new ArrayList<JiChuSubListSubVO>();
        adapter = new ItemAdapter();
        listView.setAdapter(adapter);

        Bundle localBundle1 = getIntent().getExtras();
        // Without extras the query gets no year or district here; with extras, a missing code
        // falls back to 0 and a missing year to a fixed default.
        if (localBundle1 != null) {
            String city = localBundle1.getString("city", "");
            long code = localBundle1.getLong("code", 0L);
            String year = localBundle1.getString("year", "2017");
            currentText.setText(city);
            query.setYear(year);
            query.setDistrict_code(code);
        }

        listView.setMode(PullToRefreshBase.Mode.BOTH);
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Resetting first makes the success callback see the first page and clear the list
                // before adding the response.
                query.resetPage();
                subListTask.start();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Advancing before start is what the failure callbacks undo with prevPage.
                query.nextPage();
                subListTask.start();
            }
        });

        subListTask.start();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Only a finishing activity plays the reverse slide, mirroring the animation set in start.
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
            // The item is captured as final so each row's click handlers act on the person shown
            // in that row.
            final JiChuSubListSubVO item = items.get(position);
            View root = null;
            if (ThemeConfig.themeMode == 1) {
                root = inflater.inflate(R.layout.jichu_yiliao_item_black, null);
            }else {
                root = inflater.inflate(R.layout.jichu_yiliao_item, null);
            }

            ImageView imgHeader = (ImageView) root.findViewById(R.id.img_header);
            TextView txtName = (TextView) root.findViewById(R.id.txt_name);
            TextView txtIdno = (TextView) root.findViewById(R.id.txt_sfz);
            TextView txtJiben = (TextView) root.findViewById(R.id.txt_pinkun);
            LinearLayout ll_obj_item_care = (LinearLayout) root.findViewById(R.id.ll_obj_item_care);
            ImageView img_obj_item_care = (ImageView) root.findViewById(R.id.img_obj_item_care);
            LinearLayout ll_rows = (LinearLayout) root.findViewById(R.id.ll_rows);

            ViewUtils.loadImage(activity, imgHeader, item.getPic());
            txtName.setText(ViewUtils.valueOrDash(item.getFull_name()));
            txtIdno.setText(ViewUtils.valueOrDash(item.getIdnumber()));
            txtJiben.setText(ViewUtils.valueOrDash(item.getPoor_status()));

            // Row and photo clicks run the same lookup; setting the ID number before start() is
            // what makes the shared task search for this row.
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

            // The attention flag chooses both the icon and which task the care area starts, so
            // once a callback flips the flag and notifies, the redraw also swaps the click
            // handler.
            if (item.isAttention()) {
                img_obj_item_care.setImageResource(R.mipmap.care_yes_1);
                //取消关注
                ll_obj_item_care.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        uncareCommit.setId(item.getPeopleid());
                        busyView.show(activity);
                        uncareTask.start();
                    }
                });
            } else {
                img_obj_item_care.setImageResource(R.mipmap.care_no_1);
                //添加关注
                ll_obj_item_care.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        careCommit.setId(item.getPeopleid());
                        busyView.show(activity);
                        careTask.start();
                    }
                });
            }
            return root;
        }
    }
}
