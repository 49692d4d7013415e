/*
 * Submits a password change and parses the reply as a ResultVO of LoginUserVO. gson serializes the
 * request to JSON, which is sent by PUT through HttpClientUtil. If the first call reports expiry,
 * the token is refreshed and the same body is put once more.
 */
package com.gartavo.fupin.User.care;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.gartavo.fupin.Remote.ExpiredException;
import com.gartavo.fupin.Remote.HttpClientUtil;
import com.gartavo.fupin.Remote.RequestTask;
import com.gartavo.fupin.Remote.ResultVO;
import com.gartavo.fupin.Remote.RetryException;
import com.gartavo.fupin.Remote.TokenStorage;
import com.gartavo.fupin.Remote.VoCallback;
import com.gartavo.fupin.User.VO.ChangePwdCommitVO;
import com.gartavo.fupin.User.VO.LoginUserVO;

import java.lang.reflect.Type;

/**
 * Describe:改密码
 */

public class ChangePasswordTask extends RequestTask<ChangePwdCommitVO, LoginUserVO> {
    public ChangePasswordTask(Context context, ChangePwdCommitVO request, VoCallback<LoginUserVO> callback) {
        super(context, request, callback);
    }

    @Override
    protected ResultVO<LoginUserVO> doRequest() throws RetryException {
        // The body is serialized once, so the retry after a refresh sends exactly the same JSON.
        String body = gson.toJson(request);
        String json;
        try {
            json = HttpClientUtil.put(context, "https://203.0.113.1:11000/welfare-user/password/passwordChange", body);
        } catch (ExpiredException e) {
            TokenRefresher.refreshToken(context);
            json = HttpClientUtil.put(context, "https://203.0.113.1:11000/welfare-user/password/passwordChange", body);
        }
        Type changePwdCommitJsonType = new TypeToken<ResultVO<LoginUserVO>>() {
        }.getType();
        ResultVO<LoginUserVO> result = gson.fromJson(json, changePwdCommitJsonType);
        // Only a successful reply that carries data overwrites the stored login user. A failure,
        // or success with null data, leaves the saved tokens as they were.
        if (result.success() && result.getData() != null) {
            TokenStorage.saveLoginUser(context, result.getData());
        }
        return result;
    }
}
