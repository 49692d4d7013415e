/*
 * Same comparison screen pattern for a DataForGuotuVO record against a GuotuListVO record looked
 * up by one ID number. The first column shows name, address, ID, sex, ethnicity and relationship.
 * The second shows name and ID, an empty sex row, a registered flag and a place. newInstance
 * stores the ID and differing field keys as arguments, onAttach restores them, and onCreateView
 * binds the views, builds both requests sharing one DataForQueryVO, sets the ID and starts them.
 * After the second response succeeds, only the registered row can be highlighted.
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

import com.gartavo.fupin.Data.VO.DataForGuotuVO;
import com.gartavo.fupin.Data.VO.DataForQueryVO;
import com.gartavo.fupin.Data.VO.GuotuListVO;
import com.gartavo.fupin.Data.department.GuotuDataQuery;
import com.gartavo.fupin.Data.department.GuotuDetailTask;
import com.gartavo.fupin.R;
import com.gartavo.fupin.Remote.ResultVO;
import com.gartavo.fupin.Remote.VoCallback;
import com.gartavo.fupin.ThemeConfig;
import com.gartavo.fupin.User.ReLoginActivity;
import com.gartavo.fupin.View.BusyView;
import com.gartavo.fupin.util.ViewUtils;

import java.util.ArrayList;
import java.util.List;

public class CompareGuotuFragment extends Fragment {
    private BusyView busyView = new BusyView();

    private Activity activity;
    private LinearLayout containerLayout;


    private TextView nameView;
    private TextView idNumberView;
    private TextView sexView;
    private TextView nationView;
    private TextView addressView;

    /**
     * relationView still belongs to the first column; the fields after it are filled from
     * GuotuListVO.
     */
    private TextView relationView;
    private TextView name2View;
    private TextView idNumber2View;
    private TextView sex2View;
    private TextView registerView;
    private TextView localRegisterView;

    private String idNumber;
    private DataForQueryVO queryVO;
    private GuotuDataQuery guotuRequest;
    private GuotuDetailTask guotuListRequest;
    private ArrayList<String> diffFields;

    /**
     * The list must be an ArrayList at runtime because of the cast below; a null or empty list
     * leaves the "diffs" key unset.
     */
    public static CompareGuotuFragment newInstance(String idNumber, List<String> diffFields) {
        CompareGuotuFragment fragment = new CompareGuotuFragment();

        Bundle fragmentArgs = new Bundle();
        fragmentArgs.putString("idnumber", idNumber);
        if (diffFields != null && diffFields.size() > 0) {
            fragmentArgs.putStringArrayList("diffs", (ArrayList<String>) diffFields);
        }
        fragment.setArguments(fragmentArgs);

        return fragment;
    }

    /**
     * Builds queryVO and both requests but does not start them; onCreateView sets the ID and
     * starts them afterwards.
     */
    private void loadData() {
        queryVO = new DataForQueryVO();

        guotuRequest = new GuotuDataQuery(activity, queryVO, new VoCallback<DataForGuotuVO>() {
            // On an expired session the busy view closes and the re-login screen opens.
            @Override
            public void onExpired() {
                busyView.dismiss();
                ReLoginActivity.startFromActivity(activity);
            }

            @Override
            public void onError(int errorCode, String errorDescription) {
                busyView.dismiss();
                Toast.makeText(activity, errorDescription, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(ResultVO<DataForGuotuVO> result) {
                // A null payload gives a toast instead of filling the first column; the busy view
                // is dismissed either way.
                if (result.getData() != null) {
                    showGuotuData(result.getData());
                } else {
                    Toast.makeText(activity, "没有找到扶贫办的数据", Toast.LENGTH_SHORT).show();
                }
                busyView.dismiss();

            }
        });

        guotuListRequest = new GuotuDetailTask(activity, queryVO, new VoCallback<GuotuListVO>() {
            // This callback does nothing on expiry; re-login is triggered only through the first
            // request.
            @Override
            public void onExpired() {
            }

            @Override
            public void onError(int errorCode, String errorDescription) {
                // Only error code 500 produces a toast; other failures are silent.
                if (errorCode == 500) {
                    Toast.makeText(activity, "没有找到第三方数据", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onSuccess(ResultVO<GuotuListVO> vo) {
                if (vo.getData() != null) {
                    showGuotuListData(vo.getData());
                } else {
                    Toast.makeText(activity, "没有找到第三方数据", Toast.LENGTH_SHORT).show();
                }
                // Runs after any successful response, with or without data, but not after an
                // error.
                markDiffFields();
            }
        });
    }

    private void showGuotuData(DataForGuotuVO guotudata) {
        nameView.setText(ViewUtils.valueOrDash(guotudata.getFull_name()));
        addressView.setText(ViewUtils.valueOrDash(guotudata.getHomeAddress()));
        idNumberView.setText(ViewUtils.valueOrDash(guotudata.getIdnumber()));
        sexView.setText(ViewUtils.valueOrDash(guotudata.getGender()));
        nationView.setText(ViewUtils.valueOrDash(guotudata.getEthnic()));
        relationView.setText(ViewUtils.valueOrDash(guotudata.getRelationship()));

    }

    private void showGuotuListData(GuotuListVO guotuListVO) {
        name2View.setText(ViewUtils.valueOrDash(guotuListVO.getFull_name()));
        idNumber2View.setText(ViewUtils.valueOrDash(guotuListVO.getIdnumber()));
        // The sex row in this column is given an empty string, not a response value.
        sex2View.setText(ViewUtils.valueOrDash(""));
        // Only is_registered == 1 shows the first literal; any other value, such as 0 or 2, shows
        // the second.
        registerView.setText(ViewUtils.valueOrDash((guotuListVO.getIs_registered() == 1) ? "是" : "否"));
        localRegisterView.setText(ViewUtils.valueOrDash(guotuListVO.getPlace()));
    }


    private void initLayout() {

    }

    /**
     * Only a null list is checked; an empty list just fails the contains test below with the same
     * result. "is_registered" is the only key handled, and it marks just the second-column row
     * because the first column has no matching row.
     */
    private void markDiffFields() {
        if (diffFields == null) {
            return;
        }
        // **************第三方贫困数据************//
        if (diffFields.contains("is_registered")) {
            ViewUtils.markAsDifferent(registerView);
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

        // Arguments are read here, before onCreateView, so idNumber is ready when the requests
        // start.
        Bundle args = getArguments();
        if (args == null) {
            return;
        }

        if (args == null) {
            return;
        }

        idNumber = args.getString("idnumber");
        diffFields = args.getStringArrayList("diffs");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        activity = getActivity();
        View mainView;
        // Inflated with no parent; full-size layout params are applied below.
        mainView = inflater.inflate(R.layout.compare_guotu_fragment, null);
        containerLayout = (LinearLayout) mainView.findViewById(R.id.ll_cmp_guotufragmentbg);

        nameView = (TextView) mainView.findViewById(R.id.txt_pc_name);
        idNumberView = (TextView) mainView.findViewById(R.id.txt_pc_idno);
        sexView = (TextView) mainView.findViewById(R.id.txt_pc_sex);
        nationView = (TextView) mainView.findViewById(R.id.txt_pc_nation);
        addressView = (TextView) mainView.findViewById(R.id.txt_pc_address);
        relationView = (TextView) mainView.findViewById(R.id.txt_pc_rship);

        name2View = (TextView) mainView.findViewById(R.id.txt_pc_name2);
        idNumber2View = (TextView) mainView.findViewById(R.id.txt_pc_idno2);
        sex2View = (TextView) mainView.findViewById(R.id.txt_pc_sex2);
        registerView = (TextView) mainView.findViewById(R.id.txt_pc_dengji);
        localRegisterView = (TextView) mainView.findViewById(R.id.txt_pc_dengjilocal);

        // Theme mode 1 switches to a dark background and white text, which needs the layout root
        // to be a LinearLayout.
        if (ThemeConfig.themeMode == 1) {
            mainView.setBackgroundColor(getResources().getColor(R.color.commom_b));
            ViewUtils.setTextWhiteRecursive((LinearLayout) mainView);
        }

        // loadData creates queryVO, so it must run before queryVO.setIdnumber below.
        loadData();
        initLayout();

        mainView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        busyView.dismiss();

        queryVO.setIdnumber(idNumber);
        // Both requests start at once, and their responses can come back in either order.
        guotuRequest.start();

        guotuListRequest.start();

        return mainView;
    }

    @Override
    public void onResume() {
        super.onResume();

    }
}
