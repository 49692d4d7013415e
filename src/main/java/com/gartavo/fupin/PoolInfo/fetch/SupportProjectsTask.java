/*
 * Loads HelpProjectListSubVO data for the query and returns it in a ResultTVO through the
 * TvoRequestTask base. The constructor forwards context, request and TvoCallback. doRequest
 * appends request.toString() to a fixed path and GETs it with HttpClientUtil. On ExpiredException
 * it refreshes the token through TokenRefresher and repeats the GET once, then deserializes with
 * gson.
 */
package com.gartavo.fupin.PoolInfo.fetch;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.gartavo.fupin.PoolInfo.VO.BaseInfoQueryVO;
import com.gartavo.fupin.PoolInfo.VO.HelpProjectListSubVO;
import com.gartavo.fupin.Remote.ExpiredException;
import com.gartavo.fupin.Remote.HttpClientUtil;
import com.gartavo.fupin.Remote.ResultTVO;
import com.gartavo.fupin.Remote.RetryException;
import com.gartavo.fupin.Remote.TvoCallback;
import com.gartavo.fupin.Remote.TvoRequestTask;
import com.gartavo.fupin.User.care.TokenRefresher;

/** 帮扶项目详细信息列表 */
public class SupportProjectsTask extends TvoRequestTask<BaseInfoQueryVO,HelpProjectListSubVO>{

	public SupportProjectsTask(Context context, BaseInfoQueryVO request, TvoCallback<HelpProjectListSubVO> callback) {
		super(context, request, callback);
	}

	@Override
	protected ResultTVO<HelpProjectListSubVO> doRequest() throws RetryException {
		// request.toString() is appended without URL encoding, so its text forms the last path
		// segment as it is.
		String url = "https://203.0.113.1:11000/welfare-server/supportInfo/getPoorFamilySupportProjects/" + request.toString();
		
		String res;
		try {
			if (false) throw new ExpiredException();
			res = HttpClientUtil.get(context,url);
		} catch (ExpiredException e) {
			TokenRefresher.refreshToken(context);
			res = HttpClientUtil.get(context,url);
		}
		
		ResultTVO<HelpProjectListSubVO> result = gson.fromJson(res, new TypeToken<ResultTVO<HelpProjectListSubVO>>(){}.getType());
		return result;
	}

}
