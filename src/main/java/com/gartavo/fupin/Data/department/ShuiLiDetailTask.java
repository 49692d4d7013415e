/*
 * Fetches the shuili department detail for one person as a ShuiliResultVO. The URL is a fixed
 * department parameter followed by request.toString(), and the request is a GET through
 * HttpClientUtil with one token refresh and retry on expiry. Unlike the other detail tasks in this
 * package, it neither reads nor writes DataCache.
 */
package com.gartavo.fupin.Data.department;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.gartavo.fupin.Data.VO.DataForQueryVO;
import com.gartavo.fupin.Data.VO.ShuiliResultVO;
import com.gartavo.fupin.Remote.ExpiredException;
import com.gartavo.fupin.Remote.HttpClientUtil;
import com.gartavo.fupin.Remote.RequestTask;
import com.gartavo.fupin.Remote.ResultVO;
import com.gartavo.fupin.Remote.RetryException;
import com.gartavo.fupin.Remote.VoCallback;
import com.gartavo.fupin.User.care.TokenRefresher;

public class ShuiLiDetailTask extends RequestTask<DataForQueryVO, ShuiliResultVO> {

    public ShuiLiDetailTask(Context context, DataForQueryVO request, VoCallback<ShuiliResultVO> callback){
        super(context, request, callback);
    }

    @Override
    protected ResultVO<ShuiliResultVO> doRequest() throws RetryException {
        /**
         * 进行网络请求，返回responseBody
         */
        String url = "https://203.0.113.1:11000/welfare-server/dataComparison/getThiredDetail?department=shuili" + request.toString();
        String responseBody;
        // Only the first GET is guarded, so an expiry on the repeat leaves doRequest.
        try {
            responseBody = HttpClientUtil.get(context, url);
        } catch (ExpiredException e) {
            TokenRefresher.refreshToken(context);
            responseBody = HttpClientUtil.get(context, url);
        }
        /**
         * 解析单个的对象返回
         */
        ResultVO<ShuiliResultVO> resultVO = gson.fromJson(responseBody, new TypeToken<ResultVO<ShuiliResultVO>>(){}.getType());

        // The parsed reply is returned whether or not it succeeded, and it is not stored.
        return resultVO;
    }
}
