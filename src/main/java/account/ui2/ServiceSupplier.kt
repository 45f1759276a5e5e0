/*
 * Zero-argument function object whose invoke returns one value picked by caseIndex, which is fixed
 * when the object is made. The cases cover serializers, main-thread handlers, an install channel,
 * device identifiers, a TV check, the system locale, a wake lock, plugin-backed services, a stored
 * JSON switch and defaults. Every invoke computes its value again, and the object keeps no state
 * of its own. Only the channel and UUID cases write results back to key-value stores, so later
 * calls return the stored value. Any index outside 0..28 falls through to FallbackDefault.value.
 */
package account.ui2

import apk.ApkSigningBlocks
import apksign.SigningBlockNotFoundException
import app.obnodex.boot.ObnoDexStorage
import app.device3.DevicePlugin
import app.storage.keys.ApkStorageKeys
import app.storage.keys.DeviceInfoStorageKeys
import app.util2.BuildConstants
import app.util2.ContextUtil
import app.util2.DeviceIdProvider
import bean.EntrySerializer
import bean.ItemSerializer
import bean.RecordSerializer
import defaults.DefaultLocals
import defaults.FallbackDefault
import defaults.PrimaryDefault
import identity.DeviceIdHolder
import localecompat.LocaleListHolder
import locals.LocalRegistry
import app.stacktrace.Logger2 as LogConfig
import model.ChoicePolicy
import app.notice.QueueNoticePlugin
import serial.ElementListSerializer
import serial.TextSerializer
import value.LongValue
import web.RegistryModule
import plugin.PluginManager
import android.app.UiModeManager
import android.content.Context
import android.content.res.Resources
import android.os.Build
import android.os.Handler
import android.os.LocaleList
import android.os.Looper
import android.os.PowerManager
import android.provider.Settings
import java.io.File
import java.io.IOException
import java.io.RandomAccessFile
import java.io.UnsupportedEncodingException
import java.nio.ByteBuffer
import java.nio.channels.FileChannel
import java.util.Arrays
import java.util.Locale
import java.util.UUID
import org.json.JSONObject
import com.tencent.mars.xlog.Log

