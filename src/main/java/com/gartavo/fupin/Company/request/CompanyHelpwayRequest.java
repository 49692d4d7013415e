/*
 * Posts a CompanyHelpwayVO as JSON and returns the parsed ResultTVO of CompanyHelpwayResultVO.
 * doRequest makes one authenticated post, and if that reports an expired token it refreshes the
 * token and posts the same JSON again before parsing.
 */
package com.gartavo.fupin.Company.request;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.gartavo.fupin.Company.VO.CompanyHelpwayResultVO;
import com.gartavo.fupin.Company.VO.CompanyHelpwayVO;
import com.gartavo.fupin.Remote.ExpiredException;
import com.gartavo.fupin.Remote.HttpClientUtil;
import com.gartavo.fupin.Remote.ResultTVO;
import com.gartavo.fupin.Remote.RetryException;
import com.gartavo.fupin.Remote.TvoCallback;
import com.gartavo.fupin.Remote.TvoRequestTask;
import com.gartavo.fupin.User.care.TokenRefresher;

public class CompanyHelpwayRequest  extends TvoRequestTask<CompanyHelpwayVO, CompanyHelpwayResultVO> {

    public CompanyHelpwayRequest(Context context, CompanyHelpwayVO request, TvoCallback<CompanyHelpwayResultVO> callback) {
        super(context, request, callback);
    }

    @Override
    protected ResultTVO<CompanyHelpwayResultVO> doRequest() throws RetryException {
        // The body is serialised before the try, so the retry reuses it without serialising again.
        String json = gson.toJson(request);
        String response = null;
        try {
            response = HttpClientUtil.postJsonWithTokens(context, "https://203.0.113.1:11000/zm/company/v0.1/group_by_give", json);
        } catch (ExpiredException e) {
            // The refresh and resend sit inside the catch, so they run only on ExpiredException;
            // other failures from the first post pass straight out.
            TokenRefresher.refreshToken(context);
            response = HttpClientUtil.postJsonWithTokens(context, "https://203.0.113.1:11000/zm/company/v0.1/group_by_give", json);
        }

        // Whichever post supplied the response, the same TypeToken parse builds the typed result.
        ResultTVO<CompanyHelpwayResultVO> retVo = gson.fromJson(response,
                new TypeToken<ResultTVO<CompanyHelpwayResultVO>>() {
                }.getType());

        return retVo;
    }
}
