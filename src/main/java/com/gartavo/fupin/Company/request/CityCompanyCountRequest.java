/*
 * Posts a GetCityCompanyCountVO as JSON and parses the reply into a ResultTVO of
 * CityCompanyCountResultVO. The flow is serialise, post with tokens, refresh and repost once if
 * the token has expired, then parse.
 */
package com.gartavo.fupin.Company.request;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.gartavo.fupin.Company.VO.CityCompanyCountResultVO;
import com.gartavo.fupin.Company.VO.GetCityCompanyCountVO;
import com.gartavo.fupin.Remote.ExpiredException;
import com.gartavo.fupin.Remote.HttpClientUtil;
import com.gartavo.fupin.Remote.ResultTVO;
import com.gartavo.fupin.Remote.RetryException;
import com.gartavo.fupin.Remote.TvoCallback;
import com.gartavo.fupin.Remote.TvoRequestTask;
import com.gartavo.fupin.User.care.TokenRefresher;

public class CityCompanyCountRequest extends TvoRequestTask<GetCityCompanyCountVO, CityCompanyCountResultVO> {

    public CityCompanyCountRequest(Context context, GetCityCompanyCountVO request, TvoCallback<CityCompanyCountResultVO> callback) {
        super(context, request, callback);
    }

    @Override
    protected ResultTVO<CityCompanyCountResultVO> doRequest() throws RetryException {
        // The JSON is built once and reused, so the resend after a refresh carries exactly the
        // same body.
        String json = gson.toJson(request);
        String response = null;
        try {
            response = HttpClientUtil.postJsonWithTokens(context, "https://203.0.113.1:11000/zm/company/v0.1/group_by_city", json);
        } catch (ExpiredException e) {
            // The token is refreshed first and the post is repeated a single time; an error from
            // that second attempt is not caught here.
            TokenRefresher.refreshToken(context);
            response = HttpClientUtil.postJsonWithTokens(context, "https://203.0.113.1:11000/zm/company/v0.1/group_by_city", json);
        }

        // Parsing runs after either branch, and a TypeToken carries the nested generic type intact
        // to Gson.
        ResultTVO<CityCompanyCountResultVO> retVo = gson.fromJson(response,
                new TypeToken<ResultTVO<CityCompanyCountResultVO>>() {
                }.getType());

        return retVo;
    }
}
