/*
 * Compares one person's enterprise and cooperative data from two sources and highlights the fields
 * a caller lists as different. newInstance packs an ID number and optional diff keys into the
 * arguments; onAttach reads them back. onCreateView looks up the views, builds two loaders that
 * share one query object, sets the ID and starts both. GongShangDataQuery's result fills the name,
 * ID and cooperative flag, and GongShangDetailQuery's result fills the registration fields and
 * then triggers the diff highlighting.
 */
package com.gartavo.fupin.PoolInfo;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.gartavo.fupin.Data.VO.DataForGongShangVO;
import com.gartavo.fupin.Data.VO.DataForQueryVO;
import com.gartavo.fupin.Data.VO.GongShangListVO;
import com.gartavo.fupin.Data.department.GongShangDataQuery;
import com.gartavo.fupin.Data.department.GongShangDetailQuery;
import com.gartavo.fupin.R;
import com.gartavo.fupin.Remote.ResultVO;
import com.gartavo.fupin.Remote.VoCallback;
import com.gartavo.fupin.ThemeConfig;
import com.gartavo.fupin.User.ReLoginActivity;
import com.gartavo.fupin.View.BusyView;
import com.gartavo.fupin.util.ViewUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 姓名|是否入股合作|入股合作经济组织合作社|统一社会信用代码
 * 	法人（业）注册资金|成立时间|登记机关
 *
 */
public class EnterpriseCompareFragment extends Fragment {

    /**
     * Set from getActivity() in onCreateView, before initLoaders uses it as context for the
     * loaders, toasts and re-login.
     */
    private Activity hostActivity;

    /**
     * Shared by both loaders; one setIdnumber call in onCreateView applies to both requests.
     */
    private DataForQueryVO queryVO;

    /**
     * 加载扶贫办的数据
     */
    private GongShangDataQuery gongShangLoader;
    /**
     * 加载第三方的数据
     */
    private GongShangDetailQuery gongShangListLoader;


    private BusyView busyView = new BusyView();// 封装加载视图对象

    private String idNumber;

    /**
     * Null when newInstance got null or an empty list; otherwise holds exact keys such as "zczb"
     * that hideUnchangedFields looks for.
     */
    private ArrayList<String> diffFields;

    private LinearLayout cooperativeLayout;

    /**
     * The first three views take GongShangDataQuery's result; the rest take GongShangDetailQuery's
     * result.
     */
    private TextView
            enterpriseName, enterpriseIdNumber,
            enterpriseCooperative, farmersCooperative,
            enterpriseQymc, legalPersonName,
            legalPersonId, registeredCapital, establishDate,
            registrationAuthority;

