/*
 * Receives fingerprint authentication outcomes and turns each one into an AuthenticateInfo sent on
 * the owner's result channel. Errors pass their code modulo 100, a failed attempt sends code 0,
 * and help messages are only logged. On success, the crypto object's signature signs 64 random
 * bytes, and a fresh Signature of the same algorithm checks the result against the keystore
 * certificate. Only a passing check reports success, and anything else sends code 5. trySend never
 * suspends, so a full or closed channel drops the result.
 */
package app.fingerprint

import android.hardware.fingerprint.FingerprintManager
import app.core3.KeyStoreCrypto
import app.fingerprint2.FingerprintAuthenticator
import app.stacktrace.Logger2
import auth2.AuthenticateInfo
import com.tencent.mars.xlog.Log
import java.io.PrintWriter
import java.io.StringWriter
import java.security.SecureRandom
import java.security.Signature

class FingerprintAuthCallback(private val owner: FingerprintAuthenticator) : FingerprintManager.AuthenticationCallback() {
    override fun onAuthenticationError(errorCode: Int, errString: CharSequence) {
        Log.i("[${Logger2.prefix}][FingerprintService]", "authenticate error, $errorCode, $errString")
        // Error codes are reduced modulo 100, so for example 1007 is sent as 7.
        owner.resultChannel.trySend(
            AuthenticateInfo(false, errorCode % 100, errString),
        )
    }

    override fun onAuthenticationFailed() {
        Log.i("[${Logger2.prefix}][FingerprintService]", "authenticate failed")
        // Code 0 with empty text marks a rejected attempt, which is different from an error.
        owner.resultChannel.trySend(
            AuthenticateInfo(false, 0, ""),
        )
    }

    override fun onAuthenticationHelp(helpCode: Int, helpString: CharSequence) {
        Log.i("[${Logger2.prefix}][FingerprintService]", "authenticate help, $helpCode, $helpString")
    }

    override fun onAuthenticationSucceeded(result: FingerprintManager.AuthenticationResult) {
        val cryptoObject = result.cryptoObject
        Log.i("[${Logger2.prefix}][FingerprintService]", "authenticate success")
        // Signs random bytes with the authenticated key and checks the signature against the stored certificate
        val signature = cryptoObject?.signature
        // If there is no crypto object or it carries no signature, the result counts as
        // unverified.
        val isVerified = if (signature != null) {
            runCatching {
                val certificate = KeyStoreCrypto.getSignatureCertificate()
                val challenge = ByteArray(64)
                SecureRandom().nextBytes(challenge)
                // The signature must already be initialised for signing; if it is not, update
                // throws and the catch below yields false.
                signature.update(challenge)
                val signed = signature.sign()
                // A separate verifier is needed because the signing instance cannot be switched to
                // verify mode without re-initialising it.
                val verifier = Signature.getInstance(signature.algorithm)
                verifier.initVerify(certificate)
                verifier.update(challenge)
                val verified = verifier.verify(signed)
                Log.i("[${Logger2.prefix}][FingerprintService]", "verified result success? $verified")
                verified
            }.onFailure { e ->
                val writer = StringWriter()
                e.printStackTrace(PrintWriter(writer))
                Log.e("[${Logger2.prefix}]", writer.toString())
            }.getOrDefault(false)
        } else {
            false
        }
        owner.resultChannel.trySend(
            if (isVerified) { AuthenticateInfo(true, 0, "") } else { AuthenticateInfo(false, 5, "") }
        )
    }
}
