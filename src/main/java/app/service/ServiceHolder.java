/*
 * Lazily creates one shared ServiceClient and returns it from getService. The null check and the
 * creation both run under the INSTANCE lock, so racing first calls build only one client.
 */
package app.service;

import client.ServiceClient;

import android.content.Context;

public final class ServiceHolder {
    public static final ServiceHolder INSTANCE;

    public ServiceClient client;

    static {
        ServiceHolder holder = new ServiceHolder();
        holder.client = null;
        INSTANCE = holder;
    }

    public static ServiceClient getService(Context ctx) {
        ServiceHolder holder = INSTANCE;
        ServiceClient result;
        synchronized (holder) {
            if (holder.client == null) {
                // Passes the application context when there is one, else ctx itself.
                holder.client = new ServiceClient(false, ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx);
            }
            result = holder.client;
        }
        return result;
    }
}
