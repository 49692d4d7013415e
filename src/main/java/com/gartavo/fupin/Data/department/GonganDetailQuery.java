/*
 * Loads the getThiredDetail list for department=gongan, reading and writing DataCache by the
 * request's id number. On a miss it calls the server, and if the first attempt throws
 * ExpiredException it repeats the GET once after TokenRefresher.refreshToken. It then parses the
 * reply into ResultVO<GonganListVO>.
 */
package com.gartavo.fupin.Data.department;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.gartavo.fupin.Data.DataCache;
import com.gartavo.fupin.Data.VO.DataForQueryVO;
import com.gartavo.fupin.Data.VO.GonganListVO;
import com.gartavo.fupin.Remote.ExpiredException;
import com.gartavo.fupin.Remote.HttpClientUtil;
import com.gartavo.fupin.Remote.RequestTask;
import com.gartavo.fupin.Remote.ResultVO;
import com.gartavo.fupin.Remote.RetryException;
import com.gartavo.fupin.Remote.VoCallback;
import com.gartavo.fupin.User.care.TokenRefresher;

public class GonganDetailQuery extends RequestTask<DataForQueryVO, GonganListVO> {

  public GonganDetailQuery(Context context, DataForQueryVO request,
      VoCallback<GonganListVO> callback) {
    super(context, request, callback);
  }

  @Override
  protected ResultVO<GonganListVO> doRequest() throws RetryException {
    String url =
        "https://203.0.113.10:11000/welfare-server/dataComparison/getThiredDetail?department=gongan"
            + request.toString();
    // Declared raw so one variable can hold both the locally built ResultVO and the Gson result;
    // the cast at the cache write follows from that.
    ResultVO result;
    GonganListVO data = DataCache.getGonganList(request.getIdnumber());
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
      result = gson.fromJson(json, new TypeToken<ResultVO<GonganListVO>>() {
      }.getType());
      // Caching only successful results means an error reply is never replayed from the cache.
      if (result.success()) {
        DataCache.putGonganList(request.getIdnumber(), (GonganListVO) result.getData());
      }
    }
    return result;
  }
}
