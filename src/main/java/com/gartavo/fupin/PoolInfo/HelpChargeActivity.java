/*
 * Shows the support person responsible for a record: name, department, affiliation, phone and
 * post, fetched by SupportResponsibleTask. onCreate runs initViews (which sets the layout), then
 * initLoader, copies the "id" extra into the query, shows the busy view and starts the loader. The
 * callback sends an expired session to ReLoginActivity, shows errors as a toast, and on success
 * displays the first entry through showResult or shows a toast when there is none. showResult
 * fills the fields and, when a phone number exists, makes it tappable with a confirmation before
 * the call is placed.
 */
package com.gartavo.fupin.PoolInfo;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.gartavo.fupin.PoolInfo.VO.BaseInfoQueryVO;
import com.gartavo.fupin.PoolInfo.VO.HelpChargeResultVO;
import com.gartavo.fupin.PoolInfo.fetch.SupportResponsibleTask;
import com.gartavo.fupin.R;
import com.gartavo.fupin.Remote.ResultTVO;
import com.gartavo.fupin.Remote.TvoCallback;
import com.gartavo.fupin.ThemeConfig;
import com.gartavo.fupin.User.ReLoginActivity;
import com.gartavo.fupin.View.BusyView;
import com.gartavo.fupin.View.MessageConfirmDialog;
import com.gartavo.fupin.util.ViewUtils;

public class HelpChargeActivity extends Activity {

	private Activity activity;

	/**
	 * Filled in onCreate after initLoader and before loader.start().
	 */
	private BaseInfoQueryVO query;
	private SupportResponsibleTask loader;

	private LayoutInflater inflater;

	private TextView nameView;
	private TextView orgView;
	private TextView relationView;
	private TextView phoneView;
	private TextView jobView;
	/**
	 * Shown in onCreate before start() and dismissed in every callback, so every callback path must
	 * dismiss it.
	 */
	private BusyView busyView = new BusyView();

	/**
	 * Only builds the loader. The success path writes into the text views, so initViews has to run
	 * before the loader is started.
	 */
	private void initLoader() {
		query = new BaseInfoQueryVO();
		loader = new SupportResponsibleTask(activity, query,
				new TvoCallback<HelpChargeResultVO>() {
					@Override
					public void onExpired() {
						// The busy view is dismissed before switching to the login screen, so it
						// is not left showing.
						busyView.dismiss();
						ReLoginActivity.startFromActivity(activity);
					}

					@Override
					public void onError(int code, String message) {
						// The server message is shown as it is, in a short toast.
						busyView.dismiss();
						Toast.makeText(activity, message, Toast.LENGTH_SHORT)
								.show();
					}

					@Override
					public void onSuccess(ResultTVO<HelpChargeResultVO> data) {
						busyView.dismiss();
						// Null or empty data gives the no-data toast; when there are several
						// entries, only the first is displayed.
						if (data.getData() != null && data.getData().size() > 0) {
							showResult(data.getData().get(0));
						} else {
							Toast.makeText(activity, "暂无数据",
									Toast.LENGTH_SHORT).show();
						}
					}
				});
	}

	/**
	 * Uses the key "id", not "idnumber" as the family screens do; onCreate reads the same key.
	 */
	public static void start(Activity activity, String id) {
		Intent intent = new Intent(activity, HelpChargeActivity.class);
		intent.putExtra("id", id);
		activity.startActivity(intent);
		activity.overridePendingTransition(R.anim.anim_right_in,
				R.anim.anim_left_out);
	}

	/**
	 * Row containers, labels and divider lines are looked up only so that theme mode 1 can
	 * recolour them in initViews.
	 */
	private LinearLayout rowLayout1;
	private TextView labelView1;
	private LinearLayout rowLayout2;
	private TextView labelView2;
	private LinearLayout rowLayout3;
	private TextView labelView3;
	private LinearLayout rowLayout4;
	private TextView labelView4;
	private LinearLayout rowLayout5;
	private TextView labelView5;
	private LinearLayout rowLayout6;
	private ImageView lineView1;
	private ImageView lineView2;
	private ImageView lineView3;
	private ImageView lineView4;
	private ImageView lineView5;

	private void initData() {
	}

