/*
 * Returns department=gongshang comparison data for the id number in the request, from DataCache
 * first and from the server on a miss. The network path gets the JSON, retrying once after a token
 * refresh, and parses it into ResultVO<DataForGongShangVO>. It caches the data only when success()
 * holds.
 */
package com.gartavo.fupin.Data.department;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.gartavo.fupin.Data.DataCache;
import com.gartavo.fupin.Data.VO.DataForGongShangVO;
import com.gartavo.fupin.Data.VO.DataForQueryVO;
import com.gartavo.fupin.Remote.ExpiredException;
import com.gartavo.fupin.Remote.HttpClientUtil;
import com.gartavo.fupin.Remote.RequestTask;
import com.gartavo.fupin.Remote.ResultVO;
import com.gartavo.fupin.Remote.RetryException;
import com.gartavo.fupin.Remote.VoCallback;
import com.gartavo.fupin.User.care.TokenRefresher;

public class GongShangDataQuery extends RequestTask<DataForQueryVO, DataForGongShangVO> {

  public GongShangDataQuery(Context context, DataForQueryVO request,
      VoCallback<DataForGongShangVO> callback) {
    super(context, request, callback);
  }

  @Override
  protected ResultVO<DataForGongShangVO> doRequest() throws RetryException {
    String url =
        "https://203.0.113.10:11000/welfare-server/dataComparison/getData?department=gongshang"
            + request.toString();
    ResultVO result;
    DataForGongShangVO data = DataCache.getDataForGongShang(request.getIdnumber());
    if (data != null) {
      result = new ResultVO();
      result.setStatus(200);
      result.setData(data);
    } else {
      String json;
      try {
        json = HttpClientUtil.get(context, url);
      } catch (ExpiredException e) {
        TokenRefresher.refreshToken(context);
        json = HttpClientUtil.get(context, url);
      }
      // The anonymous TypeToken keeps the generic argument, so Gson builds a DataForGongShangVO
      // for the data field instead of a plain map.
      result = gson.fromJson(json, new TypeToken<ResultVO<DataForGongShangVO>>() {
      }.getType());
      // Replies that are not successful are returned to the caller but never cached, so the next
      // call asks the server again.
      if (result.success()) {
        DataCache.putDataForGongShang(request.getIdnumber(), (DataForGongShangVO) result.getData());
      }
    }
    return result;
  }
}
