/*
 * Asks the server to add a person to the special-attention list and parses the reply as a ResultVO
 * of String. The request's toString supplies the parameters of a GET made through HttpClientUtil.
 * If that call throws ExpiredException, TokenRefresher renews the token and the identical GET is
 * sent once more.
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
import com.gartavo.fupin.User.VO.CareCommitVO;

import java.lang.reflect.Type;

/**
 * Describe:特别关注添加
 */

public class AttentionAddTask extends RequestTask<CareCommitVO,String> {

    public AttentionAddTask(Context context, CareCommitVO request, VoCallback<String> callback) {
        super(context, request, callback);
    }

    @Override
    protected ResultVO<String> doRequest() throws RetryException {
        String json;
        try{
            // A second expiry on the retry is not caught here. A failed refresh throws
            // RetryException out of doRequest before any retry is made.
            json = HttpClientUtil.get(context, "https://203.0.113.1:11000/welfare-server/people/attentionPeople", request.toString());
        }catch (ExpiredException e){
            TokenRefresher.refreshToken(context);
            json = HttpClientUtil.get(context, "https://203.0.113.1:11000/welfare-server/people/attentionPeople", request.toString());
        }
        Type addCommitJsonType = new TypeToken<ResultVO<String>>() {}.getType();
        ResultVO<String> result = gson.fromJson(json, addCommitJsonType);
        return result;
    }
}
