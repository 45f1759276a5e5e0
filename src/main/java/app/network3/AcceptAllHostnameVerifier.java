package app.network3;


import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSession;

/**
 * 接受所有主机名的验证器
 */
public final class AcceptAllHostnameVerifier implements HostnameVerifier {
    /**
     * 验证主机名（当前总是返回true）
     * @param hostname 需要验证的主机名
     * @param session SSL会话信息
     * @return 总是返回true，表示接受所有主机名
     */
    @Override
    public final boolean verify(String hostname, SSLSession session) {
        Object gameRepository = HttpClients.Companion.getClient();
        return true;
    }
}
