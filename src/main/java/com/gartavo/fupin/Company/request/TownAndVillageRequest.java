/*
 * Posts a TownAndVillageQueryVO as JSON and parses the reply into a ResultTVO whose payload is a
 * plain String. doRequest retries once after refreshing the token when the first post reports
 * expiry.
 */
package com.gartavo.fupin.Company.request;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.gartavo.fupin.Company.VO.TownAndVillageQueryVO;
import com.gartavo.fupin.Remote.ExpiredException;
import com.gartavo.fupin.Remote.HttpClientUtil;
import com.gartavo.fupin.Remote.ResultTVO;
import com.gartavo.fupin.Remote.RetryException;
import com.gartavo.fupin.Remote.TvoCallback;
import com.gartavo.fupin.Remote.TvoRequestTask;
import com.gartavo.fupin.User.care.TokenRefresher;

public class TownAndVillageRequest extends TvoRequestTask<TownAndVillageQueryVO, String> {

    public TownAndVillageRequest(Context context, TownAndVillageQueryVO request, TvoCallback<String> callback) {
        super(context, request, callback);
    }
    @Override
    protected ResultTVO<String> doRequest() throws RetryException {
        // Unset fields still go out with their defaults, table "1" and type_ "county".
        String json = gson.toJson(request);
        String response = null;
        try {
            response = HttpClientUtil.postJsonWithTokens(context, "https://203.0.113.1:11000/zm/company/v0.1/group_by_type", json);
        } catch (ExpiredException e) {
            // The expiry is logged to the stack trace before the refresh; unlike the other
            // requests, this one leaves that trace.
            e.printStackTrace();
            TokenRefresher.refreshToken(context);
            response = HttpClientUtil.postJsonWithTokens(context, "https://203.0.113.1:11000/zm/company/v0.1/group_by_type", json);
        }

        // With String as the payload type, the payload must be a JSON string or primitive; a JSON
        // object there makes Gson throw.
        ResultTVO<String> retVo = gson.fromJson(response,
                new TypeToken<ResultTVO<String>>() {
                }.getType());

        return retVo;
    }

}
