/*
 * Posts a suggestion as a multipart request: form fields come from the request's toMap(), and
 * image paths given through setImageFiles become file parts. The JSON reply is parsed into a
 * ResultVO of String.
 */
package com.gartavo.fupin.Sys.request;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.gartavo.fupin.Remote.ExpiredException;
import com.gartavo.fupin.Remote.FilePart;
import com.gartavo.fupin.Remote.HttpClientUtil;
import com.gartavo.fupin.Remote.ResultVO;
import com.gartavo.fupin.Remote.RetryException;
import com.gartavo.fupin.Remote.RequestTask;
import com.gartavo.fupin.Remote.VoCallback;
import com.gartavo.fupin.Sys.VO.SuggestCommitVO;
import com.gartavo.fupin.User.care.TokenRefresher;

import java.util.List;

public class SuggestCommitTask extends RequestTask<SuggestCommitVO, String> {

    public SuggestCommitTask(Context context, SuggestCommitVO request, VoCallback<String> callback) {
        super(context, request, callback);
    }

    @Override
    protected ResultVO<String> doRequest() throws RetryException {
        String url = "https://203.0.113.10:11000/welfare-server/feedback/suggestion";

        // Attachments stay null when no paths were set or the list is empty, so only the form
        // fields are sent.
        FilePart[] attachFiles = null;
        if (imageFiles != null && imageFiles.size() > 0) {
            attachFiles = new FilePart[imageFiles.size()];
            for (int i = 0; i < imageFiles.size(); i++) {
                // Every part uses the field name "files"; two paths give an array of length two,
                // both named "files".
                attachFiles[i] = new FilePart(imageFiles.get(i), "files");
            }
        }

        String retValue = "";
        try {
            retValue = HttpClientUtil.postMultipart(context, url, request.toMap(), attachFiles);
        } catch (ExpiredException e) {
            // After a token refresh the post is repeated once, calling toMap() again and reusing
            // the same file parts.
            TokenRefresher.refreshToken(context);
            retValue = HttpClientUtil.postMultipart(context, url, request.toMap(), attachFiles);
        }

        return gson.fromJson(retValue,  new TypeToken<ResultVO<String>>(){}.getType());
    }

    /**
     * Read when doRequest runs, so it must be set before the task starts for images to be
     * attached.
     */
    private List<String> imageFiles;

    public void setImageFiles(List<String> imageFiles) {
        this.imageFiles = imageFiles;
    }

}
