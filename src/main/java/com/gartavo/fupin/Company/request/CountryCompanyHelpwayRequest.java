/*
 * Posts a GetCountryCompanyHelpwayVO as JSON and parses the reply into a ResultTVO of
 * GetCountryCompanyHelpwayResultVO. The steps are serialise, post with tokens, refresh and repost
 * once when the token has expired, then parse into the typed result handed back to the task.
 */
package com.gartavo.fupin.Company.request;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.gartavo.fupin.Company.VO.GetCountryCompanyHelpwayResultVO;
import com.gartavo.fupin.Company.VO.GetCountryCompanyHelpwayVO;
import com.gartavo.fupin.Remote.ExpiredException;
import com.gartavo.fupin.Remote.HttpClientUtil;
import com.gartavo.fupin.Remote.ResultTVO;
import com.gartavo.fupin.Remote.RetryException;
import com.gartavo.fupin.Remote.TvoCallback;
import com.gartavo.fupin.Remote.TvoRequestTask;
import com.gartavo.fupin.User.care.TokenRefresher;

public class CountryCompanyHelpwayRequest  extends TvoRequestTask<GetCountryCompanyHelpwayVO, GetCountryCompanyHelpwayResultVO> {

    public CountryCompanyHelpwayRequest(Context context, GetCountryCompanyHelpwayVO request, TvoCallback<GetCountryCompanyHelpwayResultVO> callback) {
        super(context, request, callback);
    }
    @Override
    protected ResultTVO<GetCountryCompanyHelpwayResultVO> doRequest() throws RetryException {
        // Built once, this JSON string serves both the first post and the retry.
        String json = gson.toJson(request);
        String response = null;
        try {
            response = HttpClientUtil.postJsonWithTokens(context, "https://203.0.113.1:11000/zm/company/v0.1/group_by_give_county", json);
        } catch (ExpiredException e) {
            // Only ExpiredException triggers the refresh; the single resend that follows has no
            // catch of its own, so its failure propagates out of doRequest.
            TokenRefresher.refreshToken(context);
            response = HttpClientUtil.postJsonWithTokens(context, "https://203.0.113.1:11000/zm/company/v0.1/group_by_give_county", json);
        }

        // The target type is given through a TypeToken so that Gson produces a
        // GetCountryCompanyHelpwayResultVO payload instead of a generic map.
        ResultTVO<GetCountryCompanyHelpwayResultVO> retVo = gson.fromJson(response,
                new TypeToken<ResultTVO<GetCountryCompanyHelpwayResultVO>>() {
                }.getType());

        return retVo;
    }

}
