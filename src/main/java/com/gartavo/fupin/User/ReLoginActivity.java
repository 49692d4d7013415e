/*
 * A login form shown when a session expires. On submit it checks both fields and a wait time from
 * TokenStorage, then sends LoginTask with the entered username and password. On success it saves
 * both into the "login" preferences, which onCreate reads to prefill the form next time, returns
 * RESULT_OK and finishes. The static starters all use request code 4, the code ObjManagerActivity
 * checks before reloading its lists.
 */
package com.gartavo.fupin.User;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.gartavo.fupin.R;
import com.gartavo.fupin.Remote.ResultVO;
import com.gartavo.fupin.Remote.TokenStorage;
import com.gartavo.fupin.Remote.VoCallback;
import com.gartavo.fupin.User.VO.LoginCommitVO;
import com.gartavo.fupin.User.VO.LoginResultVO;
import com.gartavo.fupin.User.care.LoginTask;
import com.gartavo.fupin.View.BusyView;
import com.gartavo.fupin.util.ViewUtils;

public class ReLoginActivity extends Activity{

    private LayoutInflater inflater;
    private Activity activity;

    private TextView txtCommit;
    private EditText etUsername;
    private EditText etPassword;
    private SharedPreferences prefs;
    private BusyView busyView=new BusyView();

    private LoginTask loginRequest;
    private LoginCommitVO loginCommit;

    /**
     * 将分钟数格式化为可读的中文时间字符串
     * @param totalMinutes 总分钟数
     * @return 格式: "x小时y分钟" 或 "y分钟"
     */
    private String formatDuration(int totalMinutes){
        // Worked cases: 125 gives hours 2 and minutes 5, so "2小时5分钟"; 120 gives "2小时"; 45 gives
        // "45分钟". Any value below 60, including zero or a negative number, is printed unchanged as
        // minutes.
        if(totalMinutes >= 60){
            int hours = totalMinutes / 60;
            int minutes = totalMinutes % 60;
            if(minutes > 0){
                return String.format("%d小时%d分钟", hours, minutes);
            } else {
                return String.format("%d小时", hours);
            }
        } else {
            return String.format("%d分钟", totalMinutes);
        }
    }

    private void initRequest(){

        loginCommit=new LoginCommitVO();

        // onExpired is empty, so only onError and onSuccess dismiss the busy view.
        loginRequest=new LoginTask(activity, loginCommit, new VoCallback<LoginResultVO>() {
            @Override
            public void onExpired() {

            }

            @Override
            public void onError(int errId, String errMsg) {
                busyView.dismiss();
                Toast.makeText(activity,errMsg,Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(ResultVO<LoginResultVO> result) {

                // The submitted credentials are stored under "username" and "pwd", the keys
                // onCreate reads back; commit() writes them synchronously before the screen
                // closes.
                SharedPreferences.Editor editor=prefs.edit();
                editor.putString("username",loginCommit.getUsername());
                editor.putString("pwd",loginCommit.getPassword());
                editor.commit();

                busyView.dismiss();
                Toast.makeText(activity,"登录成功",Toast.LENGTH_SHORT).show();
                // RESULT_OK is what a caller's onActivityResult checks, together with request code
                // 4, before reloading its data.
                ReLoginActivity.this.setResult(RESULT_OK);
                ReLoginActivity.this.finish();
            }
        });
    }

    public static void startFromActivity(Activity activity){
        Intent intent=new Intent(activity,ReLoginActivity.class);
        // Request code 4 is shared by all three starters so callers can recognise the login
        // result.
        activity.startActivityForResult(intent,4);
    }

    public static void startFromFragment(Fragment fragment){
        Intent intent=new Intent(fragment.getActivity(),ReLoginActivity.class);
        // With a fragment as the starter, the result is delivered to that fragment's
        // onActivityResult rather than to its activity's.
        fragment.startActivityForResult(intent,4);
    }

    /**
     * 在support库的fragment中启动登录界面
     * @param fragment
     */
    public static void startFromSupportFragment(android.support.v4.app.Fragment fragment){
        Intent intent=new Intent(fragment.getActivity(),ReLoginActivity.class);
        fragment.startActivityForResult(intent,4);
    }

    private void bindListeners(){
        txtCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The checks run in order (username, password, then wait time), and the first that
                // fails shows a toast and returns without sending a request.
                ViewUtils.hideKeyboard(activity);
                String username=ViewUtils.cleanInput(etUsername);
                if(username.isEmpty()){
                    Toast.makeText(activity,"请输入用户名",Toast.LENGTH_SHORT).show();
                    return;
                }

                String pwd=ViewUtils.cleanInput(etPassword);
                if(pwd.isEmpty()){
                    Toast.makeText(activity,"请输入密码",Toast.LENGTH_SHORT).show();
                    return;
                }

                //剩余等待分钟数，大于0时暂不允许登录
                int remainingMinutes = TokenStorage.getRemainingMinutes(activity);
                // Only a positive remainder blocks login; for example, 90 shows "请在1小时30分钟后重试".
                if(remainingMinutes > 0) {
                    String timeStr = formatDuration(remainingMinutes);
                    Toast.makeText(activity, "请在" + timeStr + "后重试", Toast.LENGTH_SHORT).show();
                    return;
                }

                // The values go into the shared loginCommit right before start(), so the task
                // sends these inputs and onSuccess saves the same ones.
                loginCommit.setUsername(username);
                loginCommit.setPassword(pwd);

                busyView.show(activity);
                loginRequest.start();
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
        setContentView(R.layout.user_login_activity);

        activity=this;
        inflater=LayoutInflater.from(activity);

        // prefs must be loaded before onSuccess can write to it and before the prefill below reads
        // it.
        prefs= ViewUtils.getPreferences(activity,"login");

        etPassword=(EditText)findViewById(R.id.et_pwd);
        txtCommit=(TextView)findViewById(R.id.txt_commit);
        etUsername=(EditText)findViewById(R.id.et_username);

        initRequest();
        bindListeners();

        Bundle bundle=getIntent().getExtras();

        if(bundle!=null){

        }

        // The empty-string defaults leave both fields blank until a login has succeeded once.
        String username=prefs.getString("username","");
        String pwd=prefs.getString("pwd","");

        etUsername.setText(username);
        etPassword.setText(pwd);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
