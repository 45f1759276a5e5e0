/*
 * Pairs text with an UpgradeStyle, which defaults to Normal.
 */
package app.model2

import app.connect.UpgradeStyle

class StyledText(val text: CharSequence, val style: UpgradeStyle = UpgradeStyle.Normal)
