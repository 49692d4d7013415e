/*
 * Settings screen with three actions: change password, turn push messages on or off, and log out.
 * initViews finds the views and applies the dark colours when the theme mode is 1. initRequests
 * builds three reusable tasks, and bindClicks starts them. Changing the password is two steps: the
 * current password is checked by the server first, and only on success does the change screen
 * open. The push switch shows the state kept by TokenStorage and updates it only after the server
 * accepts a change. Logout always clears the stored login and restarts the task at the login
 * screen.
 */
package com.gartavo.fupin.User;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.gartavo.fupin.R;
import com.gartavo.fupin.Remote.ResultVO;
import com.gartavo.fupin.Remote.TokenStorage;
import com.gartavo.fupin.Remote.VoCallback;
import com.gartavo.fupin.ThemeConfig;
import com.gartavo.fupin.User.VO.OldPwdCommitVO;
import com.gartavo.fupin.User.VO.PushCommitResultVO;
import com.gartavo.fupin.User.VO.PushCommitVO;
import com.gartavo.fupin.User.care.LogoutTask;
import com.gartavo.fupin.User.care.OldPasswordCheckTask;
import com.gartavo.fupin.User.care.PushMessageTask;
import com.gartavo.fupin.View.BusyView;
import com.gartavo.fupin.View.MessageConfirmDialog;
import com.gartavo.fupin.util.ViewUtils;

public class UserSettingActivity extends Activity {
    private Activity activity;
    private LayoutInflater inflater;
    private LinearLayout changePwdLayout;
    private TextView logoutButton;
    private ImageView pushSwitchImage;

    private LinearLayout warningLayout;
    private TextView label1;
    private TextView label2;
    private LinearLayout bgLayout1;
    private LinearLayout bgLayout2;
    private ImageView arrowImage;
    private LinearLayout line1;
    private LinearLayout line2;

