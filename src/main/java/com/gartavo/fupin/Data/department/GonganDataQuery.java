/*
 * Gets department=gongan comparison data for one id number, cache first and network second. When a
 * cached DataForGonganVO is present, it is returned inside a new ResultVO marked 200. Otherwise
 * the JSON from getData is parsed and, if success() reports true, stored in DataCache for later
 * calls with the same id.
 */
package com.gartavo.fupin.Data.department;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.gartavo.fupin.Data.DataCache;
import com.gartavo.fupin.Data.VO.DataForGonganVO;
import com.gartavo.fupin.Data.VO.DataForQueryVO;
import com.gartavo.fupin.Remote.ExpiredException;
import com.gartavo.fupin.Remote.HttpClientUtil;
import com.gartavo.fupin.Remote.RequestTask;
import com.gartavo.fupin.Remote.ResultVO;
import com.gartavo.fupin.Remote.RetryException;
import com.gartavo.fupin.Remote.VoCallback;
import com.gartavo.fupin.User.care.TokenRefresher;

public class GonganDataQuery extends RequestTask<DataForQueryVO, DataForGonganVO> {

  public GonganDataQuery(Context context, DataForQueryVO request,
      VoCallback<DataForGonganVO> callback) {
    super(context, request, callback);
  }

  @Override
  protected ResultVO<DataForGonganVO> doRequest() throws RetryException {
    // The request's toString() supplies the remaining query text and is concatenated without
    // encoding.
    String url = "https://203.0.113.10:11000/welfare-server/dataComparison/getData?department=gongan"
        + request.toString();
    ResultVO result;
    DataForGonganVO data = DataCache.getDataForGongan(request.getIdnumber());
    if (data != null) {
      result = new ResultVO();
      result.setStatus(200);
      result.setData(data);
    } else {
      String json;
      try {
        json = HttpClientUtil.get(context, url);
      } catch (ExpiredException e) {
        // Only one retry is made: an exception from the second GET is not caught and leaves
        // doRequest.
        TokenRefresher.refreshToken(context);
        json = HttpClientUtil.get(context, url);
      }
      result = gson.fromJson(json, new TypeToken<ResultVO<DataForGonganVO>>() {
      }.getType());
      if (result.success()) {
        DataCache.putDataForGongan(request.getIdnumber(), (DataForGonganVO) result.getData());
      }
    }
    return result;
  }
}
