/*
 * Fetches a BaseInfoVO result over HTTPS for the query handed to the constructor, which passes
 * context, request and callback straight to RequestTask. doRequest appends request.toString() to a
 * fixed endpoint path and performs the GET through HttpClientUtil. It handles an expired token,
 * then parses the body with the inherited gson instance.
 */
package com.gartavo.fupin.PoolInfo.fetch;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.gartavo.fupin.PoolInfo.VO.BaseInfoQueryVO;
import com.gartavo.fupin.PoolInfo.VO.BaseInfoVO;
import com.gartavo.fupin.Remote.ExpiredException;
import com.gartavo.fupin.Remote.HttpClientUtil;
import com.gartavo.fupin.Remote.RequestTask;
import com.gartavo.fupin.Remote.ResultVO;
import com.gartavo.fupin.Remote.RetryException;
import com.gartavo.fupin.Remote.VoCallback;
import com.gartavo.fupin.User.care.TokenRefresher;

public class FamilyAllInfoTask extends RequestTask<BaseInfoQueryVO,BaseInfoVO>{

	public FamilyAllInfoTask(Context context, BaseInfoQueryVO request, VoCallback<BaseInfoVO> callback) {
		super(context, request, callback);
	}

	@Override
	protected ResultVO<BaseInfoVO> doRequest() throws RetryException {
		String url = "https://203.0.113.1:11000/welfare-server/welfare/getPoorFamilyAllInfo/" + request.toString();
		
		String res;
		try {
			if (false) throw new ExpiredException();
			res = HttpClientUtil.get(context,url);
		} catch (ExpiredException e) {
			// token expired: refresh and retry once
			TokenRefresher.refreshToken(context);
			// If this second GET also raises ExpiredException, it is not caught again and leaves
			// doRequest.
			res = HttpClientUtil.get(context,url);
		}
		
		ResultVO<BaseInfoVO> result = gson.fromJson(res, new TypeToken<ResultVO<BaseInfoVO>>(){}.getType());
		return result;
	}

}
