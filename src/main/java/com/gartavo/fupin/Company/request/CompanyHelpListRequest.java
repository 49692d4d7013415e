/*
 * Posts a CompanyHelpListVO as JSON and parses the reply into a ResultVO wrapping
 * CompanyHelpListResultVO. Unlike the Tvo-based requests, it extends RequestTask and reports
 * through a VoCallback; its handling of an expired token is the same: refresh once, then resend.
 */
package com.gartavo.fupin.Company.request;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.gartavo.fupin.Company.VO.CompanyHelpListResultVO;
import com.gartavo.fupin.Company.VO.CompanyHelpListVO;
import com.gartavo.fupin.Remote.ExpiredException;
import com.gartavo.fupin.Remote.HttpClientUtil;
import com.gartavo.fupin.Remote.RequestTask;
import com.gartavo.fupin.Remote.ResultVO;
import com.gartavo.fupin.Remote.RetryException;
import com.gartavo.fupin.Remote.VoCallback;
import com.gartavo.fupin.User.care.TokenRefresher;

public class CompanyHelpListRequest  extends RequestTask<CompanyHelpListVO, CompanyHelpListResultVO> {

    public CompanyHelpListRequest(Context context, CompanyHelpListVO request, VoCallback<CompanyHelpListResultVO> callback) {
        super(context, request, callback);
    }

    @Override
    protected ResultVO<CompanyHelpListResultVO> doRequest() throws RetryException {
        String json = gson.toJson(request);
        String response = null;
        try {
            // Both posts use the same address literal, so any change to it must be made in both
            // places.
            response = HttpClientUtil.postJsonWithTokens(context, "https://203.0.113.1:11000/welfare-server/third//company/helpList",json);
        } catch (ExpiredException e) {
            // Refreshing before the resend is the only recovery step; a second ExpiredException is
            // not handled in this method.
            TokenRefresher.refreshToken(context);
            response = HttpClientUtil.postJsonWithTokens(context, "https://203.0.113.1:11000/welfare-server/third//company/helpList",json);
        }

        // The wrapper here is ResultVO, matching the RequestTask signature, so the TypeToken has
        // to name ResultVO rather than ResultTVO.
        ResultVO<CompanyHelpListResultVO> retVo = gson.fromJson(response,
                new TypeToken<ResultVO<CompanyHelpListResultVO>>() {
                }.getType());

        return retVo;
    }
}
