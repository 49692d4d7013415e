/*
 * Fetches one page of detail rows for a GanBuDetailQueryVO. doRequest appends the query object's
 * toString to a fixed endpoint that ends in a question mark, issues a GET through HttpClientUtil,
 * and parses the body with the gson field inherited from RequestTask into a
 * ResultVO<GanbuDetailListResultVO>. On ExpiredException it refreshes the token and repeats the
 * GET once, and nothing here catches an exception from that second attempt.
 */
package com.gartavo.fupin.GanBu.data;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.gartavo.fupin.GanBu.VO.GanBuDetailQueryVO;
import com.gartavo.fupin.GanBu.VO.GanbuDetailListResultVO;
import com.gartavo.fupin.Remote.ExpiredException;
import com.gartavo.fupin.Remote.HttpClientUtil;
import com.gartavo.fupin.Remote.RequestTask;
import com.gartavo.fupin.Remote.ResultVO;
import com.gartavo.fupin.Remote.RetryException;
import com.gartavo.fupin.Remote.VoCallback;
import com.gartavo.fupin.User.care.TokenRefresher;

public class GanBuDetailRequest extends RequestTask<GanBuDetailQueryVO,GanbuDetailListResultVO> {
    public GanBuDetailRequest(Context context, GanBuDetailQueryVO request, VoCallback<GanbuDetailListResultVO> callback) {
        super(context, request, callback);
    }

    @Override
    protected ResultVO<GanbuDetailListResultVO> doRequest() throws RetryException {
        String url = "https://203.0.113.10:11000/welfare-server/people/getSomeonePageSupportResponsible?";
        url += request.toString();
        String content = "";
        try{
            content = HttpClientUtil.get(context, url);
        } catch (ExpiredException e) {
            // token expired: refresh it and retry once
            TokenRefresher.refreshToken(context);
            content = HttpClientUtil.get(context, url);
        }
        // Gson returns null for an empty body, so the returned ResultVO itself can be null, not
        // just its data.
        ResultVO<GanbuDetailListResultVO> result = gson.fromJson(content,
                new TypeToken<ResultVO<GanbuDetailListResultVO>>(){}.getType());
        return result;
    }
}
