/*
 * Shows a 纯收入 breakdown, fetched for the id the screen is started with, as a ring chart with a
 * coloured legend. onCreate builds the views, and requestData creates an empty query and a
 * PoorFamilyNetIncomeRequest with its callbacks. onCreate then copies the "id" extra into the
 * query and starts the request. On success the rows from createList() go to showChart. A row named
 * 人均纯收入 is kept out of the total and the ring, while every row, including that one, gets a legend
 * entry. A null payload only shows a toast, an expired session opens the re-login screen, and an
 * error shows a dialog that closes this screen.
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
import com.gartavo.fupin.PoolInfo.VO.IncomeGetResultVO;
import com.gartavo.fupin.PoolInfo.VO.IncomeListSubVO;
import com.gartavo.fupin.PoolInfo.fetch.PoorFamilyNetIncomeRequest;
import com.gartavo.fupin.R;
import com.gartavo.fupin.Remote.ResultVO;
import com.gartavo.fupin.Remote.VoCallback;
import com.gartavo.fupin.ThemeConfig;
import com.gartavo.fupin.User.ReLoginActivity;
import com.gartavo.fupin.View.ChartHelper;
import com.gartavo.fupin.View.MessageAlertDialog;
import com.gartavo.fupin.util.ChartColors;

import java.util.ArrayList;
import java.util.List;

import lecho.lib.hellocharts.view.PieChartView;

/**
 * 功能：贫困户纯收入
 *
 */
public class IncomeGetActivity extends Activity {
    /**
     * Ring chart filled by showChart; looked up in initView.
     */
    private PieChartView pieChart;
    /**
     * Legend container, cleared and refilled by every showChart call.
     */
    private LinearLayout markerContainer;
    private LayoutInflater inflater;
    private Activity activity;
    /**
     * Query handed to the loader; onCreate sets its id from the extra before start().
     */
    private BaseInfoQueryVO queryInfo;
    /**
     * Made once in requestData; started in onCreate and again in onActivityResult.
     */
    private PoorFamilyNetIncomeRequest loader;
    private LinearLayout bgLayout1, bgLayout2, bgLayout;

