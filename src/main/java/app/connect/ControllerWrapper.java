package app.connect;

import device.DeviceHandler;

/**
 * Device handler wrapping a presenter; it adds no behaviour of its own.
 */
public final class ControllerWrapper implements DeviceHandler {
    public final InputDevicePresenter controller;

    public ControllerWrapper(InputDevicePresenter inputDevicePresenter) {
        this.controller = inputDevicePresenter;
    }
}
