/*
 * Shows one person's health record in two columns, the poverty-alleviation office's record on the
 * left and third-party medical and compensation figures on the right, and marks the fields named
 * in a diff list. newInstance stores the ID and diff keys, and onAttach reads them. onCreateView
 * binds views, then calls loadData, which builds both tasks around one DataForQueryVO. It then
 * sets the ID, shows the busy view and starts both tasks. The office query's callbacks alone
 * dismiss the busy view, while highlightDiffs runs only after the third-party response succeeds.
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

import com.gartavo.fupin.Data.VO.DataForJiweiVO;
import com.gartavo.fupin.Data.VO.DataForQueryVO;
import com.gartavo.fupin.Data.VO.JiWeListVO;
import com.gartavo.fupin.Data.department.WeiJiDetailTask;
import com.gartavo.fupin.Data.department.WeijiDataQuery;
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
 * 对比扶贫办的数据与第三方数据，并标出不同的字段。
 */
public class JiweiCompareFragment extends Fragment {

    /**
     * Amount views filled only from the third-party record, each highlighted on its own key.
     */
    private TextView txtSeriousIllnessComp;
    private TextView txtFamilyPlanning;
    private TextView txtFiscalOut;
    private TextView txtOtherSecurity;
    private TextView txtMedicalInst;
    private TextView txtSingleDisease;
    private String idNumber;
    /**
     * Shared by both tasks; its ID number is set after loadData creates it and before the tasks
     * start.
     */
    private DataForQueryVO queryVO;
    /**
     * Office-side query; its callbacks fill the left column, dismiss the busy view and, on expiry,
     * open ReLoginActivity.
     */
    private WeijiDataQuery jiweiQueryTask;
    /**
     * Third-party query; its success callback fills the right column and then runs highlightDiffs.
     */
    private WeiJiDetailTask jiweiListTask;
    /**
     * Keys from the "diffs" argument; null when newInstance received a null or empty list.
     */
    private ArrayList<String> diffFields;
    private Activity activity;
    private TextView txtName;
    private TextView txtIdno;
    private TextView txtSex;
    private TextView txtNcms;
    private TextView txtArmy;
    private TextView txtOnlyChild;
    private TextView txtDoubleDaughter;
    private TextView txtPoverty;
    private TextView txtMainCause;
    private TextView txtOtherCause;
    private TextView txtName2;
    private TextView txtIdno2;
    private TextView txtSex2;
    private TextView txtNcms2;
    private TextView txtPreciseProperties;
    private TextView txtOnlyChild2;
    private TextView txtDoubleDaughter2;
    private TextView txtPoverty2;
    private TextView txtInHospital;
    private TextView txtOutHospital;
    private TextView txtTotalCost;
    private TextView txtWithinCosts;
    private TextView txtPersonalPay;
    private TextView txtFundCompensation;
    private TextView txtCivilCompensation;
    /**
     * Shown in onCreateView before the tasks start and dismissed only by the office query's
     * callbacks, so it stays up until that response, error or expiry arrives, whatever the
     * third-party task does.
     */
    private BusyView busyView=new BusyView();

