/*
 * Sends a message with a PUT and parses the reply as a ResultVO of PushCommitResultVO. The reply
 * carries an id, an idnumber and a need flag. If the first PUT throws ExpiredException, the token
 * is refreshed and the same PUT is repeated once; a failed refresh throws RetryException out of
 * doRequest.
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
import com.gartavo.fupin.User.VO.PushCommitResultVO;
import com.gartavo.fupin.User.VO.PushCommitVO;

import java.lang.reflect.Type;

/**
 * Describe:发送消息
 */

public class PushMessageTask extends RequestTask<PushCommitVO,PushCommitResultVO> {
    public PushMessageTask(Context context, PushCommitVO request, VoCallback<PushCommitResultVO> callback) {
        super(context, request, callback);
    }

    @Override
    protected ResultVO<PushCommitResultVO> doRequest() throws RetryException {
        String json;
        // The request's string form is used twice: it is appended to the path here and sent again
        // below as the PUT body.
        String url = "https://203.0.113.1:11000/welfare-server/message/setMessage/"+request.toString();

        try {
            json = HttpClientUtil.put(context, url, request.toString());
        } catch (ExpiredException e) {
            TokenRefresher.refreshToken(context);
            json = HttpClientUtil.put(context, url, request.toString());
        }
        Type pushCommitJsonType = new TypeToken<ResultVO<PushCommitResultVO>>() {
        }.getType();
        ResultVO<PushCommitResultVO> result = gson.fromJson(json, pushCommitJsonType);
        return result;
    }
}