    /**
     * Sets up the query and the request with its callbacks; loader.start() is called elsewhere.
     */
    private void requestData() {
        queryInfo = new BaseInfoQueryVO();

        loader = new PoorFamilyNetIncomeRequest(activity, queryInfo, new VoCallback<IncomeGetResultVO>() {
            @Override
            public void onExpired() {
                // Expired session: open the re-login screen; this activity stays open.
                ReLoginActivity.startFromActivity(activity);
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                // errorMsg is shown as is, and the dialog's button finishes this activity.
                MessageAlertDialog.show(activity, errorMsg, new MessageAlertDialog.OnButtonClickListener() {
                    @Override
                    public void onClick() {
                        activity.finish();
                    }
                });
            }

            @Override
            public void onSuccess(ResultVO<IncomeGetResultVO> resultVO) {
                // A null payload leaves the chart untouched and only shows a toast.
                if (resultVO.getData() != null) {
                    showChart(resultVO.getData().createList());
                } else {
                    Toast.makeText(activity, "暂无数据", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * The id goes into the "id" extra read in onCreate; onPause reverses the slide animation set
     * here.
     */
    public static void start(Activity activity, String id) {
        Intent in = new Intent(activity, IncomeGetActivity.class);
        in.putExtra("id", id);
        activity.startActivity(in);
        activity.overridePendingTransition(R.anim.anim_right_in, R.anim.anim_left_out);

    }


    /**
     * Builds slices from every row except 人均纯收入, but the legend lists all rows. Colours follow the
     * row index, so slices and legend rows stay matched even around the skipped row.
     */
    private void showChart(List<IncomeListSubVO> datas) {
        double sum = 0;
        // 计算总数
        for (int i = 0; i < datas.size(); i++) {
            if(!datas.get(i).getName().equals("人均纯收入")) {
                sum += datas.get(i).getValue();
            }
        }

        List<lecho.lib.hellocharts.model.SliceValue> values1 = new ArrayList<lecho.lib.hellocharts.model.SliceValue>();
        int[] cs = new int[datas.size()];

        for (int i = 0; i < datas.size(); ++i) {
            // Taken for every row, skipped or not, so indexes stay aligned: with rows A, 人均纯收入, B
            // the slices use colours 0 and 2, and the legend uses 0, 1 and 2.
            int color = ChartColors.getColor(i);
            if(!datas.get(i).getName().equals("人均纯收入")) {
                // Percent of the total without 人均纯收入, e.g. 400 of 1600 gives 25.0.
                double p = datas.get(i).getValue() * 100.0 / sum;
                // Two decimals with a bare .00 removed: 25.0 gives "name:25%", and 12.5 gives
                // "name:12.50%".
                String v1 = String.format("%s:%.2f%%", datas.get(i).getName(), p).replace(".00", "");
                lecho.lib.hellocharts.model.SliceValue vv = new lecho.lib.hellocharts.model.SliceValue((float) datas.get(i).getValue(), color);
                vv.setLabel(v1);
                values1.add(vv);
            }
            // Stored even for the skipped row, because the legend loop below reads cs at every
            // index.
            cs[i] = color;
        }

        //在圆环中显示
        pieChart.setValueSelectionEnabled(true);
        lecho.lib.hellocharts.model.PieChartData pd1 = new lecho.lib.hellocharts.model.PieChartData(values1);
        pd1.setHasLabels(false);
        // Only the selected slice shows its label, so percentages appear once a slice is selected.
        pd1.setHasLabelsOnlyForSelected(true);
        pd1.setHasCenterCircle(true);
        // Concatenation prints the double in Java form, e.g. 1600.0; this total excludes 人均纯收入.
        pd1.setCenterText1("" + sum);
        // 54 and 36 are pixel sizes, converted to sp with the display's scaled density.
        pd1.setCenterText1FontSize(lecho.lib.hellocharts.util.ChartUtils.px2sp(getResources().getDisplayMetrics().scaledDensity, 54));
        pd1.setCenterText2("纯收入");
        pd1.setCenterText2FontSize(lecho.lib.hellocharts.util.ChartUtils.px2sp(getResources().getDisplayMetrics().scaledDensity, 36));
        // Only theme mode 1 turns both centre texts white.
        if (ThemeConfig.themeMode == 1) {
            pd1.setCenterText1Color(getResources().getColor(R.color.white));
            pd1.setCenterText2Color(getResources().getColor(R.color.white));
        }
        pieChart.setPieChartData(pd1);
        // Clearing first keeps a rerun of the loader from appending a second legend.
        markerContainer.removeAllViews();

        // 显示描述标签
        for (int i = 0; i < datas.size(); i++) {
            // The legend includes 人均纯收入 with its raw value, though it has no slice.
            View driv = ChartHelper.createRemark(activity, cs[i], datas.get(i).getName(), datas.get(i).getValue());
            markerContainer.addView(driv);
        }
    }


    private void onViewsReady() {

    }

    /**
     * Looks up the chart and legend container that showChart needs, in layout poorinfo_income, and
     * sets the title.
     */
    private void initView() {
        setContentView(R.layout.poorinfo_income);
        ImageView back = (ImageView) findViewById(R.id.img_back);
        TextView txtTitle = (TextView) findViewById(R.id.txt_title);
        txtTitle.setText("纯收入");
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        pieChart = (PieChartView) findViewById(R.id.chart);
        markerContainer = (LinearLayout) findViewById(R.id.ll_markbody);
        bgLayout1 = (LinearLayout) findViewById(R.id.ll_poorinfo_incomebg1);
        bgLayout2 = (LinearLayout) findViewById(R.id.ll_poorinfo_incomebg2);
        bgLayout = (LinearLayout) findViewById(R.id.ll_poorinfo_incomebg);
        // Theme mode 1 recolours the title and applies one background colour to all four
        // containers.
        if (ThemeConfig.themeMode == 1) {
            txtTitle.setTextColor(getResources().getColor(R.color.title_t));
            bgLayout.setBackgroundColor(getResources().getColor(R.color.commom_b));
            bgLayout1.setBackgroundColor(getResources().getColor(R.color.commom_b));
            bgLayout2.setBackgroundColor(getResources().getColor(R.color.commom_b));
            markerContainer.setBackgroundColor(getResources().getColor(R.color.commom_b));
        }
        onViewsReady();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 4 with RESULT_OK restarts the existing loader with the query built earlier.
        if (resultCode == Activity.RESULT_OK && requestCode == 4) {
            loader.start();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Order matters: views first, then queryInfo and loader, then the id, then start(). Without
        // extras the id stays unset.
        activity = this;
        inflater = LayoutInflater.from(activity);
        initView();
        requestData();
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            String code = bundle.getString("id");
            queryInfo.setId(code);
        }
        loader.start();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Only when really closing, play the reverse of the animation from start().
        if (this.isFinishing()) {
            activity.overridePendingTransition(R.anim.anim_left_in, R.anim.anim_right_out);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

}
