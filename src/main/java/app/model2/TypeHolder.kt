/*
 * Wraps a single UpgradeTarget as a read-only type property.
 */
package app.model2

import app.dialog.UpgradeTarget

class TypeHolder(val type: UpgradeTarget)
