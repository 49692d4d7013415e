/*
 * Asks the server to remove a person from the special-attention list and parses the reply as a
 * ResultVO of String. The parameters come from the request's toString and are sent by GET. A reply
 * of ExpiredException triggers one token refresh followed by one repeat of the same call.
 */
package com.gartavo.fupin.User.care;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.gartavo.fupin.Remote.ExpiredException;
import com.gartavo.fupin.Remote.HttpClientUtil;
import com.gartavo.fupin.Remote.RequestTask;
import com.gartavo.fupin.Remote.ResultVO;
import com.gartavo.fupin.Remote.RetryException;
import com.gartavo.fupin.Remote.VoCallback;
import com.gartavo.fupin.User.VO.UnCareCommitVO;

import java.lang.reflect.Type;

/**
 * Describe:取消关注
 */

public class CancelAttentionTask extends RequestTask<UnCareCommitVO,String> {

    public CancelAttentionTask(Context context, UnCareCommitVO requestVO,VoCallback<String> callback){
        super(context,requestVO,callback);
    }

    @Override
    protected ResultVO<String> doRequest() throws RetryException {
        String json;
        try{
            // Only the first call is guarded. An expiry on the repeat propagates to the caller,
            // and a rejected refresh surfaces as RetryException.
            json = HttpClientUtil.get(context, "https://203.0.113.1:11000/welfare-server/people/attentionPeople/cancel", request.toString());
        }catch (ExpiredException e){
            TokenRefresher.refreshToken(context);
            json = HttpClientUtil.get(context, "https://203.0.113.1:11000/welfare-server/people/attentionPeople/cancel", request.toString());
        }
        Type unCareCommitJsonType = new TypeToken<ResultVO<String>>() {}.getType();
        ResultVO<String> result = gson.fromJson(json, unCareCommitJsonType);
        return result;
    }
}
