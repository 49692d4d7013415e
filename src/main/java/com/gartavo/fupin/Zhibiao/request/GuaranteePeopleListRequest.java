/*
 * Sends a JiChuSubListQueryVO as JSON to the guarantee-people list endpoint with the stored tokens
 * and parses the answer into a ResultVO of JiChuSubListResultVO. On an expired token it refreshes
 * and retries once.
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
import com.gartavo.fupin.Zhibiao.VO.JiChuSubListQueryVO;
import com.gartavo.fupin.Zhibiao.VO.JiChuSubListResultVO;

/**
 * Unlike the area lists, this extends RequestTask, so doRequest returns a ResultVO and the result
 * type is tied to a VoCallback.
 */
public class GuaranteePeopleListRequest extends RequestTask<JiChuSubListQueryVO, JiChuSubListResultVO> {
    public GuaranteePeopleListRequest(Context context, JiChuSubListQueryVO request, VoCallback<JiChuSubListResultVO> callback) {
        super(context, request, callback);
    }

    @Override
    protected ResultVO<JiChuSubListResultVO> doRequest() throws RetryException {
        String json = gson.toJson(request);
        // Every path that reaches the parse overwrites this null, because either the first post or
        // the retry must have returned.
        String resstr = null;
        try {
            resstr = HttpClientUtil.postJsonWithTokens(context, "https://203.0.113.10:11000/welfare-server/app/guarantee_people_list", json);
        } catch (ExpiredException e) {
            // Token expired: refresh it, then post the same body again
            e.printStackTrace();
            // The refresh must come before the retry. An exception from the retry propagates out
            // of doRequest unhandled here.
            TokenRefresher.refreshToken(context);
            resstr = HttpClientUtil.postJsonWithTokens(context, "https://203.0.113.10:11000/welfare-server/app/guarantee_people_list", json);
        }
        // TypeToken carries the full ResultVO<JiChuSubListResultVO> type past erasure so Gson
        // fills the nested payload with typed objects.
        ResultVO<JiChuSubListResultVO> resultVO = gson.fromJson(resstr, new TypeToken<ResultVO<JiChuSubListResultVO>>() {}.getType());
        return resultVO;
    }
}
