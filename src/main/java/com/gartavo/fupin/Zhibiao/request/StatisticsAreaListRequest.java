/*
 * Retrieves the statistics-area list by posting a ZhongLanListQueryVO as JSON with the stored
 * tokens and parsing the reply as a ResultTVO of ZhongLanListSubVO. An expired token causes one
 * refresh and one repeated post.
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
import com.gartavo.fupin.Zhibiao.VO.ZhongLanListQueryVO;
import com.gartavo.fupin.Zhibiao.VO.ZhongLanListSubVO;

/**
 * The generics bind the ZhongLanListQueryVO input to the ZhongLanListSubVO payload that the
 * TvoCallback receives.
 */
public class StatisticsAreaListRequest extends TvoRequestTask<ZhongLanListQueryVO,ZhongLanListSubVO> {
    public StatisticsAreaListRequest(Context context, ZhongLanListQueryVO request, TvoCallback<ZhongLanListSubVO> callback) {
        super(context, request, callback);
    }

    @Override
    protected ResultTVO<ZhongLanListSubVO> doRequest() throws RetryException {
        String json = gson.toJson(request);
        String resstr = null;
        try {
            // This is the first attempt. Only ExpiredException is caught, and other exceptions
            // from this call leave the method.
            resstr = HttpClientUtil.postJsonWithTokens(context, "https://203.0.113.10:11000/welfare-server/app/statistics_area_list", json);
        } catch (ExpiredException e) {
            // Token expired: refresh it, then post the same body again
            e.printStackTrace();
            // Ordered before the retry so the retry follows the refresh. A failure in the retry is
            // not handled here, which limits it to one repeat.
            TokenRefresher.refreshToken(context);
            resstr = HttpClientUtil.postJsonWithTokens(context, "https://203.0.113.10:11000/welfare-server/app/statistics_area_list", json);
        }
        // Gson needs the TypeToken's captured type to deserialize ZhongLanListSubVO rather than an
        // untyped structure.
        ResultTVO<ZhongLanListSubVO> resultVO = gson.fromJson(resstr, new TypeToken<ResultTVO<ZhongLanListSubVO>>() {}.getType());
        return resultVO;
    }
}
