package app.keys

import app.keycode.KeyCode
import kotlinx.collections.immutable.ImmutableList

/**
 * The keys of the on-screen keyboard's key pager: its pages, each a list of rows of keys (a null
 * entry is a gap in its row).
 */
typealias KeyPage = ImmutableList<ImmutableList<ImmutableList<KeyCode?>>>
