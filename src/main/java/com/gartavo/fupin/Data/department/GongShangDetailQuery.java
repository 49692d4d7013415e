/*
 * Supplies the getThiredDetail list for department=gongshang, keyed by the request's id number in
 * DataCache. doRequest answers from that cache when it holds a GongShangListVO. Otherwise it
 * performs a GET, refreshing the token and retrying once on expiry, and caches a successful parsed
 * list for that id.
 */
package com.gartavo.fupin.Data.department;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.gartavo.fupin.Data.DataCache;
import com.gartavo.fupin.Data.VO.DataForQueryVO;
import com.gartavo.fupin.Data.VO.GongShangListVO;
import com.gartavo.fupin.Remote.ExpiredException;
import com.gartavo.fupin.Remote.HttpClientUtil;
import com.gartavo.fupin.Remote.RequestTask;
import com.gartavo.fupin.Remote.ResultVO;
import com.gartavo.fupin.Remote.RetryException;
import com.gartavo.fupin.Remote.VoCallback;
import com.gartavo.fupin.User.care.TokenRefresher;

public class GongShangDetailQuery extends RequestTask<DataForQueryVO, GongShangListVO> {

  public GongShangDetailQuery(Context context, DataForQueryVO request,
      VoCallback<GongShangListVO> callback) {
    super(context, request, callback);
  }

  @Override
  protected ResultVO<GongShangListVO> doRequest() throws RetryException {
    String url =
        "https://203.0.113.10:11000/welfare-server/dataComparison/getThiredDetail?department=gongshang"
            + request.toString();
    ResultVO result;
    // A null from the cache is the only sign of a miss; no age or staleness of the entry is
    // checked here.
    GongShangListVO data = DataCache.getGongShangList(request.getIdnumber());
    // On a hit no HTTP call is made, and the status is set to 200 by hand.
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
      result = gson.fromJson(json, new TypeToken<ResultVO<GongShangListVO>>() {
      }.getType());
      if (result.success()) {
        DataCache.putGongShangList(request.getIdnumber(), (GongShangListVO) result.getData());
      }
    }
    return result;
  }
}
