/*
 * Fetches HelpPlanListSubVO data and returns it in a ResultTVO. It extends TvoRequestTask and
 * takes a TvoCallback instead of the ResultVO types used by most other fetch tasks. doRequest
 * builds the URL from request.toString() and does the HTTPS GET through HttpClientUtil. On
 * ExpiredException it refreshes the token and repeats the GET once, then parses the body.
 */
package com.gartavo.fupin.PoolInfo.fetch;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.gartavo.fupin.PoolInfo.VO.BaseInfoQueryVO;
import com.gartavo.fupin.PoolInfo.VO.HelpPlanListSubVO;
import com.gartavo.fupin.Remote.ExpiredException;
import com.gartavo.fupin.Remote.HttpClientUtil;
import com.gartavo.fupin.Remote.ResultTVO;
import com.gartavo.fupin.Remote.RetryException;
import com.gartavo.fupin.Remote.TvoCallback;
import com.gartavo.fupin.Remote.TvoRequestTask;
import com.gartavo.fupin.User.care.TokenRefresher;

public class SupportProgramsTask extends TvoRequestTask<BaseInfoQueryVO,HelpPlanListSubVO>{

	public SupportProgramsTask(Context context, BaseInfoQueryVO request, TvoCallback<HelpPlanListSubVO> callback) {
		super(context, request, callback);
	}

	@Override
	protected ResultTVO<HelpPlanListSubVO> doRequest() throws RetryException {
		String url = "https://203.0.113.1:11000/welfare-server/supportInfo/getPoorFamilySupportPrograms/" + request.toString();
		
		String res;
		try {
			if (false) throw new ExpiredException();
			res = HttpClientUtil.get(context,url);
		} catch (ExpiredException e) {
			TokenRefresher.refreshToken(context);
			res = HttpClientUtil.get(context,url);
		}
		
		// The token names ResultTVO, so Gson builds the reply in that wrapper with the payload
		// typed as HelpPlanListSubVO.
		ResultTVO<HelpPlanListSubVO> result = gson.fromJson(res, new TypeToken<ResultTVO<HelpPlanListSubVO>>(){}.getType());
		return result;
	}

}
