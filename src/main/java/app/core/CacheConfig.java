package app.core;

import app.cache.Cache;
import app.net.OutlineRadiusProvider;
import app.net.TextWatcherAdapter;
import app.network3.HttpClients;

import java.util.concurrent.TimeUnit;

// 缓存配置
public abstract class CacheConfig {
    public static final Cache shortCache;
    public static final Cache longCache;

    static {
        // Both caches start from the secure client's provider and differ only in timeouts:
        // shortCache uses 1 minute for connect and read, longCache uses 2 minutes.
        Cache secure = HttpClients.secureClient;
        OutlineRadiusProvider builder = ((TextWatcherAdapter) secure.provider).create();
        builder.connectTimeout(1L, TimeUnit.MINUTES);
        builder.readTimeout(1L, TimeUnit.MINUTES);
        TextWatcherAdapter provider = new TextWatcherAdapter(builder);
        shortCache = new Cache(provider);
        OutlineRadiusProvider builder2 = ((TextWatcherAdapter) secure.provider).create();
        builder2.connectTimeout(2L, TimeUnit.MINUTES);
        builder2.readTimeout(2L, TimeUnit.MINUTES);
        TextWatcherAdapter provider2 = new TextWatcherAdapter(builder2);
        longCache = new Cache(provider2);
    }

}
