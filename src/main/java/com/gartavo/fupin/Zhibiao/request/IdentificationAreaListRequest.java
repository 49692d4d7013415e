/*
 * Fetches the identification-area list by posting a JingZhunAreaListQueryVO as JSON with the
 * stored tokens and parsing the reply as a ResultTVO of JingZhunAreaListSubVO. It refreshes the
 * token and repeats the post once if the first call throws ExpiredException.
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
import com.gartavo.fupin.Zhibiao.VO.JingZhunAreaListQueryVO;
import com.gartavo.fupin.Zhibiao.VO.JingZhunAreaListSubVO;

/**
 * The generic pair links the JingZhunAreaListQueryVO input to the JingZhunAreaListSubVO payload
 * delivered through TvoCallback.
 */
public class IdentificationAreaListRequest extends TvoRequestTask<JingZhunAreaListQueryVO,JingZhunAreaListSubVO> {
    public IdentificationAreaListRequest(Context context, JingZhunAreaListQueryVO request, TvoCallback<JingZhunAreaListSubVO> callback) {
        super(context, request, callback);
    }

    @Override
    protected ResultTVO<JingZhunAreaListSubVO> doRequest() throws RetryException {
        String json = gson.toJson(request);
        String resstr = null;
        try {
            // This is the first attempt. Only ExpiredException diverts to the catch block, and any
            // other exception from this call is not caught here.
            resstr = HttpClientUtil.postJsonWithTokens(context, "https://203.0.113.10:11000/welfare-server/app/identification_area_list", json);
        } catch (ExpiredException e) {
            // Token expired: refresh it, then post the same body again
            e.printStackTrace();
            // Runs before the retry so the second post goes out after the token update. A failure
            // in that retry is not retried again.
            TokenRefresher.refreshToken(context);
            resstr = HttpClientUtil.postJsonWithTokens(context, "https://203.0.113.10:11000/welfare-server/app/identification_area_list", json);
        }
        // The TypeToken subclass is what lets Gson see JingZhunAreaListSubVO inside ResultTVO
        // despite type erasure.
        ResultTVO<JingZhunAreaListSubVO> resultVO = gson.fromJson(resstr, new TypeToken<ResultTVO<JingZhunAreaListSubVO>>() {}.getType());
        return resultVO;
    }
}
