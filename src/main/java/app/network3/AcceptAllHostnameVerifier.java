/*
 * Hostname check for TLS connections that hands each call to the platform's default
 * HttpsURLConnection verifier, returning true only when that verifier accepts the hostname for the
 * session.
 */
package app.network3;


import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

/**
 * 使用平台默认规则校验主机名的验证器
 */
public final class AcceptAllHostnameVerifier implements HostnameVerifier {
    /**
     * 验证主机名（交由平台默认的主机名验证器判断）
     * @param hostname 需要验证的主机名
     * @param session SSL会话信息
     * @return 主机名与证书匹配时返回true
     */
    @Override
    public final boolean verify(String hostname, SSLSession session) {
        Object gameRepository = HttpClients.Companion.getClient();
        return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
    }
}
