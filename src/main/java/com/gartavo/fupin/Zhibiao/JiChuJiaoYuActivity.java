/*
 * Shows a paged, pull-to-refresh list of people of the "is_not_education" type for a district and
 * year passed in the launching intent. Tapping a row or its photo opens that person's detail
 * screen. onCreate calls loadData to build two request objects, sets up the list and adapter,
 * copies the intent extras into the list query and starts the first page load. The list callback
 * replaces or appends to the shared items list, depending on whether the query is on its first
 * page. Row taps share one id-number query and one task, with a busy view shown until that task
 * reports back.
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
import com.gartavo.fupin.util.ViewUtils;
import com.gartavo.fupin.library.PullToRefreshBase;
import com.gartavo.fupin.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

public class JiChuJiaoYuActivity extends Activity {


    private GuaranteePeopleListRequest subListLoader;
    /**
     * Holds the type, year, district code and current page; the refresh listener moves the page
     * and the list callback reads it or moves it back.
     */
    private JiChuSubListQueryVO subListQuery;
    /**
     * Backing list for the adapter; it is created after loadData, but the first load only starts
     * at the end of onCreate, so the callbacks find it set.
     */
    private List<JiChuSubListSubVO> items;
    private LayoutInflater inflater;
    private PullToRefreshListView listView;
    private TextView cityText;
    private Activity activity;
    private ItemAdapter adapter;
    /**
     * Shown on each row tap and dismissed in every branch of the id-number callback.
     */
    private BusyView busyView = new BusyView();
    /**
     * One task and one query object serve all taps; each tap overwrites the id number before
     * starting the task again.
     */
    private SearchByIdnoTask poorListQuery;
    private PoorListQueryByIdnoVO idnoQuery;

    /**
     * Builds both requests and their callbacks but starts neither; onCreate and the refresh
     * listener start the list request, and row taps start the id-number task.
     */
    private void loadData() {
        subListQuery = new JiChuSubListQueryVO();
        subListQuery.setType_("is_not_education");
        subListLoader = new GuaranteePeopleListRequest(activity, subListQuery, new VoCallback<JiChuSubListResultVO>() {
            @Override
            public void onExpired() {
                listView.onRefreshComplete();
                // Undoes the page step so a later pull-up asks for the same page again, e.g. a
                // pull-up that moved from page 2 to 3 and failed puts the query back on 2.
                subListQuery.prevPage();
            }

            @Override
            public void onError(int code, String message) {
                listView.onRefreshComplete();
                subListQuery.prevPage();
                showToast(message);
            }

            @Override
            public void onSuccess(ResultVO<JiChuSubListResultVO> _result) {
                listView.onRefreshComplete();
                // The first page comes from the initial load or a pull-down, so old rows are
                // replaced rather than appended.
                if (subListQuery.isFirstPage()) {
                    items.clear();
                }
                // A missing wrapper or list counts as an empty page; on the first page the list
                // has already been cleared, so it ends up empty.
                if (_result.getData() != null && _result.getData().getData() != null) {
                    items.addAll(_result.getData().getData());
                }
                adapter.notifyDataSetChanged();
                // Checks the whole list, not just this page, so an empty later page gives no
                // toast.
                if (items.size() == 0) {
                    Toast.makeText(activity, "没有查找到相应的数据", Toast.LENGTH_SHORT).show();
                }
            }
        });
        idnoQuery = new PoorListQueryByIdnoVO();
        poorListQuery = new SearchByIdnoTask(activity, idnoQuery, new VoCallback<PoorListResultVO>() {
            @Override
            public void onExpired() {
                busyView.dismiss();
                // Unlike the list callback, which only steps the page back, an expired session
                // here opens the re-login screen.
                ReLoginActivity.startFromActivity(activity);
            }

            @Override
            public void onError(int type, String message) {
                busyView.dismiss();
                Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(ResultVO<PoorListResultVO> _result) {
                busyView.dismiss();
                PoorListResultVO poorListResultVO = _result.getData();
                if (poorListResultVO == null) {
                    Toast.makeText(activity, "没有找到相应的数据", Toast.LENGTH_SHORT).show();
                } else {

                    List<PoorListSubVO> poorListSubVOs = poorListResultVO.getContent();
                    if (poorListSubVOs == null || poorListSubVOs.size() == 0) {
                        Toast.makeText(activity, "没有找到相应的数据", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // Only the first match is used; its id, fid and id number are passed on to the
                    // detail screen.
                    PoorListSubVO poorListSubVO = poorListSubVOs.get(0);
                    PoorMainActivity.start(activity, poorListSubVO.getId(), poorListSubVO.getFid(), poorListSubVO.getIdnumber());
                }
            }
        });
    }

    /**
     * The extras keys "year", "city" and "code" are the ones onCreate reads back; the transition
     * is replaced with a slide from the right.
     */
    public static void start(Activity activity, String year, String name, long code) {
        Intent intent = new Intent(activity, JiChuJiaoYuActivity.class);
        intent.putExtra("year", year);
        intent.putExtra("city", name);
        intent.putExtra("code", code);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.anim_right_in, R.anim.anim_left_out);
    }

    private void showToast(String message) {
        Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
    }

    private void init() {
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // themeMode 1 selects the dark layouts, here and for each row in getView.
        if (ThemeConfig.themeMode == 1) {
            setContentView(R.layout.jichu_common_list_black);

        } else {
            setContentView(R.layout.jichu_common_list);
        }
        activity = this;
        inflater = LayoutInflater.from(activity);

        ImageView back = (ImageView) findViewById(R.id.img_back);
        TextView title = (TextView) findViewById(R.id.txt_title);
        title.setText("教育");
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                JiChuJiaoYuActivity.this.finish();
            }
        });

        cityText = (TextView) this.findViewById(R.id.txt_current);
        listView = (PullToRefreshListView) this.findViewById(R.id.lv_common);
        // Must run before the extras block below, because it creates the subListQuery that the
        // year and district code are written into.
        loadData();
        init();
        items = new ArrayList<JiChuSubListSubVO>();
        adapter = new ItemAdapter();
        listView.setAdapter(adapter);


        // Without extras the query keeps its own defaults and the city label is left as the layout
        // sets it; "2017" is used only when extras exist but lack a year.
        Bundle data = this.getIntent().getExtras();
        if (data != null) {
            String city = data.getString("city", null);
            long code = data.getLong("code", 0);
            String year = data.getString("year", "2017");
            cityText.setText(city);
            subListQuery.setYear(year);
            subListQuery.setDistrict_code(code);
        }


        // BOTH enables pull-down, which resets to the first page, and pull-up, which requests the
        // next page.
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                subListQuery.resetPage();
                subListLoader.start();

            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                subListQuery.nextPage();
                subListLoader.start();
            }
        });

        // The initial load uses whatever page a new query starts on, so it goes through the
        // first-page branch only if the query starts there.
        subListLoader.start();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // isFinishing is true only when this screen is closing, not when another screen covers it,
        // so the reverse slide plays only on the way back.
        if (isFinishing()) {
            this.activity.overridePendingTransition(R.anim.anim_left_in, R.anim.anim_right_out);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private class ItemAdapter extends BaseAdapter {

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

        @Override
        public View getView(int i, View convertView, ViewGroup parent) {
            // A new row view is inflated on each call, so the listeners bound below always belong
            // to this position's item.
            final JiChuSubListSubVO item = items.get(i);
            View item_view;
            if(ThemeConfig.themeMode == 1) {
                item_view = inflater.inflate(R.layout.jichu_jiaoyu_item_black, null);
            }else {
                item_view =inflater.inflate(R.layout.jichu_jiaoyu_item, null);
            }
            ImageView header = (ImageView) item_view.findViewById(R.id.img_header);
            TextView nameText = (TextView) item_view.findViewById(R.id.txt_name);
            TextView sfz = (TextView) item_view.findViewById(R.id.txt_sfz);
            TextView cuoxuegrade = (TextView) item_view.findViewById(R.id.txt_cuoxuegrade);
            TextView cuoxuereason = (TextView) item_view.findViewById(R.id.txt_cuoxuereason);
            LinearLayout care = (LinearLayout) item_view.findViewById(R.id.ll_obj_item_care);
            ImageView care_img = (ImageView) item_view.findViewById(R.id.img_obj_item_care);
            LinearLayout linearLayout = (LinearLayout) item_view.findViewById(R.id.ll_rows);


            ViewUtils.loadImage(activity, header, item.getPic());
            nameText.setText(ViewUtils.valueOrDash(item.getFull_name()));
            sfz.setText(ViewUtils.valueOrDash(item.getIdnumber()));
            cuoxuegrade.setText(ViewUtils.valueOrDash(item.getDrop_out_grade()));
            cuoxuereason.setText(ViewUtils.valueOrDash(item.getDrop_out_reason()));
            // Row and photo run the same lookup; item is final, so each listener keeps the id
            // number of its own row.
            linearLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    //根据身份证号查询
                    idnoQuery.setIdnumber(item.getIdnumber());
                    busyView.show(activity);
                    poorListQuery.start();
                }
            });
            header.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    //根据身份证号查询
                    idnoQuery.setIdnumber(item.getIdnumber());
                    busyView.show(activity);
                    poorListQuery.start();
                }
            });
            return item_view;
        }
    }
}
