// Stand-in for OkGo 3.x's cache.CacheMode. The app only sets NO_CACHE: every request goes to the
// network and nothing is cached.
package com.lzy.okgo.cache;

public enum CacheMode {
    /**
     * OkGo defines further cache modes.
     */
    NO_CACHE
}
