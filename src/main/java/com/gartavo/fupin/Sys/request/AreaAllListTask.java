/*
 * Returns the full area list from the first source that has it: the static AreaUtils.areaList,
 * then data loaded from app resources, then an HTTP GET, storing what it finds back into
 * AreaUtils.areaList.
 */
package com.gartavo.fupin.Sys.request;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.gartavo.fupin.AreaUtils;
import com.gartavo.fupin.Remote.ExpiredException;
import com.gartavo.fupin.Remote.HttpClientUtil;
import com.gartavo.fupin.Remote.ResultTVO;
import com.gartavo.fupin.Remote.RetryException;
import com.gartavo.fupin.Remote.TvoCallback;
import com.gartavo.fupin.Remote.TvoRequestTask;
import com.gartavo.fupin.Sys.AreaDataLoader;
import com.gartavo.fupin.Sys.VO.AreaAllListSubVO;
import com.gartavo.fupin.User.care.TokenRefresher;

public class AreaAllListTask extends TvoRequestTask<String, AreaAllListSubVO> {

	public AreaAllListTask(Context context, String request, TvoCallback<AreaAllListSubVO> callback) {
		super(context, request, callback);
	}

	@Override
	protected ResultTVO<AreaAllListSubVO> doRequest() throws RetryException {
		String url =  "https://203.0.113.10:11000/welfare-server/region/getAllRegion";
		
		// A non-empty cached list is wrapped with status 200 and returned with no I/O at all.
		if(AreaUtils.areaList != null && AreaUtils.areaList.size() != 0){
			try{
				ResultTVO<AreaAllListSubVO> vo = new ResultTVO<AreaAllListSubVO>();
				vo.setStatus(200);
				vo.setData(AreaUtils.areaList);
				return vo;
			}catch(Exception e){
				e.printStackTrace();
			}
		} else {
			// A non-null resource result also fills the cache; only a null result falls through to
			// the network.
			ResultTVO<AreaAllListSubVO> areaData = AreaDataLoader.loadAreaData(context.getResources());
			if(areaData != null){
				AreaUtils.areaList = areaData.getData();
				return areaData;
			}
		}

		String retValue = "";
		try {
			retValue = HttpClientUtil.get(context, url);
		} catch (ExpiredException e) {
			e.printStackTrace();
			// Expired token: refresh it, then repeat the same GET once.
			TokenRefresher.refreshToken(context);
			retValue = HttpClientUtil.get(context, url);
		}

		// Only a successful response replaces the cache; a failed one leaves it unchanged.
		ResultTVO<AreaAllListSubVO> vo = gson.fromJson(retValue,  new TypeToken<ResultTVO<AreaAllListSubVO>>(){}.getType());
		if(vo.success()){
			AreaUtils.areaList = vo.getData();
		}
		return vo;
	}

}
