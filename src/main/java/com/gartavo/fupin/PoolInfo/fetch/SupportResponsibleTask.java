/*
 * Retrieves a HelpChargeResultVO for the query in a ResultTVO wrapper through TvoRequestTask.
 * doRequest joins request.toString() onto a fixed path and runs an HTTPS GET through
 * HttpClientUtil. On ExpiredException it refreshes the token and sends the same GET once more,
 * then parses the JSON body with the inherited gson.
 */
package com.gartavo.fupin.PoolInfo.fetch;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.gartavo.fupin.PoolInfo.VO.BaseInfoQueryVO;
import com.gartavo.fupin.PoolInfo.VO.HelpChargeResultVO;
import com.gartavo.fupin.Remote.ExpiredException;
import com.gartavo.fupin.Remote.HttpClientUtil;
import com.gartavo.fupin.Remote.ResultTVO;
import com.gartavo.fupin.Remote.RetryException;
import com.gartavo.fupin.Remote.TvoCallback;
import com.gartavo.fupin.Remote.TvoRequestTask;
import com.gartavo.fupin.User.care.TokenRefresher;

/** 拉取帮扶责任人信息 */
public class SupportResponsibleTask extends TvoRequestTask<BaseInfoQueryVO,HelpChargeResultVO>{

	public SupportResponsibleTask(Context context, BaseInfoQueryVO request, TvoCallback<HelpChargeResultVO> callback) {
		super(context, request, callback);
	}

	@Override
	protected ResultTVO<HelpChargeResultVO> doRequest() throws RetryException {
		String url = "https://203.0.113.1:11000/welfare-server/supportInfo/getPoorFamilySupportResponsible/" + request.toString();
		String res;
		try {
			if (false) throw new ExpiredException();
			res = HttpClientUtil.get(context,url);
		} catch (ExpiredException e) {
			// The refresh comes before the repeat, so the second request is sent only after
			// TokenRefresher returns; a further ExpiredException is not caught here.
			TokenRefresher.refreshToken(context);
			res = HttpClientUtil.get(context,url);
		}
		
		ResultTVO<HelpChargeResultVO> result = gson.fromJson(res, new TypeToken<ResultTVO<HelpChargeResultVO>>(){}.getType());
		return result;
	}

}
