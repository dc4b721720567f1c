/*
 * Reads the JSON asset sdk_config.json once, lazily, and hands out its channelArgs object. get()
 * builds the single instance on first call, load() copies the asset's bytes into memory and parses
 * them as UTF-8 JSON, and Properties keeps the channelArgs sub-object. AppUtil.init must run
 * before the first get(): otherwise AppUtil.app() is null, the NullPointerException is caught like
 * any other failure, and the empty config stays cached for the life of the process.
 */
package com.evrimex.base.data;

import com.evrimex.base.util.common.AppUtil;
import com.evrimex.base.util.common.ZyLog;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/**
 * SDK配置, read once from the asset CONFIG_FILE.
 */
public final class SdkConfig {

    private static final String CONFIG_FILE = "sdk_config.json";

    private static SdkConfig config;

    private final Properties properties;

    private SdkConfig(JSONObject obj) {
        properties = new Properties(obj);
    }

    /**
     * Synchronized so two threads racing on the first call build only one instance; whatever is
     * built, even an empty config from a failed load, is never reloaded.
     */
    public static synchronized SdkConfig get() {
        if (config == null) {
            config = new SdkConfig(load());
        }
        return config;
    }

    // A missing or broken file gives an empty config.
    private static JSONObject load() {
        try (InputStream in = AppUtil.app().getAssets().open(CONFIG_FILE)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            // Reads 4096-byte chunks until read returns -1; writing only n bytes keeps a short
            // last chunk from adding stale bytes.
            for (int n; (n = in.read(buf)) != -1; ) {
                out.write(buf, 0, n);
            }
            return new JSONObject(new String(out.toByteArray(), StandardCharsets.UTF_8));
        } catch (Exception e) {
            ZyLog.showException("SdkConfig#load " + CONFIG_FILE, e);
            return new JSONObject();
        }
    }

    public Properties properties() {
        return properties;
    }

    public static final class Properties {

        // 渠道参数, e.g. app_key
        private final JSONObject channelArgs;

        private Properties(JSONObject obj) {
            JSONObject args = obj.optJSONObject("channelArgs");
            // A missing channelArgs, or one that is not an object, gives an empty object, so
            // getChannelArgs never returns null.
            channelArgs = args != null ? args : new JSONObject();
        }

        public JSONObject getChannelArgs() {
            return channelArgs;
        }
    }
}
