/*
 * Shows the login form and allows sign-in only after two checks: a version check that sets
 * updateState, and a wait period read from TokenStorage. onCreate builds the tasks, binds the
 * submit button, prefills saved credentials and theme, then starts the version check, the area
 * list load and a background QxnAreaCache call. The submit handler validates input and starts
 * LoginTask behind a busy view. A successful login saves the entered username and password in the
 * "login" preferences, opens MainActivity and closes this screen.
 */
package com.gartavo.fupin.User;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.gartavo.fupin.MainActivity;
import com.gartavo.fupin.R;
import com.gartavo.fupin.Remote.ResultTVO;
import com.gartavo.fupin.Remote.ResultVO;
import com.gartavo.fupin.Remote.TokenStorage;
import com.gartavo.fupin.Remote.TvoCallback;
import com.gartavo.fupin.Remote.VoCallback;
import com.gartavo.fupin.Sys.QxnAreaCache;
import com.gartavo.fupin.Sys.VO.AreaAllListSubVO;
import com.gartavo.fupin.Sys.VO.VersionResultVO;
import com.gartavo.fupin.Sys.request.AreaAllListTask;
import com.gartavo.fupin.Sys.request.VersionCheckTask;
import com.gartavo.fupin.ThemeConfig;
import com.gartavo.fupin.User.VO.LoginCommitVO;
import com.gartavo.fupin.User.VO.LoginResultVO;
import com.gartavo.fupin.User.care.LoginTask;
import com.gartavo.fupin.View.BusyView;
import com.gartavo.fupin.View.MessageAlertDialog;
import com.gartavo.fupin.View.MessageConfirmDialog;
import com.gartavo.fupin.util.ViewUtils;

public class LoginActivity extends Activity {

    private Activity activity;
    private LayoutInflater inflater;

    /**
     * Shown when a login starts and dismissed only by the login callback's onError or onSuccess.
     */
    private BusyView busyView = new BusyView();

    private EditText usernameEdit;
    private EditText passwordEdit;
    private TextView commitView;

    private LoginCommitVO loginCommit;
    private String skinType;
    private LoginTask loginTask;
    private SharedPreferences prefs;

    private AreaAllListTask areaTask;

    private VersionCheckTask versionTask;

    /**
     * Stays 0 if the package lookup in onCreate fails, so checkVersion then compares 0 with the
     * server codes.
     */
    private int versionCode; // 版本号

    /** -1为未知， 0为不可用，1为可用 */
    private int updateState = -1;

    /**
     * 将分钟数格式化为可读的时间字符串
     * 
     * @param minutes 分钟数
     * @return 格式化后的时间字符串（例如：2小时30分钟，35分钟）
     */
    private String formatDuration(int minutes) {
        // For 120, hours is 2 and the remainder 0, so the hours-only format is returned; callers
        // pass only values above 0.
        if (minutes >= 60) {
            int hours = minutes / 60;
            int remainingMinutes = minutes % 60;
            if (remainingMinutes > 0) {
                return String.format("%d小时%d分钟", hours, remainingMinutes);
            } else {
                return String.format("%d小时", hours);
            }
        } else {
            return String.format("%d分钟", minutes);
        }
    }

