/*
 * Shows the detail page for one family member. launch passes an id in the intent, and onCreate
 * binds every row, label and value view, builds the query object and its loader, writes the id
 * into that query, shows the busy view and starts the loader. On success the returned member
 * record is written into the value views. An expired session sends the user to re-login, and any
 * other error is shown as a toast. Theme mode 1 repaints rows, labels and values, and a RESULT_OK
 * result with request code 4 reruns the same loader.
 */
package com.gartavo.fupin.PoolInfo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.gartavo.fupin.PoolInfo.VO.BaseInfoQueryVO;
import com.gartavo.fupin.PoolInfo.VO.FamilyListSubVO;
import com.gartavo.fupin.PoolInfo.fetch.PoorPeopleDetailTask;
import com.gartavo.fupin.R;
import com.gartavo.fupin.Remote.ResultVO;
import com.gartavo.fupin.Remote.VoCallback;
import com.gartavo.fupin.ThemeConfig;
import com.gartavo.fupin.User.ReLoginActivity;
import com.gartavo.fupin.View.BusyView;
import com.gartavo.fupin.util.ViewUtils;

//家庭成员详情页面
public class FamilyMemberActivity extends Activity
{
	/**
	 * Holds this activity so the anonymous callbacks and listeners can pass it as a Context;
	 * onCreate assigns it before loadFamilyData, whose loader and callbacks use it.
	 */
	private Activity activity;
	private LayoutInflater inflater;
	/**********搜索参数**********/
	private BaseInfoQueryVO queryVO;
	/**********界面逻辑操作对象**********/
	private BusyView busyView = new BusyView();
	/**
	 * Created once in loadFamilyData and started again from onActivityResult, so every reload
	 * reuses the same queryVO and therefore the id read in onCreate.
	 */
	private PoorPeopleDetailTask loader;
	/**********界面元素**********/
	private LinearLayout rootLayout;
	/**
	 * Row containers bound to ll_family_member1 through ll_family_member20; only the theme branch
	 * in initViews touches them, so they never receive data.
	 */
	private LinearLayout nameRow;
	private LinearLayout idCardRow;
	private LinearLayout relationRow;
	private LinearLayout nationRow;
	private LinearLayout sexRow;
	private LinearLayout studyLevelRow;
	private LinearLayout schoolSituationRow;
	private LinearLayout healthRow;
	private LinearLayout laborRow;
	private LinearLayout workStateRow;
	private LinearLayout workTimeRow;
	private LinearLayout newNhRow;
	private LinearLayout oldAgeRow;
	private LinearLayout reasonRow;
	private LinearLayout transferRow;
	private LinearLayout transferLabelRow;
	private LinearLayout medicalRow;
	private LinearLayout schoolNameRow;
	private LinearLayout spareRow;
	private LinearLayout spareRowB;

	/**
	 * Caption views bound to txt_family_member1 through txt_family_member19; like the rows, they
	 * are used only by the theme branch.
	 */
	private TextView nameLabel;
	private TextView idCardLabel;
	private TextView relationLabel;
	private TextView nationLabel;
	private TextView sexLabel;
	private TextView studyLevelLabel;
	private TextView schoolSituationLabel;
	private TextView healthLabel;
	private TextView laborLabel;
	private TextView workStateLabel;
	private TextView workTimeLabel;
	private TextView newNhLabel;
	private TextView oldAgeLabel;
	private TextView reasonLabel;
	private TextView transferLabel;
	private TextView politicalLabel;
	private TextView medicalLabel;
	private TextView schoolNameLabel;
	private TextView spareLabel;

