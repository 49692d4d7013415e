/*
 * Screen for typing a new password twice and sending it to the server. initViews finds the fields,
 * applies the dark colours when the theme mode is 1 and binds the submit click. initRequest builds
 * one reusable task around a shared value object. On submit, the two entries are checked locally,
 * a busy view is shown, the value object is filled and the task is started. Each callback closes
 * the busy view: success shows a toast and finishes, an error shows the server message, and an
 * expired session opens the re-login screen.
 */
package com.gartavo.fupin.User;

import android.app.Activity;
import android.content.Intent;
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
import com.gartavo.fupin.ThemeConfig;
import com.gartavo.fupin.User.VO.ChangePwdCommitVO;
import com.gartavo.fupin.User.VO.LoginUserVO;
import com.gartavo.fupin.User.care.ChangePasswordTask;
import com.gartavo.fupin.View.BusyView;
import com.gartavo.fupin.util.ViewUtils;

public class UserChangePwdActivity extends Activity {
    private Activity activity;
    private LayoutInflater inflater;
    private EditText newPwdInput;
    private EditText newPwdRepeatInput;
    private TextView commitButton;

    private ChangePasswordTask changePwdRequest;
    private ChangePwdCommitVO commitVo;
    private LinearLayout bgLayout1;
    private LinearLayout bgLayout2;
    private LinearLayout bgLayout3;
    private LinearLayout bgLayout4;
    private LinearLayout bgLayout5;
    private LinearLayout bgLayout6;
    private LinearLayout bgLayout7;
    private LinearLayout bgLayout8;
    private TextView label1;
    private TextView label2;

    /**
     * One task and one value object serve every submit. The click handler refills commitVo right
     * before start(), so each request carries the latest input.
     */
    private void initRequest() {
        commitVo = new ChangePwdCommitVO();
        changePwdRequest = new ChangePasswordTask(activity, commitVo, new VoCallback<LoginUserVO>() {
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
            public void onSuccess(ResultVO<LoginUserVO> result) {
                busyView.dismiss();
                Toast.makeText(activity, "修改密码成功", Toast.LENGTH_SHORT).show();
                // Finishing returns to the screen that started this one; onPause then plays the
                // reverse slide.
                finish();
            }
        });
    }

    /**
     * The transition is set right after startActivity so the new screen slides in from the right
     * while the caller slides out to the left.
     */
    public static void start(Activity activity) {
        Intent intent = new Intent(activity, UserChangePwdActivity.class);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.anim_right_in, R.anim.anim_left_out);
    }

    /**
     * It is built as a field initializer, so it already exists before onCreate and before any
     * callback in initRequest can dismiss it.
     */
    private BusyView busyView = new BusyView();

    private void bindCommitClick() {
        commitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The keyboard is hidden first so it does not cover the toasts that the checks
                // below may show.
                ViewUtils.hideKeyboard(activity);

                String password = ViewUtils.cleanInput(newPwdInput);
                // The empty check runs before the comparison; without it, two blank fields would
                // be equal and an empty password would be sent.
                if (password.isEmpty()) {
                    Toast.makeText(activity, "请输入新密码", Toast.LENGTH_SHORT).show();
                    return;
                }

                String repassword = ViewUtils.cleanInput(newPwdRepeatInput);
                // Both entries are cleaned the same way before they are compared, so "abc" and
                // "abc" pass, while "abc" and "abd" stop here with a toast and no request.
                if (!password.equals(repassword)) {
                    Toast.makeText(activity, "两次密码不相等", Toast.LENGTH_SHORT).show();
                    return;
                }

                // The busy view appears only after both checks pass, so each early return above
                // leaves it hidden; each of the three callbacks dismisses it again.
                busyView.show(activity);

                // The value object is shared with the task built in initRequest, so it must be
                // filled before start() reads it.
                commitVo.setPassword(password);
                commitVo.setRepassword(repassword);
                changePwdRequest.start();
            }
        });
    }

    private void initViews() {
        setContentView(R.layout.user_changepwd);
        ImageView backButton = (ImageView) findViewById(R.id.img_back);
        TextView titleText = (TextView) findViewById(R.id.txt_title);
        titleText.setText("修改密码");
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        newPwdInput = (EditText) findViewById(R.id.et_newpwd);
        newPwdRepeatInput = (EditText) findViewById(R.id.et_newpwd2);
        commitButton = (TextView) findViewById(R.id.txt_commit);

        bgLayout1 = (LinearLayout) findViewById(R.id.ll_user_changepwdbg1);
        bgLayout2 = (LinearLayout) findViewById(R.id.ll_user_changepwdbg2);
        label1 = (TextView) findViewById(R.id.txt_user_changepwd1);
        bgLayout3 = (LinearLayout) findViewById(R.id.ll_user_changepwdbg3);
        newPwdInput = (EditText) findViewById(R.id.et_newpwd);
        bgLayout4 = (LinearLayout) findViewById(R.id.ll_user_changepwdbg4);
        label2 = (TextView) findViewById(R.id.txt_user_changepwd2);
        bgLayout5 = (LinearLayout) findViewById(R.id.ll_user_changepwdbg5);
        newPwdRepeatInput = (EditText) findViewById(R.id.et_newpwd2);
        bgLayout6 = (LinearLayout) findViewById(R.id.ll_user_changepwdbg6);
        bgLayout7 = (LinearLayout) findViewById(R.id.ll_user_changepwdbg7);
        bgLayout8 = (LinearLayout) findViewById(R.id.ll_user_changepwdbg8);
        commitButton = (TextView) findViewById(R.id.txt_commit);
        // Mode 1 switches to the dark colours; in any other mode the colours come from the layout
        // unchanged.
        if (ThemeConfig.themeMode == 1) {
            titleText.setTextColor(getResources().getColor(R.color.title_t));
            newPwdInput.setTextColor(getResources().getColor(R.color.white));
            newPwdRepeatInput.setTextColor(getResources().getColor(R.color.white));

            commitButton.setTextColor(getResources().getColor(R.color.white));
            bgLayout1.setBackgroundColor(getResources().getColor(R.color.commom_b));
            bgLayout2.setBackgroundColor(getResources().getColor(R.color.commom_b));
            bgLayout3.setBackgroundColor(getResources().getColor(R.color.commom_b));
            bgLayout4.setBackgroundColor(getResources().getColor(R.color.commom_b));
            bgLayout5.setBackgroundColor(getResources().getColor(R.color.commom_b));
            bgLayout6.setBackgroundColor(getResources().getColor(R.color.commom_b));
            bgLayout7.setBackgroundColor(getResources().getColor(R.color.commom_b));
            bgLayout8.setBackgroundColor(getResources().getColor(R.color.commom_b));
            label1.setTextColor(getResources().getColor(R.color.white));
            label2.setTextColor(getResources().getColor(R.color.white));

        }
        // Binding happens after the views are found because the handler uses commitButton and both
        // input fields.
        bindCommitClick();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initViews runs before initRequest, and the click handler uses changePwdRequest and
        // commitVo. No click can arrive before onCreate returns, so by then both are set.
        activity = this;
        inflater = LayoutInflater.from(activity);
        initViews();
        initRequest();

        if (getIntent().getExtras() != null) {
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The reverse animation plays only when this screen is really closing, not when another
        // activity, such as the re-login screen, just covers it.
        if (isFinishing()) {
            activity.overridePendingTransition(R.anim.anim_left_in, R.anim.anim_right_out);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
