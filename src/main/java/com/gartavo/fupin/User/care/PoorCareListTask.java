/*
 * Fetches one page of the special-attention list, parsed as a ResultVO of PoorObjResultVO. The
 * paging query string from the request's toString is appended to the URL, and the page is fetched
 * by GET. An ExpiredException on that call leads to one token refresh and one repeat.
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
import com.gartavo.fupin.User.VO.PoorCareObjQueryVO;
import com.gartavo.fupin.User.VO.PoorObjResultVO;

import java.lang.reflect.Type;

/**
 * Describe:查特别关注列表
 */

public class PoorCareListTask extends RequestTask<PoorCareObjQueryVO, PoorObjResultVO> {
    public PoorCareListTask(Context context, PoorCareObjQueryVO request, VoCallback<PoorObjResultVO> callback) {
        super(context, request, callback);
    }

    @Override
    protected ResultVO<PoorObjResultVO> doRequest() throws RetryException {
        String json;
        // The URL is built once before the try, so the retry requests the same page. For example,
        // page 2 with size 20 ends in ?page=2&size=20.
        String url = "https://203.0.113.1:11000/welfare-server/people/getPageAttentionPeople"+request.toString();
        try {
            json = HttpClientUtil.get(context, url);
        } catch (ExpiredException e) {
            TokenRefresher.refreshToken(context);
            json = HttpClientUtil.get(context, url);
        }
        Type poorCareObjListCommitJsonType = new TypeToken<ResultVO<PoorObjResultVO>>() {
        }.getType();
        ResultVO<PoorObjResultVO> result = gson.fromJson(json, poorCareObjListCommitJsonType);
        return result;
    }
}
