/*
 * Connects the host's init steps to MetaAdApi. appInit does nothing and activityInit reports
 * success at once, while gameInit reads app_key from the channel arguments and starts MetaAdApi
 * with the activity's Application. The outcome is stored through SdkManager.setAdInitResult. The
 * ad classes in this package check it with getAdInitialized before each show, so their shows fail
 * fast until onInitSuccess has run.
 */
package com.evrimex.dev.ads;

import android.app.Activity;
import android.app.Application;

import com.meta.android.mpg.cm.MetaAdApi;
import com.meta.android.mpg.cm.api.InitCallback;
import com.evrimex.base.data.SdkConfig;
import com.evrimex.base.interf.normal.IInitListener;
import com.evrimex.base.proxy.AInit;
import com.evrimex.base.util.common.ZyLog;
import com.evrimex.core.sdk.SdkManager;

public final class MetaInit extends AInit {

    @Override
    public void appInit(Application application) {

    }

    @Override
    public void activityInit(Activity activity, IInitListener listener) {
        if (listener != null) {
            listener.onInitSuccess();
        }
    }

    @Override
    public void gameInit(Activity activity, IInitListener listener) {
        final String appKey = SdkConfig.get().properties().getChannelArgs().optString("app_key");
        ZyLog.showLog("233 ->" + appKey);
        // The result flag is set before the listener is told, so a show requested from within the
        // listener's onInitSuccess already sees the SDK as initialized.
        MetaAdApi.get().init(activity.getApplication(), appKey, new InitCallback() {

            @Override
            public void onInitSuccess() {
                ZyLog.showLog("233 init success!");
                SdkManager.get().setAdInitResult(true);
                if(listener != null){
                    listener.onInitSuccess();
                }
            }

            @Override
            public void onInitFailed(int code, String msg) {
                ZyLog.showError("233 init failed code:" + code + ";msg:" + msg);
                SdkManager.get().setAdInitResult(false);
                if(listener != null){
                    listener.onInitFailed(code, msg);
                }
            }

        });
    }

}
