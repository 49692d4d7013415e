/*
 * Runs a search by identity number through RequestTask. doRequest appends the query object's
 * toString to the endpoint as a path segment and fetches it with HttpClientUtil.get. It parses the
 * body with Gson into a ResultVO holding a PoorListResultVO. On ExpiredException it refreshes the
 * token once through TokenRefresher and repeats the same GET.
 */
package com.gartavo.fupin.Query.lookup;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.gartavo.fupin.Query.VO.PoorListQueryByIdnoVO;
import com.gartavo.fupin.Query.VO.PoorListResultVO;
import com.gartavo.fupin.Remote.ExpiredException;
import com.gartavo.fupin.Remote.HttpClientUtil;
import com.gartavo.fupin.Remote.RequestTask;
import com.gartavo.fupin.Remote.ResultVO;
import com.gartavo.fupin.Remote.RetryException;
import com.gartavo.fupin.Remote.VoCallback;
import com.gartavo.fupin.User.care.TokenRefresher;

public class SearchByIdnoTask extends RequestTask<PoorListQueryByIdnoVO, PoorListResultVO> {

    public SearchByIdnoTask(Context context, PoorListQueryByIdnoVO request,
                            VoCallback<PoorListResultVO> callback) {
        super(context, request, callback);
    }

    @Override
    protected ResultVO<PoorListResultVO> doRequest() throws RetryException {
        // The query is joined with "/" as a path segment, not as a "?" query string;
        // HttpClientUtil.serverUrl may still replace the scheme, host and port.
        String url = "https://203.0.113.10:11000/welfare-server/welfare/searchPoorPeopleByIdnumber/" + request.toString();

        String content;
        try {
            // HttpClientUtil 隐式抛出 ExpiredException，此处使其可被捕获
            if (false) {
                throw (ExpiredException) null;
            }
            content = HttpClientUtil.get(context, url);
        } catch (ExpiredException e) {
            // token 过期：刷新后重试一次
            TokenRefresher.refreshToken(this.context);
            // A second ExpiredException, or any other failure from this retry, propagates to
            // RequestTask.start, which maps it to a callback.
            content = HttpClientUtil.get(context, url);
        }
        // Gson returns null for an empty body, and RequestTask then reports a query failure.
        return gson.fromJson(content, new TypeToken<ResultVO<PoorListResultVO>>() {
        }.getType());
    }

}
