package app.network3;

import kotlin.coroutines.Continuation;
import api.ApiClient;
import okhttp3.Response;


import java.util.Map;

import org.json.JSONException;

/**
 * 数据提供者基类
 */
public abstract class DataProvider {
    /** 获取请求方法 */
    public abstract HttpMethod getStatus();
    
    /** 获取标签 */
    public abstract String getTag();
    
    /** 异步获取数据的挂起函数 */
    public final Object executeSuspending(Continuation<? super Response> continuation) {
        return DataProviderCalls.execute(this, continuation);
    }

    /** Sends the request and suspends until the reply arrives; null when the call failed. */
    public final Object execute(Continuation<? super Response> continuation) {
        return DataProviderCalls.execute(this, continuation);
    }

    /** The same call as execute, under the name some callers use. */
    public final Object fetch(Continuation<? super Response> continuation) {
        return DataProviderCalls.execute(this, continuation);
    }
    
    /** 获取请求头（默认返回空） */
    public Map<String, ?> getHeaders() {
        return null;
    }
    
    /** 获取字符串内容（默认返回空） */
    public String getDebugInfo() throws JSONException {
        return null;
    }
    
    /** 默认返回 HttpClients.secureClient */
    public ApiClient getRetryPolicy() {
        return HttpClients.Companion.getSecureClient();
    }
}
