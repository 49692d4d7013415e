/*
 * Shows the housing (住建) data comparison for a single person identified by the "idnumber" extra.
 * onCreate sets up the title bar and fragment manager, creates the query and WarningPersonDiffTask
 * in loadData, fills the query with the id, family set to false and type zhujian, and starts the
 * task. On success the first returned entry, or none, is handed to showComparison, which puts a
 * BuildCompareFragment into fl_body.
 */
package com.gartavo.fupin.PoolInfo;

import android.app.Activity;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.gartavo.fupin.Data.VO.WarningPersonListVO;
import com.gartavo.fupin.Data.VO.WarningPersonQueryVO;
import com.gartavo.fupin.Data.VO.WarningPersonResultVO;
import com.gartavo.fupin.Data.VO.WarningType;
import com.gartavo.fupin.Data.department.WarningPersonDiffTask;
import com.gartavo.fupin.R;
import com.gartavo.fupin.Remote.ResultVO;
import com.gartavo.fupin.Remote.VoCallback;

import java.util.List;

/**
 * FamilyBuildActivity
 * 住建数据对比
 */
public class FamilyBuildActivity extends Activity {

    private Activity activity;
    private LayoutInflater inflater;
    private FragmentManager fragmentManager;
    private WarningPersonDiffTask loader;
    private WarningPersonQueryVO query;

    /**
     * The id travels under "idnumber", not "id" as in the other household screens.
     */
    public static void start(Activity activity, String id) {
        Intent intent = new Intent(activity, FamilyBuildActivity.class);
        intent.putExtra("idnumber", id);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.anim_right_in, R.anim.anim_left_out);
    }

    private void setupViews() {
    }

    /**
     * replace swaps out any earlier fragment rather than stacking a new one;
     * commitAllowingStateLoss lets the commit run from the network callback even after the
     * activity has saved its state, where a plain commit would throw.
     */
    private void showComparison(WarningPersonListVO item) {
        FragmentTransaction tx = fragmentManager.beginTransaction();
        if (item != null) { // 有数据
            tx.replace(R.id.fl_body, BuildCompareFragment.newInstance(item.getIdnumber(), item.getDiffs()));
        } else {// 无数据
            // With no result the fragment still appears, built from the id sent in the query and
            // null differences.
            tx.replace(R.id.fl_body, BuildCompareFragment.newInstance(query.getId(), null));
        }
        tx.commitAllowingStateLoss();
    }

    private void loadData() {
        query = new WarningPersonQueryVO();
        loader = new WarningPersonDiffTask(activity, query, new VoCallback<WarningPersonResultVO>() {
            @Override
            public void onExpired() {

            }

            @Override
            public void onError(int code, String msg) {

            }

            @Override
            public void onSuccess(ResultVO<WarningPersonResultVO> result) {
                List<WarningPersonListVO> items = result.getData().getContent();
                // Only the first entry is shown; for example three returned entries still display
                // just items.get(0).
                if (items != null && items.size() > 0) {
                    showComparison(items.get(0));
                } else {
                    showComparison(null);
                }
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
        setContentView(R.layout.data_comp_family_whole);

        activity = this;
        inflater = LayoutInflater.from(activity);

        ImageView backButton = (ImageView)activity.findViewById(R.id.img_back);
        TextView titleText = (TextView)activity.findViewById(R.id.txt_title);
        titleText.setText("住建数据对比");
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FamilyBuildActivity.this.finish();
            }
        });

        // Must be set before loader.start, since the success callback commits fragments through
        // it.
        fragmentManager = getFragmentManager();

        loadData();
        setupViews();

        Bundle bundle = getIntent().getExtras();
        String id = bundle.getString("idnumber");

        // Family false asks about this one person; the family screen below sends true.
        query.setId(id);
        query.setFamily(false);
        query.setType(WarningType.zhujian);

        loader.start();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (isFinishing()) {
            activity.overridePendingTransition(R.anim.anim_left_in, R.anim.anim_right_out);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
