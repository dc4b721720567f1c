/*
 * Connects ad proxy types to their Meta channel implementations by handing proxy-class and
 * implementation pairs to the AProxyCollection base during construction.
 */
package com.evrimex.dev.implement;

import com.evrimex.base.proxy.AGameRewardAD;
import com.evrimex.base.proxy.AGameVideoAD;
import com.evrimex.base.proxy.AGameVideoTR;
import com.evrimex.base.proxy.AInit;
import com.evrimex.base.proxy.AProxyCollection;
import com.evrimex.base.proxy.ATrackVideoAD;
import com.evrimex.base.proxy.ATrackVideoTR;
import com.evrimex.dev.ads.MetaGameRewardAD;
import com.evrimex.dev.ads.MetaGameVideoAD;
import com.evrimex.dev.ads.MetaGameVideoTR;
import com.evrimex.dev.ads.MetaInit;
import com.evrimex.dev.ads.MetaTrackVideoAD;
import com.evrimex.dev.ads.MetaTrackVideoTR;

/**
 * 渠道接口实现
 * 通过AProxyCollection映射关系使代理类与渠道类，建立连接
 * provider继承:  AProxyCollection
 */

public final class ADImplementCollection extends AProxyCollection {
    public ADImplementCollection() {
        // Initialisation goes through addFuncImpl, separately from the five ad formats that follow
        // with addAdImpl.
        addFuncImpl(AInit.class, new MetaInit());
        // 广告功能映射, 将 代理类 对应 的 广告类型实现 加入
        addAdImpl(AGameRewardAD.class, new MetaGameRewardAD());
        // Each ad entry creates its own implementation instance when this collection is
        // constructed, keyed by the proxy class.
        addAdImpl(AGameVideoTR.class, new MetaGameVideoTR());
        addAdImpl(ATrackVideoTR.class, new MetaTrackVideoTR());
        addAdImpl(AGameVideoAD.class, new MetaGameVideoAD());
        addAdImpl(ATrackVideoAD.class, new MetaTrackVideoAD());
    }
}
