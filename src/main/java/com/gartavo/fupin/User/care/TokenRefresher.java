/*
 * Renews the access token with the stored refresh token, for the tasks that catch
 * ExpiredException. It posts through HttpClientUtil.postWithRetoken, parses a ResultVO of
 * ReTokenVO, and saves the new tokens through TokenStorage. The method is static, so it builds its
 * own Gson.
 */
package com.gartavo.fupin.User.care;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.gartavo.fupin.Remote.HttpClientUtil;
import com.gartavo.fupin.Remote.ResultVO;
import com.gartavo.fupin.Remote.RetryException;
import com.gartavo.fupin.Remote.TokenStorage;
import com.gartavo.fupin.User.VO.ReTokenVO;

import java.lang.reflect.Type;

public class TokenRefresher {

    public static void refreshToken(Context context) throws RetryException {
        String json = HttpClientUtil.postWithRetoken(context, "https://203.0.113.1:11000/welfare-user/security/retoken");
        Gson gson = new Gson();
        Type tokenJsonType = new TypeToken<ResultVO<ReTokenVO>>() {
        }.getType();
        ResultVO<ReTokenVO> result = gson.fromJson(json, tokenJsonType);
        // A rejected refresh throws RetryException, which the calling task passes on from
        // doRequest, so its retry call is never made.
        if (!result.success()) {
            throw new RetryException();
        } else {
            TokenStorage.saveReToken(context, result.getData());
        }
    }

}
