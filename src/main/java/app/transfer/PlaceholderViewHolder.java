package app.transfer;

import androidx.recyclerview.widget.DefaultItemAnimator;

/**
 * Declares nothing beyond DefaultItemAnimator.
 */
public final class PlaceholderViewHolder extends DefaultItemAnimator {
}
