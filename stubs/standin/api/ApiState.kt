// Stands in for the app's HTTP API server: the accounts, devices, cloud PCs, pinned apps, key plans
// and sessions that server keeps, held in memory for the life of the stand-in.
package standin.api

import java.security.MessageDigest
import java.security.SecureRandom
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicLong
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive

/** One account, made on its first Google login. */
class User(
    val userId: String,
    val googleSub: String,
    var email: String,
    var nickname: String,
    var givenName: String,
) {
    var realName: String? = null
    var idNumber: String? = null
    var coinBalance: Int = 0
    /** Seconds since the epoch; null while the user has no membership. */
    var memberExpiredAt: Long? = null
}

/** A phone or TV that ran device init; the id it gets goes back in X-Param-device-id. */
class ClientDevice(
    val deviceId: String,
    val clientId: String,
    val platform: Int,
    var name: String,
    val createdAt: Long,
    var versionName: String,
) {
    var userId: String? = null
    /** Last LAN address reported for Wake-on-LAN, with its mask. */
    var innerIp: String? = null
    var subnetMask: String? = null
}

/**
 * One app of a PC or cloud PC; [connectOptions] are its launch options as the server sends them ({"version", "options"}).
 * [special] names the kind of a special app the server knows (an emulator: "mumu12" or "mumunx"), else null.
 */
class DeviceApp(val dappId: String, val name: String, var iconUrl: String = "", val shortcutId: String? = null, var connectOptions: JsonObject? = null, val special: String? = null)

/** Someone connected to a PC. */
class Participant(val clientId: String, val deviceId: String, val alias: String, val platform: Int, val since: Long)

/** A PC running the controlled client (or a cloud PC when [cloud] is set), bound to one user. */
class RemoteDevice(
    val deviceId: String,
    var ownerId: String,
    var alias: String,
    val platform: Int,
    val createdAt: Long,
) {
    var online: Boolean = true
    var versionName: String = ""
    var wallpaperUrl: String = ""
    var supportWol: Boolean = false
    var mac: String = ""
    var innerIp: String = ""
    var subnetMask: String = ""
    /** Id and code a helper types in to assist this PC (remote assistance). */
    var connectId: String = ""
    var connectCode: String = ""
    val participants = mutableListOf<Participant>()
    val apps = mutableListOf<DeviceApp>()
    val pinned = mutableListOf<String>()
    var cloud: CloudPc? = null
}

/** The cloud side of a cloud PC. */
class CloudPc(val id: String, val pcType: Int, val gameId: String?) {
    /** SHUTDOWN, QUEUE, QUEUE_READY, BOOTING or RUNNING. */
    var status: String = "SHUTDOWN"
    var bootedAt: Long? = null
    var usedSeconds: Int = 0
    var queueTicket: Int? = null
    var bootFailures: Int = 0
    /** How many times its cost was asked for (GET cost_info). */
    var costAsked: Int = 0
}

/** A key-mapping plan as the app posted it, with the id the server gave it. */
class KeyPlan(val id: String, var ownerId: String, var body: JsonObject) {
    var shareString: String? = null
}

/** What the server holds. Every list is guarded by this object's lock. */
class ApiState {
    private val random = SecureRandom()
    private val ids = AtomicLong(1000)

