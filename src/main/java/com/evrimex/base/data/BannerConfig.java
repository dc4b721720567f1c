package com.evrimex.base.data;

/**
 * Banner广告配置, handed by the game to Dayz#startBanner and kept by the banner ad model.
 */
public class BannerConfig {
}
