/*
 * Fetches poor-people status statistics for a FenxiQueryVO and returns the parsed ResultTVO.
 * doRequest puts request.toString() after a fixed base URL and performs a GET through
 * HttpClientUtil. A token expiry leads to one TokenRefresher.refreshToken call and one repeat of
 * the GET.
 */
package com.gartavo.fupin.Data.department;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.gartavo.fupin.Data.VO.FenxiListSubVO;
import com.gartavo.fupin.Data.VO.FenxiQueryVO;
import com.gartavo.fupin.Remote.ExpiredException;
import com.gartavo.fupin.Remote.HttpClientUtil;
import com.gartavo.fupin.Remote.ResultTVO;
import com.gartavo.fupin.Remote.RetryException;
import com.gartavo.fupin.Remote.TvoCallback;
import com.gartavo.fupin.Remote.TvoRequestTask;
import com.gartavo.fupin.User.care.TokenRefresher;

public class PoorPeopleStatusTask extends TvoRequestTask<FenxiQueryVO, FenxiListSubVO> {

    public PoorPeopleStatusTask(Context context, FenxiQueryVO query, TvoCallback<FenxiListSubVO> callback){
        super(context, query, callback);
    }

    @Override
    protected ResultTVO<FenxiListSubVO> doRequest() throws RetryException {
        /**
         * 进行网络请求，返回responseBody
         */
        String url = "https://203.0.113.1:11000/welfare-server/dataStatistics/getPoorPeopleStatus" + request.toString();


        /**
         * 然后通过网络接口获取
         */
        String responseBody;
        // The second GET is outside the try, so a repeated expiry leaves doRequest.
        try {
            responseBody = HttpClientUtil.get(context, url);
        } catch (ExpiredException e) {
            TokenRefresher.refreshToken(context);
            responseBody = HttpClientUtil.get(context, url);
        }
        /**
         * 解析单个的对象返回
         */
        ResultTVO<FenxiListSubVO> resultVO = gson.fromJson(responseBody, new TypeToken<ResultTVO<FenxiListSubVO>>(){}.getType());

        // No cache is used, so each call repeats the request.
        return resultVO;
    }


}
