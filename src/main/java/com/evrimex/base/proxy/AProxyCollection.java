/*
 * Registry from proxy classes to channel implementations: reflect() creates the channel's
 * collection class by name once, its constructor registers implementations through addFuncImpl and
 * addAdImpl, and callers then look them up by proxy class. Both maps are static, so registrations
 * are shared by every caller and outlive the collection object; looking up an unregistered class
 * returns null.
 */
package com.evrimex.base.proxy;

import com.evrimex.base.util.common.ZyLog;

import java.util.HashMap;
import java.util.Map;

/**
 * 代理类与渠道实现类的映射集合
 * The channel's collection (ADImplementCollection) fills the maps from its constructor.
 */
public abstract class AProxyCollection {

    private static final String IMPLEMENT_CLASS = "com.evrimex.dev.implement.ADImplementCollection";

    /**
     * Plain HashMaps with no locking, so registering and looking up are expected to happen on one
     * thread.
     */
    private static final Map<Object, Object> FUNC_IMPLS = new HashMap<>();
    private static final Map<Object, Object> AD_IMPLS = new HashMap<>();

    private static AProxyCollection collection;

    /**
     * Creates the channel's collection once.
     *
     * @return the collection, or null when it can't be created
     */
    public static synchronized AProxyCollection reflect() {
        // When creation fails, collection stays null, so every later call tries the reflection
        // again and logs again.
        if (collection == null) {
            try {
                collection = (AProxyCollection) Class.forName(IMPLEMENT_CLASS).getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException | ClassCastException e) {
                ZyLog.showException("AProxyCollection#reflect", e);
            }
        }
        return collection;
    }

    public static Object getFuncImpl(Class<?> proxy) {
        return FUNC_IMPLS.get(proxy);
    }

    public static Object getAdImpl(Class<?> proxy) {
        return AD_IMPLS.get(proxy);
    }

    /**
     * Returns the live map, not a copy; anything put into or removed from it is seen by every
     * later lookup.
     */
    public static Map<Object, Object> allAds() {
        return AD_IMPLS;
    }

    protected void addFuncImpl(Class<?> proxy, Object impl) {
        FUNC_IMPLS.put(proxy, impl);
    }

    protected void addAdImpl(Class<?> proxy, Object impl) {
        AD_IMPLS.put(proxy, impl);
    }
}
