/*
 * Posts a VillageGiveInfoVO as JSON and parses the reply into a ResultVO of
 * VillageGiveInfoResultVO. It extends RequestTask and uses a VoCallback, and it recovers from an
 * expired token by refreshing and posting the same body once more.
 */
package com.gartavo.fupin.Company.request;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.gartavo.fupin.Company.VO.VillageGiveInfoResultVO;
import com.gartavo.fupin.Company.VO.VillageGiveInfoVO;
import com.gartavo.fupin.Remote.ExpiredException;
import com.gartavo.fupin.Remote.HttpClientUtil;
import com.gartavo.fupin.Remote.RequestTask;
import com.gartavo.fupin.Remote.ResultVO;
import com.gartavo.fupin.Remote.RetryException;
import com.gartavo.fupin.Remote.VoCallback;
import com.gartavo.fupin.User.care.TokenRefresher;

public class VillageGiveInfoRequest  extends RequestTask<VillageGiveInfoVO, VillageGiveInfoResultVO> {

    public VillageGiveInfoRequest(Context context, VillageGiveInfoVO request, VoCallback<VillageGiveInfoResultVO> callback) {
        super(context, request, callback);
    }

        @Override
        protected ResultVO<VillageGiveInfoResultVO> doRequest() throws RetryException {
            // The table and _id values are serialised once, so both attempts send identical JSON.
            String json = gson.toJson(request);
            String response = null;
            try {
                response = HttpClientUtil.postJsonWithTokens(context, "https://203.0.113.1:11000/zm/company/v0.1/village_give_info", json);
            } catch (ExpiredException e) {
                // The token refresh must come before the retry; the retry has no handler of its
                // own, so a second expiry leaves doRequest.
                TokenRefresher.refreshToken(context);
                response = HttpClientUtil.postJsonWithTokens(context, "https://203.0.113.1:11000/zm/company/v0.1/village_give_info", json);
            }

            // The TypeToken lets Gson build the float totals and strings of
            // VillageGiveInfoResultVO inside the ResultVO wrapper.
            ResultVO<VillageGiveInfoResultVO> retVo = gson.fromJson(response,
                    new TypeToken<ResultVO<VillageGiveInfoResultVO>>() {
                    }.getType());

            return retVo;
        }
    }
