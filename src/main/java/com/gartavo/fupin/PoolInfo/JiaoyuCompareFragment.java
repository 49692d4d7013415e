/*
 * Shows one person's education record in two columns, the poverty-alleviation office's record on
 * the left and the third-party record on the right, then highlights the fields listed as
 * different. newInstance packs the ID number and the list of differing field keys into the
 * arguments, and onAttach reads them back. onCreateView binds the views, then calls loadData,
 * which builds both query tasks around one shared DataForQueryVO. It then sets the ID on that
 * object and starts both tasks. Each task's callback fills its own column, and only the
 * third-party callback runs highlightDiffs, so highlighting waits for that response but not for
 * the office one.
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

import com.gartavo.fupin.Data.VO.DataForJiaoyuVO;
import com.gartavo.fupin.Data.VO.DataForQueryVO;
import com.gartavo.fupin.Data.VO.JiaoYuListVO;
import com.gartavo.fupin.Data.department.JiaoYuDetailTask;
import com.gartavo.fupin.Data.department.JiaoyuDataQuery;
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
public class JiaoyuCompareFragment extends Fragment {

    /**
     * Fetches the office-side record; its callbacks fill the left column, and an expired session
     * opens ReLoginActivity.
     */
    private JiaoyuDataQuery jiaoyuQueryTask;
    /**
     * Fetches the third-party record; its success callback fills the right column and then applies
     * highlighting.
     */
    private JiaoYuDetailTask jiaoyuListTask;
    /**
     * Field keys from the "diffs" argument. This is null when newInstance got a null or empty
     * list, and in that case highlightDiffs does nothing.
     */
    private ArrayList<String> diffFields;
    private Activity activity;
    private LinearLayout layoutBg;
    private TextView txtName;
    private TextView txtIdno;
    private TextView txtAddress;
    private TextView txtCun;
    private TextView txtSex;
    private TextView txtSchoolSituation;
    private TextView txtBirth;
    private TextView txtStudyLevel;
    private TextView txtName2;
    private TextView txtIdno2;
    private TextView txtAddress2;
    private TextView txtCun2;
    private TextView txtSex2;
    private TextView txtSchoolSituation2;
    private TextView txtBirth2;
    private TextView txtRollId;
    private TextView txtGrade;
    private TextView txtCategory;
    private TextView txtTotalFupin;
    private TextView txtLocalProvince;
    private TextView txtMajor;
    /**
     * Read from the "idnumber" argument in onAttach and copied into queryVO just before the tasks
     * start.
     */
    private String idNumber;
    /**
     * One request object passed to both tasks, so both are built around the same ID number.
     */
    private DataForQueryVO queryVO;
    /**
     * Dismissed in each callback of the office-side query and once more in onCreateView.
     */
    private BusyView busyView=new BusyView();

    /**
     * Stores the ID under "idnumber". Diffs are stored under "diffs" only when non-empty, so an
     * empty list and null both reach the fragment as a missing key. The cast means the list passed
     * in must be an ArrayList.
     */
    public static JiaoyuCompareFragment newInstance(String idNumber,List<String> diffs){
        JiaoyuCompareFragment fragment=new JiaoyuCompareFragment();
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
     * Creates queryVO and both tasks but starts nothing. onCreateView must call it after activity
     * is set, because that reference is handed to each task and used by the callbacks for toasts
     * and the re-login screen. It must also run before queryVO.setIdnumber, which needs the object
     * created here.
     */
    private void loadData()
    {
        queryVO=new DataForQueryVO();
        jiaoyuQueryTask=new JiaoyuDataQuery(activity, queryVO, new VoCallback<DataForJiaoyuVO>() {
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
            public void onSuccess(ResultVO<DataForJiaoyuVO> vo) {
                // A success with no data still counts as finished: a toast says no office data was
                // found and the busy view is dismissed.
                if(vo.getData()!=null)
                {
                    showJiaoyuData(vo.getData());
                }else{
                    Toast.makeText(activity,"没有找到扶贫办的数据",Toast.LENGTH_SHORT).show();
                }
                busyView.dismiss();
            }
        });
        jiaoyuListTask=new JiaoYuDetailTask(activity, queryVO, new VoCallback<JiaoYuListVO>() {
            @Override
            public void onExpired() {
            }

            @Override
            public void onError(int code, String message) {
                // Only code 500 is reported, as "no third-party data found"; other error codes
                // leave the right column unchanged and show nothing.
                if(code==500)
                    Toast.makeText(activity,"没有找到第三方数据",Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(ResultVO<JiaoYuListVO> vo) {
                if(vo.getData()!=null)
                {
                    showJiaoyuListData(vo.getData());
                }else{
                    Toast.makeText(activity,"没有找到第三方数据",Toast.LENGTH_SHORT).show();
                }
                // Runs whether or not data arrived, so highlights appear even when the right
                // column keeps its layout defaults.
                highlightDiffs();
            }
        });
    }

    /**
     * Fills the left column, passing every value through ViewUtils.valueOrDash; study level is set
     * to a fixed "-" here.
     */
    private void showJiaoyuData(DataForJiaoyuVO jiaoyuVO)
    {
        txtName.setText(ViewUtils.valueOrDash(jiaoyuVO.getFull_name()));
        txtAddress.setText(ViewUtils.valueOrDash(jiaoyuVO.getHomeAddress()));
        txtCun.setText(ViewUtils.valueOrDash(jiaoyuVO.getCun()));
        txtIdno.setText(ViewUtils.valueOrDash(jiaoyuVO.getIdnumber()));
        txtSex.setText(ViewUtils.valueOrDash(jiaoyuVO.getGender()));
        txtSchoolSituation.setText(ViewUtils.valueOrDash(jiaoyuVO.getSchoolSituation()));
        txtBirth.setText(ViewUtils.valueOrDash(jiaoyuVO.getDateOfBirth()));
        txtStudyLevel.setText("-");
    }

    /**
     * Fills the right column. The address slot shows the district code, which is why the
     * "district_code" key in highlightDiffs marks both address views.
     */
    private void showJiaoyuListData(JiaoYuListVO jiaoyuVO)
    {
        txtName2.setText(ViewUtils.valueOrDash(jiaoyuVO.getFull_name()));
        txtAddress2.setText(ViewUtils.valueOrDash(jiaoyuVO.getDistrict_code()));
        txtIdno2.setText(ViewUtils.valueOrDash(jiaoyuVO.getIdnumber()));
        txtSex2.setText(ViewUtils.valueOrDash(jiaoyuVO.getGender()));
        txtSchoolSituation2.setText(ViewUtils.valueOrDash(jiaoyuVO.getSchool_situation()));
        txtRollId.setText(ViewUtils.valueOrDash(jiaoyuVO.getRollID()));
        txtCategory.setText(ViewUtils.valueOrDash(jiaoyuVO.getCategory()));
        txtGrade.setText(ViewUtils.valueOrDash(jiaoyuVO.getGrade()));
        txtTotalFupin.setText(ViewUtils.valueOrDash(jiaoyuVO.getFupin_total()));
        txtLocalProvince.setText(ViewUtils.valueOrDash(jiaoyuVO.getIsLocalProvince()));
        txtMajor.setText(ViewUtils.valueOrDash(jiaoyuVO.getSchool()));
    }

    private void initViews() {
    }

    /**
     * Marks the views whose keys appear in diffFields, and returns at once on a null or empty
     * list. Keys for fields both columns show (full_name, district_code, idnumber, gender,
     * schoolSituation) mark the pair; the rest mark only the right-column view. Any key not tested
     * here is ignored. Example: diffs ["gender","grade"] marks txtSex, txtSex2 and txtGrade.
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
        if(diffFields.contains("district_code"))
        {
            ViewUtils.markAsDifferent(txtAddress);
            ViewUtils.markAsDifferent(txtAddress2);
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
        if(diffFields.contains("schoolSituation"))
        {
            ViewUtils.markAsDifferent(txtSchoolSituation);
            ViewUtils.markAsDifferent(txtSchoolSituation2);
        }
        if(diffFields.contains("rollID"))
        {
            ViewUtils.markAsDifferent(txtRollId);
        }
        if(diffFields.contains("category"))
        {
            ViewUtils.markAsDifferent(txtCategory);
        }
        if(diffFields.contains("grade"))
        {
            ViewUtils.markAsDifferent(txtGrade);
        }
        if(diffFields.contains("fupin_total"))
        {
            ViewUtils.markAsDifferent(txtTotalFupin);
        }
        if(diffFields.contains("isLocalProvince"))
        {
            ViewUtils.markAsDifferent(txtLocalProvince);
        }
        if(diffFields.contains("school"))
        {
            ViewUtils.markAsDifferent(txtMajor);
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
     * Reads the arguments here, before onCreateView, so idNumber and diffFields are ready when the
     * tasks start; without arguments both stay null.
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
     * Binds every view before loadData, because the task callbacks write to these fields.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.activity=getActivity();
        // Inflating with a null parent drops the root's layout attributes from the XML, so width
        // and height are set to MATCH_PARENT further down.
        View contentView=inflater.inflate(R.layout.compare_jiaoyu_fragment,null);
        layoutBg=(LinearLayout)contentView.findViewById(R.id.ll_cmp_jiaoyufragmentbg1);

        txtName=(TextView)contentView.findViewById(R.id.txt_pc_name);
        txtIdno=(TextView)contentView.findViewById(R.id.txt_pc_idno);
        txtAddress=(TextView)contentView.findViewById(R.id.txt_pc_address);
        txtCun=(TextView)contentView.findViewById(R.id.txt_pc_cun);
        txtSex=(TextView)contentView.findViewById(R.id.txt_pc_sex);
        txtSchoolSituation =(TextView)contentView.findViewById(R.id.txt_pc_zaixiao);
        txtBirth=(TextView)contentView.findViewById(R.id.txt_pc_born);
        txtStudyLevel=(TextView)contentView.findViewById(R.id.txt_pc_studylv);

        txtName2=(TextView)contentView.findViewById(R.id.txt_pc_name2);
        txtIdno2=(TextView)contentView.findViewById(R.id.txt_pc_idno2);
        txtAddress2=(TextView)contentView.findViewById(R.id.txt_pc_address2);
        txtCun2=(TextView)contentView.findViewById(R.id.txt_pc_cun2);
        txtSex2=(TextView)contentView.findViewById(R.id.txt_pc_sex2);
        txtSchoolSituation2=(TextView)contentView.findViewById(R.id.txt_pc_zaixiao2);
        txtBirth2=(TextView)contentView.findViewById(R.id.txt_pc_born2);
        txtRollId=(TextView)contentView.findViewById(R.id.txt_pc_xueji);
        txtGrade=(TextView)contentView.findViewById(R.id.txt_pc_grade);
        txtCategory=(TextView)contentView.findViewById(R.id.txt_pc_zjclass);
        txtTotalFupin=(TextView)contentView.findViewById(R.id.txt_pc_zjheji);
        txtLocalProvince=(TextView)contentView.findViewById(R.id.txt_pc_jiudu);
        txtMajor=(TextView)contentView.findViewById(R.id.txt_pc_zhuanye);

        // In theme mode 1 the background becomes commom_b and all text turns white; the cast
        // requires the layout's root to be a LinearLayout.
        if (ThemeConfig.themeMode==1){
            contentView.setBackgroundColor(getResources().getColor(R.color.commom_b));
            //更改字体
            ViewUtils.setTextWhiteRecursive((LinearLayout) contentView);
        }

        loadData();
        initViews();
        contentView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT));
        busyView.dismiss();
        // Set after loadData created queryVO and before either start(), on the same object both
        // tasks received.
        queryVO.setIdnumber(idNumber);
        // Nothing here orders the two responses; highlighting depends only on the third-party task
        // succeeding.
        jiaoyuQueryTask.start();
        jiaoyuListTask.start();
        return contentView;
    }

    @Override
    public void onResume() {
        super.onResume();

    }

}
