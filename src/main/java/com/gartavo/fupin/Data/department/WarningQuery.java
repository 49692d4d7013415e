/*
 * Loads a page of user messages, caching only the first page in the single shared field
 * DataCache.warningResult. A first-page request is answered from that field when it is set. Every
 * other request goes to the server, retrying once after a token refresh, and a successful
 * first-page reply replaces the cached value.
 */
package com.gartavo.fupin.Data.department;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.gartavo.fupin.Data.DataCache;
import com.gartavo.fupin.Data.VO.WarningQueryVO;
import com.gartavo.fupin.Data.VO.WarningResultVO;
import com.gartavo.fupin.Remote.ExpiredException;
import com.gartavo.fupin.Remote.HttpClientUtil;
import com.gartavo.fupin.Remote.RequestTask;
import com.gartavo.fupin.Remote.ResultVO;
import com.gartavo.fupin.Remote.RetryException;
import com.gartavo.fupin.Remote.VoCallback;
import com.gartavo.fupin.User.care.TokenRefresher;

public class WarningQuery extends RequestTask<WarningQueryVO, WarningResultVO> {

  public WarningQuery(Context context, WarningQueryVO request,
      VoCallback<WarningResultVO> callback) {
    super(context, request, callback);
  }

  @Override
  protected ResultVO<WarningResultVO> doRequest() throws RetryException {
    String url = "https://203.0.113.10:11000/welfare-server/message/v1/getPageUserMessage"
        + request.toString();
    ResultVO result;
    // The cache has no key, so any first-page request gets the same stored result whatever its
    // other fields hold.
    if (request.isFirstPage() && DataCache.warningResult != null) {
      result = new ResultVO();
      result.setStatus(200);
      result.setData(DataCache.warningResult);
    } else {
      String json;
      try {
        json = HttpClientUtil.get(context, url);
      } catch (ExpiredException e) {
        TokenRefresher.refreshToken(context);
        json = HttpClientUtil.get(context, url);
      }
      result = gson
          .fromJson(json, new TypeToken<ResultVO<WarningResultVO>>() {
          }.getType());
      // Later pages are never stored, so paging past the first always makes an HTTP call.
      if (request.isFirstPage()) {
        if (result.success()) {
          DataCache.warningResult = (WarningResultVO) result.getData();
        }
      }
    }
    return result;
  }
}
