/*
 * Fills a two-column comparison screen for one person, keyed by an ID number. The first column
 * comes from a DataForGonganVO request and the second, plus vehicle and licence rows, from a
 * GonganListVO request, and then the rows named in a list of differing field keys are highlighted.
 * newInstance packs the ID and that key list into the fragment arguments, onAttach reads them
 * back, and onCreateView binds the views, builds both requests around one shared DataForQueryVO
 * and starts them. The ID is set on that shared object only after loadData has built both requests
 * and before either starts.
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

import com.gartavo.fupin.Data.VO.DataForGonganVO;
import com.gartavo.fupin.Data.VO.DataForQueryVO;
import com.gartavo.fupin.Data.VO.GonganListVO;
import com.gartavo.fupin.Data.department.GonganDataQuery;
import com.gartavo.fupin.Data.department.GonganDetailQuery;
import com.gartavo.fupin.R;
import com.gartavo.fupin.Remote.ResultVO;
import com.gartavo.fupin.Remote.VoCallback;
import com.gartavo.fupin.ThemeConfig;
import com.gartavo.fupin.User.ReLoginActivity;
import com.gartavo.fupin.View.BusyView;
import com.gartavo.fupin.util.ViewUtils;

import java.util.ArrayList;
import java.util.List;

public class CompareGonganFragment extends Fragment {
    /**
     * In the shown code this view is only dismissed, never shown.
     */
    private BusyView busyView = new BusyView();

    private Activity activity;


    /**
     * First column, filled by showGonganData from the DataForGonganVO response.
     */
    private TextView nameView;
    private TextView idNumberView;
    private TextView nationView;
    private TextView sexView;
    private TextView addressView;
    private TextView relationView;

    /**
     * Second column, filled by showGonganListData from the GonganListVO response.
     */
    private TextView name2View;
    private TextView oldName2View;
    private TextView idNumber2View;
    private TextView nation2View;
    private TextView sex2View;
    private TextView address2View;
    private TextView relation2View;

    /**
     * Vehicle and licence rows, also written by showGonganListData.
     */
    private TextView receiptNumView;
    private TextView registerDateView;
    private TextView carClassView;
    private TextView carExceptView;
    private TextView loginStateView;
    private TextView buyPriceView;
    private TextView licenseDateView;
    private TextView drivingClassView;

    /**
     * Read from the "idnumber" argument in onAttach and copied into queryVO before the requests
     * start.
     */
    private String idNumber;
    private DataForQueryVO queryVO;
    private GonganDataQuery gonganRequest;
    private GonganDetailQuery gonganListRequest;
    /**
     * Server field keys whose values differ; null when newInstance was given a null or empty list,
     * because the key is then never stored.
     */
    private ArrayList<String> diffFields;

    /**
     * The list is cast to ArrayList for putStringArrayList, so a caller passing any other List
     * implementation gets a ClassCastException here.
     */
    public static CompareGonganFragment newInstance(String idNumber, List<String> diffFields) {
        CompareGonganFragment fragment = new CompareGonganFragment();

        Bundle fragmentArgs = new Bundle();
        fragmentArgs.putString("idnumber", idNumber);
        // Skipping the key for an empty list means onAttach reads null, so markDiffFields returns
        // at its first check.
        if (diffFields != null && diffFields.size() > 0) {
            fragmentArgs.putStringArrayList("diffs", (ArrayList<String>) diffFields);
        }
        fragment.setArguments(fragmentArgs);

        return fragment;
    }

    /**
     * Creates queryVO and both requests without starting them, so onCreateView must call this
     * before it sets the ID or calls start.
     */
    private void loadData() {
        queryVO = new DataForQueryVO();

        gonganRequest = new GonganDataQuery(activity, queryVO, new VoCallback<DataForGonganVO>() {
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

            // A success without data shows a toast and leaves the first column as inflated; the
            // busy view is dismissed in both cases.
            @Override
            public void onSuccess(ResultVO<DataForGonganVO> result) {
                if (result.getData() != null) {
                    showGonganData(result.getData());
                } else {
                    Toast.makeText(activity, "没有找到扶贫办的数据", Toast.LENGTH_SHORT).show();
                }
                busyView.dismiss();

            }
        });

        gonganListRequest = new GonganDetailQuery(activity, queryVO, new VoCallback<GonganListVO>() {
            // Expiry has no effect in this callback; only the first request's onExpired opens the
            // re-login screen.
            @Override
            public void onExpired() {
            }

            @Override
            public void onError(int errorCode, String errorDescription) {
                // Only error code 500 shows a toast; any other error leaves the second column
                // unchanged without a message.
                if (errorCode == 500) {
                    Toast.makeText(activity, "没有找到第三方数据", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onSuccess(ResultVO<GonganListVO> result) {
                if (result.getData() != null) {
                    showGonganListData(result.getData());
                } else {
                    Toast.makeText(activity, "没有找到第三方数据", Toast.LENGTH_SHORT).show();
                }
                // Highlighting runs after every successful response, even one with no data, but
                // never after an error or expiry.
                markDiffFields();
            }
        });
    }

    /**
     * Each value passes through ViewUtils.valueOrDash before it is displayed.
     */
    private void showGonganData(DataForGonganVO data) {
        nameView.setText(ViewUtils.valueOrDash(data.getFull_name()));
        addressView.setText(ViewUtils.valueOrDash(data.getHomeAddress()));
        idNumberView.setText(ViewUtils.valueOrDash(data.getIdnumber()));
        sexView.setText(ViewUtils.valueOrDash(data.getGender()));
        nationView.setText(ViewUtils.valueOrDash(data.getEthnic()));
        relationView.setText(ViewUtils.valueOrDash(data.getRelationship()));
    }

    private void showGonganListData(GonganListVO massResponse) {
        name2View.setText(ViewUtils.valueOrDash(massResponse.getFull_name()));
        // The address row of this column shows the district code, which is why the "district_code"
        // key in markDiffFields marks both address views.
        address2View.setText(ViewUtils.valueOrDash(massResponse.getDistrict_code()));
        idNumber2View.setText(ViewUtils.valueOrDash(massResponse.getIdnumber()));
        sex2View.setText(ViewUtils.valueOrDash(massResponse.getGender()));
        oldName2View.setText(ViewUtils.valueOrDash(massResponse.getName_used()));
        relation2View.setText(ViewUtils.valueOrDash(massResponse.getRelationship()));
        nation2View.setText(ViewUtils.valueOrDash(massResponse.getEthnic()));
        // These two rows get an empty string rather than a value read from the response.
        buyPriceView.setText(ViewUtils.valueOrDash(""));
        receiptNumView.setText(ViewUtils.valueOrDash(""));
        licenseDateView.setText(ViewUtils.valueOrDash(massResponse.getValid_date()));
        loginStateView.setText(ViewUtils.valueOrDash(massResponse.getCar_status()));
        registerDateView.setText(ViewUtils.valueOrDash(massResponse.getFirst_record_date()));
        carClassView.setText(ViewUtils.valueOrDash(massResponse.getCar_type()));
        drivingClassView.setText(ViewUtils.valueOrDash(massResponse.getLicensed_class()));
        carExceptView.setText(ViewUtils.valueOrDash(massResponse.getCar_except()));
    }


    private void initLayout() {

    }

    /**
     * Maps server field keys to views. Six keys mark a view in each column, five mark only one
     * vehicle or licence row, and any other key is ignored. For example, ["gender", "car_type"]
     * marks sexView, sex2View and carClassView. The former-name, exception, price and receipt rows
     * are never marked.
     */
    private void markDiffFields() {
        if (diffFields == null || diffFields.size() == 0) {
            return;
        }

        // **************第三方扶贫办数据************//

        if (diffFields.contains("full_name")) {
            ViewUtils.markAsDifferent(nameView);
            ViewUtils.markAsDifferent(name2View);
        }

        if (diffFields.contains("idnumber")) {
            ViewUtils.markAsDifferent(idNumberView);
            ViewUtils.markAsDifferent(idNumber2View);
        }

        if (diffFields.contains("gender")) {
            ViewUtils.markAsDifferent(sexView);
            ViewUtils.markAsDifferent(sex2View);
        }

        if (diffFields.contains("ethnic")) {
            ViewUtils.markAsDifferent(nationView);
            ViewUtils.markAsDifferent(nation2View);
        }

        if (diffFields.contains("district_code")) {
            ViewUtils.markAsDifferent(addressView);
            ViewUtils.markAsDifferent(address2View);
        }

        if (diffFields.contains("relationship")) {
            ViewUtils.markAsDifferent(relationView);
            ViewUtils.markAsDifferent(relation2View);
        }

        if (diffFields.contains("valid_date")) {
            ViewUtils.markAsDifferent(licenseDateView);
        }

        if (diffFields.contains("car_status")) {
            ViewUtils.markAsDifferent(loginStateView);
        }

        if (diffFields.contains("first_record_date")) {
            ViewUtils.markAsDifferent(registerDateView);
        }

        if (diffFields.contains("car_type")) {
            ViewUtils.markAsDifferent(carClassView);
        }

        if (diffFields.contains("licensed_class")) {
            ViewUtils.markAsDifferent(drivingClassView);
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

        // onAttach runs before onCreateView, so idNumber and diffFields are set before the
        // requests are built and started.
        Bundle args = getArguments();
        if (args == null) {
            return;
        }
        if (args == null) {
            return;
        }
        idNumber = args.getString("idnumber");
        // A missing "diffs" key yields null here.
        diffFields = args.getStringArrayList("diffs");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Kept for the callbacks, which use it for toasts and the re-login screen.
        activity = getActivity();
        View mainView;
        // Inflated with no parent, so the layout params are set explicitly below.
        mainView = inflater.inflate(R.layout.compare_gongan_fragment, null);

        nameView = (TextView) mainView.findViewById(R.id.txt_pc_name);
        idNumberView = (TextView) mainView.findViewById(R.id.txt_pc_idno);
        nationView = (TextView) mainView.findViewById(R.id.txt_pc_nation);
        sexView = (TextView) mainView.findViewById(R.id.txt_pc_sex);
        addressView = (TextView) mainView.findViewById(R.id.txt_pc_address);
        relationView = (TextView) mainView.findViewById(R.id.txt_pc_rship);

        name2View = (TextView) mainView.findViewById(R.id.txt_pc_name2);
        oldName2View = (TextView) mainView.findViewById(R.id.txt_pc_oldname2);
        idNumber2View = (TextView) mainView.findViewById(R.id.txt_pc_idno2);
        nation2View = (TextView) mainView.findViewById(R.id.txt_pc_nation2);
        sex2View = (TextView) mainView.findViewById(R.id.txt_pc_sex2);
        address2View = (TextView) mainView.findViewById(R.id.txt_pc_address2);
        relation2View = (TextView) mainView.findViewById(R.id.txt_pc_rship2);
        receiptNumView = (TextView) mainView.findViewById(R.id.txt_pc_dengjinum);
        registerDateView = (TextView) mainView.findViewById(R.id.txt_pc_dengjiriqi);
        carClassView = (TextView) mainView.findViewById(R.id.txt_pc_carclass);
        carExceptView = (TextView) mainView.findViewById(R.id.txt_pc_except);
        loginStateView = (TextView) mainView.findViewById(R.id.txt_pc_loginstate);
        buyPriceView = (TextView) mainView.findViewById(R.id.txt_pc_buyprice);
        licenseDateView = (TextView) mainView.findViewById(R.id.txt_pc_lingzhengriqi);
        drivingClassView = (TextView) mainView.findViewById(R.id.txt_pc_jiaoshidengji);

        // Theme mode 1 gives a dark background and white text throughout; the cast requires the
        // layout's root to be a LinearLayout.
        if (ThemeConfig.themeMode==1){
            mainView.setBackgroundColor(getResources().getColor(R.color.commom_b));
            ViewUtils.setTextWhiteRecursive((LinearLayout)mainView);
        }

        // Must come before queryVO.setIdnumber, because queryVO is created inside loadData;
        // calling setIdnumber first would throw a NullPointerException.
        loadData();
        initLayout();
        mainView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        busyView.dismiss();

        queryVO.setIdnumber(idNumber);
        // Both requests are started without waiting on each other, so their callbacks may arrive
        // in either order.
        gonganRequest.start();

        gonganListRequest.start();

        return mainView;
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
