/*
 * Posts a XiaoYiListQueryVO as JSON with the stored tokens and parses the reply into a ResultVO of
 * XiaoYiListResultVO. Its endpoint sits under a different server path from the other list
 * requests. An ExpiredException on the first post causes a token refresh and a single retry.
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
import com.gartavo.fupin.Zhibiao.VO.XiaoYiListQueryVO;
import com.gartavo.fupin.Zhibiao.VO.XiaoYiListResultVO;

/**
 * Extends RequestTask, so the parsed ResultVO is typed for a VoCallback of XiaoYiListResultVO.
 */
public class XiaoYiListRequest extends RequestTask<XiaoYiListQueryVO, XiaoYiListResultVO> {
    public XiaoYiListRequest(Context context, XiaoYiListQueryVO request, VoCallback<XiaoYiListResultVO> callback) {
        super(context, request, callback);
    }

    @Override
    protected ResultVO<XiaoYiListResultVO> doRequest() throws RetryException {
        // This JSON is computed once, and both the first post and the retry send it.
        String json = gson.toJson(request);
        String resstr = null;
        try {
            resstr = HttpClientUtil.postJsonWithTokens(context,"https://203.0.113.10:11000/pww/zhongdianzhibiao/v0.1/xiaoyi", json);
        } catch (ExpiredException e) {
            // Token expired: refresh it, then post the same body again
            e.printStackTrace();
            // The refresh runs before the second post. If that post throws, the exception
            // propagates out of doRequest.
            TokenRefresher.refreshToken(context);
            resstr = HttpClientUtil.postJsonWithTokens(context,"https://203.0.113.10:11000/pww/zhongdianzhibiao/v0.1/xiaoyi", json);
        }
        // The anonymous TypeToken keeps XiaoYiListResultVO in the runtime type that Gson uses to
        // build the result.
        ResultVO<XiaoYiListResultVO> resultVO = gson.fromJson(resstr, new TypeToken<ResultVO<XiaoYiListResultVO>>() {}.getType());
        return resultVO;
    }
}