	/**
	 * Value views filled by showFamilyInfo; each has its own named layout id rather than a
	 * numbered one, so its row is decided by the layout, not by the field order here.
	 */
	private ImageView headImage;
	private TextView nameValue;
	private TextView idCardValue;
	private TextView relationValue;
	private TextView nationValue;
	private TextView sexValue;
	private TextView studyLevelValue;
	private TextView schoolSituationValue;
	private TextView healthValue;
	private TextView laborValue;
	private TextView workStateValue;
	private TextView workTimeValue;
	private TextView newNhValue;
	private TextView oldAgeValue;
	private TextView reasonValue;
	private TextView transferValue;
	private TextView politicalValue;
	private TextView medicalValue;
	private TextView schoolNameValue;

	/**
	 * 启动进入该界面
	 *
	 * @param activity
	 */
	public static void launch(Activity activity, String id)
	{
		Intent intent = new Intent(activity, FamilyMemberActivity.class);
		// The "id" key must match the key read back in onCreate, or the query is started without
		// an id.
		intent.putExtra("id", id);
		activity.startActivity(intent);
		// Plays the slide-in-from-right entry; onPause plays the mirrored exit when this page
		// finishes.
		activity.overridePendingTransition(R.anim.anim_right_in, R.anim.anim_left_out);
	}

	/**
	 * 初始化页面数据
	 */
	private void initData()
	{

	}

