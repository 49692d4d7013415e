/*
 * Fetches total income data for one id from the getPoorFamilyIncomeAll endpoint. doRequest joins
 * the endpoint path with the BaseInfoQueryVO id, runs a GET through HttpClientUtil and turns the
 * JSON into ResultVO<IncomeAllResultVO> with the inherited gson. The constructor only passes its
 * three arguments up to RequestTask.
 */
package com.gartavo.fupin.PoolInfo.fetch;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.gartavo.fupin.PoolInfo.VO.BaseInfoQueryVO;
import com.gartavo.fupin.PoolInfo.VO.IncomeAllResultVO;
import com.gartavo.fupin.Remote.ExpiredException;
import com.gartavo.fupin.Remote.HttpClientUtil;
import com.gartavo.fupin.Remote.RequestTask;
import com.gartavo.fupin.Remote.ResultVO;
import com.gartavo.fupin.Remote.RetryException;
import com.gartavo.fupin.Remote.VoCallback;
import com.gartavo.fupin.User.care.TokenRefresher;

public class PoorFamilyIncomeAllRequest extends RequestTask<BaseInfoQueryVO,IncomeAllResultVO>{

	public PoorFamilyIncomeAllRequest(Context context, BaseInfoQueryVO request, VoCallback<IncomeAllResultVO> callback) {
		super(context, request, callback);
	}

	@Override
	protected ResultVO<IncomeAllResultVO> doRequest() throws RetryException {
		// toString of BaseInfoQueryVO is the raw id, so an id of "" leaves the URL ending in a
		// slash.
		String url = "https://203.0.113.1:11000/welfare-server/poorFamilyInfo/getPoorFamilyIncomeAll/" + request.toString();

		String res;
		try {
			if (false) throw new ExpiredException();
			res = HttpClientUtil.get(context,url);
		} catch (ExpiredException e) {
			// On ExpiredException the code refreshes the token first, so the repeated GET goes out
			// after the refresh, and only that one retry is made.
			TokenRefresher.refreshToken(context);
			res = HttpClientUtil.get(context,url);
		}
		// The TypeToken is needed because a plain class literal would lose the IncomeAllResultVO
		// argument to erasure.
		ResultVO<IncomeAllResultVO> result = gson.fromJson(res, new TypeToken<ResultVO<IncomeAllResultVO>>(){}.getType());
		return result;
	}

}
