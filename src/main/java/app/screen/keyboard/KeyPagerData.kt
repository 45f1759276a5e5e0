/*
 * Wraps one KeyPage, and toString prints it as KeyPager(data=...).
 */
package app.screen.keyboard

import app.keys.KeyPage

data class KeyPagerData(val data: KeyPage) {
    override fun toString(): String = "KeyPager(data=$data)"
}