	/**
	 * Builds a fresh queryVO and a loader bound to that same instance. This must run before
	 * onCreate calls queryVO.setId, which would otherwise throw a NullPointerException. Each
	 * callback dismisses the busyView that is shown just before start().
	 */
	private void loadFamilyData()
	{
		queryVO = new BaseInfoQueryVO();
		loader = new PoorPeopleDetailTask(activity, queryVO, new VoCallback<FamilyListSubVO>()
		{
			@Override
			public void onExpired()
			{
				busyView.dismiss();
				ReLoginActivity.startFromActivity(activity);
			}

			@Override
			public void onError(int code, String message)
			{
				busyView.dismiss();
				Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onSuccess(ResultVO<FamilyListSubVO> resultVO)
			{
				busyView.dismiss();
				showFamilyInfo(resultVO.getData());
			}
		});
	}

	/**
	 * Copies one member record into the value views, so initViews must already have bound them;
	 * onCreate ensures this by calling initViews before the loader starts. Text fields go through
	 * ViewUtils.valueOrDash, while the four flag fields are written directly.
	 */
	private void showFamilyInfo(FamilyListSubVO familyInfo)
	{
		// The image view and the record's head URL are handed to ViewUtils.loadImage, which fills
		// the view itself.
		ViewUtils.loadImage(activity, headImage, familyInfo.getHeadurl());
		nameValue.setText(ViewUtils.valueOrDash(familyInfo.getFullName()));
		idCardValue.setText(ViewUtils.valueOrDash(familyInfo.getIdnumber()));
		relationValue.setText(ViewUtils.valueOrDash(familyInfo.getRelationship()));
		nationValue.setText(ViewUtils.valueOrDash(familyInfo.getEthnic()));
		sexValue.setText(ViewUtils.valueOrDash(familyInfo.getGender()));
		studyLevelValue.setText(ViewUtils.valueOrDash(familyInfo.getEducationLevel()));
		schoolSituationValue.setText(ViewUtils.valueOrDash(familyInfo.getSchoolSituation()));
		healthValue.setText(ViewUtils.valueOrDash(familyInfo.getHealth()));
		laborValue.setText(ViewUtils.valueOrDash(familyInfo.getLaborAbility()));
		workStateValue.setText(ViewUtils.valueOrDash(familyInfo.getWorkSituation()));
		workTimeValue.setText(ViewUtils.valueOrDash(familyInfo.getWorkTime()));
		// The boolean flags bypass valueOrDash, so they always show 是 or 否; for example,
		// isResidentPension() returning false sets oldAgeValue to 否.
		if (familyInfo.isResidentPension())
			oldAgeValue.setText("是");
		else
			oldAgeValue.setText("否");
		if (familyInfo.isNcms())
			newNhValue.setText("是");
		else
			newNhValue.setText("否");
		reasonValue.setText(ViewUtils.valueOrDash(familyInfo.getJoinReason()));
		if (familyInfo.isTransferEmployment())
			transferValue.setText("是");
		else
			transferValue.setText("否");
		politicalValue.setText(ViewUtils.valueOrDash(familyInfo.getPoliticalStatus()));
		if (familyInfo.isMedicalSecurity())
			medicalValue.setText("是");
		else
			medicalValue.setText("否");
		schoolNameValue.setText(ViewUtils.valueOrDash(familyInfo.getCurrentSchoolName()));
	}

	/**
	 * 初始化组件
	 */
	private void initViews()
	{
		// Must come first: every findViewById below searches this layout, and the theme branch
		// dereferences each bound view.
		setContentView(R.layout.family_member);

		ImageView imgBack = (ImageView) findViewById(R.id.img_back);
		TextView titleText = (TextView) findViewById(R.id.txt_title);
		titleText.setText("人口详情");
		imgBack.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				finish();
			}
		});
		// Bindings are interleaved across rows, but each field takes the view with its own id, so
		// their order does not matter; they only need to finish before the theme branch.
		headImage = (ImageView) findViewById(R.id.img_fm_header);
		nameRow = (LinearLayout) findViewById(R.id.ll_family_member1);
		idCardRow = (LinearLayout) findViewById(R.id.ll_family_member2);
		nameLabel = (TextView) findViewById(R.id.txt_family_member1);
		relationRow = (LinearLayout) findViewById(R.id.ll_family_member3);
		idCardLabel = (TextView) findViewById(R.id.txt_family_member2);
		nameValue = (TextView) findViewById(R.id.txt_fm_name);
		nationRow = (LinearLayout) findViewById(R.id.ll_family_member4);
		relationLabel = (TextView) findViewById(R.id.txt_family_member3);
		idCardValue = (TextView) findViewById(R.id.txt_fm_idcard);
		sexRow = (LinearLayout) findViewById(R.id.ll_family_member5);
		nationLabel = (TextView) findViewById(R.id.txt_family_member4);
		relationValue = (TextView) findViewById(R.id.txt_fm_relation);
		studyLevelRow = (LinearLayout) findViewById(R.id.ll_family_member6);
		sexLabel = (TextView) findViewById(R.id.txt_family_member5);
		nationValue = (TextView) findViewById(R.id.txt_fm_nation);
		schoolSituationRow = (LinearLayout) findViewById(R.id.ll_family_member7);
		studyLevelLabel = (TextView) findViewById(R.id.txt_family_member6);
		sexValue = (TextView) findViewById(R.id.txt_fm_sex);
		healthRow = (LinearLayout) findViewById(R.id.ll_family_member8);
		schoolSituationLabel = (TextView) findViewById(R.id.txt_family_member7);
		studyLevelValue = (TextView) findViewById(R.id.txt_fm_studylv);
		laborRow = (LinearLayout) findViewById(R.id.ll_family_member9);
		healthLabel = (TextView) findViewById(R.id.txt_family_member8);
		schoolSituationValue = (TextView) findViewById(R.id.txt_fm_zaixiao);
		workStateRow = (LinearLayout) findViewById(R.id.ll_family_member10);
		laborLabel = (TextView) findViewById(R.id.txt_family_member9);
		healthValue = (TextView) findViewById(R.id.txt_fm_heathy);
		workTimeRow = (LinearLayout) findViewById(R.id.ll_family_member11);
		workStateLabel = (TextView) findViewById(R.id.txt_family_member10);
		laborValue = (TextView) findViewById(R.id.txt_fm_worklv);
		newNhRow = (LinearLayout) findViewById(R.id.ll_family_member12);
		workTimeLabel = (TextView) findViewById(R.id.txt_family_member11);
		workStateValue = (TextView) findViewById(R.id.txt_fm_workstate);
		oldAgeRow = (LinearLayout) findViewById(R.id.ll_family_member13);
		newNhLabel = (TextView) findViewById(R.id.txt_family_member12);
		workTimeValue = (TextView) findViewById(R.id.txt_fm_worktime);
		reasonRow = (LinearLayout) findViewById(R.id.ll_family_member14);
		oldAgeLabel = (TextView) findViewById(R.id.txt_family_member13);
		newNhValue = (TextView) findViewById(R.id.txt_fm_newnh);
		transferRow = (LinearLayout) findViewById(R.id.ll_family_member15);
		reasonLabel = (TextView) findViewById(R.id.txt_family_member14);
		oldAgeValue = (TextView) findViewById(R.id.txt_fm_old);
		// ll_family_member16 is held as transferLabelRow, while its caption txt_family_member16 is
		// held as politicalLabel; the numbered ids, not the field names, decide which row each
		// view belongs to.
		transferLabelRow = (LinearLayout) findViewById(R.id.ll_family_member16);
		transferLabel = (TextView) findViewById(R.id.txt_family_member15);
		reasonValue = (TextView) findViewById(R.id.txt_fm_reason);
		medicalRow = (LinearLayout) findViewById(R.id.ll_family_member17);
		politicalLabel = (TextView) findViewById(R.id.txt_family_member16);
		transferValue = (TextView) findViewById(R.id.txt_fm_turnwork);
		schoolNameRow = (LinearLayout) findViewById(R.id.ll_family_member18);
		medicalLabel = (TextView) findViewById(R.id.txt_family_member17);
		politicalValue = (TextView) findViewById(R.id.txt_fm_zzmm);
		spareRow = (LinearLayout) findViewById(R.id.ll_family_member19);
		schoolNameLabel = (TextView) findViewById(R.id.txt_family_member18);
		medicalValue = (TextView) findViewById(R.id.txt_fm_joinyl);
		spareRowB = (LinearLayout) findViewById(R.id.ll_family_member20);
		spareLabel = (TextView) findViewById(R.id.txt_family_member19);
		schoolNameValue = (TextView) findViewById(R.id.txt_fm_schoolname);
		rootLayout = (LinearLayout) findViewById(R.id.ll_family_member);
		//主题处理
		if(ThemeConfig.themeMode == 1)
		{
			// Theme mode 1 paints the root and every row with commom_b and turns every label and
			// value white; any other mode keeps the colors from the layout.
			rootLayout.setBackgroundColor(getResources().getColor(R.color.commom_b));
			nameValue.setTextColor(getResources().getColor(R.color.white));
			idCardValue.setTextColor(getResources().getColor(R.color.white));
			relationValue.setTextColor(getResources().getColor(R.color.white));
			nationValue.setTextColor(getResources().getColor(R.color.white));
			sexValue.setTextColor(getResources().getColor(R.color.white));
			studyLevelValue.setTextColor(getResources().getColor(R.color.white));
			schoolSituationValue.setTextColor(getResources().getColor(R.color.white));
			healthValue.setTextColor(getResources().getColor(R.color.white));
			laborValue.setTextColor(getResources().getColor(R.color.white));
			workStateValue.setTextColor(getResources().getColor(R.color.white));
			workTimeValue.setTextColor(getResources().getColor(R.color.white));
			newNhValue.setTextColor(getResources().getColor(R.color.white));
			oldAgeValue.setTextColor(getResources().getColor(R.color.white));
			reasonValue.setTextColor(getResources().getColor(R.color.white));
			transferValue.setTextColor(getResources().getColor(R.color.white));
			politicalValue.setTextColor(getResources().getColor(R.color.white));
			medicalValue.setTextColor(getResources().getColor(R.color.white));
			schoolNameValue.setTextColor(getResources().getColor(R.color.white));
			nameRow.setBackgroundColor(getResources().getColor(R.color.commom_b));
			idCardRow.setBackgroundColor(getResources().getColor(R.color.commom_b));
			relationRow.setBackgroundColor(getResources().getColor(R.color.commom_b));
			nationRow.setBackgroundColor(getResources().getColor(R.color.commom_b));
			sexRow.setBackgroundColor(getResources().getColor(R.color.commom_b));
			studyLevelRow.setBackgroundColor(getResources().getColor(R.color.commom_b));
			schoolSituationRow.setBackgroundColor(getResources().getColor(R.color.commom_b));
			healthRow.setBackgroundColor(getResources().getColor(R.color.commom_b));
			laborRow.setBackgroundColor(getResources().getColor(R.color.commom_b));
			workStateRow.setBackgroundColor(getResources().getColor(R.color.commom_b));
			workTimeRow.setBackgroundColor(getResources().getColor(R.color.commom_b));
			newNhRow.setBackgroundColor(getResources().getColor(R.color.commom_b));
			oldAgeRow.setBackgroundColor(getResources().getColor(R.color.commom_b));
			reasonRow.setBackgroundColor(getResources().getColor(R.color.commom_b));
			transferRow.setBackgroundColor(getResources().getColor(R.color.commom_b));
			transferLabelRow.setBackgroundColor(getResources().getColor(R.color.commom_b));
			medicalRow.setBackgroundColor(getResources().getColor(R.color.commom_b));
			schoolNameRow.setBackgroundColor(getResources().getColor(R.color.commom_b));
			spareRow.setBackgroundColor(getResources().getColor(R.color.commom_b));
			spareRowB.setBackgroundColor(getResources().getColor(R.color.commom_b));
			nameLabel.setTextColor(getResources().getColor(R.color.white));
			idCardLabel.setTextColor(getResources().getColor(R.color.white));
			relationLabel.setTextColor(getResources().getColor(R.color.white));
			nationLabel.setTextColor(getResources().getColor(R.color.white));
			sexLabel.setTextColor(getResources().getColor(R.color.white));
			studyLevelLabel.setTextColor(getResources().getColor(R.color.white));
			schoolSituationLabel.setTextColor(getResources().getColor(R.color.white));
			healthLabel.setTextColor(getResources().getColor(R.color.white));
			laborLabel.setTextColor(getResources().getColor(R.color.white));
			workStateLabel.setTextColor(getResources().getColor(R.color.white));
			workTimeLabel.setTextColor(getResources().getColor(R.color.white));
			newNhLabel.setTextColor(getResources().getColor(R.color.white));
			oldAgeLabel.setTextColor(getResources().getColor(R.color.white));
			reasonLabel.setTextColor(getResources().getColor(R.color.white));
			transferLabel.setTextColor(getResources().getColor(R.color.white));
			politicalLabel.setTextColor(getResources().getColor(R.color.white));
			medicalLabel.setTextColor(getResources().getColor(R.color.white));
			schoolNameLabel.setTextColor(getResources().getColor(R.color.white));
			spareLabel.setTextColor(getResources().getColor(R.color.white));
		}
		initData();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		// Only a successful result with request code 4 reloads the page; other codes and cancelled
		// results have no effect.
		if (resultCode == RESULT_OK)
		{
			if (requestCode == 4)
			{
				// The busy view is shown before start because every loader callback dismisses it.
				busyView.show(activity);
				loader.start();
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		activity = this;
		inflater = LayoutInflater.from(activity);
		initViews();
		// Runs after initViews, so the callbacks find bound views when a result arrives.
		loadFamilyData();
		Bundle bundle = getIntent().getExtras();
		// Without extras the id is never set, yet the loader still starts with that query.
		if (bundle != null)
		{
			String id = bundle.getString("id");
			queryVO.setId(id);
		}
		// Shown right before start so the first callback can dismiss it.
		busyView.show(activity);
		loader.start();
	}

	@Override
	protected void onPause()
	{
		super.onPause();
		// The mirrored exit animation runs only when the page is finishing; pausing behind another
		// screen keeps the default transition.
		if (isFinishing())
		{
			activity.overridePendingTransition(R.anim.anim_left_in, R.anim.anim_right_out);
		}
	}

	@Override
	protected void onResume()
	{
		super.onResume();

	}
}
