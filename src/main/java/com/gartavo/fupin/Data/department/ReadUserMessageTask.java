/*
 * Sends a read-message request built from a ReadCommitVO and returns the server's Integer result
 * in a ResultVO. The base URL ends in a slash, so request.toString() becomes the trailing path
 * segment rather than a query string. The call is a GET through HttpClientUtil, with one token
 * refresh and one retry on expiry.
 */
package com.gartavo.fupin.Data.department;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.gartavo.fupin.Data.VO.ReadCommitVO;
import com.gartavo.fupin.Remote.ExpiredException;
import com.gartavo.fupin.Remote.HttpClientUtil;
import com.gartavo.fupin.Remote.RequestTask;
import com.gartavo.fupin.Remote.ResultVO;
import com.gartavo.fupin.Remote.RetryException;
import com.gartavo.fupin.Remote.VoCallback;
import com.gartavo.fupin.User.care.TokenRefresher;

public class ReadUserMessageTask extends RequestTask<ReadCommitVO, Integer>{

    public ReadUserMessageTask(Context context, ReadCommitVO query, VoCallback<Integer> callback){
        super(context, query, callback);
    }

    @Override
    protected ResultVO<Integer> doRequest() throws RetryException {
        /**
         * 进行网络请求，返回responseBody
         */
        String url = "https://203.0.113.1:11000/welfare-server/message/v1/readUserMessage/" + request.toString();


        /**
         * 然后通过网络接口获取
         */
        String responseBody;
        // If the retry also reports expiry, that exception propagates out of doRequest.
        try {
            responseBody = HttpClientUtil.get(context, url);
        } catch (ExpiredException e) {
            TokenRefresher.refreshToken(context);
            responseBody = HttpClientUtil.get(context, url);
        }
        /**
         * 解析单个的对象返回
         */
        ResultVO<Integer> resultVO = gson.fromJson(responseBody, new TypeToken<ResultVO<Integer>>(){}.getType());

        // Nothing is cached, so repeating the task sends the request again.
        return resultVO;
    }


}
