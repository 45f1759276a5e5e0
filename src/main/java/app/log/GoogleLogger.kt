/*
 * Logger2 implementation whose warn and error calls do nothing.
 */
package app.log

class GoogleLogger : Logger2 {

    override fun warn(message: String, throwable: Throwable?) = Unit

    override fun error(message: String, throwable: Throwable?) = Unit
}
