/*
 * Posts a GetCountryCompanyCountVO as JSON and parses the reply into a ResultTVO of
 * GetCountryCompanyCountResultVO. doRequest first posts with the stored tokens; on
 * ExpiredException it refreshes, resends the unchanged body once, and then parses whichever
 * response it ended with.
 */
package com.gartavo.fupin.Company.request;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.gartavo.fupin.Company.VO.GetCountryCompanyCountResultVO;
import com.gartavo.fupin.Company.VO.GetCountryCompanyCountVO;
import com.gartavo.fupin.Remote.ExpiredException;
import com.gartavo.fupin.Remote.HttpClientUtil;
import com.gartavo.fupin.Remote.ResultTVO;
import com.gartavo.fupin.Remote.RetryException;
import com.gartavo.fupin.Remote.TvoCallback;
import com.gartavo.fupin.Remote.TvoRequestTask;
import com.gartavo.fupin.User.care.TokenRefresher;

public class CountryCompanyCountRequest extends TvoRequestTask<GetCountryCompanyCountVO, GetCountryCompanyCountResultVO>{

    public CountryCompanyCountRequest(Context context, GetCountryCompanyCountVO request, TvoCallback<GetCountryCompanyCountResultVO> callback) {
        super(context, request, callback);
    }

    @Override
    protected ResultTVO<GetCountryCompanyCountResultVO> doRequest() throws RetryException {
        // city and table in the request become JSON keys of the same names under default Gson
        // naming.
        String json = gson.toJson(request);
        String response = null;
        try {
            response = HttpClientUtil.postJsonWithTokens(context, "https://203.0.113.1:11000/zm/company/v0.1/group_by_county", json);
        } catch (ExpiredException e) {
            // Refresh then resend, in that order, so the second call uses the renewed token; this
            // path runs at most once per doRequest.
            TokenRefresher.refreshToken(context);
            response = HttpClientUtil.postJsonWithTokens(context, "https://203.0.113.1:11000/zm/company/v0.1/group_by_county", json);
        }

        // The anonymous TypeToken subclass is what keeps the generic payload type at run time;
        // Gson returns null for a null response string.
        ResultTVO<GetCountryCompanyCountResultVO> retVo = gson.fromJson(response,
                new TypeToken<ResultTVO<GetCountryCompanyCountResultVO>>() {
                }.getType());

        return retVo;
    }

}
