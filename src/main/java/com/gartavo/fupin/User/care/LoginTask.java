/*
 * Logs in by posting the request as JSON and parsing the reply as a ResultVO of LoginResultVO.
 * Unlike the other tasks here, it catches no ExpiredException and makes no token refresh. Either
 * outcome writes something to TokenStorage before the result is returned.
 */
package com.gartavo.fupin.User.care;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.gartavo.fupin.Remote.HttpClientUtil;
import com.gartavo.fupin.Remote.RequestTask;
import com.gartavo.fupin.Remote.ResultVO;
import com.gartavo.fupin.Remote.TokenStorage;
import com.gartavo.fupin.Remote.VoCallback;
import com.gartavo.fupin.User.VO.LoginCommitVO;
import com.gartavo.fupin.User.VO.LoginResultVO;

import java.lang.reflect.Type;

/**
 * Describe:登录
 */

public class LoginTask extends RequestTask<LoginCommitVO, LoginResultVO> {
    public LoginTask(Context context, LoginCommitVO request, VoCallback<LoginResultVO> callback) {
        super(context, request, callback);
    }

    @Override
    protected ResultVO<LoginResultVO> doRequest() {
        String body = gson.toJson(request);
        String json = HttpClientUtil.postJson(context, "https://203.0.113.1:11000/welfare-user/security/token", body);
        Type loginCommitJsonType = new TypeToken<ResultVO<LoginResultVO>>() {
        }.getType();
        ResultVO<LoginResultVO> result = gson.fromJson(json, loginCommitJsonType);
        // On success the returned user, manager and tokens are stored. On failure the leftTime
        // value from the reply is stored through saveExpiry instead.
        if (result.success()) {
            TokenStorage.saveLoginResult(context, result.getData());
        } else {
            TokenStorage.saveExpiry(context, result.getLeftTime());
        }
        return result;
    }
}
