package plugin.web

import app.fingerprint2.FingerprintAuthenticator
import device.DeviceDetail
import plugin.Plugin

class WebPlugin(name: String) : Plugin(name) {
  lateinit var service: DeviceDetail
  lateinit var fingerprintService: FingerprintAuthenticator

  override fun install() {
    super.install()
    service = DeviceDetail()
    fingerprintService = FingerprintAuthenticator()
  }
}
