/*
 * Fetches one page of the people the current user supports, parsed as a ResultVO of
 * MyHelpListResultVO. The paging query from the request is appended to the URL, and the page is
 * fetched by GET. If that call throws ExpiredException, the token is refreshed and the GET
 * repeated once.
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
import com.gartavo.fupin.User.VO.MyHelpListQueryVO;
import com.gartavo.fupin.User.VO.MyHelpListResultVO;

import java.lang.reflect.Type;

/**
 * Describe:我帮扶的
 */

public class MyHelpListTask extends RequestTask<MyHelpListQueryVO,MyHelpListResultVO> {
    public MyHelpListTask(Context context, MyHelpListQueryVO request, VoCallback<MyHelpListResultVO> callback) {
        super(context, request, callback);
    }

    @Override
    protected ResultVO<MyHelpListResultVO> doRequest() throws RetryException {
        String json;
        // The URL is built once before the try, so both the first attempt and the retry ask for
        // the same page. For example, page 1 with size 10 ends in ?page=1&size=10.
        String url = "https://203.0.113.1:11000/welfare-server/people/getPageSupportResponsible"+request.toString();
        try{
            json = HttpClientUtil.get(context, url);
        }catch (ExpiredException e){
            TokenRefresher.refreshToken(context);
            json = HttpClientUtil.get(context, url);
        }
        Type poorCareObjListCommitJsonType = new TypeToken<ResultVO<MyHelpListResultVO>>() {}.getType();
        ResultVO<MyHelpListResultVO> result = gson.fromJson(json, poorCareObjListCommitJsonType);
        return result;
    }
}
