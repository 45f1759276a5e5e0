package app.transfer;

import u3.h_2;

/**
 * Declares nothing beyond h_2.
 */
public final class PlaceholderViewHolder extends h_2 {
}
