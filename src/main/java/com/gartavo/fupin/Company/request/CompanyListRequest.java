/*
 * Fetches a page of the company list: the CompanyListQueryVO, including its Pager fields, becomes
 * the JSON body. The reply is parsed into a ResultVO of GetCompanyListResultVO, with one token
 * refresh and resend if the first post reports expiry.
 */
package com.gartavo.fupin.Company.request;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.gartavo.fupin.Company.VO.CompanyListQueryVO;
import com.gartavo.fupin.Company.VO.GetCompanyListResultVO;
import com.gartavo.fupin.Remote.ExpiredException;
import com.gartavo.fupin.Remote.HttpClientUtil;
import com.gartavo.fupin.Remote.RequestTask;
import com.gartavo.fupin.Remote.ResultVO;
import com.gartavo.fupin.Remote.RetryException;
import com.gartavo.fupin.Remote.VoCallback;
import com.gartavo.fupin.User.care.TokenRefresher;

public class CompanyListRequest  extends RequestTask<CompanyListQueryVO, GetCompanyListResultVO> {

    public CompanyListRequest(Context context, CompanyListQueryVO request, VoCallback<GetCompanyListResultVO> callback) {
        super(context, request, callback);
    }

    @Override
    protected ResultVO<GetCompanyListResultVO> doRequest() throws RetryException {
        // Serialising once means the paging and filter values sent on the retry are identical to
        // those of the first attempt.
        String json = gson.toJson(request);
        String response = null;
        try {
            response = HttpClientUtil.postJsonWithTokens(context, "https://203.0.113.1:11000/welfare-server/third/companyList",json);
        } catch (ExpiredException e) {
            // The token is renewed before the second post; that post is made a single time and is
            // not guarded further here.
            TokenRefresher.refreshToken(context);
            response = HttpClientUtil.postJsonWithTokens(context, "https://203.0.113.1:11000/welfare-server/third/companyList",json);
        }

        // The TypeToken lets Gson fill the content list with CompanyHelpInfoClass objects rather
        // than untyped maps.
        ResultVO<GetCompanyListResultVO> retVo = gson.fromJson(response,
                new TypeToken<ResultVO<GetCompanyListResultVO>>() {
                }.getType());

        return retVo;
    }
}
