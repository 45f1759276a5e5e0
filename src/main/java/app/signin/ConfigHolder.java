/*
 * View model that creates one ServerClientIdReader through ChannelRegistry when it is constructed
 * and keeps it.
 */
package app.signin;

import app.auth.result.BaseViewModel;

import login.ChannelRegistry;

public final class ConfigHolder extends BaseViewModel {
    public final ServerClientIdReader settings = ChannelRegistry.createReader();
}
