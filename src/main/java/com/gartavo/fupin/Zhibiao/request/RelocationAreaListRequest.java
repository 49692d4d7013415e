/*
 * Requests the relocation-area list by posting a BanQianAreaListQueryVO as JSON with the stored
 * tokens and decoding the reply as a ResultTVO of BanQianAreaListSubVO. An expired token leads to
 * one refresh followed by one identical retry.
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
 * Uses the same query and result types as RelocationCountyListRequest; the endpoint path is the
 * only difference.
 */
public class RelocationAreaListRequest extends TvoRequestTask<BanQianAreaListQueryVO,BanQianAreaListSubVO> {
    public RelocationAreaListRequest(Context context, BanQianAreaListQueryVO request, TvoCallback<BanQianAreaListSubVO> callback) {
        super(context, request, callback);
    }

    @Override
    protected ResultTVO<BanQianAreaListSubVO> doRequest() throws RetryException {
        String json = gson.toJson(request);
        String resstr = null;
        try {
            // This is the first try. ExpiredException is the only exception handled below, and
            // anything else thrown here propagates.
            resstr = HttpClientUtil.postJsonWithTokens(context, "https://203.0.113.10:11000/welfare-server/app/relocation_area_list", json);
        } catch (ExpiredException e) {
            // Token expired: refresh it, then post the same body again
            e.printStackTrace();
            // The token is refreshed first so the retry that follows uses it. The retry itself has
            // no further handler, giving a single repeat.
            TokenRefresher.refreshToken(context);
            resstr = HttpClientUtil.postJsonWithTokens(context, "https://203.0.113.10:11000/welfare-server/app/relocation_area_list", json);
        }
        // The TypeToken subclass captures ResultTVO<BanQianAreaListSubVO> so Gson maps the payload
        // to that class instead of a generic map.
        ResultTVO<BanQianAreaListSubVO> resultVO = gson.fromJson(resstr, new TypeToken<ResultTVO<BanQianAreaListSubVO>>() {}.getType());
        return resultVO;
    }
}
