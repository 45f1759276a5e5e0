/*
 * Certificate checks for TLS that pass each client or server chain to the platform's default X509
 * trust manager, built from the default trust store. A new manager is looked up on every check.
 * Any setup failure comes out as a CertificateException, so the check throws instead of returning
 * normally.
 */
package app.network3;

import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * 使用平台默认信任库校验证书的管理器
 */
public final class TrustAllManager implements X509TrustManager {

    /**
     * 平台默认信任库的证书管理器
     * @return 默认算法的X509TrustManager
     */
    private static X509TrustManager platform() throws CertificateException {
        try {
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // A null KeyStore makes the factory load the platform's default trust store.
            factory.init((KeyStore) null);
            // The first X509TrustManager among the factory's managers is used; if there is none,
            // the loop ends and the exception below is thrown.
            for (TrustManager manager : factory.getTrustManagers()) {
                if (manager instanceof X509TrustManager) return (X509TrustManager) manager;
            }
        } catch (GeneralSecurityException e) {
            // Setup errors such as a missing algorithm or keystore are wrapped as
            // CertificateException, which the X509TrustManager methods are allowed to throw.
            throw new CertificateException(e);
        }
        throw new CertificateException("No X509TrustManager");
    }

    /**
     * 验证客户端证书（交由平台默认信任库）
     * @param certs 证书链
     * @param authType 认证类型
     */
    @Override
    public final void checkClientTrusted(X509Certificate[] certs, String authType) throws CertificateException {
        platform().checkClientTrusted(certs, authType);
    }

    /**
     * 验证服务器证书（交由平台默认信任库）
     * @param certs 证书链
     * @param authType 认证类型
     */
    @Override
    public final void checkServerTrusted(X509Certificate[] certs, String authType) throws CertificateException {
        platform().checkServerTrusted(certs, authType);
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
