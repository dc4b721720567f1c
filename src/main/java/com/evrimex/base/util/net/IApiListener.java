/*
 * Receives one outcome per request: the body as text, or a code and message.
 */
package com.evrimex.base.util.net;

/**
 * 网络请求回调, called on the main thread.
 */
public interface IApiListener {

    void onSuccess(String res);

    void onFailed(int code, String msg);
}
