/*
 * Shows one support plan as a two-column detail form. start() passes the plan id and a join type
 * as extras. onCreate lays out the form, creates the request around a fresh queryVO, copies the id
 * into it and writes the join type straight into its view. It then shows a busy indicator and
 * starts the request. Every callback outcome dismisses the indicator; on success showDetail fills
 * the other fourteen value views from the response. The join type never comes from the response,
 * only from the intent.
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
import com.gartavo.fupin.PoolInfo.VO.PlanDetailVO;
import com.gartavo.fupin.PoolInfo.fetch.SupportProgramDetailRequest;
import com.gartavo.fupin.R;
import com.gartavo.fupin.Remote.ResultVO;
import com.gartavo.fupin.Remote.VoCallback;
import com.gartavo.fupin.ThemeConfig;
import com.gartavo.fupin.User.ReLoginActivity;
import com.gartavo.fupin.View.BusyView;
import com.gartavo.fupin.util.ViewUtils;

//计划Activity
public class PlanActivity extends Activity {

    private Activity activity;
    private LayoutInflater inflater;

    //查询参数
    private BaseInfoQueryVO queryVO;

    /**
     * Labels 1 to 15 form the left column. initView finds them right next to the value view on the
     * same row: label 1 pairs with project type and label 15 with join type.
     */
    private TextView labelView1;
    private TextView labelView2;
    private TextView labelView3;
    private TextView labelView4;
    private TextView labelView5;
    private TextView labelView6;
    private TextView labelView7;
    private TextView labelView8;
    private TextView labelView9;
    private TextView labelView10;
    private TextView labelView11;
    private TextView labelView12;
    private TextView labelView13;
    private TextView labelView14;
    private TextView labelView15;

    /**
     * Outer background of the form; only recoloured in theme mode 1.
     */
    private LinearLayout rootLayout;
    /**
     * Row containers 1 to 15, one per label/value pair, kept only so theme mode 1 can paint each
     * row's background.
     */
    private LinearLayout rowLayout1;
    private LinearLayout rowLayout2;
    private LinearLayout rowLayout3;
    private LinearLayout rowLayout4;
    private LinearLayout rowLayout5;
    private LinearLayout rowLayout6;
    private LinearLayout rowLayout7;
    private LinearLayout rowLayout8;
    private LinearLayout rowLayout9;
    private LinearLayout rowLayout10;
    private LinearLayout rowLayout11;
    private LinearLayout rowLayout12;
    private LinearLayout rowLayout13;
    private LinearLayout rowLayout14;
    private LinearLayout rowLayout15;

    /**
     * Project type is the first value shown and sits beside labelView1.
     */
    private TextView projectTypeView;

    /**
     * The thirteen views from year to other capital are filled only by showDetail, in the same
     * order as the rows 2 to 14.
     */
    private TextView yearView;
    private TextView projectNameView;
    private TextView contentView;
    private TextView unitView;
    private TextView quantityView;
    private TextView totalCapitalView;
    private TextView financeCapitalView;
    private TextView industryCapitalView;
    private TextView socialCapitalView;
    private TextView creditCapitalView;
    private TextView supportCapitalView;
    private TextView peopleCapitalView;
    private TextView otherCapitalView;

    /**
     * Filled from the "joinType" extra in onCreate rather than from the server response, so it
     * shows even if the request fails.
     */
    private TextView joinTypeView;

    //繁忙
    private BusyView busyView = new BusyView();

    /**
     * Holds queryVO by reference, so the id set in onCreate after initLoader is what start()
     * sends.
     */
    private SupportProgramDetailRequest loader;
    /**
     * Must run after initView, because showDetail writes into views that initView looks up.
     * queryVO exists only once this method has run, so onCreate sets the id afterwards.
     */
    private void initLoader(){
        queryVO = new BaseInfoQueryVO();
        loader = new SupportProgramDetailRequest(activity,
                queryVO, new VoCallback<PlanDetailVO>() {
            @Override
            public void onExpired() {
                // Each of the three callbacks dismisses the busy view first, so the indicator
                // never stays up whatever the outcome.
                busyView.dismiss();
                ReLoginActivity.startFromActivity(activity);
            }

            @Override
            public void onError(int code, String msg) {
                busyView.dismiss();
                // Unlike the grid screens, an error only shows a toast and keeps this activity
                // open with its fields unfilled.
                Toast.makeText(activity,msg,Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(ResultVO<PlanDetailVO> result) {
                busyView.dismiss();
                // With null data the busy view is already gone and the form keeps whatever text it
                // had, with no message.
                if(result.getData()!=null){
                    showDetail(result.getData());
                }
            }
        });
    }

    /**
     * 启动此Activity
     * @param activity 源Activity
     * @param id ID
     * @param cooperativeJoin 参与类型
     */
    public static void start(Activity activity,String id,String cooperativeJoin) {
        Intent intent = new Intent(activity, PlanActivity.class);
        // Both keys, "id" and "joinType", must match what onCreate reads back from the extras.
        intent.putExtra("id",id);
        intent.putExtra("joinType",cooperativeJoin);
        activity.startActivity(intent);
        // Slide-in pair on entry; onPause plays the reverse pair when this activity finishes.
        activity.overridePendingTransition(R.anim.anim_right_in,
                R.anim.anim_left_out);
    }

    /**
     * Copies fourteen response fields into their value views in row order. Each value passes
     * through ViewUtils.valueOrDash before display. The join type row is not touched here, so its
     * text from the intent survives a reload.
     */
    private void showDetail(PlanDetailVO data){
        projectTypeView.setText(ViewUtils.valueOrDash(data.getProjectType()));
        yearView.setText(ViewUtils.valueOrDash(data.getYear()));
        projectNameView.setText(ViewUtils.valueOrDash(data.getProjectName()));
        contentView.setText(ViewUtils.valueOrDash(data.getProjectContent()));
        unitView.setText(ViewUtils.valueOrDash(data.getMeasurementUnit()));
        quantityView.setText(ViewUtils.valueOrDash(data.getQuantity()));
        totalCapitalView.setText(ViewUtils.valueOrDash(data.getPlanTotalCapital()));
        financeCapitalView.setText(ViewUtils.valueOrDash(data.getFinanceCapital()));
        industryCapitalView.setText(ViewUtils.valueOrDash(data.getIndustrySectorCapital()));
        socialCapitalView.setText(ViewUtils.valueOrDash(data.getSocialAssistanceCapital()));
        creditCapitalView.setText(ViewUtils.valueOrDash(data.getCreditCapital()));
        supportCapitalView.setText(ViewUtils.valueOrDash(data.getSupportDepartmentCapital()));
        peopleCapitalView.setText(ViewUtils.valueOrDash(data.getPeopleRaisedCapital()));
        otherCapitalView.setText(ViewUtils.valueOrDash(data.getOtherCapital()));
    }

    private void initExtras(){
    }

    private void initView(){
        // Every findViewById below depends on this layout being set first; the ids all belong to
        // poorinfo_project.
        setContentView(R.layout.poorinfo_project);

        ImageView backImage = (ImageView) findViewById(R.id.img_back);

        TextView titleView = (TextView) findViewById(R.id.txt_title);
        titleView.setText("计划详情");
        backImage.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                PlanActivity.this.finish();
            }
        });

        // Lookups alternate label then value, following the row order used by showDetail: type,
        // year, name, content, unit, quantity, then the eight capital figures, then join type.
        labelView1 = (TextView)findViewById(R.id.txt_poorinfo_project1);
        projectTypeView = (TextView)findViewById(R.id.txt_project_class);
        labelView2 = (TextView)findViewById(R.id.txt_poorinfo_project2);
        yearView = (TextView)findViewById(R.id.txt_project_year);
        labelView3 = (TextView)findViewById(R.id.txt_poorinfo_project3);
        projectNameView = (TextView)findViewById(R.id.txt_project_name);
        labelView4 = (TextView)findViewById(R.id.txt_poorinfo_project4);
        contentView = (TextView)findViewById(R.id.txt_project_content);
        labelView5 = (TextView)findViewById(R.id.txt_poorinfo_project5);
        unitView = (TextView)findViewById(R.id.txt_project_unit);
        labelView6 = (TextView)findViewById(R.id.txt_poorinfo_project6);
        quantityView = (TextView)findViewById(R.id.txt_project_num);
        labelView7 = (TextView)findViewById(R.id.txt_poorinfo_project7);
        totalCapitalView = (TextView)findViewById(R.id.txt_project_allmoney);
        labelView8 = (TextView)findViewById(R.id.txt_poorinfo_project8);
        financeCapitalView = (TextView)findViewById(R.id.txt_project_caizengmoney);
        labelView9 = (TextView)findViewById(R.id.txt_poorinfo_project9);
        industryCapitalView = (TextView)findViewById(R.id.txt_project_industrymoney);
        labelView10 = (TextView)findViewById(R.id.txt_poorinfo_project10);
        socialCapitalView = (TextView)findViewById(R.id.txt_project_shehuimoney);
        labelView11 = (TextView)findViewById(R.id.txt_poorinfo_project11);
        creditCapitalView = (TextView)findViewById(R.id.txt_project_xindaimoney);
        labelView12 = (TextView)findViewById(R.id.txt_poorinfo_project12);
        supportCapitalView = (TextView)findViewById(R.id.txt_project_helporgmoney);
        labelView13 = (TextView)findViewById(R.id.txt_poorinfo_project13);
        peopleCapitalView = (TextView)findViewById(R.id.txt_project_qzzcmoney);
        labelView14 = (TextView)findViewById(R.id.txt_poorinfo_project14);
        otherCapitalView = (TextView)findViewById(R.id.txt_project_othermoney);
        labelView15 = (TextView)findViewById(R.id.txt_poorinfo_project15);
        joinTypeView = (TextView)findViewById(R.id.txt_project_jointype);

        // The root and fifteen row layouts are looked up whatever the theme mode, but only the
        // theme-mode-1 block below uses them.
        rootLayout = (LinearLayout)findViewById(R.id.ll_poorinfo_porjectbg);
        rowLayout1 = (LinearLayout)findViewById(R.id.ll_poorinfo_project1);
        rowLayout2 = (LinearLayout)findViewById(R.id.ll_poorinfo_project2);
        rowLayout3 = (LinearLayout)findViewById(R.id.ll_poorinfo_project3);
        rowLayout4 = (LinearLayout)findViewById(R.id.ll_poorinfo_project4);
        rowLayout5 = (LinearLayout)findViewById(R.id.ll_poorinfo_project5);
        rowLayout6 = (LinearLayout)findViewById(R.id.ll_poorinfo_project6);
        rowLayout7 = (LinearLayout)findViewById(R.id.ll_poorinfo_project7);
        rowLayout8 = (LinearLayout)findViewById(R.id.ll_poorinfo_project8);
        rowLayout9 = (LinearLayout)findViewById(R.id.ll_poorinfo_project9);
        rowLayout10 = (LinearLayout)findViewById(R.id.ll_poorinfo_project10);
        rowLayout11 = (LinearLayout)findViewById(R.id.ll_poorinfo_project11);
        rowLayout12 = (LinearLayout)findViewById(R.id.ll_poorinfo_project12);
        rowLayout13 = (LinearLayout)findViewById(R.id.ll_poorinfo_project13);
        rowLayout14 = (LinearLayout)findViewById(R.id.ll_poorinfo_project14);
        rowLayout15 = (LinearLayout)findViewById(R.id.ll_poorinfo_project15);

        // Theme mode 1 paints the title, the root and all fifteen rows with the theme colours, and
        // sets every label and value text to white. Any other mode keeps the layout's own colours.
        if(ThemeConfig.themeMode==1){
            titleView.setTextColor(getResources().getColor(R.color.title_t));
            rootLayout.setBackgroundColor(getResources().getColor(R.color.commom_b));
            labelView1.setTextColor(getResources().getColor(R.color.white));
            labelView2.setTextColor(getResources().getColor(R.color.white));
            labelView3.setTextColor(getResources().getColor(R.color.white));
            labelView4.setTextColor(getResources().getColor(R.color.white));
            labelView5.setTextColor(getResources().getColor(R.color.white));
            labelView6.setTextColor(getResources().getColor(R.color.white));
            labelView7.setTextColor(getResources().getColor(R.color.white));
            labelView8.setTextColor(getResources().getColor(R.color.white));
            labelView9.setTextColor(getResources().getColor(R.color.white));
            labelView10.setTextColor(getResources().getColor(R.color.white));
            labelView11.setTextColor(getResources().getColor(R.color.white));
            labelView12.setTextColor(getResources().getColor(R.color.white));
            labelView13.setTextColor(getResources().getColor(R.color.white));
            labelView14.setTextColor(getResources().getColor(R.color.white));
            labelView15.setTextColor(getResources().getColor(R.color.white));
            // The content value is recoloured with the labels, but like the rest of the value
            // views it ends up white.
            contentView.setTextColor(getResources().getColor(R.color.white));

            projectTypeView.setTextColor(getResources().getColor(R.color.white));
            yearView.setTextColor(getResources().getColor(R.color.white));
            projectNameView.setTextColor(getResources().getColor(R.color.white));
            unitView.setTextColor(getResources().getColor(R.color.white));
            quantityView.setTextColor(getResources().getColor(R.color.white));
            totalCapitalView.setTextColor(getResources().getColor(R.color.white));
            financeCapitalView.setTextColor(getResources().getColor(R.color.white));
            industryCapitalView.setTextColor(getResources().getColor(R.color.white));
            socialCapitalView.setTextColor(getResources().getColor(R.color.white));
            creditCapitalView.setTextColor(getResources().getColor(R.color.white));
            supportCapitalView.setTextColor(getResources().getColor(R.color.white));
            peopleCapitalView.setTextColor(getResources().getColor(R.color.white));
            otherCapitalView.setTextColor(getResources().getColor(R.color.white));
            joinTypeView.setTextColor(getResources().getColor(R.color.white));

            rowLayout1.setBackgroundColor(getResources().getColor(R.color.commom_b));
            rowLayout2.setBackgroundColor(getResources().getColor(R.color.commom_b));
            rowLayout3.setBackgroundColor(getResources().getColor(R.color.commom_b));
            rowLayout4.setBackgroundColor(getResources().getColor(R.color.commom_b));
            rowLayout5.setBackgroundColor(getResources().getColor(R.color.commom_b));
            rowLayout6.setBackgroundColor(getResources().getColor(R.color.commom_b));
            rowLayout7.setBackgroundColor(getResources().getColor(R.color.commom_b));
            rowLayout8.setBackgroundColor(getResources().getColor(R.color.commom_b));
            rowLayout9.setBackgroundColor(getResources().getColor(R.color.commom_b));
            rowLayout10.setBackgroundColor(getResources().getColor(R.color.commom_b));
            rowLayout11.setBackgroundColor(getResources().getColor(R.color.commom_b));
            rowLayout12.setBackgroundColor(getResources().getColor(R.color.commom_b));
            rowLayout13.setBackgroundColor(getResources().getColor(R.color.commom_b));
            rowLayout14.setBackgroundColor(getResources().getColor(R.color.commom_b));
            rowLayout15.setBackgroundColor(getResources().getColor(R.color.commom_b));
        }

        initExtras();

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK return with request code 4 reloads; the busy view is shown again first
        // so the callback's dismiss has something to close.
        if(resultCode==RESULT_OK) {
            switch (requestCode) {
                case 4:
                    busyView.show(activity);
                    loader.start();
                    break;
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before initView and initLoader, which both pass this reference to views, the
        // adapter-free request and the busy view.
        activity = this;
        inflater = LayoutInflater.from(activity);
        initView();
        initLoader();

        // With no extras neither the id nor the join type is set, and the request starts with
        // queryVO as constructed.
        Bundle bundle = getIntent().getExtras();
        if(bundle!=null){
            String id = bundle.getString("id");
            queryVO.setId(id);

            String joinType = bundle.getString("joinType");
            // joinTypeView exists only because initView ran above; the value goes through the same
            // valueOrDash step as the server fields.
            joinTypeView.setText(ViewUtils.valueOrDash(joinType));
        }
        // Shown immediately before start() so it covers the whole request until a callback
        // dismisses it.
        busyView.show(activity);
        loader.start();
    }

    @Override
    protected void onPause(){
        super.onPause();
        // Applies the exit slide only when the activity is finishing, not when it is merely
        // covered by another screen.
        if(isFinishing()) {
            activity.overridePendingTransition(R.anim.anim_left_in,
                    R.anim.anim_right_out);
        }
    }

    @Override
    protected void onResume(){
        super.onResume();
    }
}