    /**
     * The ID goes under "idnumber", and diffs go under "diffs" only when non-empty, so empty and
     * null lists arrive alike as a missing key. The cast requires an ArrayList.
     */
    public static JiweiCompareFragment newInstance(String idNumber, List<String> diffs){
        JiweiCompareFragment fragment=new JiweiCompareFragment();
        Bundle args=new Bundle();
        args.putString("idnumber",idNumber);
        if(diffs!=null&&diffs.size()>0)
        {
            args.putStringArrayList("diffs",(ArrayList<String>)diffs);
        }
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Must run after activity is set, since both tasks and their callbacks use it. It must also
     * run before queryVO.setIdnumber, because queryVO is created here.
     */
    private void loadData()
    {
        queryVO=new DataForQueryVO();
        jiweiQueryTask=new WeijiDataQuery(activity, queryVO, new VoCallback<DataForJiweiVO>() {
            @Override
            public void onExpired() {
                busyView.dismiss();
                ReLoginActivity.startFromActivity(activity);
            }

            @Override
            public void onError(int code, String message) {
                busyView.dismiss();
                Toast.makeText(activity,message,Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(ResultVO<DataForJiweiVO> vo) {
                // Missing data still ends the wait: a toast reports no office data and the busy
                // view is dismissed.
                if(vo.getData()!=null)
                {
                    showJiweiData(vo.getData());
                }else{
                    Toast.makeText(activity,"没有找到扶贫办的数据",Toast.LENGTH_SHORT).show();
                }
                busyView.dismiss();
            }
        });
        jiweiListTask=new WeiJiDetailTask(activity, queryVO, new VoCallback<JiWeListVO>() {
            @Override
            public void onExpired() {
            }

            @Override
            public void onError(int code, String message) {
                // Only code 500 produces a message; other error codes are not shown, and no
                // highlighting runs.
                if(code==500)
                    Toast.makeText(activity,"没有找到第三方数据",Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(ResultVO<JiWeListVO> vo) {
                if(vo.getData()!=null)
                {
                    showJiweiListData(vo.getData());
                }else{
                    Toast.makeText(activity,"没有找到第三方数据",Toast.LENGTH_SHORT).show();
                }
                // Runs even when the data was null, so marks can land on right-column views still
                // holding their layout defaults.
                highlightDiffs();
            }
        });
    }

    /**
     * Name, ID number and gender are set as received, while the flags, poverty attribute and
     * causes go through ViewUtils.valueOrDash. The martyr flag fills txtArmy, for which
     * highlightDiffs has no key.
     */
    private void showJiweiData(DataForJiweiVO jiweiVO)
    {
        txtName.setText(jiweiVO.getFull_name());
        txtIdno.setText(jiweiVO.getIdnumber());
        txtSex.setText(jiweiVO.getGender());
        txtNcms.setText(ViewUtils.valueOrDash(jiweiVO.isNcms()));
        txtArmy.setText(ViewUtils.valueOrDash(jiweiVO.isMartyr()));
        txtOnlyChild.setText(ViewUtils.valueOrDash(jiweiVO.isOnlyChild()));
        txtDoubleDaughter.setText(ViewUtils.valueOrDash(jiweiVO.isDoubleDaughter()));
        txtPoverty.setText(ViewUtils.valueOrDash(jiweiVO.getPovertyAttribute()));
        txtMainCause.setText(ViewUtils.valueOrDash(jiweiVO.getMainCauses()));
        txtOtherCause.setText(ViewUtils.valueOrDash(jiweiVO.getOtherCauses()));
    }

    /**
     * Name, ID number, gender, poverty attribute and both diagnosis names are set as received; the
     * flags, precise properties and every amount go through ViewUtils.valueOrDash.
     */
    private void showJiweiListData(JiWeListVO jiweiVO)
    {
        txtName2.setText(jiweiVO.getFull_name());
        txtTotalCost.setText(ViewUtils.valueOrDash(jiweiVO.getTotal_cost()));
        txtSex2.setText(jiweiVO.getGender());
        txtIdno2.setText(jiweiVO.getIdnumber());
        txtNcms2.setText(ViewUtils.valueOrDash(jiweiVO.isNcms()));
        txtOnlyChild2.setText(ViewUtils.valueOrDash(jiweiVO.isOnly_child()));
        txtDoubleDaughter2.setText(ViewUtils.valueOrDash(jiweiVO.isDouble_daughter()));
        txtPoverty2.setText(jiweiVO.getPoverty_attribute());
        txtInHospital.setText(jiweiVO.getIn_hospital_diagnosis_name());
        txtOutHospital.setText(jiweiVO.getOut_hospital_diagnosis_name());
        txtTotalCost.setText(ViewUtils.valueOrDash(jiweiVO.getTotal_cost()));
        txtWithinCosts.setText(ViewUtils.valueOrDash(jiweiVO.getWithin_costs()));
        txtPersonalPay.setText(ViewUtils.valueOrDash(jiweiVO.getAmount_personal_pay()));
        txtFundCompensation.setText(ViewUtils.valueOrDash(jiweiVO.getAmount_fund_compensation()));
        txtCivilCompensation.setText(ViewUtils.valueOrDash(jiweiVO.getAmount_civil_compensation()));
        txtSeriousIllnessComp.setText(ViewUtils.valueOrDash(jiweiVO.getSerious_illness_compensation()));
        txtFamilyPlanning.setText(ViewUtils.valueOrDash(jiweiVO.getFamily_planning_reduction_amount()));
        txtFiscalOut.setText(ViewUtils.valueOrDash(jiweiVO.getFiscal_out_amount()));
        txtOtherSecurity.setText(ViewUtils.valueOrDash(jiweiVO.getOther_security_amount()));
        txtMedicalInst.setText(ViewUtils.valueOrDash(jiweiVO.getMedical_institutions_amount()));
        txtSingleDisease.setText(ViewUtils.valueOrDash(jiweiVO.getSingle_disease_amount()));
        txtPreciseProperties.setText(ViewUtils.valueOrDash(jiweiVO.getPrecise_properties()));
    }

    private void initViews() {
    }

    /**
     * Returns at once on a null or empty list. The first seven keys, full_name through
     * poverty_attribute, mark both columns; the diagnosis names and every amount mark only the
     * right column. No key here marks txtArmy, txtMainCause, txtOtherCause or
     * txtPreciseProperties. Example: diffs ["ncms","total_cost"] marks txtNcms, txtNcms2 and
     * txtTotalCost.
     */
    private void highlightDiffs()
    {
        if(diffFields==null||diffFields.size()==0)
            return;

        if(diffFields.contains("full_name"))
        {
            ViewUtils.markAsDifferent(txtName);
            ViewUtils.markAsDifferent(txtName2);
        }
        if(diffFields.contains("idnumber"))
        {
            ViewUtils.markAsDifferent(txtIdno);
            ViewUtils.markAsDifferent(txtIdno2);
        }
        if(diffFields.contains("gender"))
        {
            ViewUtils.markAsDifferent(txtSex);
            ViewUtils.markAsDifferent(txtSex2);
        }
        if(diffFields.contains("ncms"))
        {
            ViewUtils.markAsDifferent(txtNcms);
            ViewUtils.markAsDifferent(txtNcms2);
        }
        if(diffFields.contains("only_child"))
        {
            ViewUtils.markAsDifferent(txtOnlyChild);
            ViewUtils.markAsDifferent(txtOnlyChild2);
        }
        if(diffFields.contains("double_daughter"))
        {
            ViewUtils.markAsDifferent(txtDoubleDaughter);
            ViewUtils.markAsDifferent(txtDoubleDaughter2);
        }
        if(diffFields.contains("poverty_attribute"))
        {
            ViewUtils.markAsDifferent(txtPoverty);
            ViewUtils.markAsDifferent(txtPoverty2);
        }
        if(diffFields.contains("in_hospital_diagnosis_name"))
        {
            ViewUtils.markAsDifferent(txtInHospital);

        }
        if(diffFields.contains("out_hospital_diagnosis_name"))
        {
            ViewUtils.markAsDifferent(txtOutHospital);

        }
        if(diffFields.contains("total_cost"))
        {
            ViewUtils.markAsDifferent(txtTotalCost);

        }
        if(diffFields.contains("within_costs"))
        {
            ViewUtils.markAsDifferent(txtWithinCosts);
        }
        if(diffFields.contains("amount_personal_pay"))
        {
            ViewUtils.markAsDifferent(txtPersonalPay);
        }
        if(diffFields.contains("amount_fund_compensation"))
        {
            ViewUtils.markAsDifferent(txtFundCompensation);
        }
        if(diffFields.contains("amount_civil_compensation"))
        {
            ViewUtils.markAsDifferent(txtCivilCompensation);
        }
        if(diffFields.contains("serious_illness_compensation"))
        {
            ViewUtils.markAsDifferent(txtSeriousIllnessComp);
        }
        if(diffFields.contains("family_planning_reduction_amount"))
        {
            ViewUtils.markAsDifferent(txtFamilyPlanning);
        }
        if(diffFields.contains("fiscal_out_amount"))
        {
            ViewUtils.markAsDifferent(txtFiscalOut);
        }
        if(diffFields.contains("other_security_amount"))
        {
            ViewUtils.markAsDifferent(txtOtherSecurity);
        }
        if(diffFields.contains("medical_institutions_amount"))
        {
            ViewUtils.markAsDifferent(txtMedicalInst);
        }
        if(diffFields.contains("single_disease_amount"))
        {
            ViewUtils.markAsDifferent(txtSingleDisease);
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

    /**
     * Reads the arguments before onCreateView runs, so idNumber and diffFields are ready for the
     * tasks; without arguments both stay null.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        Bundle bundle=getArguments();
        if(bundle!=null)  {
            this.idNumber=bundle.getString("idnumber");
            this.diffFields=bundle.getStringArrayList("diffs");
        }
    }

    /**
     * Binds every view before loadData, because the task callbacks write into these fields.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.activity=getActivity();
        // A null parent drops the root's XML layout attributes, which is why MATCH_PARENT sizing
        // is applied below.
        View contentView=inflater.inflate(R.layout.compare_jiwei_fragment,null);
        txtName=(TextView)contentView.findViewById(R.id.txt_pc_name);
        txtIdno=(TextView)contentView.findViewById(R.id.txt_pc_idno);
        txtSex=(TextView)contentView.findViewById(R.id.txt_pc_sex);
        txtNcms=(TextView)contentView.findViewById(R.id.txt_pc_newnh);
        txtArmy=(TextView)contentView.findViewById(R.id.txt_pc_army);
        txtOnlyChild=(TextView)contentView.findViewById(R.id.txt_pc_onlyone);
        txtDoubleDaughter=(TextView)contentView.findViewById(R.id.txt_pc_doublegir);
        txtPoverty=(TextView)contentView.findViewById(R.id.txt_pc_pksuxin);
        txtMainCause =(TextView)contentView.findViewById(R.id.txt_pc_mainreason);
        txtOtherCause =(TextView)contentView.findViewById(R.id.txt_pc_otherreason);
        txtName2=(TextView)contentView.findViewById(R.id.txt_pc_name2);
        txtIdno2=(TextView)contentView.findViewById(R.id.txt_pc_idno2);
        txtSex2=(TextView)contentView.findViewById(R.id.txt_pc_sex2);
        txtNcms2=(TextView)contentView.findViewById(R.id.txt_pc_newnh2);
        // Bound to the txt_pc_army2 view, so the right-column slot opposite txtArmy shows
        // precise_properties.
        txtPreciseProperties =(TextView)contentView.findViewById(R.id.txt_pc_army2);
        txtOnlyChild2=(TextView)contentView.findViewById(R.id.txt_pc_onlyone2);
        txtDoubleDaughter2=(TextView)contentView.findViewById(R.id.txt_pc_doublegir2);
        txtPoverty2=(TextView)contentView.findViewById(R.id.txt_pc_pksuxin2);
        txtInHospital=(TextView)contentView.findViewById(R.id.txt_pc_ruyuan);
        txtOutHospital=(TextView)contentView.findViewById(R.id.txt_pc_chuyuan);
        txtTotalCost=(TextView)contentView.findViewById(R.id.txt_pc_zongfeiyong);
        txtWithinCosts=(TextView)contentView.findViewById(R.id.txt_pc_baonei);
        txtPersonalPay=(TextView)contentView.findViewById(R.id.txt_pc_zifu);
        txtFundCompensation=(TextView)contentView.findViewById(R.id.txt_pc_jijingbucang);
        txtCivilCompensation=(TextView)contentView.findViewById(R.id.txt_pc_mzbucang);
        txtSeriousIllnessComp =(TextView)contentView.findViewById(R.id.txt_pc_dabingpuchang);
        txtFamilyPlanning=(TextView)contentView.findViewById(R.id.txt_pc_jishenglianghu);
        txtFiscalOut=(TextView)contentView.findViewById(R.id.txt_pc_caizhengdoudi);
        txtOtherSecurity=(TextView)contentView.findViewById(R.id.txt_pc_qitabaoz);
        txtMedicalInst=(TextView)contentView.findViewById(R.id.txt_pc_jigoucendan);
        txtSingleDisease=(TextView)contentView.findViewById(R.id.txt_pc_danbing);

        // Theme mode 1 switches the background to commom_b and turns all text white; the cast
        // needs the layout root to be a LinearLayout.
        if (ThemeConfig.themeMode==1){
            contentView.setBackgroundColor(getResources().getColor(R.color.commom_b));
            //更改字体
            ViewUtils.setTextWhiteRecursive((LinearLayout) contentView);
        }
        loadData();
        initViews();
        contentView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT));
        // Written to the object both tasks already hold, before either start() call.
        queryVO.setIdnumber(idNumber);
        // Shown only after the ID is set, just before the requests begin.
        busyView.show(activity);
        jiweiQueryTask.start();
        // The two responses are not ordered here; left-column filling and right-column
        // highlighting proceed independently.
        jiweiListTask.start();
        return contentView;
    }

    @Override
    public void onResume() {
        super.onResume();

    }

}
