/*
 * Shows a comparison screen for one person. onCreate reads an id number and a record id from the
 * launching Intent, fills a WarningPersonQueryVO of type weiji and a ReadCommitVO with them, then
 * starts two tasks. When the diff task succeeds, its callback puts a JiweiCompareFragment into
 * R.id.fl_bd, built from the first returned entry, or from the queried id with no diffs when
 * nothing came back. When the read task succeeds, its callback only refreshes the activity result.
 * The VOs are created in initTasks and filled in onCreate, so initTasks must run before the extras
 * are copied, and both tasks must start after that.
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
import com.gartavo.fupin.PoolInfo.JiweiCompareFragment;
import com.gartavo.fupin.R;
import com.gartavo.fupin.Remote.ResultVO;
import com.gartavo.fupin.Remote.VoCallback;

import java.util.List;

public class DataJiWeiCompActivity extends Activity {
	private Activity activity;
	private LayoutInflater inflater;
	private FragmentManager fragmentManager;
	private WarningPersonDiffTask personQueryTask;

	private WarningPersonQueryVO personQuery;
	private ReadUserMessageTask readCommitTask;
	private ReadCommitVO readCommit;

	/**
	 * Both extras are always put here, so onCreate finds them when the screen is opened this way.
	 * The caller's onActivityResult sees request code 5, and this slide animation is reversed in
	 * onPause.
	 */
	public static void start(Activity activity, String num, String recId) {
		Intent intent = new Intent(activity, DataJiWeiCompActivity.class);
		intent.putExtra("idnumber", num);
		intent.putExtra("id", recId);
		activity.startActivityForResult(intent, 5);
		activity.overridePendingTransition(R.anim.anim_right_in, R.anim.anim_left_out);
	}

	private void initTasks() {
		readCommit = new ReadCommitVO();
		readCommitTask = new ReadUserMessageTask(activity, readCommit, new VoCallback<Integer>() {

			@Override
			public void onExpired() {
			}

			@Override
			public void onError(int code, String message) {
			}

			@Override
			public void onSuccess(ResultVO<Integer> t) {
				// Only a data value of 1 counts as success. Any other value leaves the result that
				// onCreate set unchanged.
				if (t.getData() == 1) {// 成功
					Intent intent = new Intent();
					intent.putExtra("id", readCommit.getId());
					setResult(Activity.RESULT_OK, intent);
				}
			}
		});

		personQuery = new WarningPersonQueryVO();
		personQueryTask = new WarningPersonDiffTask(activity, personQuery,
				new VoCallback<WarningPersonResultVO>() {

					@Override
					public void onExpired() {
					}

					@Override
					public void onError(int code, String message) {

					}

					@Override
					public void onSuccess(ResultVO<WarningPersonResultVO> t) {
						// Only the first entry is shown: with three entries, the last two are
						// ignored. A null or empty list falls back to the queried id with null
						// diffs.
						List<WarningPersonListVO> result = t.getData().getContent();
						if (null != result && result.size() > 0) {
							showPersonFragment(result.get(0));
						} else {
							showPersonFragment(null);
						}
					}
				});
	}

	private void showPersonFragment(WarningPersonListVO compVo) {
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		if (null != compVo) {
			transaction.replace(R.id.fl_bd, JiweiCompareFragment.newInstance(
					compVo.getIdnumber(), compVo.getDiffs()));
		} else {
			transaction.replace(R.id.fl_bd,
					JiweiCompareFragment.newInstance(personQuery.getId(), null));
		}
		// The commit goes through even after instance state has been saved, which can happen when
		// the callback arrives late. In that case the replacement may be lost on restore instead
		// of throwing.
		transaction.commitAllowingStateLoss();
	}

	private void onViewReady() {
	}

	private void initView() {
		setContentView(R.layout.data_compare_common);
		ImageView imgBack = (ImageView) findViewById(R.id.img_back);
		TextView txtTitle = (TextView) findViewById(R.id.txt_title);
		txtTitle.setText("卫计数据对比");
		imgBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		onViewReady();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activity = this;
		inflater = LayoutInflater.from(activity);
		initView();
		initTasks();
		// showPersonFragment relies on this manager, so it must be assigned before
		// personQueryTask.start() below.
		fragmentManager = getFragmentManager();

		Bundle bundle = getIntent().getExtras();
		String comm = bundle.getString("id");
		String idNumber = bundle.getString("idnumber");

		readCommit.setId(comm);

		personQuery.setId(idNumber);
		personQuery.setFamily(false);
		personQuery.setType(WarningType.weiji);

		// RESULT_OK with the record id is set before either task runs. The caller gets the id even
		// if the read task fails or the user leaves before it answers.
		Intent intent = new Intent();
		intent.putExtra("id", readCommit.getId());
		setResult(Activity.RESULT_OK, intent);

		personQueryTask.start();
		readCommitTask.start();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Plays the reverse of the slide used in start(), but only when the screen is actually
		// closing.
		if (this.isFinishing()) {
			activity.overridePendingTransition(R.anim.anim_left_in, R.anim.anim_right_out);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
}
