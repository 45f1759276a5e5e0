package app.network3;

import java.security.cert.X509Certificate;

import javax.net.ssl.X509TrustManager;

/**
 * 信任所有证书的管理器（忽略SSL证书验证）
 */
public final class TrustAllManager implements X509TrustManager {

    /**
     * 验证客户端证书（空实现）
     * @param certs 证书链
     * @param authType 认证类型
     */
    @Override
    public final void checkClientTrusted(X509Certificate[] certs, String authType) {

    }

    /**
     * 验证服务器证书（空实现）
     * @param certs 证书链
     * @param authType 认证类型
     */
    @Override
    public final void checkServerTrusted(X509Certificate[] certs, String authType) {

    }

    /**
     * 获取可接受的证书颁发机构（返回空数组）
     * @return 空证书数组
     */
    @Override
    public final X509Certificate[] getAcceptedIssuers() {
        return new X509Certificate[0];
    }
}
