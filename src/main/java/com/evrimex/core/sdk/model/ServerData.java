/*
 * Holds the ad configuration in one shared instance, filled from a GET request or reset to
 * defaults. startRequest asks the configured domain's "patch_apk_new.php/" route with the package
 * name as p, then hands the parsed body to create, or null on a network or JSON error. create
 * writes matching keys into the singleton, leaving absent ones at their previous values, while a
 * null or empty object instead marks the data not ok and applies generateDefaultConfig.
 * ForceAdLogic reads these values at each timer step, so an update takes effect on the next step.
 */
package com.evrimex.core.sdk.model;

import android.content.Context;

import com.evrimex.base.util.common.ManifestUtil;
import com.evrimex.base.util.common.ZyLog;
import com.evrimex.base.util.net.ApiRequest;
import com.evrimex.base.util.net.IApiListener;

import java.lang.reflect.Field;

import org.json.JSONObject;

public final class ServerData {

    public static final class SingleTon {

        private SingleTon() {
        }

        private static final ServerData config = new ServerData();
    }

    public static ServerData getConfig() {
        return ServerData.SingleTon.config;
    }

    /**
     * Returns the singleton rather than a new object, so every caller sees the same mutated
     * values.
     */
    public static ServerData create(JSONObject obj) {
        ServerData res = getConfig();
        if (obj != null && obj.length() != 0) {
            // Marked ok before parsing, so it stays true even if the reflective copy throws
            // partway.
            res.setServerDataOk(true);
            try {
                // Any key equal to a declared field name is copied, including serverDataOk and
                // serverEnable; getDeclaredFields has no fixed order, and one value whose type
                // does not fit its field ends the whole loop through the catch.
                for (Field f : ServerData.class.getDeclaredFields()) {
                    String name = f.getName();
                    if (obj.has(name)) {
                        f.setAccessible(true);
                        f.set(res, obj.opt(name));
                    }
                }
            } catch (IllegalAccessException | IllegalArgumentException e) {
                ZyLog.showException("ServerData#create", e);
            }
            // These optInt and optString reads run after the loop and convert values such as the
            // string "30" to 30, so the listed keys are set even when the reflective copy skipped
            // or failed on them.
            if (obj.has("V_time")) {
                res.setV_time(obj.optInt("V_time"));
            }
            if (obj.has("ad_switch")) {
                res.setAd_switch(obj.optInt("ad_switch"));
            }
            if (obj.has("V_force_first")) {
                res.setV_force_first(obj.optInt("V_force_first"));
            }
            if (obj.has("V_force_time")) {
                res.setV_force_time(obj.optInt("V_force_time"));
            }
            if (obj.has("V_force_toR")) {
                res.setV_force_toR(obj.optInt("V_force_toR"));
            }
            if (obj.has("B_force_first")) {
                res.setB_force_first(obj.optInt("B_force_first"));
            }
            if (obj.has("B_force_time")) {
                res.setB_force_time(obj.optInt("B_force_time"));
            }
            if (obj.has("reserve")) {
                res.setReserve(obj.optString("reserve"));
            }
        } else {
            res.setServerDataOk(false);
            // Only the timing, switch and load-type fields are reset; reserve and serverEnable
            // keep whatever they held.
            generateDefaultConfig();
        }
        return res;
    }

    private static void generateDefaultConfig() {
        ServerData config = getConfig();

        config.setV_time(30);
        config.setAd_switch(0);

        config.setB_force_first(30);
        config.setB_force_time(30);

        // A value of -1 for both forced-video timings is below ForceAdLogic's threshold of 20, so
        // the defaults disable forced video ads.
        config.setV_force_first(-1);
        config.setV_force_time(-1);
        config.setV_force_toR(0);
    }

    public static void startRequest(Context context) {
        String DOMAIN_ROUTE = "patch_apk_new.php/";
        ApiRequest.Builder builder = new ApiRequest.Builder(DOMAIN_ROUTE);
        builder.addBaseURL(ManifestUtil.getDomain(context));
        builder.addParam("p", context.getPackageName());
        builder.build().executeGet(new IApiListener() {

            @Override
            public void onFailed(int code, String msg) {
                // A failed request resets the timing fields to the defaults even if an earlier
                // request had set them.
                create(null);
                ZyLog.showError("获取服务器广告配置失败 code=" + code + ";msg=" + msg);
            }

            @Override
            public void onSuccess(String res) {
                try {
                    ServerData.create(new JSONObject(res));
                } catch (Exception e) {
                    ZyLog.showException("获取服务器广告配置失败 JSONException", e);
                    ServerData.create(null);
                }
            }

        });
    }

    private int V_time;
    private int ad_switch;//广告开关
    private int V_force_first;//视频强制 开始播放时间
    private int V_force_time;//视频强制 循环播放时间
    private int V_force_toR;//视频强制 是否转换加载(大于0表示是)

    /**
     * True only after create received a non-empty JSON object; a later null or empty call sets it
     * back to false.
     */
    private boolean serverDataOk;

    public boolean isServerDataOk() {
        return serverDataOk;
    }

    public void setServerDataOk(boolean serverDataOk) {
        this.serverDataOk = serverDataOk;
    }

    public int getV_time() {
        return V_time;
    }

    public void setV_time(int v_time) {
        V_time = v_time;
    }

    public int getAd_switch() {
        return ad_switch;
    }

    public void setAd_switch(int ad_switch) {
        this.ad_switch = ad_switch;
    }

    public int getV_force_first() {
        return V_force_first;
    }

    public void setV_force_first(int v_force_first) {
        V_force_first = v_force_first;
    }

    public int getV_force_time() {
        return V_force_time;
    }

    public void setV_force_time(int v_force_time) {
        V_force_time = v_force_time;
    }

    public int getV_force_toR() {
        return V_force_toR;
    }

    public void setV_force_toR(int v_force_toR) {
        V_force_toR = v_force_toR;
    }

    private int B_force_first;
    private int B_force_time;

    public int getB_force_first() {
        return B_force_first;
    }

    public void setB_force_first(int b_force_first) {
        B_force_first = b_force_first;
    }

    public int getB_force_time() {
        return B_force_time;
    }

    public void setB_force_time(int b_force_time) {
        B_force_time = b_force_time;
    }

    private String reserve = "";//预留字段
    private boolean serverEnable = true;//是否启用服务器配置

    public String getReserve() {
        return reserve;
    }

    public void setReserve(String reserve) {
        this.reserve = reserve;
    }

    public boolean isServerEnable() {
        return serverEnable;
    }

    public void setServerEnable(boolean serverEnable) {
        this.serverEnable = serverEnable;
    }

    /**
     * serverDataOk and serverEnable are left out of the text.
     */
    @Override
    public String toString() {
        return "ServerData{, V_time=" + V_time
                + ", ad_switch=" + ad_switch
                + ", V_force_first=" + V_force_first
                + ", V_force_time=" + V_force_time
                + ", V_force_toR=" + V_force_toR
                + ", reserve='" + reserve + '\''
                + ", B_force_first=" + B_force_first
                + ", B_force_time=" + B_force_time
                + '}';
    }
}
