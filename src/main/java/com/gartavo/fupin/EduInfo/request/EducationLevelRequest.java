/*
 * Sends an EduQueryVO as JSON to the education-level endpoint and parses the reply as a ResultTVO
 * holding an EducationContent. gson, context and request are inherited from TvoRequestTask, which
 * is given the context, query and callback passed to the constructor. When a token has expired,
 * doRequest makes one refresh and one repeat post.
 */
package com.gartavo.fupin.EduInfo.request;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.gartavo.fupin.EduInfo.VO.EduQueryVO;
import com.gartavo.fupin.EduInfo.VO.EducationContent;
import com.gartavo.fupin.Remote.ExpiredException;
import com.gartavo.fupin.Remote.HttpClientUtil;
import com.gartavo.fupin.Remote.RetryException;
import com.gartavo.fupin.Remote.ResultTVO;
import com.gartavo.fupin.Remote.TvoCallback;
import com.gartavo.fupin.Remote.TvoRequestTask;
import com.gartavo.fupin.User.care.TokenRefresher;

public class EducationLevelRequest extends
		TvoRequestTask<EduQueryVO, EducationContent> {

	public EducationLevelRequest(Context context, EduQueryVO request,
			TvoCallback<EducationContent> callback) {
		super(context, request, callback);
	}

	@Override
	protected ResultTVO<EducationContent> doRequest() throws RetryException {
		// Serialised once, so the retry after a token refresh sends exactly the same body.
		String postJson = gson.toJson(request);
		String result;

		try {
			result = HttpClientUtil.postJsonWithTokens(context, "https://203.0.113.10:11000/welfare-server/third/education/educationLevel", postJson);
		} catch (ExpiredException e) {
			// token expired: refresh it and retry once
			TokenRefresher.refreshToken(context);
			// The second post is outside any try, so if the refreshed token is also rejected, that
			// ExpiredException leaves doRequest.
			result = HttpClientUtil.postJsonWithTokens(context, "https://203.0.113.10:11000/welfare-server/third/education/educationLevel", postJson);
		}

		// The TypeToken keeps the generic argument; with ResultTVO.class alone, erasure would
		// leave the data as Gson's untyped maps.
		ResultTVO<EducationContent> ret = gson.fromJson(result,
				new TypeToken<ResultTVO<EducationContent>>() {
				}.getType());
		return ret;
	}

}
