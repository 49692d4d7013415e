/*
 * Posts a BangfuListVO as JSON to one fixed endpoint and turns the reply into a ResultTVO of
 * BangfuListResultVO. doRequest serialises the request, sends it with the stored tokens, and on
 * ExpiredException refreshes the token and sends the same body once more before parsing.
 */
package com.gartavo.fupin.Company.request;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.gartavo.fupin.Company.VO.BangfuListResultVO;
import com.gartavo.fupin.Company.VO.BangfuListVO;
import com.gartavo.fupin.Remote.ExpiredException;
import com.gartavo.fupin.Remote.HttpClientUtil;
import com.gartavo.fupin.Remote.ResultTVO;
import com.gartavo.fupin.Remote.RetryException;
import com.gartavo.fupin.Remote.TvoCallback;
import com.gartavo.fupin.Remote.TvoRequestTask;
import com.gartavo.fupin.User.care.TokenRefresher;

public class BangfuListRequest  extends TvoRequestTask<BangfuListVO, BangfuListResultVO> {

    public BangfuListRequest(Context context, BangfuListVO request, TvoCallback<BangfuListResultVO> callback) {
        super(context, request, callback);
    }

    @Override
    protected ResultTVO<BangfuListResultVO> doRequest() throws RetryException {
        String json = gson.toJson(request);
        String response = null;
        try {
            response = HttpClientUtil.postJsonWithTokens(context, "https://203.0.113.1:11000/zm/company/v0.1/bangfu_list", json);
        } catch (ExpiredException e) {
            // The refresh has to come before the resend so that the second post carries the new
            // token; the resend is not wrapped again, so any failure there leaves doRequest.
            TokenRefresher.refreshToken(context);
            response = HttpClientUtil.postJsonWithTokens(context, "https://203.0.113.1:11000/zm/company/v0.1/bangfu_list", json);
        }

        // The anonymous TypeToken keeps the generic argument that erasure would drop, so Gson
        // builds a BangfuListResultVO payload; a null response string yields null.
        ResultTVO<BangfuListResultVO> retVo = gson.fromJson(response,
                new TypeToken<ResultTVO<BangfuListResultVO>>() {
                }.getType());

        return retVo;
    }
}
