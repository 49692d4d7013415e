/*
 * Shows the details of one support project, chosen by an id passed in the launching intent.
 * start() packs the id and join type into the intent, and onCreate runs these steps in order:
 * build views, create the request with an empty query object, copy the id into that object, show
 * the busy view, then start the request. Each callback closes the busy view first, then opens
 * re-login, shows a toast or fills the text views. The join type is shown straight from the intent
 * and never from the response.
 */
package com.gartavo.fupin.PoolInfo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.gartavo.fupin.PoolInfo.VO.BaseInfoQueryVO;
import com.gartavo.fupin.PoolInfo.VO.ProjectDetailVO;
import com.gartavo.fupin.PoolInfo.fetch.SupportProjectDetailRequest;
import com.gartavo.fupin.R;
import com.gartavo.fupin.Remote.ResultVO;
import com.gartavo.fupin.Remote.VoCallback;
import com.gartavo.fupin.User.ReLoginActivity;
import com.gartavo.fupin.View.BusyView;
import com.gartavo.fupin.util.ViewUtils;

/**
 * 项目详情
 */
public class ProjectActivity extends Activity {

    private Activity activity;
    private LayoutInflater inflater;

    private SupportProjectDetailRequest detailRequest;
    private BusyView busyView = new BusyView();
    /**
     * Shared with detailRequest: created in loadDetail, then given the id in onCreate before
     * start() runs, and reused unchanged when onActivityResult starts the request again.
     */
    private BaseInfoQueryVO queryVO;

    // 布局
    private TextView projectClass, projectYear, projectName, projectContent, measurementUnit, quantity,planTotalCapital,financeCapital,industrySectorCapital,socialAssistanceCapital,creditCapital,supportDepartmentCapital,peopleRaisedCapital,otherCapital,joinType;

    /**
     * 初始化项目详情请求
     */
    private void loadDetail() {
        // queryVO only exists after this runs, so onCreate must call loadDetail before it reads
        // the extras, or queryVO.setId would throw a NullPointerException.
        queryVO = new BaseInfoQueryVO();
        detailRequest = new SupportProjectDetailRequest(activity, queryVO, new VoCallback<ProjectDetailVO>() {

            @Override
            public void onExpired() {
                // The busy view is shown before every start(), so each callback closes it before
                // anything else to keep the spinner from staying up.
                busyView.dismiss();
                ReLoginActivity.startFromActivity(activity);
            }

            @Override
            public void onError(int errorCode, String message) {
                busyView.dismiss();
                Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(ResultVO<ProjectDetailVO> resultVO) {
                busyView.dismiss();
                // A success with no data changes nothing, so the views keep the text from the
                // layout.
                if (resultVO.getData() != null) {
                    showDetail(resultVO.getData());
                }
            }
        });

    }

    /**
     * The extra keys "id" and "joinType" must match the ones onCreate reads back; the slide
     * animation is paired with the reverse one in onPause.
     */
    public static void start(Activity activity,String id,String joinType) {
        Intent intent = new Intent(activity,ProjectActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("joinType", joinType);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.anim_right_in, R.anim.anim_left_out);
    }

    /**
     * Each field goes through valueOrDash, so an empty value shows a dash instead of a blank;
     * joinType is left alone because onCreate fills it from the intent.
     */
    private void showDetail(ProjectDetailVO vo) {
        projectClass.setText(ViewUtils.valueOrDash(vo.getProjectType()));
        projectYear.setText(ViewUtils.valueOrDash(vo.getYear()));
        projectName.setText(ViewUtils.valueOrDash(vo.getProjectName()));
        projectContent.setText(ViewUtils.valueOrDash(vo.getProjectContent()));
        measurementUnit.setText(ViewUtils.valueOrDash(vo.getMeasurementUnit()));
        quantity.setText(ViewUtils.valueOrDash(vo.getQuantity()));
        planTotalCapital.setText(ViewUtils.valueOrDash(vo.getPlanTotalCapital()));
        financeCapital.setText(ViewUtils.valueOrDash(vo.getFinanceCapital()));
        industrySectorCapital.setText(ViewUtils.valueOrDash(vo.getIndustrySectorCapital()));
        socialAssistanceCapital.setText(ViewUtils.valueOrDash(vo.getSocialAssistanceCapital()));
        creditCapital.setText(ViewUtils.valueOrDash(vo.getCreditCapital()));
        supportDepartmentCapital.setText(ViewUtils.valueOrDash(vo.getSupportDepartmentCapital()));
        peopleRaisedCapital.setText(ViewUtils.valueOrDash(vo.getPeopleRaisedCapital()));
        otherCapital.setText(ViewUtils.valueOrDash(vo.getOtherCapital()));
    }

    private void initData() {

    }


    private void initViews() {
        setContentView(R.layout.poorinfo_project);
        ImageView backImg = (ImageView) findViewById(R.id.img_back);

        TextView title = (TextView) findViewById(R.id.txt_title);

        title.setText("项目详情");

        backImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        projectClass = (TextView) findViewById(R.id.txt_project_class);
        projectYear = (TextView) findViewById(R.id.txt_project_year);
        projectName = (TextView) findViewById(R.id.txt_project_name);
        projectContent = (TextView) findViewById(R.id.txt_project_content);
        measurementUnit = (TextView) findViewById(R.id.txt_project_unit);
        quantity = (TextView) findViewById(R.id.txt_project_num);
        planTotalCapital = (TextView) findViewById(R.id.txt_project_allmoney);
        financeCapital = (TextView) findViewById(R.id.txt_project_caizengmoney);
        industrySectorCapital = (TextView) findViewById(R.id.txt_project_industrymoney);
        socialAssistanceCapital = (TextView) findViewById(R.id.txt_project_shehuimoney);
        creditCapital = (TextView) findViewById(R.id.txt_project_xindaimoney);
        supportDepartmentCapital = (TextView) findViewById(R.id.txt_project_helporgmoney);
        peopleRaisedCapital =(TextView) findViewById(R.id.txt_project_qzzcmoney);
        otherCapital =(TextView) findViewById(R.id.txt_project_othermoney);
        joinType =(TextView) findViewById(R.id.txt_project_jointype);

        initData();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // With request code 4 and RESULT_OK, the same request runs again with the same query
        // object, after the busy view is shown again.
        if (resultCode == Activity.RESULT_OK && requestCode == 4) {
            busyView.show(activity);
            detailRequest.start();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        inflater = LayoutInflater.from(activity);

        initViews();

        loadDetail();

        // With no extras the id is never set, yet the request below still starts with the empty
        // query.
        Bundle bundle = getIntent().getExtras();
        //判断Bundle中是否有数据
        if (bundle != null) {
           String id = bundle.getString("id");
           queryVO.setId(id);
           String joinType = bundle.getString("joinType");
           this.joinType.setText(ViewUtils.valueOrDash(joinType));
        }

        //显示加载进度
        busyView.show(activity);
        detailRequest.start();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The check limits the reverse slide to when the screen is really closing, not to when
        // another activity covers it.
        if (isFinishing()) {
            activity.overridePendingTransition(R.anim.anim_left_in, R.anim.anim_right_out);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
