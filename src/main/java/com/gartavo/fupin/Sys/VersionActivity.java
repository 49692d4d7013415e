/*
 * Version screen that shows the installed version name and offers the protocol page, a phone call
 * and an update check. initViews reads the installed versionCode and binds the rows; initRequest
 * then builds the VersionCheckTask that the "new version" row starts. handleVersionResult decides
 * whether to offer an update, comparing versionCode with the server's code and lastcode. Accepting
 * opens the download URL in an outside app.
 */
package com.gartavo.fupin.Sys;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.gartavo.fupin.R;
import com.gartavo.fupin.Remote.ResultVO;
import com.gartavo.fupin.Remote.VoCallback;
import com.gartavo.fupin.Sys.VO.VersionResultVO;
import com.gartavo.fupin.Sys.request.VersionCheckTask;
import com.gartavo.fupin.View.BusyView;
import com.gartavo.fupin.View.MessageConfirmDialog;
import com.gartavo.fupin.WebActivity;
import com.gartavo.fupin.ThemeConfig;

/**
 * 版本说明
 */
public class VersionActivity extends Activity {

	private Activity activity;
	private LayoutInflater inflater;
	private LinearLayout versionLayout;
	private LinearLayout protocolLayout;
	private TextView versionNameText,protocolText,newVersionText,phoneText;
	private LinearLayout phoneLayout;
	private LinearLayout newVersionLayout;
	private LinearLayout bgLayout;
	private ImageView arrowImage1,arrowImage2,arrowImage3;
	private LinearLayout line1,line2,line3;
	private BusyView busyView = new BusyView();

	/**
	 * Filled from the installed package in initViews; it stays 0 if that lookup fails.
	 */
	private int versionCode;
	
