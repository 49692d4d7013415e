/*
 * Fetches housing data for one id from the getPoorFamilyHousing endpoint. doRequest builds the GET
 * URL from the id held in the inherited request, reads the reply with HttpClientUtil and parses it
 * with the inherited gson into ResultVO<HouseResultVO>. The constructor just hands context,
 * request and callback to RequestTask.
 */
package com.gartavo.fupin.PoolInfo.fetch;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.gartavo.fupin.PoolInfo.VO.BaseInfoQueryVO;
import com.gartavo.fupin.PoolInfo.VO.HouseResultVO;
import com.gartavo.fupin.Remote.ExpiredException;
import com.gartavo.fupin.Remote.HttpClientUtil;
import com.gartavo.fupin.Remote.RequestTask;
import com.gartavo.fupin.Remote.ResultVO;
import com.gartavo.fupin.Remote.RetryException;
import com.gartavo.fupin.Remote.VoCallback;
import com.gartavo.fupin.User.care.TokenRefresher;

public class PoorFamilyHousingRequest extends RequestTask<BaseInfoQueryVO,HouseResultVO>{

	public PoorFamilyHousingRequest(Context context, BaseInfoQueryVO request, VoCallback<HouseResultVO> callback) {
		super(context, request, callback);
	}

	@Override
	protected ResultVO<HouseResultVO> doRequest() throws RetryException {
		// The id is appended unencoded as the last path segment; for example, id "12" gives
		// ".../getPoorFamilyHousing/12".
		String url = "https://203.0.113.1:11000/welfare-server/poorFamilyInfo/getPoorFamilyHousing/" + request.toString();

		String res;
		try {
			if (false) throw new ExpiredException();
			res = HttpClientUtil.get(context,url);
		} catch (ExpiredException e) {
			// Refreshing the token and then repeating the identical GET gives one retry; if the
			// second GET throws, the exception leaves this method.
			TokenRefresher.refreshToken(context);
			res = HttpClientUtil.get(context,url);
		}
		// The anonymous TypeToken carries the full generic type; a null response body yields a
		// null result.
		ResultVO<HouseResultVO> result = gson.fromJson(res, new TypeToken<ResultVO<HouseResultVO>>(){}.getType());
		return result;
	}

}
