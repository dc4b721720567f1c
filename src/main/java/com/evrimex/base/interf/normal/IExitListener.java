/*
 * Callback telling the game an exit was cancelled; no other exit outcome is reported here.
 */
package com.evrimex.base.interf.normal;

/**
 * 退出回调
 */
public interface IExitListener {

    void onExitCancel();
}
