package app.connect;

import device.DeviceHandler;

/**
 * Device handler that only carries the presenter it was built with.
 */
public final class ControllerAware implements DeviceHandler {
    public final InputDevicePresenter controller;

    public ControllerAware(InputDevicePresenter inputDevicePresenter) {
        this.controller = inputDevicePresenter;
    }
}
