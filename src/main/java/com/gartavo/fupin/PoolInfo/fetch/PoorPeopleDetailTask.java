/*
 * Requests one FamilyListSubVO record for the query. The URL is a fixed path plus
 * request.toString(), fetched through HttpClientUtil with a token refresh and a single repeat on
 * ExpiredException. The reply is parsed into ResultVO<FamilyListSubVO>, and the constructor hands
 * its callback to RequestTask unchanged.
 */
package com.gartavo.fupin.PoolInfo.fetch;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.gartavo.fupin.PoolInfo.VO.BaseInfoQueryVO;
import com.gartavo.fupin.PoolInfo.VO.FamilyListSubVO;
import com.gartavo.fupin.Remote.ExpiredException;
import com.gartavo.fupin.Remote.HttpClientUtil;
import com.gartavo.fupin.Remote.RequestTask;
import com.gartavo.fupin.Remote.ResultVO;
import com.gartavo.fupin.Remote.RetryException;
import com.gartavo.fupin.Remote.VoCallback;
import com.gartavo.fupin.User.care.TokenRefresher;

/** 拉取单个家庭成员详细信息 */
public class PoorPeopleDetailTask extends RequestTask<BaseInfoQueryVO,FamilyListSubVO>{

	public PoorPeopleDetailTask(Context context, BaseInfoQueryVO request, VoCallback<FamilyListSubVO> callback) {
		super(context, request, callback);
	}

	@Override
	protected ResultVO<FamilyListSubVO> doRequest() throws RetryException {
		String url = "https://203.0.113.1:11000/welfare-server/welfare/getPoorPeopleDetail/" + request.toString();
		
		String res;
		try {
			if (false) throw new ExpiredException();
			res = HttpClientUtil.get(context,url);
		} catch (ExpiredException e) {
			TokenRefresher.refreshToken(context);
			// The retry reuses the same URL string built above, and a second ExpiredException
			// propagates out of doRequest.
			res = HttpClientUtil.get(context,url);
		}
		
		ResultVO<FamilyListSubVO> result = gson.fromJson(res, new TypeToken<ResultVO<FamilyListSubVO>>(){}.getType());
		return result;
	}

}
