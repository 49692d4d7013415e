/*
 * Feedback screen where the user types a suggestion, attaches images from the gallery or camera,
 * and sends both through SuggestCommitTask. onCreate loads the "camera" preferences, builds the
 * views and click listeners, then creates the task. The listeners depend on that order, since they
 * only use the task after a user tap. The commit button fills the shared SuggestCommitVO and the
 * image list before it starts the task. The task's callbacks close the busy view and either finish
 * the screen, show the error or open re-login.
 */
package com.gartavo.fupin.Sys;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.gartavo.fupin.R;
import com.gartavo.fupin.Remote.ResultVO;
import com.gartavo.fupin.Remote.VoCallback;
import com.gartavo.fupin.Sys.VO.SuggestCommitVO;
import com.gartavo.fupin.Sys.request.SuggestCommitTask;
import com.gartavo.fupin.User.ReLoginActivity;
import com.gartavo.fupin.View.BusyView;
import com.gartavo.fupin.View.MessageConfirmDialog;
import com.gartavo.fupin.View.MutiImagePannel;
import com.gartavo.fupin.ThemeConfig;
import com.gartavo.fupin.util.DateUtils;
import com.gartavo.fupin.util.ImageResultHandler;
import com.gartavo.fupin.util.ViewUtils;

/**
 * 意见反馈
 */
public class SuggestActivity extends Activity {

	private Activity activity;
	private LayoutInflater inflater;
	private BusyView busyView=new BusyView();
	private EditText contentEditText;
	private MutiImagePannel imagePanel;
	private TextView commitButton;//提交按钮
	private SuggestCommitVO commitVO;
	private SuggestCommitTask submitter;//提交的request
	private SharedPreferences prefs;
	/**
	 * The camera file name, also saved in preferences as "path1" so onActivityResult can read it
	 * back.
	 */
	String imagePath;
	private LinearLayout suggestLayout2,bgLayout,suggestLayout1;
	private TextView suggestText1,suggestText2;
	private LinearLayout suggestLayout3,suggestLayout4,suggestLayout5;//白天黑夜模式需要修改的线性布局

