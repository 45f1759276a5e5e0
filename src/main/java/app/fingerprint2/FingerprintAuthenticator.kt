package app.fingerprint2

import android.app.Activity
import android.hardware.fingerprint.FingerprintManager
import android.os.CancellationSignal
import app.core3.KeyStoreCrypto
import app.fingerprint.FingerprintAuthCallback
import app.util2.ContextUtil
import auth2.AuthenticateInfo
import kotlinx.coroutines.channels.Channel
import java.security.KeyStore
import java.security.PrivateKey
import java.security.Signature

/**
 * Fingerprint check for the app lock (the web plugin's fingerprint service). The sensor signs with
 * the key "fingerprint.signature.key", which needs the user's finger for every use, and
 * FingerprintAuthCallback verifies that signature against the key's certificate.
 */
@Suppress("DEPRECATION")
class FingerprintAuthenticator {

    /** One outcome per attempt, sent by FingerprintAuthCallback. */
    val resultChannel = Channel<AuthenticateInfo>(Channel.UNLIMITED)

    /** True when the device has a fingerprint sensor with at least one finger enrolled. */
    fun hasFingerprintHardware(): Boolean {
        val manager = ContextUtil.getApplication().getSystemService(FingerprintManager::class.java) ?: return false
        return manager.isHardwareDetected && manager.hasEnrolledFingerprints()
    }

    /**
     * Listens for a finger until one is accepted and verified, then returns. A rejected finger
     * (code 0) keeps the sensor listening; any other outcome throws AuthenticateException with it.
     * Cancelling the caller stops the sensor.
     */
    suspend fun requestAuthentication(activity: Activity) {
        val manager = activity.getSystemService(FingerprintManager::class.java)
            ?: throw AuthenticateException(AuthenticateInfo(false, FingerprintManager.FINGERPRINT_ERROR_HW_UNAVAILABLE, ""))
        // Creates the key pair when it is missing.
        KeyStoreCrypto.getSignatureCertificate()
        val keyStore = KeyStore.getInstance("AndroidKeyStore").apply { load(null) }
        val privateKey = keyStore.getKey(SIGNATURE_KEY, null) as PrivateKey
        val signature = Signature.getInstance("SHA256withRSA").apply { initSign(privateKey) }
        // Outcomes left over from an earlier request are dropped.
        while (resultChannel.tryReceive().isSuccess) {
        }
        val cancellation = CancellationSignal()
        try {
            manager.authenticate(FingerprintManager.CryptoObject(signature), cancellation, 0, FingerprintAuthCallback(this), null)
            while (true) {
                val info = resultChannel.receive()
                if (info.isSuccess) return
                if (info.errorCode != 0) throw AuthenticateException(info)
            }
        } finally {
            cancellation.cancel()
        }
    }

    /**
     * One fingerprint request on the app's top activity as a flow (s5alla, for the session's unlock
     * hint): it emits the outcome that ends the request (success, or the error code) and completes;
     * with no activity it emits the hardware-unavailable error. Cancelling the collector stops the
     * sensor.
     */
    fun authFlow(): kotlinx.coroutines.flow.Flow<AuthenticateInfo> = kotlinx.coroutines.flow.flow {
        val activity = app.core3.ActivityLifecycleLogger.topActivity
        if (activity == null) {
            emit(AuthenticateInfo(false, FingerprintManager.FINGERPRINT_ERROR_HW_UNAVAILABLE, ""))
            return@flow
        }
        val outcome = try {
            requestAuthentication(activity)
            AuthenticateInfo(true, 0, "")
        } catch (e: AuthenticateException) {
            e.info
        }
        emit(outcome)
    }

    /**
     * Called when fingerprint unlock is switched off: the signing key is deleted, so the next
     * enable starts with a new key pair.
     */
    fun turnOffFingerprintAndClearToken() {
        KeyStore.getInstance("AndroidKeyStore").apply { load(null) }.deleteEntry(SIGNATURE_KEY)
    }

    private companion object {
        const val SIGNATURE_KEY = "fingerprint.signature.key"
    }
}
