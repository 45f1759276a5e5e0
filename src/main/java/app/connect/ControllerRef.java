package app.connect;

/**
 * Plain holder for one presenter; the field is final and never reassigned.
 */
public final class ControllerRef {
    public final InputDevicePresenter controller;

    public ControllerRef(InputDevicePresenter inputDevicePresenter) {
        this.controller = inputDevicePresenter;
    }
}
