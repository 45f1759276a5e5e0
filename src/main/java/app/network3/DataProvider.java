package app.network3;

import kotlin.coroutines.Continuation;
import api.ApiClient;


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
    public final Object executeSuspending(Continuation continuation) {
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
        return HttpClients.secureClient;
    }
}
