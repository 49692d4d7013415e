/*
 * Loads one company's figures by the _id extra and shows them as text fields plus a four-column
 * chart. onCreate finds every view and builds the request with its callback. It then sets the id
 * and a table value on the request before starting it. The success callback writes each field,
 * keeps the company name for the help-list button and passes the four amounts to showChart. An
 * expired session sends the user to the re-login screen, and other errors show as a toast.
 */
package com.gartavo.fupin.Company;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.gartavo.fupin.Company.VO.VillageGiveInfoResultVO;
import com.gartavo.fupin.Company.VO.VillageGiveInfoVO;
import com.gartavo.fupin.Company.request.VillageGiveInfoRequest;
import com.gartavo.fupin.R;
import com.gartavo.fupin.Remote.ResultVO;
import com.gartavo.fupin.Remote.VoCallback;
import com.gartavo.fupin.ThemeConfig;
import com.gartavo.fupin.User.ReLoginActivity;
import com.gartavo.fupin.util.ChartColors;

import java.util.ArrayList;
import java.util.List;

import lecho.lib.hellocharts.model.ColumnChartData;
import lecho.lib.hellocharts.view.ColumnChartView;

public class CompanyDetailActivity extends Activity {
    private Activity activity;
    private LayoutInflater layoutInflater;
    //字段
    private TextView companyNameText;
    private TextView investText;
    private TextView salaryText;
    private TextView trainMoneyText;
    private TextView giveMoneyText;
    private TextView areaText;
    private TextView poorNameText;
    private TextView helpNumText;
    private TextView otherHelpText;

    private ColumnChartView helpChart;
    private LinearLayout chartContainer;
    private RelativeLayout noDataLayout;
    private ImageView helpListButton;

    /**
     * Set only by a successful response; until then the help-list button passes null.
     */
    private String companyName;
    private String companyId;
    private VillageGiveInfoRequest loader;
    private VillageGiveInfoVO requestVO;

