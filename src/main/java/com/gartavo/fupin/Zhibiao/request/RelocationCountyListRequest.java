/*
 * Requests the relocation-county list by posting a BanQianAreaListQueryVO as JSON with the stored
 * tokens and parsing the reply as a ResultTVO of BanQianAreaListSubVO. When the first post throws
 * ExpiredException, it refreshes the token and posts once more.
 */
package com.gartavo.fupin.Zhibiao.request;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.gartavo.fupin.Remote.ExpiredException;
import com.gartavo.fupin.Remote.HttpClientUtil;
import com.gartavo.fupin.Remote.ResultTVO;
import com.gartavo.fupin.Remote.RetryException;
import com.gartavo.fupin.Remote.TvoCallback;
import com.gartavo.fupin.Remote.TvoRequestTask;
import com.gartavo.fupin.User.care.TokenRefresher;
import com.gartavo.fupin.Zhibiao.VO.BanQianAreaListQueryVO;
import com.gartavo.fupin.Zhibiao.VO.BanQianAreaListSubVO;

/**
 * Its type arguments are identical to RelocationAreaListRequest's, so one TvoCallback type serves
 * both; only the endpoint path differs.
 */
public class RelocationCountyListRequest extends TvoRequestTask<BanQianAreaListQueryVO,BanQianAreaListSubVO> {
    public RelocationCountyListRequest(Context context, BanQianAreaListQueryVO request, TvoCallback<BanQianAreaListSubVO> callback) {
        super(context, request, callback);
    }

    @Override
    protected ResultTVO<BanQianAreaListSubVO> doRequest() throws RetryException {
        // The body is built once and reused unchanged by the retry, so both posts send the same
        // query.
        String json = gson.toJson(request);
        String resstr = null;
        try {
            resstr = HttpClientUtil.postJsonWithTokens(context, "https://203.0.113.10:11000/welfare-server/app/relocation_county_list", json);
        } catch (ExpiredException e) {
            // Token expired: refresh it, then post the same body again
            e.printStackTrace();
            // Refresh precedes the retry. Any exception from the retry escapes doRequest, so there
            // is no second refresh.
            TokenRefresher.refreshToken(context);
            resstr = HttpClientUtil.postJsonWithTokens(context, "https://203.0.113.10:11000/welfare-server/app/relocation_county_list", json);
        }
        // An anonymous TypeToken keeps BanQianAreaListSubVO visible to Gson, which erasure would
        // otherwise hide.
        ResultTVO<BanQianAreaListSubVO> resultVO = gson.fromJson(resstr, new TypeToken<ResultTVO<BanQianAreaListSubVO>>() {}.getType());
        return resultVO;
    }
}
