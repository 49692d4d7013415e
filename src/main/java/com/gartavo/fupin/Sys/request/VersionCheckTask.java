/*
 * Gets the current app version record with a GET; the request string given to the constructor is
 * not part of the URL. An ExpiredException triggers one token refresh and one repeated GET, and
 * the JSON reply is parsed into a ResultVO of VersionResultVO.
 */
package com.gartavo.fupin.Sys.request;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.gartavo.fupin.Remote.ExpiredException;
import com.gartavo.fupin.Remote.HttpClientUtil;
import com.gartavo.fupin.Remote.RequestTask;
import com.gartavo.fupin.Remote.ResultVO;
import com.gartavo.fupin.Remote.RetryException;
import com.gartavo.fupin.Remote.VoCallback;
import com.gartavo.fupin.Sys.VO.VersionResultVO;
import com.gartavo.fupin.User.care.TokenRefresher;

public class VersionCheckTask extends RequestTask<String, VersionResultVO> {

	public VersionCheckTask(Context context, String request, VoCallback<VersionResultVO> callback) {
		super(context, request, callback);
	}

	@Override
	protected ResultVO<VersionResultVO> doRequest() throws RetryException {
		String url = "https://203.0.113.10:11000/welfare-server/appversion/getcurrent";

		String retValue = "";
		try {
			retValue = HttpClientUtil.get(context, url);
		} catch (ExpiredException e) {
			TokenRefresher.refreshToken(context);
			retValue = HttpClientUtil.get(context, url);
		}

		return gson.fromJson(retValue,  new TypeToken<ResultVO<VersionResultVO>>(){}.getType());
	}

}
