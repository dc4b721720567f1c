/*
 * Callbacks for channel login: success, or failure with a code and message.
 */
package com.evrimex.base.interf.normal;

/**
 * 登录回调
 */
public interface ILoginListener {

    void onLoginSuccess();

    void onLoginFailed(int code, String msg);
}
