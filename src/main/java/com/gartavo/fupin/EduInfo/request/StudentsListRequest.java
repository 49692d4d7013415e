/*
 * Sends a SearchEduQueryVO as JSON to the students-list endpoint and parses the reply as a
 * ResultVO holding a SearchEduResultVO. The flow matches EducationLevelRequest: one serialisation,
 * one token refresh and repost on ExpiredException, then typed parsing. It differs only in base
 * type: RequestTask with a VoCallback in place of TvoRequestTask and TvoCallback.
 */
package com.gartavo.fupin.EduInfo.request;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.gartavo.fupin.EduInfo.VO.SearchEduQueryVO;
import com.gartavo.fupin.EduInfo.VO.SearchEduResultVO;
import com.gartavo.fupin.Remote.ExpiredException;
import com.gartavo.fupin.Remote.HttpClientUtil;
import com.gartavo.fupin.Remote.RequestTask;
import com.gartavo.fupin.Remote.ResultVO;
import com.gartavo.fupin.Remote.RetryException;
import com.gartavo.fupin.Remote.VoCallback;
import com.gartavo.fupin.User.care.TokenRefresher;

public class StudentsListRequest extends RequestTask<SearchEduQueryVO, SearchEduResultVO> {
	
	public StudentsListRequest(Context context, SearchEduQueryVO request, VoCallback<SearchEduResultVO> callback) {
		super(context, request, callback);
	}

	@Override
	protected ResultVO<SearchEduResultVO> doRequest() throws RetryException {
		// Built once so the paged query in the retry matches the first attempt exactly.
		String postJson = gson.toJson(request);
		String result;

		try {
			result = HttpClientUtil.postJsonWithTokens(context, "https://203.0.113.10:11000/welfare-server/third/education/studentsList", postJson);
		} catch (ExpiredException e) {
			// token expired: refresh it and retry once
			TokenRefresher.refreshToken(context);
			result = HttpClientUtil.postJsonWithTokens(context, "https://203.0.113.10:11000/welfare-server/third/education/studentsList", postJson);
		}

		// A second ExpiredException from the repost is not caught, so it propagates to
		// RequestTask. The anonymous TypeToken subclass is what lets Gson see the
		// SearchEduResultVO argument.
		ResultVO<SearchEduResultVO> ret = gson.fromJson(result,
				new TypeToken<ResultVO<SearchEduResultVO>>() {
				}.getType());
		return ret;
	}

}