    val users = ConcurrentHashMap<String, User>()
    /** Bearer token to user id. */
    val tokens = ConcurrentHashMap<String, String>()
    val clients = ConcurrentHashMap<String, ClientDevice>()
    val devices = ConcurrentHashMap<String, RemoteDevice>()
    val plans = ConcurrentHashMap<String, KeyPlan>()
    /** Remote config by configure id, as the app asks for it with /tool/configures. */
    val configures = ConcurrentHashMap<String, JsonObject>()
    /** E-mail codes sent per address, the last one wins. */
    val emailCodes = ConcurrentHashMap<String, String>()
    /** Scanned PC login codes: jump url to the user who scanned it, and the result once acted on. */
    val qrScans = ConcurrentHashMap<String, String>()
    val qrResults = ConcurrentHashMap<String, String>()
    /** Collect ids whose log upload the app reported done (room/notify/user_device/upload_log), oldest first. */
    val uploadedLogs = java.util.Collections.synchronizedList(mutableListOf<String>())
    /** Events the app reported, newest last. */
    val events = java.util.Collections.synchronizedList(mutableListOf<JsonObject>())
    /** While set, event report batches are refused (HTTP 500), as by a server that is down; each refusal is counted. */
    @Volatile var refuseEventReports = false
    val refusedEventReports = java.util.concurrent.atomic.AtomicInteger()
    /** Change log of a forced upgrade for clients below [forceUpgradeBelow] (version code); none when null. */
    @Volatile var forceUpgrade: List<String>? = null
    @Volatile var forceUpgradeBelow: Int = 0
    /** "What's new" popups per source version. */
    val popups = ConcurrentHashMap<String, List<JsonObject>>()
    /** The cloud PC shop: PC types on offer, discovery tabs, recommended games (CloudPcRoutes). */
    val cloudCatalog = CloudCatalog()
    /** How many cloud PCs (of all users) may run or boot at once; a boot beyond it waits in the queue. */
    @Volatile var cloudPcRoom: Int = Int.MAX_VALUE

    /**
     * Pushes the server sends a user's devices, as the JSON text the push channel carries
     * ({"type":..., "data":...}). Whoever holds that channel listens here and delivers them.
     */
    val pushListeners = java.util.concurrent.CopyOnWriteArrayList<(userId: String, message: String) -> Unit>()
    /** Every push sent so far: user id to message. */
    val pushes = java.util.Collections.synchronizedList(mutableListOf<Pair<String, String>>())

    fun push(userId: String, type: String, data: JsonObject) {
        val message = JsonObject(mapOf("type" to JsonPrimitive(type), "data" to data)).toString()
        pushes += userId to message
        pushListeners.forEach { it(userId, message) }
    }

    fun newId(prefix: String): String = prefix + ids.incrementAndGet()

    fun newToken(): String {
        val bytes = ByteArray(24)
        random.nextBytes(bytes)
        return bytes.joinToString("") { "%02x".format(it) }
    }

    fun newCode(length: Int, alphabet: String): String =
        (1..length).map { alphabet[random.nextInt(alphabet.length)] }.joinToString("")

    /** Same Google subject, same user; the profile fields follow the newest token. */
    fun userForGoogle(sub: String, email: String, name: String, givenName: String): User = synchronized(this) {
        val found = users.values.firstOrNull { it.googleSub == sub }
        if (found != null) {
            if (email.isNotEmpty()) found.email = email
            if (name.isNotEmpty()) found.nickname = name
            if (givenName.isNotEmpty()) found.givenName = givenName
            return found
        }
        val user = User(newId("u"), sub, email, name.ifEmpty { email.substringBefore('@') }, givenName)
        users[user.userId] = user
        user
    }

    fun devicesOf(userId: String): List<RemoteDevice> =
        devices.values.filter { it.ownerId == userId }.sortedBy { it.createdAt }

    /**
     * Binds a PC running the controlled client to [userId], as that client does when its user
     * signs in on it. Returns the PC so a caller can add apps or take it offline.
     */
    fun bindPc(userId: String, alias: String, online: Boolean = true): RemoteDevice = synchronized(this) {
        val pc = RemoteDevice(newId("pc"), userId, alias, PLATFORM_PC, System.currentTimeMillis() / 1000)
        pc.online = online
        pc.connectId = newCode(9, "0123456789")
        pc.connectCode = newCode(6, "ABCDEFGHJKLMNPQRSTUVWXYZ23456789")
        devices[pc.deviceId] = pc
        push(userId, "device_binded", ApiRoutes.deviceJson(pc))
        pc
    }

    fun sha256(text: String): String =
        MessageDigest.getInstance("SHA-256").digest(text.toByteArray()).joinToString("") { "%02x".format(it) }

    companion object {
        /** Platform number of a Windows PC (the app's PinnedStateCheck reads 1 as one). */
        const val PLATFORM_PC = 1
        /** Platform number of a cloud PC row (MyDevice.isTargetPlatform: the app's cloud PC test, its isCpc). */
        const val PLATFORM_CLOUD_PC = 51
    }
}
