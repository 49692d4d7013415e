/*
 * Posts a JingZhunPersonListQueryVO as JSON to the identification-people list endpoint using the
 * stored tokens and deserializes the reply into a ResultVO of JingZhunPersonListResultVO. An
 * ExpiredException on the first call triggers a token refresh and one repeat of the same post.
 */
package com.gartavo.fupin.Zhibiao.request;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.gartavo.fupin.Remote.ExpiredException;
import com.gartavo.fupin.Remote.HttpClientUtil;
import com.gartavo.fupin.Remote.ResultVO;
import com.gartavo.fupin.Remote.RetryException;
import com.gartavo.fupin.Remote.VoCallback;
import com.gartavo.fupin.Remote.RequestTask;
import com.gartavo.fupin.User.care.TokenRefresher;
import com.gartavo.fupin.Zhibiao.VO.JingZhunPersonListQueryVO;
import com.gartavo.fupin.Zhibiao.VO.JingZhunPersonListResultVO;

/**
 * Extends RequestTask, not TvoRequestTask, so the parsed result is a ResultVO and the callback
 * type is VoCallback.
 */
public class IdentificationPeopleListRequest extends RequestTask<JingZhunPersonListQueryVO, JingZhunPersonListResultVO> {
    public IdentificationPeopleListRequest(Context context, JingZhunPersonListQueryVO request, VoCallback<JingZhunPersonListResultVO> callback) {
        super(context, request, callback);
    }

    @Override
    protected ResultVO<JingZhunPersonListResultVO> doRequest() throws RetryException {
        // request, gson and context are not declared in this class and come from the superclass
        // chain. The same JSON string feeds both posts.
        String json = gson.toJson(request);
        String resstr = null;
        try {
            resstr = HttpClientUtil.postJsonWithTokens(context, "https://203.0.113.10:11000/welfare-server/app/identification_people_list", json);
        } catch (ExpiredException e) {
            // Token expired: refresh it, then post the same body again
            e.printStackTrace();
            // The refresh is ordered before the second post. If that post throws too, the
            // exception leaves doRequest, so at most two posts are made.
            TokenRefresher.refreshToken(context);
            resstr = HttpClientUtil.postJsonWithTokens(context, "https://203.0.113.10:11000/welfare-server/app/identification_people_list", json);
        }
        // Building the Type from an anonymous TypeToken preserves the JingZhunPersonListResultVO
        // argument, which Gson needs for typed deserialization.
        ResultVO<JingZhunPersonListResultVO> resultVO = gson.fromJson(resstr, new TypeToken<ResultVO<JingZhunPersonListResultVO>>() {}.getType());
        return resultVO;
    }
}
