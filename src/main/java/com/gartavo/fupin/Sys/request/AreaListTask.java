/*
 * Fetches the child areas of one parent by appending the query's parnetid, via toString, to the
 * region URL path; for example parnetid "12" gives a path ending in getRegionByParentid/12. An
 * ExpiredException leads to one token refresh and one repeated GET.
 */
package com.gartavo.fupin.Sys.request;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.gartavo.fupin.Remote.ExpiredException;
import com.gartavo.fupin.Remote.HttpClientUtil;
import com.gartavo.fupin.Remote.ResultTVO;
import com.gartavo.fupin.Remote.RetryException;
import com.gartavo.fupin.Remote.TvoCallback;
import com.gartavo.fupin.Remote.TvoRequestTask;
import com.gartavo.fupin.Sys.VO.AreaListSubVO;
import com.gartavo.fupin.Sys.VO.AreaQueryVO;
import com.gartavo.fupin.User.care.TokenRefresher;

public class AreaListTask extends TvoRequestTask<AreaQueryVO, AreaListSubVO> {

	public AreaListTask(Context context, AreaQueryVO request, TvoCallback<AreaListSubVO> callback) {
		super(context, request, callback);
	}

	@Override
	protected ResultTVO<AreaListSubVO> doRequest() throws RetryException {
		String url =  "https://203.0.113.10:11000/welfare-server/region/getRegionByParentid/" + request.toString();

		String retValue = "";
		try {
			retValue = HttpClientUtil.get(context, url);
		} catch (ExpiredException e) {
			TokenRefresher.refreshToken(context);
			retValue = HttpClientUtil.get(context, url);
		}

		// The anonymous TypeToken subclass keeps the generic ResultTVO<AreaListSubVO> type
		// available to the inherited gson at runtime.
		return gson.fromJson(retValue,  new TypeToken<ResultTVO<AreaListSubVO>>(){}.getType());
	}

}
