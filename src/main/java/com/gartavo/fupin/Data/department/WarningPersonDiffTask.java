/*
 * Fetches the diff result for a WarningPersonQueryVO, preferring DataCache over the server. The
 * same request.toString() text is both appended to the URL and used as the cache key, so any two
 * queries with equal toString output share one cache entry. On token expiry the token is refreshed
 * and the GET repeated once. Only a reply whose success() is true is cached, so errors are fetched
 * again.
 */
package com.gartavo.fupin.Data.department;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.gartavo.fupin.Data.VO.WarningPersonQueryVO;
import com.gartavo.fupin.Data.VO.WarningPersonResultVO;
import com.gartavo.fupin.Data.DataCache;
import com.gartavo.fupin.Remote.ExpiredException;
import com.gartavo.fupin.Remote.HttpClientUtil;
import com.gartavo.fupin.Remote.RequestTask;
import com.gartavo.fupin.Remote.ResultVO;
import com.gartavo.fupin.Remote.RetryException;
import com.gartavo.fupin.Remote.VoCallback;
import com.gartavo.fupin.User.care.TokenRefresher;

public class WarningPersonDiffTask extends RequestTask<WarningPersonQueryVO, WarningPersonResultVO> {
    public WarningPersonDiffTask(Context context, WarningPersonQueryVO request, VoCallback<WarningPersonResultVO> callback) {
        super(context, request, callback);
    }

    @Override
    protected ResultVO<WarningPersonResultVO> doRequest() throws RetryException {
        /**
         * 进行网络请求，返回responseBody
         */
        String url = "https://203.0.113.1:11000/compare-server/compare/v0.1/diffs" + request.toString();
        /**
         * 先查询缓存
         */
        WarningPersonResultVO warningPersonResultVO = DataCache.getWarningPersonResult(request.toString());
        // A hit returns a fresh ResultVO with status 200 and the cached result, without a network
        // request.
        if(warningPersonResultVO != null){
            ResultVO<WarningPersonResultVO> resultVO = new ResultVO<>();
            resultVO.setStatus(200);
            resultVO.setData(warningPersonResultVO);
            return resultVO;
        }
        /**
         * 然后通过服务器接口获取
         */
        String responseBody;
        // The repeated GET after a refresh is not guarded, so a second expiry propagates.
        try {
            responseBody = HttpClientUtil.get(context, url);
        } catch (ExpiredException e) {
            TokenRefresher.refreshToken(context);
            responseBody = HttpClientUtil.get(context, url);
        }

        /**
         * 解析单个的对象返回
         */
        ResultVO<WarningPersonResultVO> resultVO = gson.fromJson(responseBody, new TypeToken<ResultVO<WarningPersonResultVO>>(){}.getType());

        // The key matches the lookup key above, so the next identical query is served from the
        // cache.
        if(resultVO.success()){
            DataCache.putWarningPersonResult(request.toString(), resultVO.getData());
        }

        return resultVO;
    }
}
