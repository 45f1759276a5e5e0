/*
 * Builds two ApiClients from the shared secure client's OkHttp settings that differ only in
 * timeouts: shortCache uses one-minute connect and read timeouts, and longCache uses two minutes.
 */
package app.core;

import api.ApiClient;
import okhttp3.OkHttpClient;
import app.network3.HttpClients;

import java.util.concurrent.TimeUnit;

// 缓存配置
public abstract class CacheConfig {
    public static final ApiClient shortCache;
    public static final ApiClient longCache;

    static {
        ApiClient secure = HttpClients.Companion.getSecureClient();
        // newBuilder starts from a copy of the secure client's settings, so the secure client
        // keeps its own timeouts.
        OkHttpClient.Builder builder = secure.getClient().newBuilder();
        builder.connectTimeout(1L, TimeUnit.MINUTES);
        builder.readTimeout(1L, TimeUnit.MINUTES);
        OkHttpClient provider = builder.build();
        shortCache = new ApiClient(provider);
        OkHttpClient.Builder builder2 = secure.getClient().newBuilder();
        builder2.connectTimeout(2L, TimeUnit.MINUTES);
        builder2.readTimeout(2L, TimeUnit.MINUTES);
        OkHttpClient provider2 = builder2.build();
        longCache = new ApiClient(provider2);
    }

}
