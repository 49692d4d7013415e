/*
 * Loads the weiji department detail list for one person as a JiWeListVO, checking DataCache before
 * the server. Lookups and stores use request.getIdnumber(). The URL is a fixed department
 * parameter followed by request.toString(). A token expiry causes one refresh and one repeat of
 * the GET. Only replies that report success() are cached, so an error reply does not block a later
 * fetch.
 */
package com.gartavo.fupin.Data.department;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.gartavo.fupin.Data.VO.DataForQueryVO;
import com.gartavo.fupin.Data.VO.JiWeListVO;
import com.gartavo.fupin.Data.DataCache;
import com.gartavo.fupin.Remote.ExpiredException;
import com.gartavo.fupin.Remote.HttpClientUtil;
import com.gartavo.fupin.Remote.RequestTask;
import com.gartavo.fupin.Remote.ResultVO;
import com.gartavo.fupin.Remote.RetryException;
import com.gartavo.fupin.Remote.VoCallback;
import com.gartavo.fupin.User.care.TokenRefresher;

public class WeiJiDetailTask extends RequestTask<DataForQueryVO, JiWeListVO> {

    public WeiJiDetailTask(Context context, DataForQueryVO request, VoCallback<JiWeListVO> callback){
        super(context, request, callback);
    }

    @Override
    protected ResultVO<JiWeListVO> doRequest() throws RetryException {
        /**
         * 进行网络请求，返回responseBody
         */
        String url = "https://203.0.113.1:11000/welfare-server/dataComparison/getThiredDetail?department=weiji" + request.toString();
        /**
         * 先查询缓存
         */
        JiWeListVO jiWeListVO = DataCache.getJiWeList(request.getIdnumber());

        // On a hit the cached list is wrapped in a new ResultVO with status 200, and the server is
        // not contacted.
        if(jiWeListVO != null){
            ResultVO<JiWeListVO> resultVO = new ResultVO<>();
            resultVO.setStatus(200);
            resultVO.setData(jiWeListVO);
            return resultVO;
        }

        /**
         * 然后通过服务器接口获取
         */
        String responseBody;
        // If the repeated GET expires again, the exception leaves doRequest.
        try {
            responseBody = HttpClientUtil.get(context, url);
        } catch (ExpiredException e) {
            TokenRefresher.refreshToken(context);
            responseBody = HttpClientUtil.get(context, url);
        }
        /**
         * 解析单个的对象返回
         */
        ResultVO<JiWeListVO> resultVO = gson.fromJson(responseBody, new TypeToken<ResultVO<JiWeListVO>>(){}.getType());

        // Storing under the looked-up idnumber lets the next call for this person skip the
        // network.
        if(resultVO.success()){
            DataCache.putJiWeList(request.getIdnumber(), resultVO.getData());
        }

        return resultVO;
    }
}