	private void initViews() {
		// The layout is set here, so every findViewById below depends on this line running first.
		setContentView(R.layout.help_charge);
		ImageView iv = (ImageView) findViewById(R.id.img_back);
		TextView tv = (TextView) findViewById(R.id.txt_title);
		tv.setText("帮扶负责人");
		iv.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});

		rowLayout1 = (LinearLayout) findViewById(R.id.ll_helpcharge1);
		labelView1 = (TextView) findViewById(R.id.txt_helpcharge1);
		nameView = (TextView) findViewById(R.id.txt_hc_name);
		rowLayout2 = (LinearLayout) findViewById(R.id.ll_helpcharge2);
		labelView2 = (TextView) findViewById(R.id.txt_helpcharge2);
		orgView = (TextView) findViewById(R.id.txt_hc_org);
		rowLayout3 = (LinearLayout) findViewById(R.id.ll_helpcharge3);
		labelView3 = (TextView) findViewById(R.id.txt_helpcharge3);
		relationView = (TextView) findViewById(R.id.txt_hc_relation);
		rowLayout4 = (LinearLayout) findViewById(R.id.ll_helpcharge4);
		labelView4 = (TextView) findViewById(R.id.txt_helpcharge4);
		phoneView = (TextView) findViewById(R.id.txt_hc_phone);
		rowLayout5 = (LinearLayout) findViewById(R.id.ll_helpcharge5);
		labelView5 = (TextView) findViewById(R.id.txt_helpcharge5);
		jobView = (TextView) findViewById(R.id.txt_hc_job);
		rowLayout6 = (LinearLayout) findViewById(R.id.ll_helpcharge6);
		lineView1 = (ImageView) findViewById(R.id.img_help_chargeline1);
		lineView2 = (ImageView) findViewById(R.id.img_help_chargeline2);
		lineView3 = (ImageView) findViewById(R.id.img_help_chargeline3);
		lineView4 = (ImageView) findViewById(R.id.img_help_chargeline4);
		lineView5 = (ImageView) findViewById(R.id.img_help_chargeline5);

		// Theme mode 1 paints the rows commom_b, all labels and values white, and the dividers
		// line1.
		if (ThemeConfig.themeMode == 1) {
			tv.setTextColor(getResources().getColor(R.color.title_t));
			rowLayout1.setBackgroundColor(getResources().getColor(
					R.color.commom_b));
			rowLayout2.setBackgroundColor(getResources().getColor(
					R.color.commom_b));
			rowLayout3.setBackgroundColor(getResources().getColor(
					R.color.commom_b));
			rowLayout4.setBackgroundColor(getResources().getColor(
					R.color.commom_b));
			rowLayout5.setBackgroundColor(getResources().getColor(
					R.color.commom_b));
			rowLayout6.setBackgroundColor(getResources().getColor(
					R.color.commom_b));
			labelView1.setTextColor(getResources().getColor(R.color.white));
			labelView2.setTextColor(getResources().getColor(R.color.white));
			labelView3.setTextColor(getResources().getColor(R.color.white));
			labelView4.setTextColor(getResources().getColor(R.color.white));
			labelView5.setTextColor(getResources().getColor(R.color.white));
			nameView.setTextColor(getResources().getColor(R.color.white));
			orgView.setTextColor(getResources().getColor(R.color.white));
			relationView.setTextColor(getResources().getColor(R.color.white));
			phoneView.setTextColor(getResources().getColor(R.color.white));
			jobView.setTextColor(getResources().getColor(R.color.white));
			lineView1.setBackgroundColor(getResources()
					.getColor(R.color.line1));
			lineView2.setBackgroundColor(getResources()
					.getColor(R.color.line1));
			lineView3.setBackgroundColor(getResources()
					.getColor(R.color.line1));
			lineView4.setBackgroundColor(getResources()
					.getColor(R.color.line1));
			lineView5.setBackgroundColor(getResources()
					.getColor(R.color.line1));
		}

		initData();
	}

	// 显示查询结果
	public void showResult(HelpChargeResultVO vo) {
		// Each value passes through ViewUtils.valueOrDash before display.
		nameView.setText(ViewUtils.valueOrDash(vo.getFullname()));
		orgView.setText(ViewUtils.valueOrDash(vo.getSupportDepartment()));
		relationView.setText(ViewUtils.valueOrDash(vo.getUnitAffiliation()));
		phoneView.setText(ViewUtils.valueOrDash(vo.getLinkPhone()));
		jobView.setText(ViewUtils.valueOrDash(vo.getPost()));

		// The listener is attached only for a non-empty phone number; a later result without a
		// number leaves any earlier listener in place.
		if (vo.getLinkPhone() != null && !vo.getLinkPhone().isEmpty()) {
			// Copied to a final local so the listener and the dialog use this result's number.
			final String linkPhone = vo.getLinkPhone();
			phoneView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					String content = "是否拨打" + linkPhone + "?";
					// The left button places the call, and the right button only closes the
					// prompt.
					MessageConfirmDialog.show(activity, "提示", content,
							new MessageConfirmDialog.OnConfirmClickListener() {
								@Override
								public void onRight() {
								}

								@Override
								public void onLeft() {
									// ACTION_CALL dials at once, without opening the dialer, and
									// needs the CALL_PHONE permission.
									Intent phoneIntent = new Intent(
											"android.intent.action.CALL",
											Uri.parse("tel:" + linkPhone));
									startActivity(phoneIntent);
								}
							}, true);
				}
			});
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request code 4 with RESULT_OK reruns the loader with the same query. The busy view is
		// not shown again, though the callbacks still dismiss it.
		if (resultCode == RESULT_OK && requestCode == 4) {
			loader.start();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activity = this;
		inflater = LayoutInflater.from(activity);

		initViews();
		initLoader();

		Bundle extras = getIntent().getExtras();
		// Without extras the query id stays unset.
		if (extras != null) {
			String id = extras.getString("id");
			query.setId(id);
		}
		// Shown before start so that whichever callback fires has something to dismiss.
		busyView.show(activity);
		loader.start();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// The reverse slide plays only when the screen is closing.
		if (this.isFinishing()) {
			activity.overridePendingTransition(R.anim.anim_left_in,
					R.anim.anim_right_out);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

}
