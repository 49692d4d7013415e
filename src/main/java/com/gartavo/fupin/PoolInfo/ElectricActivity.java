/*
 * Shows one household's appliance (家电) records in a grid, fetched by the id passed in the "id"
 * extra. onCreate runs in a fixed order: initView builds the shared item list and adapter,
 * loadData creates the query and the HouseholdAppliancesTask, the extra's id is written into that
 * query, and only then does loader.start send the request. The callback sends session expiry to
 * ReLoginActivity, shows errors in a dialog that closes the screen, and on success appends the
 * returned entries to the list the adapter was built on. A RESULT_OK with request code 4 reruns
 * the same loader.
 */
package com.gartavo.fupin.PoolInfo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.gartavo.fupin.PoolInfo.VO.BaseInfoQueryVO;
import com.gartavo.fupin.PoolInfo.VO.EleResultVO;
import com.gartavo.fupin.PoolInfo.VO.InfoListSubVO;
import com.gartavo.fupin.PoolInfo.fetch.HouseholdAppliancesTask;
import com.gartavo.fupin.R;
import com.gartavo.fupin.Remote.ResultVO;
import com.gartavo.fupin.Remote.VoCallback;
import com.gartavo.fupin.ThemeConfig;
import com.gartavo.fupin.User.ReLoginActivity;
import com.gartavo.fupin.View.MessageAlertDialog;
import com.gartavo.fupin.View.XGridView;

import java.util.ArrayList;
import java.util.List;

/**
 * 贫困户--家电
 */
public class ElectricActivity extends Activity {

    private XGridView gridView;

    private TextView infoTypeName;

    private LinearLayout bgLayout1;
    private LinearLayout bgLayout2;

    private ImageView detailImage;

    private List<InfoListSubVO> items;
    private PoorInfoAdapter adapter;
    private LayoutInflater inflater;
    private Activity activity;

    private HouseholdAppliancesTask loader;
    private BaseInfoQueryVO query;

    /**
     * Stores the id under "id", the key onCreate reads back, and plays a slide-in animation that
     * onPause reverses when the screen finishes.
     */
    public static void start(Activity activity, String id) {
        Intent intent = new Intent(activity, ElectricActivity.class);
        intent.putExtra("id",id);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.anim_right_in, R.anim.anim_left_out);

    }

    private void setupViews() {
    }

    /**
     * Must run before loadData's callback can fire, because onSuccess writes into the items list
     * and adapter created here; it also relies on the activity field already being set, since the
     * adapter is built with it.
     */
    private void initView() {
        setContentView(R.layout.poorinfo_gridview);
        ImageView backButton = (ImageView) findViewById(R.id.img_back);
        final TextView titleText = (TextView) findViewById(R.id.txt_title);
        titleText.setText("家电");
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ElectricActivity.this.finish();
            }
        });
        infoTypeName = (TextView) findViewById(R.id.txt_infotype_name);
        gridView = (XGridView) findViewById(R.id.gv_infotype);
        detailImage=(ImageView)findViewById(R.id.img_detail);
        bgLayout1 = (LinearLayout) findViewById(R.id.poorinfo_gridviewbg1);
        bgLayout2 = (LinearLayout) findViewById(R.id.poorinfo_gridviewbg2);

        setupViews();
        infoTypeName.setText("家电");
        // The adapter is given this list, and onSuccess appends server entries to the same list.
        items = new ArrayList<InfoListSubVO>();
        adapter = new PoorInfoAdapter(activity, items);
        gridView.setAdapter(adapter);

        // Theme mode 1 swaps the title colour and the backgrounds; any other mode keeps the
        // layout's own colours.
        if(ThemeConfig.themeMode==1){
            titleText.setTextColor(getResources().getColor(R.color.title_t));
            bgLayout1.setBackgroundColor(getResources().getColor(R.color.commom_b));
            bgLayout2.setBackgroundColor(getResources().getColor(R.color.commom_b));
            gridView.setBackgroundColor(getResources().getColor(R.color.commom_b));
        }
    }


    /**
     * Builds the query and task but does not start them; onCreate sets the id on this query object
     * after this call and before loader.start.
     */
    private void loadData() {
        query = new BaseInfoQueryVO();
        loader = new HouseholdAppliancesTask(activity, query, new VoCallback<EleResultVO>() {
            @Override
            public void onExpired() {
                ReLoginActivity.startFromActivity(activity);
            }

            @Override
            public void onError(int code, String msg) {
                // Closing the dialog also finishes the activity, so a failed load leaves the
                // screen.
                MessageAlertDialog.show(activity, msg, new MessageAlertDialog.OnButtonClickListener() {
                    @Override
                    public void onClick() {
                        ElectricActivity.this.finish();
                    }
                });
            }

            @Override
            public void onSuccess(ResultVO<EleResultVO> result) {
                // Null data shows the "暂无数据" toast and leaves the grid as it was.
                if(result.getData()!=null){
                    items.addAll(result.getData().createList());
                    adapter.clear();
                    adapter.notifyDataSetChanged();
                }else{
                    Toast.makeText(activity, "暂无数据", Toast.LENGTH_SHORT).show();
                }

            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 4 with RESULT_OK repeats the request with the same query and id.
        if (resultCode == Activity.RESULT_OK && requestCode == 4) {
            loader.start();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Assigned first because initView and loadData both pass this field on to the adapter and
        // the task.
        activity = this;
        inflater = LayoutInflater.from(activity);

        initView();
        loadData();

        // With no extras the query id is never set, yet the request below is still started.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            String id = bundle.getString("id");
            query.setId(id);
        }

        loader.start();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Only a finishing activity plays the reverse slide, so being covered by another screen
        // keeps the default transition.
        if (isFinishing()) {
            activity.overridePendingTransition(R.anim.anim_left_in, R.anim.anim_right_out);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
