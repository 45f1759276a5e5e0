package app.connect;

import device.DeviceHandler;

/**
 * Exposes the presenter as a device handler; the presenter is its only state.
 */
public final class ControllerBinding implements DeviceHandler {
    public final InputDevicePresenter controller;

    public ControllerBinding(InputDevicePresenter inputDevicePresenter) {
        this.controller = inputDevicePresenter;
    }
}