	/**
	 * The same commitVO instance is given to the task, so the suggestion set later on this object
	 * is what the task sends.
	 */
	private void initSubmitter() {
		commitVO = new SuggestCommitVO();
		submitter = new SuggestCommitTask(activity, commitVO, new VoCallback<String>() {

			@Override
			public void onSuccess(ResultVO<String> result) {
				busyView.dismiss();
				Toast.makeText(activity, "提交成功", Toast.LENGTH_SHORT).show();
				imagePanel.clear();
				// Success clears the attached images and closes the screen; on error the screen
				// stays open with its input, so the user can resend.
				finish();
			};

			@Override
			public void onError(int errorCode, String message) {
				busyView.dismiss();
				Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onExpired() {
				busyView.dismiss();
				// An expired session sends the user to re-login, and this screen stays open behind
				// it.
				ReLoginActivity.startFromActivity(activity);
			}

		});
	}

	private void bindListeners() {
		commitButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				ViewUtils.hideKeyboard(activity);
				String input = ViewUtils.cleanInput(contentEditText);
				// Blank input is ignored with no message, and nothing is sent.
				if (!input.isEmpty()) {

					// Text longer than 1000 characters is cut, e.g. a 1500-character entry is sent
					// as its first 1000.
					if (input.length() > 1000) {
						input = input.substring(0, 1000);
					}
					commitVO.setSuggestion(input);
					// The image list is read fresh on each tap, so images added or removed since
					// the last try are included.
					submitter.setImageFiles(imagePanel.getFilePathList());
					// The busy view is shown before the task starts, and each callback dismisses
					// it.
					busyView.show(activity);
					submitter.start();
				}
			}
		});
		imagePanel.setListener(new MutiImagePannel.MutiImagePannelListener() {
			@Override
			public void showImage(String imageurl) {

			}

			@Override
			public void onAdd() {
				ViewUtils.hideKeyboard(activity);
				showImageSourceDialog();
			}
		});
	}
	//选择图片来源：相册或拍照
	private void showImageSourceDialog() {

		MessageConfirmDialog.show(activity, "提示", "选择图片来源:", "本地相册", "现场拍照", new MessageConfirmDialog.OnConfirmClickListener() {
			@Override
			public void onLeft() {
				ViewUtils.pickImage(activity);
			}

			@Override
			public void onRight() {
				// The file name comes from the current date-time, and commit writes it at once,
				// before the camera starts. The result handler can then find the name even if this
				// activity's fields were lost while the camera was open.
				imagePath = DateUtils.currentDateTime() + ".jpg";
				SharedPreferences.Editor editor = prefs.edit();
				editor.putString("path1", imagePath);
				editor.commit();
				try {
					ViewUtils.startCamera(activity, imagePath);
				} catch (Exception e) {
					// If the camera cannot start, the user sees a message and the saved name stays
					// in preferences.
					e.printStackTrace();
					// 出现异常，无法获取存储卡
					Toast.makeText(activity, "无法读取手机存储卡", Toast.LENGTH_SHORT).show();
				}
			}
		}, true);
	}

	private void initViews() {
		setContentView(R.layout.sys_suggest);
		ImageView backImage=(ImageView)findViewById(R.id.img_back);
		TextView	txt_title=(TextView)this.findViewById(R.id.txt_title);
		txt_title.setText("意见反馈");
		backImage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				finish();}});
		bgLayout=(LinearLayout)findViewById(R.id.ll_syssugbg);
		suggestLayout1=(LinearLayout)findViewById(R.id.ll_syssug1);
    	suggestLayout2=(LinearLayout)findViewById(R.id.ll_syssug2);
    	suggestText1=(TextView)findViewById(R.id.txt_syssug1);
    	contentEditText = (EditText) findViewById(R.id.et_content);
    	suggestText2=(TextView)findViewById(R.id.txt_syssug2);
    	suggestLayout3=(LinearLayout)findViewById(R.id.ll_syssug3);
		imagePanel = (MutiImagePannel) findViewById(R.id.mutipannel);
		suggestLayout4=(LinearLayout)findViewById(R.id.ll_syssug4);
    	suggestLayout5=(LinearLayout)findViewById(R.id.ll_syssug5);
		commitButton = (TextView) findViewById(R.id.txt_commit);
		if(ThemeConfig.themeMode==1){//黑夜模式
			contentEditText.setTextColor(getResources().getColor(R.color.white));
			txt_title.setTextColor(getResources().getColor(R.color.title_t));			
			bgLayout.setBackgroundColor(this.getResources().getColor(R.color.commom_b));
			suggestLayout1 .setBackgroundColor(this.getResources().getColor(R.color.commom_b));
			suggestLayout2.setBackgroundColor(this.getResources().getColor(R.color.commom_b));
			suggestLayout3.setBackgroundColor(this.getResources().getColor(R.color.commom_b));
			suggestLayout4.setBackgroundColor(this.getResources().getColor(R.color.commom_b));
			suggestLayout5.setBackgroundColor(this.getResources().getColor(R.color.commom_b));
			suggestText1.setTextColor(getResources().getColor(R.color.white));
			suggestText2.setTextColor(getResources().getColor(R.color.white));
		}
		bindListeners();
		// rebuild runs after the listener is set, so the panel's add action already opens the
		// source dialog.
		imagePanel.rebuild();
	}



	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only successful gallery or camera results are handled; cancelled or other requests are
		// ignored.
		if (resultCode == Activity.RESULT_OK) {
			// 图片选择或拍照的返回
			if (resultCode == Activity.RESULT_OK && (requestCode == ViewUtils.REQUEST_CAMERA || requestCode == ViewUtils.REQUEST_PICK)) {
				// The default "" applies if no camera path was ever saved; the handler also gets
				// the result Intent, which gallery picks use.
				imagePath = prefs.getString("path1", "");
				ImageResultHandler.handleResult(activity, requestCode, imagePath, data, new ImageResultHandler.ImageResultListener() {
					@Override
					public void onResult(String path) {
						// Each image the handler returns is added to the panel, which is later
						// sent with the suggestion.
						imagePanel.addImage(path);
					}
				});
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.activity = this;
		prefs = ViewUtils.getPreferences(activity, "camera");
		this.inflater = LayoutInflater.from(this.activity);
		initViews();
		initSubmitter();
		if (this.getIntent().getExtras() != null) {

		}
	}

	public static void start(Activity activity) {
		Intent intent = new Intent(activity, SuggestActivity.class);
		activity.startActivity(intent);
		// Slides this screen in from the right; onPause plays the reverse slide when the screen
		// finishes.
		activity.overridePendingTransition(R.anim.anim_right_in, R.anim.anim_left_out);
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
