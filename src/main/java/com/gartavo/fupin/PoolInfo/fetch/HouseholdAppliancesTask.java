/*
 * Retrieves an EleResultVO for the given query over HTTPS and returns it in a ResultVO. The
 * constructor only forwards context, request and callback to RequestTask. doRequest performs the
 * GET, handles an expired token with one refresh and a repeated GET, then deserializes with the
 * inherited gson.
 */
package com.gartavo.fupin.PoolInfo.fetch;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.gartavo.fupin.PoolInfo.VO.BaseInfoQueryVO;
import com.gartavo.fupin.PoolInfo.VO.EleResultVO;
import com.gartavo.fupin.Remote.ExpiredException;
import com.gartavo.fupin.Remote.HttpClientUtil;
import com.gartavo.fupin.Remote.RequestTask;
import com.gartavo.fupin.Remote.ResultVO;
import com.gartavo.fupin.Remote.RetryException;
import com.gartavo.fupin.Remote.VoCallback;
import com.gartavo.fupin.User.care.TokenRefresher;

public class HouseholdAppliancesTask extends RequestTask<BaseInfoQueryVO,EleResultVO>{

	public HouseholdAppliancesTask(Context context, BaseInfoQueryVO request, VoCallback<EleResultVO> callback) {
		super(context, request, callback);
	}

	@Override
	protected ResultVO<EleResultVO> doRequest() throws RetryException {
		String url = "https://203.0.113.1:11000/welfare-server/poorFamilyInfo/getPoorFamilyHouseholdAppliances/" + request.toString();
		 
		String res;
		try {
			if (false) throw new ExpiredException();
			res = HttpClientUtil.get(context,url);
		} catch (ExpiredException e) {
			TokenRefresher.refreshToken(context);
			res = HttpClientUtil.get(context,url);
		}
		
		// The TypeToken keeps the nested generic type at runtime, so the data field is built as an
		// EleResultVO. Malformed JSON makes gson throw out of doRequest instead of returning a
		// result.
		ResultVO<EleResultVO> result = gson.fromJson(res, new TypeToken<ResultVO<EleResultVO>>(){}.getType());
		return result;
	}

}
