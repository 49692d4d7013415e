/*
 * Checks the old password with the server before a change and returns the reply as a ResultVO of
 * String. The request's toString supplies the GET parameters. If the first call throws
 * ExpiredException, the token is refreshed through TokenRefresher and the check is sent once more.
 */
package com.gartavo.fupin.User.care;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.gartavo.fupin.Remote.ExpiredException;
import com.gartavo.fupin.Remote.HttpClientUtil;
import com.gartavo.fupin.Remote.RequestTask;
import com.gartavo.fupin.Remote.ResultVO;
import com.gartavo.fupin.Remote.RetryException;
import com.gartavo.fupin.Remote.VoCallback;
import com.gartavo.fupin.User.VO.OldPwdCommitVO;

import java.lang.reflect.Type;

/**
 * Describe:输入旧密码
 */

public class OldPasswordCheckTask extends RequestTask<OldPwdCommitVO, String> {
    public OldPasswordCheckTask(Context context, OldPwdCommitVO request, VoCallback<String> callback) {
        super(context, request, callback);
    }

    @Override
    protected ResultVO<String> doRequest() throws RetryException {
        String json;
        try {
            // If the refresh fails, RetryException leaves doRequest before the second GET. An
            // expiry on the second GET is not caught here.
            json = HttpClientUtil.get(context, "https://203.0.113.1:11000/welfare-user/password/oldpassword", request.toString());
        } catch (ExpiredException e) {
            TokenRefresher.refreshToken(context);
            json = HttpClientUtil.get(context, "https://203.0.113.1:11000/welfare-user/password/oldpassword", request.toString());
        }
        Type oldPwdCommitJsonType = new TypeToken<ResultVO<String>>() {
        }.getType();
        ResultVO<String> result = gson.fromJson(json, oldPwdCommitJsonType);
        return result;
    }
}
