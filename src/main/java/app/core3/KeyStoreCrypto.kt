/*
 * Encrypts and decrypts byte arrays with AES keys kept in the Android Keystore under caller-chosen
 * aliases, and manages one RSA key pair under a fixed alias whose certificate can be read out.
 * encrypt and decrypt both fetch or create their key through getOrCreateAesKey and share one
 * format: the IV followed by the ciphertext. An entry of the wrong type under an alias is deleted
 * and replaced with a freshly generated key.
 */
package app.core3

import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyProperties
import java.security.KeyPair
import java.security.KeyPairGenerator
import java.security.KeyStore
import java.security.SecureRandom
import java.security.cert.Certificate
import java.util.Calendar
import javax.crypto.Cipher
import javax.crypto.KeyGenerator
import javax.crypto.SecretKey
import javax.crypto.spec.IvParameterSpec

object KeyStoreCrypto {
    /**
     * load(null) opens the Keystore provider, which needs no stream or password; it runs once,
     * when the object is first used.
     */
    private val KEY_STORE = KeyStore.getInstance("AndroidKeyStore").apply { load(null) }
    private val SECURE_RANDOM = SecureRandom.getInstance("SHA1PRNG")

    /** The SecureRandom this object uses, for callers that build their own salts and IVs. */
    val random: SecureRandom get() = SECURE_RANDOM

    /** The AndroidKeyStore this object keeps its keys in (callers delete a broken entry). */
    val keyStore: KeyStore get() = KEY_STORE

    fun decrypt(keyName: String, encrypted: ByteArray): ByteArray {
        val key = getOrCreateAesKey(keyName)
        val cipher = Cipher.getInstance("AES/CBC/PKCS7Padding")
        // AES block size is 16 bytes, so the first 16 bytes are the IV; with input shorter than
        // that, copyOfRange throws because its start exceeds the array size.
        val ivSize = cipher.blockSize
        cipher.init(
            Cipher.DECRYPT_MODE,
            key,
            IvParameterSpec(encrypted.copyOf(ivSize)),
            null
        )
        return cipher.doFinal(encrypted.copyOfRange(ivSize, encrypted.size))
    }

    fun encrypt(keyName: String, data: ByteArray): ByteArray {
        val key = getOrCreateAesKey(keyName)
        val cipher = Cipher.getInstance("AES/CBC/PKCS7Padding")
        // No IV is passed, so the provider picks one; it is read back from cipher.iv and stored
        // ahead of the ciphertext.
        cipher.init(Cipher.ENCRYPT_MODE, key)
        val result = cipher.doFinal(data)
        val iv = cipher.iv
        val ivSize = cipher.blockSize
        // Example: 20 bytes of data pad to 32 bytes of ciphertext, so the result is 16 + 32 = 48
        // bytes.
        val mixedArray = ByteArray(ivSize + result.size)
        iv.copyInto(mixedArray)
        result.copyInto(mixedArray, ivSize)
        return mixedArray
    }

    fun generateSignatureKeyPair(): KeyPair {
        val keyPairGenerator = KeyPairGenerator.getInstance("RSA", "AndroidKeyStore")
        val builder = KeyGenParameterSpec.Builder(
            "fingerprint.signature.key",
            KeyProperties.PURPOSE_ENCRYPT or KeyProperties.PURPOSE_DECRYPT or KeyProperties.PURPOSE_SIGN or KeyProperties.PURPOSE_VERIFY
        )
        builder.setDigests(KeyProperties.DIGEST_NONE, KeyProperties.DIGEST_SHA1, KeyProperties.DIGEST_SHA256, KeyProperties.DIGEST_SHA512)
        builder.setSignaturePaddings(KeyProperties.SIGNATURE_PADDING_RSA_PKCS1, KeyProperties.SIGNATURE_PADDING_RSA_PSS)
        builder.setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_RSA_PKCS1, KeyProperties.ENCRYPTION_PADDING_RSA_OAEP)
        // Using the private key requires the user to authenticate; a new biometric enrollment does
        // not invalidate it.
        builder.setUserAuthenticationRequired(true)
        builder.setKeySize(2048)
        builder.setInvalidatedByBiometricEnrollment(false)
        val calendar = Calendar.getInstance()
        calendar.set(3000, 1, 1)
        builder.setCertificateNotAfter(calendar.time)
        builder.setRandomizedEncryptionRequired(false)
        keyPairGenerator.initialize(builder.build())
        return keyPairGenerator.genKeyPair()
    }

    fun getSignatureCertificate(): Certificate {
        KEY_STORE.getEntry("fingerprint.signature.key", null).let {
            if (it != null && it is KeyStore.PrivateKeyEntry) {
                return it.certificate
            } else if (it != null) {
                KEY_STORE.deleteEntry("fingerprint.signature.key")
            }
        }
        // Reached when the alias is absent or held the wrong entry type; the cast assumes
        // generation stored a private key entry.
        generateSignatureKeyPair()
        return (KEY_STORE.getEntry("fingerprint.signature.key", null) as KeyStore.PrivateKeyEntry).certificate
    }

    fun getOrCreateAesKey(keyName: String): SecretKey {
        KEY_STORE.getEntry(keyName, null).let {
            // An existing secret key is reused, so data encrypted earlier under this alias stays
            // decryptable; any other entry type is deleted and regenerated.
            if (it != null && it is KeyStore.SecretKeyEntry) {
                return it.secretKey
            } else if (it != null) {
                KEY_STORE.deleteEntry(keyName)
            }
        }
        val keyGenerator = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, "AndroidKeyStore")
        val builder = KeyGenParameterSpec.Builder(keyName, KeyProperties.PURPOSE_ENCRYPT or KeyProperties.PURPOSE_DECRYPT)
        builder.setBlockModes(KeyProperties.BLOCK_MODE_CBC, KeyProperties.BLOCK_MODE_CTR, KeyProperties.BLOCK_MODE_GCM)
        builder.setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_PKCS7)
        builder.setUserAuthenticationRequired(false)
        builder.setRandomizedEncryptionRequired(false)
        builder.setKeySize(256)
        builder.setInvalidatedByBiometricEnrollment(false)
        keyGenerator.init(builder.build())
        return keyGenerator.generateKey()
    }
}
