/*
 * Provides department=guotu comparison data for the id number carried by the request. A cached
 * DataForGuotuVO skips the network entirely. On a miss the GET reply is parsed with Gson, and its
 * data is put in DataCache only when the result reports success, so errors are fetched anew next
 * time.
 */
package com.gartavo.fupin.Data.department;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.gartavo.fupin.Data.DataCache;
import com.gartavo.fupin.Data.VO.DataForGuotuVO;
import com.gartavo.fupin.Data.VO.DataForQueryVO;
import com.gartavo.fupin.Remote.ExpiredException;
import com.gartavo.fupin.Remote.HttpClientUtil;
import com.gartavo.fupin.Remote.RequestTask;
import com.gartavo.fupin.Remote.ResultVO;
import com.gartavo.fupin.Remote.RetryException;
import com.gartavo.fupin.Remote.VoCallback;
import com.gartavo.fupin.User.care.TokenRefresher;

public class GuotuDataQuery extends RequestTask<DataForQueryVO, DataForGuotuVO> {

  public GuotuDataQuery(Context context, DataForQueryVO request,
      VoCallback<DataForGuotuVO> callback) {
    super(context, request, callback);
  }

  @Override
  protected ResultVO<DataForGuotuVO> doRequest() throws RetryException {
    // The url is built before the cache check, so it is assembled even when the cache answers.
    String url =
        "https://203.0.113.10:11000/welfare-server/dataComparison/getData?department=guotu"
            + request.toString();
    ResultVO result;
    // Entries are keyed by id number alone; other request fields do not affect which cached record
    // is returned.
    DataForGuotuVO data = DataCache.getDataForGuotu(request.getIdnumber());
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
      result = gson.fromJson(json, new TypeToken<ResultVO<DataForGuotuVO>>() {
      }.getType());
      if (result.success()) {
        DataCache.putDataForGuotu(request.getIdnumber(), (DataForGuotuVO) result.getData());
      }
    }
    return result;
  }
}
