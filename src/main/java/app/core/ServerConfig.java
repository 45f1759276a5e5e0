/*
 * Defines the selectable API servers and picks the active one. The static block builds four
 * entries in the order dev, pre, production and custom, where the custom scheme and host are read
 * from the key-value store at class load. currentServer matches the stored selected key against
 * these entries and falls back to production, and isProduction counts both production and pre as
 * production.
 */
package app.core;

import app.core3.BuildInfo;
import app.core3.SchemeHost;
import app.dispatch2.TaggedHolder;
import app.provider.ProviderStore;

// 服务器配置
public abstract class ServerConfig {
    public static final ServerInfo DEFAULT_SERVER;
    public static final ServerInfo[] SERVERS;

    static {
        ServerInfo[] serverInfoArray = new ServerInfo[4];
        ServerInfo prod = new ServerInfo("production", "正式服", new SchemeHost("https", "api.service.example"));
        ServerInfo dev = new ServerInfo("dev", "测试服", new SchemeHost("https", "dev-api.service.example"));
        ServerInfo pre = new ServerInfo("pre", "预发布", new SchemeHost("https", "staging-api.service.example"));
        TaggedHolder store = ProviderStore.mmkvProvider;
        // Null reads become empty strings, so the custom entry's scheme and host are never null.
        String customScheme = store.getText("key_custom_scheme", "");
        if(customScheme == null) {
            customScheme = "";
        }
        String customSchemeClient = customScheme;
        customScheme = store.getText("key_custom_host", "");
        if(customScheme == null) {
            customScheme = "";
        }
        serverInfoArray[0] = dev;
        serverInfoArray[1] = pre;
        serverInfoArray[2] = prod;
        ServerInfo custom = new ServerInfo("custom", "自定义", new SchemeHost(customSchemeClient, customScheme));
        serverInfoArray[3] = custom;

        SERVERS = serverInfoArray;
        String version = BuildInfo.INSTANCE.getVERSION_NAME();
        DEFAULT_SERVER = prod;
    }

    public static ServerInfo currentServer() {
        ServerInfo current = null;
        ServerInfo[] selected = ServerConfig.SERVERS;
        int count = selected.length;
        // The store is read again for each entry, so a selection saved after class load applies on
        // the next call; the first matching key wins.
        for(int index = 0; index < count; ++index) {

            ServerInfo server = selected[index];
            String key = server.getKey();
            TaggedHolder mmkv = ProviderStore.mmkvProvider;
            String selectedKey = mmkv.getText("key_selected_server", "");
            if(null == selectedKey || selectedKey.equals("")) {
                selectedKey = "";
            }
            if(key.equals(selectedKey)) {
                current = server;
                break;
            }
        }
        // Example: a stored "staging", or nothing stored, matches no key, so production is
        // returned.
        if(current == null) {
            current = DEFAULT_SERVER;
        }
        return current;
    }

    public static boolean isProduction() {
        boolean production;
        // Example: "pre" gives true, while "dev" or "custom" gives false.
        if(!currentServer().getKey().equals("production")) {
            production = currentServer().getKey().equals("pre");
        } else {
            production = true;
        }
        return production;
    }
}
