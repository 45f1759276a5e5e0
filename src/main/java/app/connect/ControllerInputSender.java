package app.connect;

import android.graphics.PointF;

import app.config.ConfigHolder;
import app.model2.BarVisibilityEvent;
import gesture.MouseButtonEvent;
import gesture.MouseDevicePointerEvent;
import gesture.PinchEvent;
import gesture.ZoomEvent;

/**
 * Turns controller input into events posted on the shared ConfigHolder instance. Each method posts
 * at most one event.
 */
public final class ControllerInputSender {
    public final InputDevicePresenter controller;

    public ControllerInputSender(InputDevicePresenter inputDevice) {
        this.controller = inputDevice;
    }

    public final void sendButton(int button, int action) {
        // only actions 11 and 12 carry a button state; any other action is ignored
        Boolean pressed;
        if (action == 11) {
            pressed = Boolean.TRUE;
        } else if (action == 12) {
            pressed = Boolean.FALSE;
        } else {
            pressed = null;
        }
        if (pressed == null) {
            return;
        }
        // Button 8 is posted as button 2; every other button number passes through unchanged.
        if (button == 8) {
            ConfigHolder.DEFAULT_CONFIG.post(new MouseButtonEvent(2, pressed.booleanValue()));
        } else {
            ConfigHolder.DEFAULT_CONFIG.post(new MouseButtonEvent(button, pressed.booleanValue()));
        }
    }

    public final void sendSwipe(PointF start, PointF end) {
        ConfigHolder.DEFAULT_CONFIG.post(new MouseDevicePointerEvent(start, end));
    }

    public final void sendScroll(float deltaX, float deltaY) {
        ConfigHolder.DEFAULT_CONFIG.post(new PinchEvent(deltaX, deltaY));
    }

    public final void sendZoom(float factor) {
        // A factor of exactly zero posts a bar-visibility event with false instead of a zoom, and
        // no ZoomEvent is sent.
        if (factor == 0.0f) {
            ConfigHolder.DEFAULT_CONFIG.post(new BarVisibilityEvent(false));
            return;
        }
        ConfigHolder.DEFAULT_CONFIG.post(new ZoomEvent(factor));
    }
}
