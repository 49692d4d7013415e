/*
 * Retrieves a DetailVO for the given query. doRequest appends request.toString() as the last path
 * segment, runs an HTTPS GET through HttpClientUtil and deserializes the JSON into
 * ResultVO<DetailVO>. On ExpiredException the token is refreshed with TokenRefresher before a
 * single repeated GET.
 */
package com.gartavo.fupin.PoolInfo.fetch;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.gartavo.fupin.PoolInfo.VO.BaseInfoQueryVO;
import com.gartavo.fupin.PoolInfo.VO.DetailVO;
import com.gartavo.fupin.Remote.ExpiredException;
import com.gartavo.fupin.Remote.HttpClientUtil;
import com.gartavo.fupin.Remote.RequestTask;
import com.gartavo.fupin.Remote.ResultVO;
import com.gartavo.fupin.Remote.RetryException;
import com.gartavo.fupin.Remote.VoCallback;
import com.gartavo.fupin.User.care.TokenRefresher;

public class FamilyDetailTask extends RequestTask<BaseInfoQueryVO,DetailVO>{

	public FamilyDetailTask(Context context, BaseInfoQueryVO request, VoCallback<DetailVO> callback) {
		super(context, request, callback);
	}

	@Override
	protected ResultVO<DetailVO> doRequest() throws RetryException {
		String url = "https://203.0.113.1:11000/welfare-server/welfare/getPoorFamilyDetail/" + request.toString();
		 
		String res;
		try {
			if (false) throw new ExpiredException();
			res = HttpClientUtil.get(context,url);
		} catch (ExpiredException e) {
			TokenRefresher.refreshToken(context);
			res = HttpClientUtil.get(context,url);
		}
		
		// The anonymous TypeToken subclass keeps the full generic type at runtime, so Gson builds
		// the data as DetailVO instead of a generic map.
		ResultVO<DetailVO> result = gson.fromJson(res, new TypeToken<ResultVO<DetailVO>>(){}.getType());
		return result;
	}

}
