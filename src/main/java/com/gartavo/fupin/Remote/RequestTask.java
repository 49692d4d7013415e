/*
 * Base class for a background request. start checks connectivity, then runs the subclass's
 * doRequest on a new thread. It packs the outcome into a Message whose what is 0 for a ResultVO,
 * 100 for expiry or retry, and 2 for an error text. The handler field then calls VoCallback, but
 * only while cancelled is false, callback is non-null, and the context is not a destroyed
 * Activity. Subclasses use the protected context, request and gson fields inside doRequest.
 */
package com.gartavo.fupin.Remote;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Message;

import com.google.gson.Gson;

import java.io.IOException;

public abstract class RequestTask<T, K> {
    protected Context context;
    protected T request;
    protected Gson gson;

    private boolean cancelled;

    private VoCallback<K> callback;

    private NetworkUtil handler = new NetworkUtil() {
        @Override
        public void handleMessage(Message msg) {

            boolean activityAlive = true;

            // Below API 19 the destroyed check is skipped, and the callback is treated as alive.
            if (Build.VERSION.SDK_INT >= 19) {
                if (context instanceof Activity) {
                    activityAlive = !((Activity) context).isDestroyed();
                }
            }

            if (activityAlive && !cancelled && callback != null) {
                switch (msg.what) {
                    case 100: // ExpiredException 或 RetryException
                        callback.onExpired();
                        break;
                    case 0: // 请求成功返回
                        // For what 0, run always stores a non-null ResultVO; statuses other than
                        // 200 go to onError with the server's status and message.
                        ResultVO<K> result = (ResultVO<K>) msg.obj;
                        if (result.success()) {
                            callback.onSuccess(result);
                        } else {
                            callback.onError(result.getStatus(), result.getMessage());
                        }

                        break;
                    case 2: // 出错，obj 为提示信息
                        // -1 stands in place of a server status for errors detected on the device
                        // or thrown during the request.
                        callback.onError(-1, msg.obj.toString());
                        break;
                    default:
                        break;
                }
            }
        }
    };


    private Thread workerThread;

    public RequestTask(Context context, T request, VoCallback<K> callback) {
        this.context = context;
        this.request = request;
        this.callback = callback;
        this.gson = new Gson();
    }

    protected abstract ResultVO<K> doRequest() throws RetryException;

    public void start() {
        cancelled = false;

        // When offline, the error is posted through the same handler, and no thread is started.
        if (!NetworkUtil.isNetworkAvailable(this.context)) {
            Message msg = handler.obtainMessage();
            msg.what = 2;
            msg.obj = "当前网络不可用";
            msg.sendToTarget();
            return;
        }

        this.workerThread = new Thread() {
            @Override
            public void run() {
                // The message is taken before the try, so every branch only fills in its fields
                // and the single sendToTarget at the end delivers it.
                Message msg = handler.obtainMessage();
                try {
                    // doRequest() 可能隐式抛出以下受检异常，此处使其可被捕获
                    if (false) {
                        throw (ExpiredException) null;
                    }
                    if (false) {
                        throw (ForbiddenException) null;
                    }
                    if (false) {
                        throw (IOException) null;
                    }

                    ResultVO<K> result = doRequest();
                    if (result != null) {
                        msg.what = 0;
                        msg.obj = result;
                    } else {
                        // A null result, such as Gson's answer to an empty body, is turned into a
                        // RemoteException and handled by its catch below.
                        throw new RemoteException("查询失败");
                    }
                } catch (ExpiredException e) {
                    msg.what = 100;
                } catch (RetryException e) {
                    msg.what = 100;
                } catch (ForbiddenException e) {
                    msg.what = 2;
                    msg.obj = "你无权访问";
                } catch (RemoteException e) {
                    msg.what = 2;
                    msg.obj = e.getMessage();
                    e.printStackTrace();
                } catch (IOException e) {
                    msg.what = 2;
                    msg.obj = "服务器失联了，请稍后重试";
                } catch (Exception e) {
                    msg.what = 2;
                    msg.obj = "数据异常";
                    e.printStackTrace();
                }
                msg.sendToTarget();
            }

        };


        // Each start call creates a new thread; workerThread holds only the latest one.
        workerThread.start();
    }

}
