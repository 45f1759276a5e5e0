/*
 * install fills both services, and because they are lateinit, reading either one before install
 * throws.
 */
package plugin.web

import app.fingerprint2.FingerprintAuthenticator
import web.WebNavigator
import plugin.Plugin

class WebPlugin(name: String) : Plugin(name) {
  lateinit var service: WebNavigator
  lateinit var fingerprintService: FingerprintAuthenticator

  override fun install() {
    super.install()
    service = WebNavigator
    // Each install creates a new authenticator.
    fingerprintService = FingerprintAuthenticator()
  }
}
