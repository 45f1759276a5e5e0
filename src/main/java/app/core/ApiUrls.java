/*
 * Holds the message-center and mobile-recharge web URLs, each fixed once at class load to the
 * production host when ServerConfig.isProduction() is true, else the test host.
 */
package app.core;

// API URL常量定义
public abstract class ApiUrls {
    public static final String messageCenterUrl;
    public static final String rechargeUrl;

    static {
        messageCenterUrl = ServerConfig.isProduction() ? "https://webapp.service.example/message-center" : "https://webapp-test.service.example/message-center";
        rechargeUrl = ServerConfig.isProduction() ? "https://webapp.service.example/recharge/mobile" : "https://webapp-test.service.example/recharge/mobile";
        ServerConfig.isProduction();
    }
}
