package com.ixsavo.app

import android.security.keystore.KeyGenParameterSpec
import java.io.InputStream
import java.io.OutputStream
import java.security.Key
import java.security.KeyPair
import java.security.KeyPairGenerator
import java.security.KeyPairGeneratorSpi
import java.security.KeyStore
import java.security.KeyStoreSpi
import java.security.Provider
import java.security.PublicKey
import java.security.SecureRandom
import java.security.Security
import java.security.SignatureException
import java.security.cert.Certificate
import java.security.spec.AlgorithmParameterSpec
import java.util.Collections
import java.util.Date

/**
 * Test-only stand-in for the phone's "AndroidKeyStore" JCA provider, which Robolectric lacks: a key
 * store kept in memory, and an RSA pair generator that reads the alias and size of a
 * KeyGenParameterSpec, makes the pair with the JDK's own RSA generator and stores it under that
 * alias, its "certificate" carrying the public key. Nothing here checks that a finger was used.
 */
object DeviceKeyStore {
    /** The keys, one map per Robolectric sandbox, as the app's KeyStoreCrypto is one per sandbox. */
    private val stored = Collections.synchronizedMap(LinkedHashMap<String, KeyStore.Entry>())

    /** Registers the provider (again, so its classes are this sandbox's). */
    fun install() {
        Security.removeProvider("AndroidKeyStore")
        Security.addProvider(Store())
    }

    /** Drops the provider, so no later test (in another sandbox) meets this one's classes. */
    fun uninstall() = Security.removeProvider("AndroidKeyStore")

    private class Store : Provider("AndroidKeyStore", "1.0", "in-memory stand-in of the Android key store") {
        init {
            putService(Made("KeyStore", "AndroidKeyStore") { Entries(stored) })
            putService(Made("KeyPairGenerator", "RSA") { RsaPairs(stored) })
        }

        inner class Made(type: String, algorithm: String, val make: () -> Any) :
            Service(this@Store, type, algorithm, Any::class.java.name, null, null) {
            override fun newInstance(constructorParameter: Any?): Any = make()
        }
    }

    private class PublicKeyCertificate(private val key: PublicKey) : Certificate("X.509") {
        override fun getEncoded(): ByteArray = key.encoded
        override fun verify(key: PublicKey) { if (key != this.key) throw SignatureException("another key") }
        override fun verify(key: PublicKey, sigProvider: String?) = verify(key)
        override fun toString() = "certificate of $key"
        override fun getPublicKey(): PublicKey = key
    }

    private class RsaPairs(private val entries: MutableMap<String, KeyStore.Entry>) : KeyPairGeneratorSpi() {
        private lateinit var spec: KeyGenParameterSpec
        override fun initialize(keysize: Int, random: SecureRandom?) = throw UnsupportedOperationException("needs a KeyGenParameterSpec")
        override fun initialize(params: AlgorithmParameterSpec, random: SecureRandom?) { spec = params as KeyGenParameterSpec }
        override fun generateKeyPair(): KeyPair {
            val pair = KeyPairGenerator.getInstance("RSA", "SunRsaSign").apply { initialize(spec.keySize) }.generateKeyPair()
            entries[spec.keystoreAlias] = KeyStore.PrivateKeyEntry(pair.private, arrayOf(PublicKeyCertificate(pair.public)))
            return pair
        }
    }

    private class Entries(private val entries: MutableMap<String, KeyStore.Entry>) : KeyStoreSpi() {
        override fun engineGetEntry(alias: String, protParam: KeyStore.ProtectionParameter?): KeyStore.Entry? = entries[alias]
        override fun engineGetKey(alias: String, password: CharArray?): Key? = when (val e = entries[alias]) {
            is KeyStore.PrivateKeyEntry -> e.privateKey
            is KeyStore.SecretKeyEntry -> e.secretKey
            else -> null
        }
        override fun engineGetCertificateChain(alias: String) = (entries[alias] as? KeyStore.PrivateKeyEntry)?.certificateChain
        override fun engineGetCertificate(alias: String) = engineGetCertificateChain(alias)?.first()
        override fun engineGetCreationDate(alias: String) = if (alias in entries) Date() else null
        override fun engineSetKeyEntry(alias: String, key: Key, password: CharArray?, chain: Array<out Certificate>?) = throw UnsupportedOperationException()
        override fun engineSetKeyEntry(alias: String, key: ByteArray, chain: Array<out Certificate>?) = throw UnsupportedOperationException()
        override fun engineSetCertificateEntry(alias: String, cert: Certificate) = throw UnsupportedOperationException()
        override fun engineDeleteEntry(alias: String) { entries.remove(alias) }
        override fun engineAliases() = Collections.enumeration(entries.keys.toList())
        override fun engineContainsAlias(alias: String) = alias in entries
        override fun engineSize() = entries.size
        override fun engineIsKeyEntry(alias: String) = alias in entries
        override fun engineIsCertificateEntry(alias: String) = false
        override fun engineGetCertificateAlias(cert: Certificate) = entries.entries.firstOrNull { (it.value as? KeyStore.PrivateKeyEntry)?.certificate == cert }?.key
        override fun engineStore(stream: OutputStream?, password: CharArray?) {}
        override fun engineLoad(stream: InputStream?, password: CharArray?) {}
    }
}
