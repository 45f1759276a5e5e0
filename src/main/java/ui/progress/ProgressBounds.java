package ui.progress;

import androidx.compose.runtime.MutableState;
import app.state.StateValue;

/**
 * State holders for a range's start, end, size and offset, with setters and reset.
 */
public interface ProgressBounds {
    StateValue getEndOffset();

    MutableState getOffsetState();

    StateValue getSizeState();

    StateValue getStartState();

    void reset();

    void setBounds(float f, float f2);

    void setOffsets(float f, float f2);
}
