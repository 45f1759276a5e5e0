/*
 * Declares accessors for start, end-offset, size and offset states, plus methods that set bounds
 * and offsets or reset them.
 */
package ui.progress;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;

public interface ProgressBounds {
    State getEndOffset();

    MutableState getOffsetState();

    State getSizeState();

    State getStartState();

    void reset();

    void setBounds(float f, float f2);

    void setOffsets(float f, float f2);
}