	private VersionCheckTask versionRequest ;
	/**
	 * A null data result means there is no update. onExpired only clears the busy view.
	 */
	private void initRequest() {
		versionRequest = new VersionCheckTask(activity, "", new VoCallback<VersionResultVO>() {

			@Override
			public void onSuccess(ResultVO<VersionResultVO> result) {
				busyView.dismiss();
				// Data from the server still goes through handleVersionResult, which can also
				// decide there is no update.
				if (result.getData() != null) {
						handleVersionResult(result.getData());
				} else {
					Toast.makeText(activity, "当前已是新版本，无需更新", Toast.LENGTH_SHORT).show();
				}
			}

			@Override
			public void onError(int errorCode, String message) {
				busyView.dismiss();
				Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onExpired() {
				busyView.dismiss();
			}
		});
	}
	/**
	 * 跳转到该Activity
	 * @param activity 当前Activity
	 */
	public static void start(Activity activity) {
		Intent intent = new Intent(activity, VersionActivity.class);
		activity.startActivity(intent);
		activity.overridePendingTransition(R.anim.anim_right_in,
		 R.anim.anim_left_out);
	}

	/**
	 * 处理版本结果
	 * 
	 * @param result 版本结果对象
	 */
	private void handleVersionResult(final VersionResultVO result) {
		// A missing or empty download URL is read as "no update", whatever the version numbers
		// are.
		if (result.getUrl() == null || result.getUrl().length() <= 0) {
			Toast.makeText(activity, "当前已是新版本，无需更新", Toast.LENGTH_SHORT).show();
			return;
		}
		// Update is offered only when the installed code is below the server's code and not below
		// lastcode. Example: code 7, lastcode 3. Installed 5 shows the dialog, installed 2 or 7
		// shows the "already latest" message.
		if(versionCode < result.getCode() && versionCode >= result.getLastcode()){
			MessageConfirmDialog.show(activity, "提示", "有新的版本可用，是否立即更新？", "确定更新", "取消更新",
					new MessageConfirmDialog.OnConfirmClickListener() {

						@Override
						public void onLeft() {
							// Only the left button acts; "cancel" just closes the dialog.
							openDownloadUrl(result.getUrl());
						}

						@Override
						public void onRight() {
						}
					}, false);
		}else {
			Toast.makeText(activity, "当前已是新版本，无需更新", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * 打开下载链接
	 * @param url 下载的链接地址
	 */
	private void openDownloadUrl(String url) {
		// A VIEW Intent lets the system pick an app for the URL, usually a browser, and the
		// new-task flag starts it in its own task.
		Intent intent = new Intent("android.intent.action.VIEW");
		intent.setData(Uri.parse(url));
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(intent);
	}

	private void bindListeners() {
		phoneLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				MessageConfirmDialog.show(activity, "提示", "是否拨打10010111?", new MessageConfirmDialog.OnConfirmClickListener() {

					@Override
					public void onLeft() {
						// ACTION_CALL dials at once without the dialer, which needs the CALL_PHONE
						// permission; the dialog before it is the user's chance to refuse.
						Intent intent1 = new Intent(Intent.ACTION_CALL, Uri.parse("tel:10010111"));  
				        startActivity(intent1); 
					}

					@Override
					public void onRight() {
					}
				}, true);
				
			}
		});
		protocolLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Opens the protocol and statement page inside the app's WebActivity, with the
				// given page title.
				WebActivity.start(activity,"https://203.0.113.10:11000/welfare-front/declare.html","协议及声明");
			}
		});
		newVersionLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The busy view is dismissed by each of the task's callbacks, including onExpired.
				busyView.show(activity);
				// The task exists by this point because onCreate calls initRequest right after
				// initViews, before any tap.
				versionRequest.start();
			}
		});
	}

	/**
	 * 版本说明页面初始化
	 */
	private void initViews() {
		setContentView(R.layout.sys_version);
		RelativeLayout llayout= (RelativeLayout) findViewById(R.id.commmon_top_rl);
		ImageView backImage=(ImageView)findViewById(R.id.img_back);
	    TextView	 txt_title=(TextView)this.findViewById(R.id.txt_title);
	    txt_title.setText("版本说明");
	    backImage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				finish();}});
		 versionLayout=(LinearLayout) findViewById(R.id.ll_versionb1);
		 versionNameText = (TextView) findViewById(R.id.txt_versionname);
		 protocolLayout=(LinearLayout) findViewById(R.id.ll_user_pro);
		 protocolText=(TextView) findViewById(R.id.version_t1color);
		 phoneLayout=(LinearLayout)findViewById(R.id.ll_user_phone);
		 phoneText=(TextView) findViewById(R.id.version_t2color);
		 newVersionLayout = (LinearLayout) findViewById(R.id.ll_user_newversion);
		 newVersionText=(TextView) findViewById(R.id.version_t3color);
		 bgLayout=(LinearLayout) findViewById(R.id.version_bgc);
		 arrowImage1=(ImageView) findViewById(R.id.sysversionimg1);
		 arrowImage2=(ImageView) findViewById(R.id.sysversionimg2);
		 arrowImage3=(ImageView) findViewById(R.id.sysversionimg3);
		 line1=(LinearLayout)findViewById(R.id.ll_sys_versionline1);
		 line2=(LinearLayout)findViewById(R.id.ll_sys_versionline2);
		 line3=(LinearLayout)findViewById(R.id.ll_sys_versionline3);
			// Dark mode swaps arrows, backgrounds, text colours and divider lines; in the default
			// mode the layout's own colours are used.
			if(ThemeConfig.themeMode==1){//黑夜模式
				arrowImage1.setImageResource(R.mipmap.arrow_right_1);
				arrowImage2.setImageResource(R.mipmap.arrow_right_1);
				arrowImage3.setImageResource(R.mipmap.arrow_right_1);
				llayout.setBackgroundColor(this.getResources().getColor(R.color.title_b));
				txt_title.setTextColor(getResources().getColor(R.color.title_t));			
				versionLayout.setBackgroundColor(this.getResources().getColor(R.color.commom_b));
				versionNameText.setTextColor(getResources().getColor(R.color.white));
				protocolLayout .setBackgroundColor(this.getResources().getColor(R.color.commom_b));
				protocolText.setTextColor(getResources().getColor(R.color.white));
				phoneLayout.setBackgroundColor(this.getResources().getColor(R.color.commom_b));
				phoneText.setTextColor(getResources().getColor(R.color.white));
				newVersionLayout.setBackgroundColor(this.getResources().getColor(R.color.commom_b));
				newVersionText.setTextColor(getResources().getColor(R.color.white));
				
				bgLayout.setBackgroundColor(this.getResources().getColor(R.color.commom_b));
				arrowImage1.setImageResource(R.mipmap.arrow_right_1);
				arrowImage2.setImageResource(R.mipmap.arrow_right_1);
				arrowImage3.setImageResource(R.mipmap.arrow_right_1);
				line1.setBackgroundColor(this.getResources().getColor(R.color.line1));
				line2.setBackgroundColor(this.getResources().getColor(R.color.line1));
				line3.setBackgroundColor(this.getResources().getColor(R.color.line1));

			}
		bindListeners();
		try {
			// versionName and versionCode come from two separate package lookups; if the first one
			// fails, neither is set.
			String version = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionName;
			versionNameText.setText("精准扶贫" + version);
			 versionCode = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) { // 因为从系统根据包去读取版本，可能出现异常，需要捕捉。
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.activity = this;
		this.inflater = LayoutInflater.from(this.activity);
		initViews();
        // This must run before the new-version row can be tapped, since the row's listener uses
        // versionRequest.
        initRequest();
		if (this.getIntent().getExtras() != null) {

		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (isFinishing()) {
			// Plays the reverse of the slide used in start as the screen closes.
			activity.overridePendingTransition(R.anim.anim_left_in,
					R.anim.anim_right_out);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
}