    /**
     * Same argument rules as the building comparison: "diffs" is stored only when non-empty, and a
     * non-empty list must be an ArrayList or the cast throws ClassCastException.
     */
    public static EnterpriseCompareFragment newInstance(String idNumber, List<String> diffFields) {
        EnterpriseCompareFragment fragment = new EnterpriseCompareFragment();
        Bundle bundle = new Bundle();
        bundle.putString("idnumber", idNumber);
        if (diffFields != null && diffFields.size() > 0)
        bundle.putStringArrayList("diffs", (ArrayList<String>) diffFields);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Only creates the loaders and queryVO; onCreateView sets the ID and calls start() afterwards.
     */
    private void initLoaders() {
        queryVO = new DataForQueryVO();
        gongShangLoader = new GongShangDataQuery(hostActivity, queryVO, new VoCallback<DataForGongShangVO>() {

            @Override
            public void onError(int errorCode, String msg) {
                // Every outcome of this request dismisses the busy view, so loading ends when the
                // main data returns.
                busyView.dismiss();// 加载结束后隐藏loading对象
                Toast.makeText(hostActivity, msg, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(ResultVO<DataForGongShangVO> result) {
                // A null payload shows a message instead of leaving the three views silently
                // unfilled.
                if (result.getData() != null)
                    bindGongShangData(result.getData());
                else
                    Toast.makeText(hostActivity, "没有找到扶贫办的数据",
                            Toast.LENGTH_SHORT).show();
                busyView.dismiss();// 加载结束后隐藏loading对象
            }

            @Override
            public void onExpired() {
                busyView.dismiss();
                ReLoginActivity.startFromActivity(hostActivity);
            }
        });

        gongShangListLoader = new GongShangDetailQuery(hostActivity, queryVO, new VoCallback<GongShangListVO>() {

            @Override
            public void onError(int errorCode, String msg) {
                // Only error code 500 is reported; other errors are silent and, since highlighting
                // runs only on success, nothing is marked.
                if (errorCode == 500)
                    Toast.makeText(hostActivity, "没有找到第三方数据", Toast.LENGTH_SHORT).show();
            }

            // Highlighting runs after both branches, so it also runs when the payload was null and
            // the views are still unfilled.
            @Override
            public void onSuccess(ResultVO<GongShangListVO> result) {
                if (result.getData() != null)
                    bindGongShangListData(result.getData());
                else
                    Toast.makeText(hostActivity, "没有找到第三方数据", Toast.LENGTH_SHORT).show();

                //对比差异
                hideUnchangedFields();
            }

            // Expiry from this request is ignored; the main-data loader's callback handles
            // re-login.
            @Override
            public void onExpired() {
            }
        });
    }

    /**
     * Fills the three views from the main data; the cooperative flag goes through booleanToYesNo.
     */
    private void bindGongShangData(DataForGongShangVO data) {
        enterpriseName.setText(ViewUtils.valueOrDash(data.getFull_name()));
        enterpriseIdNumber.setText(ViewUtils.valueOrDash(data.getIdnumber()));
        enterpriseCooperative.setText(ViewUtils.booleanToYesNo(data.isFarmersCooperative()));
    }

    /**
     * Fills the seven registration views from the third-party data.
     */
    private void bindGongShangListData(GongShangListVO data) {
        farmersCooperative.setText(ViewUtils.valueOrDash(data.getFarmers_cooperative()));
        enterpriseQymc.setText(ViewUtils.valueOrDash(data.getQymc()));
        legalPersonName.setText(ViewUtils.valueOrDash(data.getFull_name()));
        legalPersonId.setText(ViewUtils.valueOrDash(data.getIdnumber()));
        // The unit 万元 is appended to whatever valueOrDash returns, so a value of "50" shows as
        // "50万元".
        registeredCapital.setText(ViewUtils.valueOrDash(data.getZczb()) + "万元");
        establishDate.setText(ViewUtils.valueOrDash(data.getClrq()));
        registrationAuthority.setText(ViewUtils.valueOrDash(data.getDjjg()));
    }

    private void initViews() {
    }

    /**
     * 对比不同的内容，以显示不同的颜色
     */
    private void hideUnchangedFields() {
        // With no diff keys nothing is marked.
        if (diffFields == null || diffFields.size() == 0)
            return;

        // "farmers_cooperative" is the only key that marks a view in each source; every other key
        // marks one third-party view.
        if (diffFields.contains("farmers_cooperative")) {
            ViewUtils.markAsDifferent(farmersCooperative);
            ViewUtils.markAsDifferent(enterpriseCooperative);
        }
        if (diffFields.contains("qymc")) {
            ViewUtils.markAsDifferent(enterpriseQymc);
        }
        if (diffFields.contains("full_name")) {
            ViewUtils.markAsDifferent(legalPersonName);
        }
        if (diffFields.contains("idnumber")) {
            ViewUtils.markAsDifferent(legalPersonId);
        }
        if (diffFields.contains("zczb")) {
            ViewUtils.markAsDifferent(registeredCapital);
        }
        if (diffFields.contains("clrq")) {
            ViewUtils.markAsDifferent(establishDate);
        }
        if (diffFields.contains("djjg")) {
            ViewUtils.markAsDifferent(registrationAuthority);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // Arguments are read here because onAttach runs before onCreateView, where idNumber goes
        // into the query.
        Bundle bundle = getArguments();
        if (bundle != null) {
            if (bundle != null) {
                idNumber = bundle.getString("idnumber");
                diffFields = bundle.getStringArrayList("diffs");
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        hostActivity = this.getActivity();

        // Inflated with no parent, so the root's layout_* attributes are dropped; fill-parent
        // params are set by hand after initLoaders.
        View layout = inflater.inflate(R.layout.compare_gongshang_fragment, null);
        cooperativeLayout = (LinearLayout) layout.findViewById(R.id.ll_cmp_gongshangbg);
        enterpriseName = (TextView) layout.findViewById(R.id.txt_pc_name);// 姓名
        enterpriseIdNumber = (TextView) layout.findViewById(R.id.txt_pc_idno);// 身份证号
        enterpriseCooperative = (TextView) layout.findViewById(R.id.txt_pc_join);// 是否入股合作

        farmersCooperative = (TextView) layout.findViewById(R.id.txt_pc_farmers);// 合作经济组织合作社
        enterpriseQymc = (TextView) layout.findViewById(R.id.txt_pc_qymc);// 企业名称
        legalPersonName = (TextView) layout.findViewById(R.id.txt_pc_fdname);// 法人姓名
        legalPersonId = (TextView) layout.findViewById(R.id.txt_pc_gidno);// 法人身份证号
        registeredCapital = (TextView) layout.findViewById(R.id.txt_pc_zczb);// 注册资本
        establishDate = (TextView) layout.findViewById(R.id.txt_pc_clrq);// 成立时间
        registrationAuthority = (TextView) layout.findViewById(R.id.txt_pc_djjg); //登记机关

        //颜色主题色
        if (ThemeConfig.themeMode == 1) {
            // Theme mode 1 swaps the background color and whitens all text; the cast requires a
            // LinearLayout root.
            layout.setBackgroundColor(this.getResources().getColor(
                    R.color.commom_b));
            ViewUtils.setTextWhiteRecursive((LinearLayout) layout);
        }
        // Must follow the view lookups, since the callbacks write to those views, and precede
        // setIdnumber, because it creates queryVO.
        initLoaders();
        initViews();
        layout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
                LinearLayout.LayoutParams.FILL_PARENT));
        busyView.dismiss();
        // The ID is set before either request starts; the two requests may then finish in any
        // order.
        queryVO.setIdnumber(idNumber);
        gongShangLoader.start();
        gongShangListLoader.start();
        return layout;
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