    public static void start(Activity activity) {
        Intent intent = new Intent(activity, UserSettingActivity.class);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.anim_right_in, R.anim.anim_left_out);
    }

    /**
     * Only the old-password check shows this busy view; the push request and logout run without
     * it.
     */
    private BusyView busyView = new BusyView();

    private PushMessageTask pushRequest;
    private PushCommitVO pushVo;
    /**
     * The push state that is currently shown. It is loaded from TokenStorage in onCreate and
     * changed only in the push task's success callback.
     */
    private boolean pushEnabled = false;

    private void initRequests() {
        oldPwdVo = new OldPwdCommitVO();
        // The same value object is refilled before each start, so one task serves every check.
        oldPwdRequest = new OldPasswordCheckTask(activity, oldPwdVo, new VoCallback<String>() {
            @Override
            public void onExpired() {
                busyView.dismiss();
                ReLoginActivity.startFromActivity(activity);
            }

            @Override
            public void onError(int errid, String message) {
                busyView.dismiss();
                Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(ResultVO<String> result) {
                busyView.dismiss();
                // After a correct old password the change screen opens on top of this one, so
                // finishing it comes back here.
                UserChangePwdActivity.start(activity);
            }
        });

        // The local login data is cleared whatever the server answers
        logoutRequest = new LogoutTask(activity, "", new VoCallback<String>() {
            @Override
            public void onExpired() {
                logout();
            }

            @Override
            public void onError(int errid, String message) {
                logout();
            }

            @Override
            public void onSuccess(ResultVO<String> result) {
                logout();
            }
        });

        pushVo = new PushCommitVO();
        pushRequest = new PushMessageTask(activity, pushVo, new VoCallback<PushCommitResultVO>() {
            @Override
            public void onExpired() {
                // Unlike the password check, the push request leaves no busy view to dismiss.
                ReLoginActivity.startFromActivity(activity);
            }

            @Override
            public void onError(int errid, String message) {
                Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(ResultVO<PushCommitResultVO> result) {
                // The new state is taken from the value that was requested, not from the result.
                // For example, when pushEnabled is false, a click requests true; on success the
                // switch shows on and true is stored. On an error nothing changes.
                pushEnabled = pushVo.isPush();
                updatePushIcon();
                // Storing the flag lets the next onCreate show the same switch state.
                TokenStorage.setPushEnabled(activity, pushEnabled);
            }
        });
    }

    private OldPwdCommitVO oldPwdVo;
    private OldPasswordCheckTask oldPwdRequest;
    private LogoutTask logoutRequest;

    /**
     * Only the "username" and "pwd" keys are removed from the "login" preferences; other keys such
     * as "skintype" stay.
     */
    private void logout() {
        SharedPreferences prefs = ViewUtils.getPreferences(activity, "login");
        SharedPreferences.Editor editor = prefs.edit();
        editor.remove("username");
        editor.remove("pwd");
        editor.commit();

        Intent intent = new Intent(activity, LoginActivity.class);
        // CLEAR_TASK works only together with NEW_TASK. Together they clear every activity of the
        // task, so back from the login screen cannot return to a logged-in screen.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);

        finish();
    }

    private void bindClicks() {
        logoutButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Logout needs a confirmation: the left button starts the request, and the right
                // button closes the dialog and does nothing.
                MessageConfirmDialog.show(activity, "提示", "确定退出当前帐号？", new MessageConfirmDialog.OnConfirmClickListener() {
                    @Override
                    public void onLeft() {
                        logoutRequest.start();
                    }

                    @Override
                    public void onRight() {
                    }
                }, true);
            }
        });

        pushSwitchImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The requested value is the opposite of the state shown. Because pushEnabled
                // changes only on success, repeated taps before a reply all request the same
                // value.
                pushVo.setPush(!pushEnabled);
                pushRequest.start();
            }
        });

        changePwdLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog calls back only with non-empty input, so the busy view and the
                // request start only for a real entry.
                OldPwdDialog.show(activity, new OldPwdDialog.OnPwdInputListener() {
                    @Override
                    public void onInput(String pwd) {
                        busyView.show(activity);
                        oldPwdVo.setPwd(pwd);
                        oldPwdRequest.start();
                    }
                });
            }
        });
    }

    private void initViews() {
        setContentView(R.layout.user_setting);
        ImageView backButton = (ImageView) findViewById(R.id.img_back);
        TextView titleText = (TextView) findViewById(R.id.txt_title);
        titleText.setText("设置");
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        changePwdLayout = (LinearLayout) findViewById(R.id.ll_user_changepwd);
        logoutButton = (TextView) findViewById(R.id.txt_logout);
        pushSwitchImage = (ImageView) findViewById(R.id.img_warningswitch);
        settingBgLayout = (LinearLayout) findViewById(R.id.usersetting_bgc);
        label1 = (TextView) findViewById(R.id.usersetting_t1);
        warningLayout = (LinearLayout) findViewById(R.id.llwarning);
        label2 = (TextView) findViewById(R.id.usersetting_t2);
        bgLayout1 = (LinearLayout) findViewById(R.id.ll_bgc1);
        bgLayout2 = (LinearLayout) findViewById(R.id.ll_bgc2);
        arrowImage = (ImageView) findViewById(R.id.usersetting_img);
        line1 = (LinearLayout) findViewById(R.id.ll_user_settingline1);
        line2 = (LinearLayout) findViewById(R.id.ll_user_settingline2);

        // Mode 1 switches to the dark colours, the light arrow icon and the line1 divider colour;
        // in any other mode the layout colours stay.
        if (ThemeConfig.themeMode == 1) {
            arrowImage.setImageResource(R.mipmap.arrow_right_1);

            titleText.setTextColor(getResources().getColor(R.color.title_t));
            changePwdLayout.setBackgroundColor(getResources().getColor(R.color.commom_b));
            settingBgLayout.setBackgroundColor(getResources().getColor(R.color.commom_b));
            warningLayout.setBackgroundColor(getResources().getColor(R.color.commom_b));
            bgLayout1.setBackgroundColor(getResources().getColor(R.color.commom_b));
            bgLayout2.setBackgroundColor(getResources().getColor(R.color.commom_b));
            label1.setTextColor(getResources().getColor(R.color.white));
            label2.setTextColor(getResources().getColor(R.color.white));

            arrowImage.setImageResource(R.mipmap.arrow_right_1);
            line1.setBackgroundColor(getResources().getColor(R.color.line1));
            line2.setBackgroundColor(getResources().getColor(R.color.line1));
        }
        // The handlers use the request fields assigned later in initRequests; no click can arrive
        // before onCreate returns, so they are set in time.
        bindClicks();
    }
    private LinearLayout settingBgLayout;

    /**
     * The icon always follows pushEnabled, so it must be called after each change to that field.
     */
    private void updatePushIcon() {
        if (pushEnabled) {
            pushSwitchImage.setImageResource(R.mipmap.swith_on);
        } else {
            pushSwitchImage.setImageResource(R.mipmap.swith_off);
        }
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
        // initViews must run first: updatePushIcon below needs pushSwitchImage, and the request
        // callbacks use the views.
        initViews();
        initRequests();
        if (getIntent().getExtras() != null) {
        }

        // Reading the stored flag here makes the switch show the last state the server accepted.
        pushEnabled = TokenStorage.isPushEnabled(activity);
        updatePushIcon();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The reverse slide plays only when this screen is really closing, not when the
        // change-password or login screen covers it.
        if (isFinishing()) {
            activity.overridePendingTransition(R.anim.anim_left_in, R.anim.anim_right_out);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
