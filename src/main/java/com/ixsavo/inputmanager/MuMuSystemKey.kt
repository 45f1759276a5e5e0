/*
 * Enumerates three system keys, each carrying its own name as value.
 */
package com.ixsavo.inputmanager

enum class MuMuSystemKey(val value: String) {
    HOME("HOME"), MENU("MENU"), BACK("BACK")
}
