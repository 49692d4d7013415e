/*
 * Screen that loads a list of vehicle entries for one id and shows them in a grid. onCreate builds
 * the views first, then loadData creates a fresh query and the FamilyTransportTask. Only after
 * that is the id extra copied into the query and the task started behind a busy indicator. The
 * callback always hides that indicator, then either appends rows and refreshes the adapter, shows
 * a toast for empty data, opens the re-login screen on expiry, or shows an error dialog whose
 * button closes the screen. A RESULT_OK result for request code 4 starts the same task again.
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
import com.gartavo.fupin.PoolInfo.VO.CarResultVO;
import com.gartavo.fupin.PoolInfo.VO.InfoListSubVO;
import com.gartavo.fupin.PoolInfo.fetch.FamilyTransportTask;
import com.gartavo.fupin.R;
import com.gartavo.fupin.Remote.ResultVO;
import com.gartavo.fupin.Remote.VoCallback;
import com.gartavo.fupin.ThemeConfig;
import com.gartavo.fupin.User.ReLoginActivity;
import com.gartavo.fupin.View.BusyView;
import com.gartavo.fupin.View.MessageAlertDialog;
import com.gartavo.fupin.View.XGridView;

import java.util.ArrayList;
import java.util.List;

public class CarActivity extends Activity {
    /**
     * Set to this in onCreate and used as the Context for the task, adapter, dialog, toast and
     * transitions.
     */
    private Activity activity;
    private LayoutInflater inflater;
    private TextView infoTypeNameText;
    private XGridView infoGrid;
    private ImageView detailIcon;
    /**
     * Created in initView and handed to infoAdapter, so rows that onSuccess adds to this list are
     * what the grid shows.
     */
    private List<InfoListSubVO> infoList;
    private PoorInfoAdapter infoAdapter;
    private LinearLayout bgLayout1;
    private LinearLayout bgLayout2;

    /**
     * Replaced by loadData on each call, so the id must be written into it after loadData and
     * before the task starts.
     */
    private BaseInfoQueryVO query;
    /**
     * Shown once before the first start; each of the three callback branches dismisses it before
     * doing anything else.
     */
    private BusyView busyView = new BusyView();
    private FamilyTransportTask carLoader;

    private void loadData() {
        query = new BaseInfoQueryVO();
        carLoader = new FamilyTransportTask(activity, query, new VoCallback<CarResultVO>() {
            @Override
            public void onExpired() {
                // Dismissing first keeps the busy indicator from staying over the screen while the
                // re-login screen opens.
                busyView.dismiss();
                ReLoginActivity.startFromActivity(activity);
            }

            @Override
            public void onError(int errorCode, String message) {
                busyView.dismiss();
                // The screen stays open until the dialog's button is pressed; only then does
                // finish close it.
                MessageAlertDialog.show(activity, message, new MessageAlertDialog.OnButtonClickListener() {
                    @Override
                    public void onClick() {
                        finish();
                    }
                });
            }

            @Override
            public void onSuccess(ResultVO<CarResultVO> result) {
                busyView.dismiss();
                // A response with null data is treated as empty: nothing is added to infoList and
                // a short toast reading "no data yet" appears instead.
                if (result.getData() != null) {
                    infoList.addAll(result.getData().createList());
                    infoAdapter.clear();
                    infoAdapter.notifyDataSetChanged();
                } else {
                    Toast.makeText(activity, "暂无数据", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Puts the id under the key "id", which onCreate reads back, and plays the right-in and
     * left-out pair; onPause plays the reverse pair when the screen finishes.
     */
    public static void start(Activity activity, String id) {
        Intent intent = new Intent(activity, CarActivity.class);
        intent.putExtra("id", id);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.anim_right_in,
                R.anim.anim_left_out);
    }

    private void initDefaults() {
    }

    private void initView() {
        setContentView(R.layout.poorinfo_gridview);
        final ImageView backBtn = (ImageView) findViewById(R.id.img_back);
        final TextView titleText = (TextView) findViewById(R.id.txt_title);
        titleText.setText("机车");
        backBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
        infoTypeNameText = (TextView) findViewById(R.id.txt_infotype_name);
        infoGrid = (XGridView) findViewById(R.id.gv_infotype);
        detailIcon = (ImageView) findViewById(R.id.img_detail);
        bgLayout1 = (LinearLayout) findViewById(R.id.poorinfo_gridviewbg1);
        bgLayout2 = (LinearLayout) findViewById(R.id.poorinfo_gridviewbg2);

        initDefaults();
        infoTypeNameText.setText("机车");
        // The list must exist before the adapter is built on it, because onSuccess adds to this
        // same instance later.
        infoList = new ArrayList<InfoListSubVO>();
        infoAdapter = new PoorInfoAdapter(activity, infoList);
        infoGrid.setAdapter(infoAdapter);
        // Theme mode 1 recolors the title text, both background layouts and the grid; any other
        // value keeps the colors from the layout.
        if (ThemeConfig.themeMode == 1)
        {
        	titleText.setTextColor(this.getResources().getColor(R.color.title_t));
        	bgLayout1.setBackgroundColor(this.getResources().getColor(R.color.commom_b));
        	bgLayout2.setBackgroundColor(this.getResources().getColor(R.color.commom_b));
        	infoGrid.setBackgroundColor(this.getResources().getColor(R.color.commom_b));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK with request code 4 reruns carLoader, reusing the query that already
        // holds the id; other results are ignored.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 4) {
                carLoader.start();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.activity = this;
        inflater = LayoutInflater.from(this.activity);
        // Order matters: initView creates infoList and infoAdapter, which the callback touches,
        // and loadData creates query, which the id is then written into.
        initView();
        loadData();
        Bundle extra = this.getIntent().getExtras();
        // Without extras the query keeps no id, but the task is still started.
        if (extra != null) {
            String id = extra.getString("id");
            query.setId(id);
        }
        busyView.show(this.activity);
        carLoader.start();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // isFinishing limits the closing animation to the case where this screen is leaving, not
        // when another screen merely covers it.
        if (isFinishing()) {
            activity.overridePendingTransition(R.anim.anim_left_in,
                    R.anim.anim_right_out);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
