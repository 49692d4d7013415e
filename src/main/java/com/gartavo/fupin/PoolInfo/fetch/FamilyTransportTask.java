/*
 * Fetches a CarResultVO for the query. doRequest appends request.toString() to a fixed path, GETs
 * it through HttpClientUtil and parses the JSON into ResultVO<CarResultVO>. When the GET raises
 * ExpiredException, TokenRefresher refreshes the token and the same URL is requested once more.
 */
package com.gartavo.fupin.PoolInfo.fetch;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.gartavo.fupin.PoolInfo.VO.BaseInfoQueryVO;
import com.gartavo.fupin.PoolInfo.VO.CarResultVO;
import com.gartavo.fupin.Remote.ExpiredException;
import com.gartavo.fupin.Remote.HttpClientUtil;
import com.gartavo.fupin.Remote.RequestTask;
import com.gartavo.fupin.Remote.ResultVO;
import com.gartavo.fupin.Remote.RetryException;
import com.gartavo.fupin.Remote.VoCallback;
import com.gartavo.fupin.User.care.TokenRefresher;

public class FamilyTransportTask extends RequestTask<BaseInfoQueryVO,CarResultVO>{

	public FamilyTransportTask(Context context, BaseInfoQueryVO request, VoCallback<CarResultVO> callback) {
		super(context, request, callback);
	}

	@Override
	protected ResultVO<CarResultVO> doRequest() throws RetryException {
		// request.toString() is concatenated without URL encoding, so whatever it returns,
		// including any slash, becomes part of the path.
		String url = "https://203.0.113.1:11000/welfare-server/poorFamilyInfo/getPoorFamilyTransportation/" + request.toString();
		 
		String res;
		try {
			if (false) throw new ExpiredException();
			res = HttpClientUtil.get(context,url);
		} catch (ExpiredException e) {
			TokenRefresher.refreshToken(context);
			res = HttpClientUtil.get(context,url);
		}
		
		ResultVO<CarResultVO> result = gson.fromJson(res, new TypeToken<ResultVO<CarResultVO>>(){}.getType());
		return result;
	}

}
