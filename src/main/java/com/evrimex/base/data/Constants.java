/*
 * Shared constants; ERR_CODE is the code reported for failures that carry no code of their own.
 */
package com.evrimex.base.data;

/**
 * 常量
 */
public final class Constants {

    // 通用错误码
    public static final int ERR_CODE = -1;

    private Constants() {
    }
}
