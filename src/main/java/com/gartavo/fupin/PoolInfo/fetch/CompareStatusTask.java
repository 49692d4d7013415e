/*
 * Sends one HTTPS GET for the given query and parses the JSON reply into ResultVO<DotResultVO>.
 * The constructor passes context, request and callback to RequestTask. doRequest builds the URL
 * and fetches it through HttpClientUtil. If ExpiredException is raised, it refreshes the token and
 * fetches once more, then deserializes the reply.
 */
package com.gartavo.fupin.PoolInfo.fetch;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.gartavo.fupin.PoolInfo.VO.BaseInfoQueryVO;
import com.gartavo.fupin.PoolInfo.VO.DotResultVO;
import com.gartavo.fupin.Remote.ExpiredException;
import com.gartavo.fupin.Remote.HttpClientUtil;
import com.gartavo.fupin.Remote.RequestTask;
import com.gartavo.fupin.Remote.ResultVO;
import com.gartavo.fupin.Remote.RetryException;
import com.gartavo.fupin.Remote.VoCallback;
import com.gartavo.fupin.User.care.TokenRefresher;

public class CompareStatusTask extends RequestTask<BaseInfoQueryVO,DotResultVO>{

	public CompareStatusTask(Context context, BaseInfoQueryVO request, VoCallback<DotResultVO> callback) {
		super(context, request, callback);
	}

	@Override
	protected ResultVO<DotResultVO> doRequest() throws RetryException {
		// Unlike the other fetch tasks, this one passes request.toString() as the fid query
		// parameter rather than as a path segment, and appends it verbatim without URL encoding.
		String url = "https://203.0.113.1:11000/compare-server/compare/v0.1/status?fid=" + request.toString();
		 
		String res;
		try {
			if (false) throw new ExpiredException();
			res = HttpClientUtil.get(context,url);
		} catch (ExpiredException e) {
			TokenRefresher.refreshToken(context);
			res = HttpClientUtil.get(context,url);
		}
		ResultVO<DotResultVO> result = gson.fromJson(res, new TypeToken<ResultVO<DotResultVO>>(){}.getType());
		return result;
	}

}
