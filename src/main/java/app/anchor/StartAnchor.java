/*
 * Final subclass of Anchor with an empty body and no added members.
 */
package app.anchor;

import base.Anchor;

public final class StartAnchor extends Anchor {
}
