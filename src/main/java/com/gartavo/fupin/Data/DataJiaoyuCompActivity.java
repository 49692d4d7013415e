/*
 * Shows a WarningType.jiaoyu data comparison for one person and returns an id to the screen that
 * opened it. start() passes an id number and an id. onCreate builds the view, creates two remote
 * tasks around query objects, fills those objects from the extras, sets a RESULT_OK reply and then
 * starts both tasks. The diff task's callback puts a JiaoyuCompareFragment for the first returned
 * person into fl_bd.
 */
package com.gartavo.fupin.Data;

import android.app.Activity;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.gartavo.fupin.Data.VO.ReadCommitVO;
import com.gartavo.fupin.Data.VO.WarningPersonListVO;
import com.gartavo.fupin.Data.VO.WarningPersonQueryVO;
import com.gartavo.fupin.Data.VO.WarningPersonResultVO;
import com.gartavo.fupin.Data.VO.WarningType;
import com.gartavo.fupin.Data.department.ReadUserMessageTask;
import com.gartavo.fupin.Data.department.WarningPersonDiffTask;
import com.gartavo.fupin.PoolInfo.JiaoyuCompareFragment;
import com.gartavo.fupin.R;
import com.gartavo.fupin.Remote.ResultVO;
import com.gartavo.fupin.Remote.VoCallback;

import java.util.List;

public class DataJiaoyuCompActivity extends Activity {


    private ReadUserMessageTask readCommitTask;

    private ReadCommitVO readCommit;

    /**
     * This query is handed to personQueryTask at construction, and its id, family flag and type
     * are only filled in onCreate, before start().
     */
    private WarningPersonQueryVO personQuery;

    private WarningPersonDiffTask personQueryTask;


    private Activity activity;

    private LayoutInflater inflater;

    /**
     * Assigned in onCreate after initTasks but before either task starts, so callbacks that reach
     * showPersonFragment find it set.
     */
    private FragmentManager fragmentManager;

    private void initTasks() {
        readCommit = new ReadCommitVO();
        readCommitTask = new ReadUserMessageTask(activity, readCommit, new VoCallback<Integer>() {
            @Override
            public void onExpired() {

            }

            @Override
            public void onSuccess(ResultVO<Integer> result) {
                // Only a value of exactly 1 sends the RESULT_OK reply with the id again; any other
                // value leaves the reply set in onCreate as it was.
                if (result.getData().intValue() == 1) {
                    Intent intent = new Intent();
                    intent.putExtra("id", readCommit.getId());
                    setResult(RESULT_OK, intent);

                }

            }

            @Override
            public void onError(int errorCode, String message) {
            }
        });

        personQuery = new WarningPersonQueryVO();
        personQueryTask = new WarningPersonDiffTask(activity, personQuery, new VoCallback<WarningPersonResultVO>() {
            @Override
            public void onExpired() {

            }

            @Override
            public void onSuccess(ResultVO<WarningPersonResultVO> result) {

                List<WarningPersonListVO> list = result.getData().getContent();
                // A null or empty list still shows the fragment, in its empty form. With, say,
                // three entries, only the first is used.
                if (list != null && list.size() > 0) {
                    showPersonFragment(list.get(0));
                } else {
                    // 显示空数据对比
                    showPersonFragment(null);
                }
            }

            @Override
            public void onError(int errorCode, String message) {

            }
        });
    }


    public static void start(Activity activity, String idNumber, String id) {
        Intent intent = new Intent(activity, DataJiaoyuCompActivity.class);
        intent.putExtra("idnumber", idNumber);
        intent.putExtra("id", id);
        // Request code 5 identifies this screen in the caller's onActivityResult. The slide-in
        // animation pairs with the reverse one played in onPause.
        activity.startActivityForResult(intent, 5);
        activity.overridePendingTransition(R.anim.anim_right_in, R.anim.anim_left_out);
    }


    /**
     * Replaces whatever is in fl_bd, so repeated calls leave one fragment. A null item builds it
     * from the queried id number with no diffs.
     */
    private void showPersonFragment(WarningPersonListVO personItem) {
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        if (personItem != null) {
            JiaoyuCompareFragment fragment = JiaoyuCompareFragment.newInstance(
                    personItem.getIdnumber(), personItem.getDiffs());
            fragmentTransaction.replace(R.id.fl_bd, fragment);
        } else {
            JiaoyuCompareFragment fragment = JiaoyuCompareFragment.newInstance(
                    personQuery.getId(), null
            );
            fragmentTransaction.replace(R.id.fl_bd, fragment);
        }
        // Unlike commit(), this does not throw if the activity state was already saved, but the
        // change may then be lost on restore.
        fragmentTransaction.commitAllowingStateLoss();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.activity = this;
        this.inflater = LayoutInflater.from(activity);

        initView();

        initTasks();

        this.fragmentManager = getFragmentManager();


        // The extras come from start(). "id" feeds readCommit, and "idnumber" feeds the diff
        // query, which is limited to the person rather than the family and to the jiaoyu type.
        Bundle bundle = getIntent().getExtras();
        String id = bundle.getString("id");
        String idnumber = bundle.getString("idnumber");
        readCommit.setId(id);
        personQuery.setId(idnumber);
        personQuery.setFamily(false);
        personQuery.setType(WarningType.jiaoyu);


        // Setting the reply before any task runs means the caller gets RESULT_OK with the id even
        // if both tasks fail or the user leaves at once.
        Intent intent = new Intent();
        intent.putExtra("id", readCommit.getId());
        setResult(RESULT_OK, intent);


        personQueryTask.start();
        readCommitTask.start();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // This runs only when finishing, so the exit animation plays when leaving but not when
        // another screen covers this one.
        if (this.isFinishing()) {
            activity.overridePendingTransition(R.anim.anim_left_in, R.anim.anim_right_out);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void onReady() {

    }


    private void initView() {
        setContentView(R.layout.data_compare_common);
        ImageView imgBack = (ImageView) findViewById(R.id.img_back);
        TextView txtTitle = (TextView) findViewById(R.id.txt_title);

        txtTitle.setText("教育数据对比");
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DataJiaoyuCompActivity.this.finish();
            }
        });
        onReady();
    }
}
