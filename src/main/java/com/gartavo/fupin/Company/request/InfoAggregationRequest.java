/*
 * Posts an InfoAggregationVO as JSON and parses the reply into a ResultTVO of
 * InfoAggregationResultVO. One authenticated post is made, followed by a single token refresh and
 * resend when the first reports expiry, and then a typed parse.
 */
package com.gartavo.fupin.Company.request;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.gartavo.fupin.Company.VO.InfoAggregationResultVO;
import com.gartavo.fupin.Company.VO.InfoAggregationVO;
import com.gartavo.fupin.Remote.ExpiredException;
import com.gartavo.fupin.Remote.HttpClientUtil;
import com.gartavo.fupin.Remote.ResultTVO;
import com.gartavo.fupin.Remote.RetryException;
import com.gartavo.fupin.Remote.TvoCallback;
import com.gartavo.fupin.Remote.TvoRequestTask;
import com.gartavo.fupin.User.care.TokenRefresher;

public class InfoAggregationRequest extends TvoRequestTask<InfoAggregationVO, InfoAggregationResultVO> {

    public InfoAggregationRequest(Context context, InfoAggregationVO request, TvoCallback<InfoAggregationResultVO> callback) {
        super(context, request, callback);
    }
    @Override
    protected ResultTVO<InfoAggregationResultVO> doRequest() throws RetryException {
        // The int type_ in the request is always serialised, so an unset value goes out as 0.
        String json = gson.toJson(request);
        String response = null;
        try {
            response = HttpClientUtil.postJsonWithTokens(context, "https://203.0.113.1:11000/zm/company/v0.1/information_aggregation", json);
        } catch (ExpiredException e) {
            // Refreshing before the second post makes it carry the new token; the second post is
            // attempted only once.
            TokenRefresher.refreshToken(context);
            response = HttpClientUtil.postJsonWithTokens(context, "https://203.0.113.1:11000/zm/company/v0.1/information_aggregation", json);

        }

        // Gson fills the payload's float count directly from the reply; callers read it through
        // getICount as a truncated int.
        ResultTVO<InfoAggregationResultVO> retVo = gson.fromJson(response,
                new TypeToken<ResultTVO<InfoAggregationResultVO>>() {
                }.getType());

        return retVo;
    }

}
