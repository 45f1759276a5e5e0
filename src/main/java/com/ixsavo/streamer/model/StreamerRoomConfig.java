/*
 * Holds the settings for joining a streaming room: a token, signal server addresses, a timeout, a
 * signal reconnect delay and report credentials, plus free-form app data. Every field except
 * appData is set once in the constructor, while appData starts empty and grows through putAppData
 * before being read back as JSON text by getAppData.
 */
package com.ixsavo.streamer.model;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class StreamerRoomConfig {
    private final String token;
    private final List<String> signalServers;
    /**
     * Starts as an empty JSON object for each instance, so getAppData returns "{}" until a key is
     * added.
     */
    private final JSONObject appData = new JSONObject();
    private final String reportToken;
    private final String reportUrl;
    private int timeout;
    private int signalReconnectDelay;

    public StreamerRoomConfig(String token, List<String> signalServers, int timeout, int signalReconnectDelay, String reportToken, String reportUrl) {
        this.token = token;
        this.signalServers = signalServers;
        this.timeout = timeout;
        this.signalReconnectDelay = signalReconnectDelay;
        this.reportToken = reportToken;
        this.reportUrl = reportUrl;
    }

    /**
     * Serializes the current app data on each call, so keys added later show up in later results.
     */
    public String getAppData() {
        return appData.toString();
    }

    public String getReportToken() {
        return reportToken;
    }

    public String getReportUrl() {
        return reportUrl;
    }

    public int getSignalReconnectDelay() {
        return signalReconnectDelay;
    }

    /**
     * Builds a new array from the list on each call, so changing the returned array does not
     * change the stored list.
     */
    public String[] getSignalServers() {
        return signalServers.toArray(new String[0]);
    }

    public int getTimeout() {
        return timeout;
    }

    public String getToken() {
        return token;
    }

    /**
     * Uses JSONObject.put semantics: a repeated key replaces the earlier value, and the
     * JSONException comes from that call.
     */
    public void putAppData(String key, Object value) throws JSONException {
        appData.put(key, value);
    }

    /**
     * Shows only the token, signal servers and app data, leaving out timeout, reconnect delay and
     * the report fields.
     */
    @Override
    public String toString() {
        return "" +
            "token:" + token +
            ", signalServers:" + signalServers +
            ",appData:" + appData;
    }
}
