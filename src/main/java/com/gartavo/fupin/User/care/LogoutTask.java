/*
 * Logs out by sending a DELETE with no body or parameters, then parses the reply as a ResultVO of
 * String. The reply is returned as is, so the caller reads success from the ResultVO.
 */
package com.gartavo.fupin.User.care;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.gartavo.fupin.Remote.HttpClientUtil;
import com.gartavo.fupin.Remote.RequestTask;
import com.gartavo.fupin.Remote.ResultVO;
import com.gartavo.fupin.Remote.VoCallback;

import java.lang.reflect.Type;

/**
 * Describe:登出
 */

public class LogoutTask extends RequestTask<String, String> {
    public LogoutTask(Context context, String request, VoCallback<String> callback) {
        super(context, request, callback);
    }

    @Override
    protected ResultVO<String> doRequest() {
        //no token refresh on this request
        String json = HttpClientUtil.delete(context, "https://203.0.113.1:11000/welfare-user/security/clear");
        Type logoutCommitJsonType = new TypeToken<ResultVO<String>>() {
        }.getType();
        ResultVO<String> result = gson.fromJson(json, logoutCommitJsonType);
        return result;
    }
}
