/*
 * Fetches one page of the helper list. doRequest turns the GanBuListQueryVO into a query string,
 * appends it to a fixed endpoint, GETs it through HttpClientUtil and parses the JSON with the
 * inherited gson into a ResultVO<GanbuListResultVO>. An ExpiredException triggers a token refresh
 * and exactly one repeated GET, and nothing here catches a failure of that repeat.
 */
package com.gartavo.fupin.GanBu.data;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.gartavo.fupin.GanBu.VO.GanBuListQueryVO;
import com.gartavo.fupin.GanBu.VO.GanbuListResultVO;
import com.gartavo.fupin.Remote.ExpiredException;
import com.gartavo.fupin.Remote.HttpClientUtil;
import com.gartavo.fupin.Remote.RequestTask;
import com.gartavo.fupin.Remote.ResultVO;
import com.gartavo.fupin.Remote.RetryException;
import com.gartavo.fupin.Remote.VoCallback;
import com.gartavo.fupin.User.care.TokenRefresher;

public class GanBuListRequest extends RequestTask<GanBuListQueryVO,GanbuListResultVO> {
    public GanBuListRequest(Context context, GanBuListQueryVO request, VoCallback<GanbuListResultVO> callback) {
        super(context, request, callback);
    }

    @Override
    protected ResultVO<GanbuListResultVO> doRequest() throws RetryException {
        String url = "https://203.0.113.10:11000/welfare-user/sysuser/pageHelpManager?";
        // With page 1, size 10, code c and no name, the URL ends in ?page=1&size=10&code=c, as
        // GanBuListQueryVO.toString renders it.
        url += request.toString();
        String content = "";
        try{
            content = HttpClientUtil.get(context, url);
        } catch (ExpiredException e) {
            // token expired: refresh it and retry once
            TokenRefresher.refreshToken(context);
            content = HttpClientUtil.get(context, url);
        }
        // An empty body makes Gson return null, so callers may receive a null result instead of a
        // ResultVO.
        ResultVO<GanbuListResultVO> result = gson.fromJson(content,
                new TypeToken<ResultVO<GanbuListResultVO>>(){}.getType());
        return result;
    }
}
