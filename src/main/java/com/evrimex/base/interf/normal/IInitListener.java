/*
 * Callbacks for channel initialisation: success, or failure with a code and message.
 */
package com.evrimex.base.interf.normal;

/**
 * 初始化回调
 */
public interface IInitListener {

    void onInitSuccess();

    void onInitFailed(int code, String msg);
}
