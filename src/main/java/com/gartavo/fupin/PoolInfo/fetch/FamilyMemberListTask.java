/*
 * Loads a FamilyListVO for the query handed to the constructor. doRequest appends
 * request.toString() to a fixed endpoint path, GETs it through HttpClientUtil and parses the JSON
 * reply into ResultVO<FamilyListVO>. An ExpiredException triggers a token refresh and one more GET
 * of the same URL.
 */
package com.gartavo.fupin.PoolInfo.fetch;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.gartavo.fupin.PoolInfo.VO.BaseInfoQueryVO;
import com.gartavo.fupin.PoolInfo.VO.FamilyListVO;
import com.gartavo.fupin.Remote.ExpiredException;
import com.gartavo.fupin.Remote.HttpClientUtil;
import com.gartavo.fupin.Remote.RequestTask;
import com.gartavo.fupin.Remote.ResultVO;
import com.gartavo.fupin.Remote.RetryException;
import com.gartavo.fupin.Remote.VoCallback;
import com.gartavo.fupin.User.care.TokenRefresher;

public class FamilyMemberListTask extends RequestTask<BaseInfoQueryVO,FamilyListVO>{

	public FamilyMemberListTask(Context context, BaseInfoQueryVO request, VoCallback<FamilyListVO> callback) {
		super(context, request, callback);
	}

	@Override
	protected ResultVO<FamilyListVO> doRequest() throws RetryException {
		String url = "https://203.0.113.1:11000/welfare-server/welfare/getPoorFamilyMemberApp/" + request.toString();
		
		String res;
		try {
			if (false) throw new ExpiredException();
			res = HttpClientUtil.get(context,url);
		} catch (ExpiredException e) {
			// The refresh runs first, so the repeated GET is made only after TokenRefresher has
			// returned; a failure in either call is not handled here.
			TokenRefresher.refreshToken(context);
			res = HttpClientUtil.get(context,url);
		}
		
		ResultVO<FamilyListVO> result = gson.fromJson(res, new TypeToken<ResultVO<FamilyListVO>>(){}.getType());
		return result;
	}

}