class ServiceSupplier(val caseIndex: Int) : () -> Any? {
    override fun invoke(): Any? {
        // Each branch returns straight out of invoke, so the branches never run into each other.
        when (caseIndex) {
            0 -> return Unit
            1 -> return ChoicePolicy.serializer()
            2 -> return ChoicePolicy.serializer()
            3 -> return ElementListSerializer(TextSerializer)
            4 -> return ChoicePolicy.serializer()
            // Cases 5 and 6 each build a new Handler on the main looper, so posted work runs on
            // the UI thread.
            5 -> return Handler(Looper.getMainLooper())
            6 -> return Handler(Looper.getMainLooper())
            // The channel comes from the stored key first, then from an entry in the APK signing
            // block, and last from the constant "nochannel".
            7 -> { // channel
                var channel = ""
                val stored = ApkStorageKeys.store.getString("key_channel", "")
                if (stored != null) {
                    channel = stored
                }
                // A stored empty string counts as having no channel, so the APK is read again.
                if (channel.length <= 0) {
                    val context = ContextUtil.getApplication()
                    var apkPath: String? = null
                    // If reading applicationInfo throws, apkPath stays null and the code goes
                    // straight to the "nochannel" result.
                    runCatching {
                        apkPath = context.applicationInfo?.sourceDir
                    }
                    // Copying to a local val lets the null-or-empty check smart-cast a var that
                    // the lambda captured.
                    val path = apkPath
                    if (!path.isNullOrEmpty()) {
                        val file = File(path)
                        // id-value pairs of the APK signing block, null when it can't be read
                        var idValues: Map<Int, ByteBuffer>? = null
                        // IOException is caught inside and SigningBlockNotFoundException outside,
                        // and either one leaves idValues null, which leads to "nochannel".
                        try {
                            var apkFile: RandomAccessFile? = null
                            var fileChannel: FileChannel? = null
                            try {
                                apkFile = RandomAccessFile(file, "r")
                                fileChannel = apkFile.channel
                                idValues = ApkSigningBlocks.readIdValues(ApkSigningBlocks.findSigningBlock(fileChannel).first)
                            } catch (e: IOException) {
                            } finally {
                                // Each close has its own try, so a failure closing the channel
                                // still lets the file be closed.
                                try {
                                    fileChannel?.close()
                                } catch (e: IOException) {
                                }
                                try {
                                    apkFile?.close()
                                } catch (e: IOException) {
                                }
                            }
                        } catch (e: SigningBlockNotFoundException) {
                        }
                        // Only this one id is read from the block, and an absent id gives null
                        // bytes.
                        val buffer = idValues?.get(2131232776)
                        val bytes = if (buffer != null) {
                            // Only the bytes between position and limit are copied, shifted by
                            // arrayOffset. For example, arrayOffset 8, position 0 and limit 5 copy
                            // array indexes 8 to 12.
                            Arrays.copyOfRange(buffer.array(), buffer.arrayOffset() + buffer.position(), buffer.arrayOffset() + buffer.limit())
                        } else {
                            null
                        }
                        var value: String? = null
                        if (bytes != null) {
                            try {
                                value = String(bytes, charset("UTF-8"))
                            } catch (e: UnsupportedEncodingException) {
                                e.printStackTrace()
                            }
                        }
                        // Only a non-empty value read from the APK is persisted, so later calls
                        // take the stored branch.
                        if (!value.isNullOrEmpty()) {
                            ApkStorageKeys.store.putString("key_channel", value)
                            return value
                        }
                    }
                    // This fallback is returned but not stored, so every later call tries the APK
                    // again.
                    channel = "nochannel"
                }
                return channel
            }
            8 -> {
                BuildConstants.getFlavor() == "vendor.douyin_cpa_dev"
                return ""
            }
            // A primary id made only of zeros, such as "0000" or "", gives fallbackId, while
            // "00a1" is returned as it is.
            9 -> return if (Regex("0*").matches(DeviceIdProvider.primaryId())) DeviceIdProvider.fallbackId else DeviceIdProvider.primaryId()
            // A missing android_id is returned as "" rather than null.
            10 -> return Settings.Secure.getString(ContextUtil.getApplication().getContentResolver(), "android_id") ?: ""
            11 -> {
                val store = DeviceInfoStorageKeys.store
                // A UUID is generated only when the stored one is empty, so the same id is
                // returned across calls until the store is cleared.
                if ((store.getString("key_uuid", "") ?: "").length == 0) {
                    store.putString("key_uuid", UUID.randomUUID().toString())
                }
                // The value is read back from the store after the write, so the caller gets what
                // the store holds.
                return store.getString("key_uuid", "") ?: ""
            }
            12 -> return Build.BRAND ?: ""
            13 -> return Build.MODEL ?: ""
            // The result is true when the device has leanback, has the television feature or is in
            // television UI mode. The touchscreen flag only goes into the log line.
            14 -> {
                val hasTelevision = ContextUtil.getApplication().getPackageManager().hasSystemFeature("android.software.leanback")
                val hasTelevision2 = ContextUtil.getApplication().getPackageManager().hasSystemFeature("android.hardware.type.television")
                val hasTouchScreen = ContextUtil.getApplication().getPackageManager().hasSystemFeature("android.hardware.touchscreen")
                val mType = (ContextUtil.getApplication().getSystemService(Context.UI_MODE_SERVICE) as UiModeManager).currentModeType
                val equals = mType == UiModeManager.MODE_TELEVISION
                StringBuilder().append("hasLeanBack ").append(hasTelevision).append(", hasTelevision ").append(hasTelevision2).append(", isTvUIMode ").append(equals).append(", hasTouchScreen ").append(hasTouchScreen).toString().also { Log.i("[" + LogConfig.tagPrefix + "][DeviceUtil]", it) }
                return hasTelevision || hasTelevision2 || equals
            }
            15 -> {
                // Resources.getSystem() gives the device-wide locale list rather than any
                // app-level override.
                val locales: LocaleList = Resources.getSystem().configuration.locales
                LocaleListHolder.instance
                // An empty locale list makes get(0) return null, so the JVM default locale is
                // used.
                return locales.get(0) ?: Locale.getDefault()
            }
            16 -> {
                val powerManager = ContextUtil.getApplication().getSystemService(Context.POWER_SERVICE) as PowerManager
                // Each call makes a new partial wake lock tagged with the package name, and the
                // caller must acquire and release it.
                return powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, ContextUtil.getApplication().packageName + ":WakeLockUtil")
            }
            // Cases 17, 18 and 20 follow one pattern: take the first registered plugin of the
            // type, throw IllegalStateException if there is none, install it and then return its
            // service. Here the device id is wrapped in DeviceIdHolder.
            17 -> { // deviceService
                var obj: DevicePlugin? = null
                for (element in PluginManager.registeredPlugins) {
                    if (element is DevicePlugin) {
                        obj = element
                        break
                    }
                }
                var it2 = obj
                if (it2 == null) {
                    val message = ("No IPlugin of " + DevicePlugin::class + " was found! Has you register it?").toString()
                    throw IllegalStateException(message)
                } else {
                    PluginManager.installPlugin(it2)
                    return DeviceIdHolder(it2.getDeviceService().getDeviceId())
                }
            }
            // This case follows the same lookup-install-return pattern as case 17, for
            // QueueNoticePlugin's notificationService.
            18 -> { // notificationService
                var obj: QueueNoticePlugin? = null
                for (element in PluginManager.registeredPlugins) {
                    if (element is QueueNoticePlugin) {
                        obj = element
                        break
                    }
                }
                var it2 = obj
                if (it2 == null) {
                    val message = ("No IPlugin of " + QueueNoticePlugin::class + " was found! Has you register it?").toString()
                    throw IllegalStateException(message)
                } else {
                    PluginManager.installPlugin(it2)
                    return it2.notificationService
                }
            }
            19 -> {
                // A missing key reads as "", and JSONObject("") throws. Both that and malformed
                // text are caught here, so an empty JSONObject is returned.
                val result = runCatching {
                    JSONObject(ObnoDexStorage.store.getString("key_cloud_pc_user_switch", "") ?: "")
                }
                return result.getOrDefault(JSONObject())
            }
            // This case follows the same pattern as case 17, returning the RegistryModule's
            // bridgeWebService.
            20 -> { // bridgeWebService
                var obj: RegistryModule? = null
                for (element in PluginManager.registeredPlugins) {
                    if (element is RegistryModule) {
                        obj = element
                        break
                    }
                }
                var it2 = obj
                if (it2 == null) {
                    val message = ("No IPlugin of " + RegistryModule::class + " was found! Has you register it?").toString()
                    throw IllegalStateException(message)
                } else {
                    PluginManager.installPlugin(it2)
                    return it2.bridgeWebService
                }
            }
            // Cases 21 to 24 wrap a per-element serializer in ElementListSerializer, which case 3
            // also does for TextSerializer.
            21 -> return ElementListSerializer(EntrySerializer)
            22 -> return ElementListSerializer(ItemSerializer)
            23 -> return ElementListSerializer(RecordSerializer)
            24 -> return ElementListSerializer(TextSerializer)
            25 -> {
                LocalRegistry.local
                return null
            }
            // Cases 26 and 27 each return a new LongValue holding zero.
            26 -> return LongValue(0L)
            27 -> return LongValue(0L)
            28 -> {
                DefaultLocals.local
                return PrimaryDefault.value
            }
            else -> return FallbackDefault.value
        }
    }
}