    private void initTasks() {
        loginCommit = new LoginCommitVO();

        loginTask = new LoginTask(activity, loginCommit, new VoCallback<LoginResultVO>() {

            @Override
            public void onExpired() {
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                busyView.dismiss();
                Toast.makeText(activity, errorMsg, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(ResultVO<LoginResultVO> tvo) {
                // Credentials are saved only after success, from the values the submit handler
                // copied into loginCommit, so the next onCreate can prefill them.
                SharedPreferences.Editor editor = prefs.edit();
                editor.putString("username", loginCommit.getUsername());
                editor.putString("pwd", loginCommit.getPassword());
                editor.commit();

                busyView.dismiss();

                MainActivity.start(activity);
                finish();
            }
        });

        // Its result is ignored here; the task itself keeps the loaded list in AreaUtils.areaList.
        areaTask = new AreaAllListTask(activity, "", new TvoCallback<AreaAllListSubVO>() {
            @Override
            public void onExpired() {
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
            }

            @Override
            public void onSuccess(ResultTVO<AreaAllListSubVO> tvo) {
            }
        });

        versionTask = new VersionCheckTask(activity, "", new VoCallback<VersionResultVO>() {

            // Expiry, errors and a null data payload all set updateState to 1, so failing to check
            // never blocks login.
            @Override
            public void onExpired() {

                updateState = 1;
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                updateState = 1; // 直接登录
            }

            @Override
            public void onSuccess(ResultVO<VersionResultVO> tvo) {
                if (tvo.getData() != null) {
                    checkVersion(tvo.getData());
                } else {
                    updateState = 1;
                }
            }
        });
    }

    /**
     * With versionCode 5: code 5 gives 1; code 7 with lastcode 4 shows the optional-update dialog
     * and still gives 1; code 7 with lastcode 6 shows the forced-update dialog and gives 0. A null
     * or empty url always gives 1.
     */
    private void checkVersion(final VersionResultVO versionInfo) {
        if (versionInfo.getUrl() != null && versionInfo.getUrl().length() > 0) {
            if (versionCode >= versionInfo.getCode()) {
                updateState = 1;
            } else if (versionCode >= versionInfo.getLastcode() && versionCode < versionInfo.getCode()) {
                // 有新版本可用
                updateState = 1;

                // Confirming opens the download URL and closes this screen; declining leaves login
                // usable.
                MessageConfirmDialog.show(activity, "提示", "有新的版本可用，是否立即更新？", "确定更新", "取消更新", new MessageConfirmDialog.OnConfirmClickListener() {
                    @Override
                    public void onLeft() {
                        openUrl(versionInfo.getUrl());
                    }

                    @Override
                    public void onRight() {
                    }
                }, false);
            } else {
                // 当前版本过低，请下载新版本
                updateState = 0;
                // The only button opens the URL, and updateState 0 keeps the submit button
                // refusing to log in.
                MessageAlertDialog.show(activity, "提示", "当前版本过低，请下载最新版本", new MessageAlertDialog.OnButtonClickListener() {
                    @Override
                    public void onClick() {
                        openUrl(versionInfo.getUrl());
                    }
                });
            }
        } else {
            updateState = 1;
        }
    }

    /**
     * Opens the URL in whichever app handles ACTION_VIEW, as a new task, then finishes this
     * activity.
     */
    private void openUrl(String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(url));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        finish();
    }

    private void bindListeners() {
        commitView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                ViewUtils.hideKeyboard(activity);

                // -1 means the version check has not reported yet; 0 means the installed version
                // is below the server's lastcode.
                if (updateState == -1) {
                    Toast.makeText(activity, "正在检测当前版本", Toast.LENGTH_SHORT).show();
                    return;
                } else if (updateState == 0) {
                    Toast.makeText(activity, "当前版本过低，不能使用.", Toast.LENGTH_SHORT).show();
                    return;
                }

                String username = ViewUtils.cleanInput(usernameEdit);
                if (username.isEmpty()) {
                    Toast.makeText(activity, "请输入用户名", Toast.LENGTH_SHORT).show();
                    return;
                }

                String password = ViewUtils.cleanInput(passwordEdit);
                if (password.isEmpty()) {
                    Toast.makeText(activity, "请输入密码", Toast.LENGTH_SHORT).show();
                    return;
                }

                // 剩余等待分钟数大于0时不允许登录
                int remainingMinutes = TokenStorage.getRemainingMinutes(activity);
                // Login starts only when no wait remains; otherwise the wait is shown, e.g. 45
                // minutes gives "请在45分钟后重试".
                if (remainingMinutes <= 0) {
                    // 登录
                    loginCommit.setUsername(username);
                    loginCommit.setPassword(password);

                    // The busy view goes up before the task starts and comes down only through the
                    // login callback.
                    busyView.show(activity);
                    loginTask.start();
                } else {
                    // 格式化显示剩余时间
                    String timeText = formatDuration(remainingMinutes);
                    Toast.makeText(activity, "请在" + timeText + "后重试", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /*
     * (non-Javadoc)
     * @see android.app.Activity#onActivityResult(int, int,
     * android.content.Intent)
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
    }

    /*
     * (non-Javadoc)
     * @see android.app.Activity#onCreate(android.os.Bundle)
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_login_activity);

        activity = this;
        inflater = LayoutInflater.from(this.activity);
        prefs = ViewUtils.getPreferences(activity, "login");

        usernameEdit = (EditText) findViewById(R.id.et_username);
        passwordEdit = (EditText) findViewById(R.id.et_pwd);
        commitView = (TextView) findViewById(R.id.txt_commit);

        // initTasks runs first so the click handler finds loginCommit and loginTask already
        // created.
        initTasks();
        bindListeners();

        Bundle intent = this.getIntent().getExtras();
        if (intent != null) {
        }

        // 获取当前版本号
        try {
            // Read before versionTask starts, so checkVersion compares against the installed code.
            versionCode = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
        }

        // Missing credentials default to empty strings, so setSelection below gets 0 on first run.
        String username = prefs.getString("username", "");
        String password = prefs.getString("pwd", "");
        skinType = prefs.getString("skintype", "");

        // A stored skin type of "1" selects theme mode 1; anything else, including none saved,
        // selects 0.
        if(skinType != null && skinType.equals("1")){
            ThemeConfig.themeMode = 1;
        }else{
            ThemeConfig.themeMode = 0;
        }

        usernameEdit.setText(username);
        passwordEdit.setText(password);
        usernameEdit.setSelection(username.length());

        // Both tasks start without waiting; updateState stays -1 until the version callback sets
        // it.
        versionTask.start();

        areaTask.start();

        // QxnAreaCache.getInstance runs on a separate thread so onCreate does not wait for it.
        new Thread(new Runnable() {
            @Override
            public void run() {
                QxnAreaCache.getInstance(LoginActivity.this.activity);
            }
        }).start();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

}
