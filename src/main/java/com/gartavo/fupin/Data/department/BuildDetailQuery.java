/*
 * Fetches the getThiredDetail list for department=jianshe and one id number, reusing a BuildListVO
 * held in DataCache when one exists. Only when the cache misses does doRequest go to the network.
 * A successful parsed reply is then stored, so later calls for that id skip the request.
 */
package com.gartavo.fupin.Data.department;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.gartavo.fupin.Data.DataCache;
import com.gartavo.fupin.Data.VO.BuildListVO;
import com.gartavo.fupin.Data.VO.DataForQueryVO;
import com.gartavo.fupin.Remote.ExpiredException;
import com.gartavo.fupin.Remote.HttpClientUtil;
import com.gartavo.fupin.Remote.RequestTask;
import com.gartavo.fupin.Remote.ResultVO;
import com.gartavo.fupin.Remote.RetryException;
import com.gartavo.fupin.Remote.VoCallback;
import com.gartavo.fupin.User.care.TokenRefresher;

public class BuildDetailQuery extends RequestTask<DataForQueryVO, BuildListVO> {

  public BuildDetailQuery(Context context, DataForQueryVO request,
      VoCallback<BuildListVO> callback) {
    super(context, request, callback);
  }

  @Override
  protected ResultVO<BuildListVO> doRequest() throws RetryException {
    // request.toString() is appended to the query string as-is, with no encoding, after the
    // department parameter.
    String url =
        "https://203.0.113.10:11000/welfare-server/dataComparison/getThiredDetail?department=jianshe"
            + request.toString();
    ResultVO result;
    BuildListVO data = DataCache.getBuildList(request.getIdnumber());
    if (data != null) {
      result = new ResultVO();
      result.setStatus(200);
      result.setData(data);
    } else {
      String json;
      try {
        json = HttpClientUtil.get(context, url);
      } catch (ExpiredException e) {
        // On ExpiredException the token is refreshed before the one retry; the retry is not
        // guarded, so a second failure propagates.
        TokenRefresher.refreshToken(context);
        json = HttpClientUtil.get(context, url);
      }
      result = gson.fromJson(json, new TypeToken<ResultVO<BuildListVO>>() {
      }.getType());
      if (result.success()) {
        DataCache.putBuildList(request.getIdnumber(), (BuildListVO) result.getData());
      }
    }
    return result;
  }
}
