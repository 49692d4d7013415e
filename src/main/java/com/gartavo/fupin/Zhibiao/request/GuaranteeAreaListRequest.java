/*
 * Posts a JiChuMainQueryVO as JSON to the guarantee-area list endpoint, sending the stored tokens,
 * and parses the reply into a ResultTVO of JiChuMainListSubVO. If the first post reports an
 * expired token, it refreshes the token and posts once more.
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
import com.gartavo.fupin.Zhibiao.VO.JiChuMainListSubVO;
import com.gartavo.fupin.Zhibiao.VO.JiChuMainQueryVO;

/**
 * The type arguments fix the query type this task sends and the payload type its TvoCallback
 * receives.
 */
public class GuaranteeAreaListRequest extends TvoRequestTask<JiChuMainQueryVO,JiChuMainListSubVO> {
    public GuaranteeAreaListRequest(Context context, JiChuMainQueryVO request, TvoCallback<JiChuMainListSubVO> callback) {
        super(context, request, callback);
    }

    @Override
    protected ResultTVO<JiChuMainListSubVO> doRequest() throws RetryException {
        String json = gson.toJson(request);
        String resstr = null;
        try {
            resstr = HttpClientUtil.postJsonWithTokens(context, "https://203.0.113.10:11000/welfare-server/app/guarantee_area_list", json);
        } catch (ExpiredException e) {
            // Token expired: refresh it, then post the same body again
            e.printStackTrace();
            // The refresh runs before the second post. If that post also throws, nothing here
            // catches it, so there is a single retry.
            TokenRefresher.refreshToken(context);
            resstr = HttpClientUtil.postJsonWithTokens(context, "https://203.0.113.10:11000/welfare-server/app/guarantee_area_list", json);
        }
        // The anonymous TypeToken subclass keeps the generic argument, which Gson needs to build
        // JiChuMainListSubVO objects rather than untyped maps.
        ResultTVO<JiChuMainListSubVO> resultVO = gson.fromJson(resstr, new TypeToken<ResultTVO<JiChuMainListSubVO>>() {}.getType());
        return resultVO;
    }
}
