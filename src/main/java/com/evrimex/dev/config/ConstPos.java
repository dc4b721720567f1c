/*
 * Integer ids for two ad positions, one reward and one video.
 */
package com.evrimex.dev.config;

/**
 * 广告位配置
 */
public final class ConstPos {
    public static final int REWARD_POS = 999000000;

    public static final int VIDEO_POS = 999000001;
}