    private void initRequest() {
        requestVO = new VillageGiveInfoVO();
        // The callback writes straight into the TextView fields, so they must be found before
        // loader.start() runs.
        loader = new VillageGiveInfoRequest(activity, requestVO, new VoCallback<VillageGiveInfoResultVO>() {
            @Override
            public void onExpired() {
                // An expired session opens the re-login screen from this activity.
                ReLoginActivity.startFromActivity(activity);
            }

            @Override
            public void onError(int status, String msg) {
                Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(ResultVO<VillageGiveInfoResultVO> result) {
                companyNameText.setText(result.getData().getCompanyName());
                // Concatenation turns the count into a String, so setText shows the number itself;
                // an int passed to setText(int) would be looked up as a string resource id.
                helpNumText.setText("" + result.getData().getNum());
                areaText.setText(result.getData().getAdds());
                otherHelpText.setText(result.getData().getOtherContent());
                poorNameText.setText(result.getData().getVillageName());
                // Each amount is shown with the unit 万元 appended, e.g. 12.5 becomes "12.5万元".
                salaryText.setText(result.getData().getEmploymentSalaryCnt() + "万元");
                investText.setText(result.getData().getInvestRecAmountTotal() + "万元");
                trainMoneyText.setText(result.getData().getTrainMoneyCnt() + "万元");
                giveMoneyText.setText(result.getData().getGiveMoneyAmountCnt() + "万元");
                companyName = result.getData().getCompanyName();
                // Argument order must match the axis labels in showChart: investment, employment
                // salary, give money, then training money.
                showChart(result.getData().getInvestRecAmountTotal(), result.getData().getEmploymentSalaryCnt(), result
                        .getData().getGiveMoneyAmountCnt(), result.getData().getTrainMoneyCnt());
            }
        });
    }

    /**
     * Builds one single-value column per amount, with index i of data pairing with label i of axis
     * and colour ChartColors.colorAt(i); for example the second value, employTotal, is drawn at x
     * = 1 under "就业帮扶".
     */
    private void showChart(float investTotal, float employTotal, float giveTotal, float trainTotal) {
        float total = investTotal + employTotal + giveTotal + trainTotal;
        // Every successful load shows the chart and hides the no-data layout.
        chartContainer.setVisibility(View.VISIBLE);
        noDataLayout.setVisibility(View.GONE);
        ArrayList<Float> data = new ArrayList<>();
        data.add(investTotal);
        data.add(employTotal);
        data.add(giveTotal);
        data.add(trainTotal);
        ArrayList<String> axis = new ArrayList<>();
        axis.add("产业帮扶");
        axis.add("就业帮扶");
        axis.add("公益帮扶");
        axis.add("技能帮扶");
        List<lecho.lib.hellocharts.model.Column> clist = new ArrayList<>();
        List<lecho.lib.hellocharts.model.AxisValue> valLabels = new ArrayList<>();
        for (int i = 0; i < data.size(); i++) {
            List<lecho.lib.hellocharts.model.SubcolumnValue> vlist = new ArrayList<>();
            float vv = data.get(i);
            vlist.add(new lecho.lib.hellocharts.model.SubcolumnValue(vv, ChartColors.colorAt(i)));
            lecho.lib.hellocharts.model.AxisValue axisValue = new lecho.lib.hellocharts.model.AxisValue(i).setLabel(axis.get(i));
            valLabels.add(axisValue);
            lecho.lib.hellocharts.model.Column ce = new lecho.lib.hellocharts.model.Column(vlist);
            // Value labels stay off on every column, even the selected one, although value
            // selection is enabled below.
            ce.setHasLabels(false);
            ce.setHasLabelsOnlyForSelected(false);
            clist.add(ce);
        }
        ColumnChartData cd = new ColumnChartData(clist);
        cd.setStacked(false);
        // The Y axis has no fixed values, while the X axis uses the four labels built in the loop.
        cd.setAxisYLeft(new lecho.lib.hellocharts.model.Axis().setInside(false).setHasTiltedLabels(false).setTextSize(10).setTextColor(Color.GRAY));
        cd.setAxisXBottom(new lecho.lib.hellocharts.model.Axis(valLabels).setInside(false).setHasTiltedLabels(false).setTextSize(10).setTextColor(Color.GRAY));
        // Zoom is off so the four columns stay fixed in view, while tapping a column still selects
        // it.
        helpChart.setZoomEnabled(false);
        helpChart.setValueSelectionEnabled(true);
        helpChart.setColumnChartData(cd);
    }

    /**
     * Opens the screen with the company id under the "_id" extra and slides it in; onPause plays
     * the reverse when the screen finishes.
     */
    public static void start(Activity a, String id) {
        Intent intent = new Intent(a, CompanyDetailActivity.class);
        intent.putExtra("_id", id);
        a.startActivity(intent);
        a.overridePendingTransition(R.anim.anim_right_in, R.anim.anim_left_out);
    }

    private void bindListeners() {
        helpListButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the help list with the name from the last response, not with the id.
                HelpPersonListActivity.start(activity, companyName);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (ThemeConfig.themeMode == 1) {
            setContentView(R.layout.compant_detail_activity);
        } else {
            setContentView(R.layout.compant_detail_activity_white);
        }
        activity = this;
        layoutInflater = LayoutInflater.from(activity);
        RelativeLayout titlelayout = (RelativeLayout) findViewById(R.id.commmon_top_rl);
        ImageView titleimg = (ImageView) findViewById(R.id.img_back);
        TextView titletext = (TextView) findViewById(R.id.txt_title);
        titletext.setText("万企万村");
        titleimg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        salaryText = (TextView) findViewById(R.id.txt_employmentSalaryCnt);
        trainMoneyText = (TextView) findViewById(R.id.txt_trainMoneyCnt);
        giveMoneyText = (TextView) findViewById(R.id.txt_giveMoneyAmountCnt);
        investText = (TextView) findViewById(R.id.txt_investRecAmountTotal);
        companyNameText = (TextView) findViewById(R.id.txt_company_name);
        areaText = (TextView) findViewById(R.id.txt_poor_area);
        poorNameText = (TextView) findViewById(R.id.txt_poor_name);
        helpNumText = (TextView) findViewById(R.id.txt_help_num);
        otherHelpText = (TextView) findViewById(R.id.txt_other_help);
        chartContainer = (LinearLayout) findViewById(R.id.ll_helpchart);
        helpChart = (ColumnChartView) findViewById(R.id.chart_help);
        noDataLayout = (RelativeLayout) findViewById(R.id.ll_help_nodata);
        helpListButton = (ImageView) findViewById(R.id.img_help_list);

        // initRequest runs after the view lookups and before the extras are read, because it
        // creates requestVO.
        initRequest();
        bindListeners();

        Bundle b = getIntent().getExtras();
        if (b != null) {
            // companyId stays null when the intent has no extras.
            companyId = b.getString("_id", "");
        }
        requestVO.set_id(companyId);
        requestVO.setTable("1");
        // Started last, once the id and table are set on requestVO.
        loader.start();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Plays the exit animation only when the activity is closing, not when it is merely
        // covered.
        if (isFinishing()) {
            activity.overridePendingTransition(R.anim.anim_left_in, R.anim.anim_right_out);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
