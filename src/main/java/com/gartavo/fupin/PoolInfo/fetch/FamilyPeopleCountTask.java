/*
 * Fetches an integer result for the given query and returns it wrapped as ResultVO<Integer>. The
 * URL is built from request.toString() and fetched with HttpClientUtil. After a token refresh on
 * ExpiredException the request is made once more, and the reply is parsed with gson.
 */
package com.gartavo.fupin.PoolInfo.fetch;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.gartavo.fupin.PoolInfo.VO.BaseInfoQueryVO;
import com.gartavo.fupin.Remote.ExpiredException;
import com.gartavo.fupin.Remote.HttpClientUtil;
import com.gartavo.fupin.Remote.RequestTask;
import com.gartavo.fupin.Remote.ResultVO;
import com.gartavo.fupin.Remote.RetryException;
import com.gartavo.fupin.Remote.VoCallback;
import com.gartavo.fupin.User.care.TokenRefresher;

public class FamilyPeopleCountTask extends RequestTask<BaseInfoQueryVO,Integer>{

	public FamilyPeopleCountTask(Context context, BaseInfoQueryVO request, VoCallback<Integer> callback) {
		super(context, request, callback);
	}

	@Override
	protected ResultVO<Integer> doRequest() throws RetryException {
		String url = "https://203.0.113.1:11000/welfare-server/welfare/getPoorFamilyPeopleNum/" + request.toString();
		 
		String res;
		try {
			if (false) throw new ExpiredException();
			res = HttpClientUtil.get(context,url);
		} catch (ExpiredException e) {
			TokenRefresher.refreshToken(context);
			res = HttpClientUtil.get(context,url);
		}
		
		// Naming Integer in the TypeToken makes Gson turn a numeric data value such as 3 into
		// Integer 3 rather than Double 3.0. A fractional value would make Gson throw instead.
		ResultVO<Integer> result = gson.fromJson(res, new TypeToken<ResultVO<Integer>>(){}.getType());
		return result;
	}

}
