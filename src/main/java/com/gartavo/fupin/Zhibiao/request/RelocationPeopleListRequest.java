/*
 * Posts a BanQianHuListQueryVO as JSON to the relocation-people list endpoint with the stored
 * tokens and turns the reply into a ResultVO of BanQianHuListResultVO. The first post is retried
 * once after a token refresh if it throws ExpiredException.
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
import com.gartavo.fupin.Zhibiao.VO.BanQianHuListQueryVO;
import com.gartavo.fupin.Zhibiao.VO.BanQianHuListResultVO;

/**
 * As a RequestTask subclass it yields a ResultVO, and its callback is a VoCallback typed to
 * BanQianHuListResultVO.
 */
public class RelocationPeopleListRequest extends RequestTask<BanQianHuListQueryVO, BanQianHuListResultVO> {
    public RelocationPeopleListRequest(Context context, BanQianHuListQueryVO request, VoCallback<BanQianHuListResultVO> callback) {
        super(context, request, callback);
    }

    @Override
    protected ResultVO<BanQianHuListResultVO> doRequest() throws RetryException {
        // Serialized once before the try; the retry after a token refresh posts it again.
        String json = gson.toJson(request);
        // Whichever post completes assigns this, so the null never reaches the parse below on a
        // normal return.
        String resstr = null;
        try {
            resstr = HttpClientUtil.postJsonWithTokens(context, "https://203.0.113.10:11000/welfare-server/app/relocation_people_list", json);
        } catch (ExpiredException e) {
            // Token expired: refresh it, then post the same body again
            e.printStackTrace();
            // The refresh has to finish its call before the second post is made. That second post
            // has no catch of its own, so a repeated expiry propagates.
            TokenRefresher.refreshToken(context);
            resstr = HttpClientUtil.postJsonWithTokens(context, "https://203.0.113.10:11000/welfare-server/app/relocation_people_list", json);
        }
        // The TypeToken subclass records the full generic type, letting Gson produce
        // BanQianHuListResultVO instances inside ResultVO.
        ResultVO<BanQianHuListResultVO> resultVO = gson.fromJson(resstr, new TypeToken<ResultVO<BanQianHuListResultVO>>() {}.getType());
        return resultVO;
    }
}
