// Stands in for the app's HTTP API server: the routes under /api/v1 (and the share-code join under
// /api/v2) with their behaviour on the in-memory state. Reply shapes follow the app's models
// (LoginResp, Userinfo, MyDevice, MyDevicesResp, ObnoDexDevicesResp, RoomConfig, PinnedAppResp,
// UpgradeInfo, NewVersionPopupResp, UploadParams, ...).
package standin.api

import java.util.Base64
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonArray
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.intOrNull
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put

internal object ApiRoutes {

    private fun now() = System.currentTimeMillis() / 1000

    // ---- shapes the app decodes ----

    fun userJson(u: User) = buildJsonObject {
        put("user_id", u.userId)
        put("nickname", u.nickname)
        put("given_name", u.givenName)
        put("email", u.email)
        put("member_expired_at", u.memberExpiredAt?.let { JsonPrimitive(it) } ?: JsonNull)
        put("is_verified_realname", u.realName != null)
        put("coin_balance", u.coinBalance)
    }

    fun clientJson(c: ClientDevice) = buildJsonObject {
        put("device_id", c.deviceId)
        put("platform", c.platform)
        put("alias", c.name)
        put("status", "CONNECTED")
        put("created_at", c.createdAt)
        put("version_name", c.versionName)
    }

    fun appJson(a: DeviceApp, owner: String) = buildJsonObject {
        put("dapp_id", a.dappId)
        // The pickers key their selections by this number.
        put("id", a.dappId.filter { it.isDigit() }.toIntOrNull() ?: 0)
        put("user_id", owner)
        put("app_id_of_server", a.dappId)
        put("name", a.name)
        put("icon_url", a.iconUrl)
        a.shortcutId?.let { put("shortcut_id", it) }
        a.connectOptions?.let { put("connect_options", it) }
        put("status", 0)
    }

    fun deviceJson(d: RemoteDevice) = buildJsonObject {
        put("device_id", d.deviceId)
        put("platform", d.platform)
        put("alias", d.alias)
        put("status", if (d.online) "CONNECTED" else "DISCONNECTED")
        put("wallpaper_url", d.wallpaperUrl)
        put("participants_info", buildJsonArray {
            d.participants.forEach { p ->
                add(buildJsonObject {
                    put("client_id", p.clientId)
                    put("device_id", p.deviceId)
                    put("alias", p.alias)
                    put("platform", p.platform)
                    put("user_join_type", 0)
                    put("controlled_time", (now() - p.since).toInt())
                })
            }
        })
        put("created_at", d.createdAt)
        put("version_name", d.versionName)
        put("support_wol", d.supportWol)
        d.cloud?.let { c ->
            put("cpc_platform_device_info", buildJsonObject {
                put("id", c.id)
                put("pc_type", c.pcType)
                put("status", c.status)
                put("power_on_enabled", true)
                put("boot_failures", c.bootFailures)
                // A running cloud PC comes with the cost of this run and the settings its stream may use.
                if (c.status == "RUNNING") put("cost_info", costJson(c))
                if (c.status == "RUNNING") put("streaming_configure", buildJsonObject {
                    put("max_resolution_area", 1920 * 1080)
                    put("available_video_quality_list", buildJsonArray { add(JsonPrimitive(1)); add(JsonPrimitive(2)); add(JsonPrimitive(3)) })
                    put("available_fps_list", buildJsonArray { add(JsonPrimitive(30)); add(JsonPrimitive(60)) })
                    put("auto_video_quality_upper_limit", 3)
                })
            })
        }
    }

    /** How long a ticket whose turn came waits for the user's confirmation, in seconds. */
    const val CONFIRMATION_SECONDS = 60

    /** The cloud PCs (of all users) that run or boot, which the room counts. */
    fun cloudPcsOn(state: ApiState) = state.devices.values.count { it.cloud?.status == "RUNNING" || it.cloud?.status == "BOOTING" }

    /** The cloud PCs waiting in the queue, first come first. */
    fun queued(state: ApiState) = state.devices.values.filter { it.cloud?.status == "QUEUE" }.sortedBy { it.cloud?.queueTicket ?: 0 }

    /** A boot finishes the next time the PC is looked at after it was asked for (or confirmed). */
    fun finishBoot(state: ApiState, dev: RemoteDevice) {
        val c = dev.cloud ?: return
        if (c.status != "BOOTING") return
        c.status = "RUNNING"
        c.bootedAt = now()
        dev.online = true
        state.push(dev.ownerId, "cpc_device_info_changed", deviceJson(dev))
    }

    /** A cloud PC left without a session is shut down, which makes room for the queue. */
    fun shutDownIdle(state: ApiState, dev: RemoteDevice) {
        val c = dev.cloud ?: return
        if (c.status != "RUNNING" && c.status != "BOOTING") return
        c.usedSeconds += c.bootedAt?.let { (now() - it).toInt() } ?: 0
        c.bootedAt = null
        c.status = "SHUTDOWN"
        dev.online = false
        // The push carries the notice the app shows (its title and message).
        state.push(dev.ownerId, "cpc_device_shutdown", buildJsonObject {
            put("device_id", dev.deviceId); put("name", dev.alias)
            put("title", "${dev.alias} has shut down"); put("msg", "Its sessions have ended.")
        })
        state.push(dev.ownerId, "cpc_device_info_changed", deviceJson(dev))
        callNextInQueue(state)
    }

    /** With room again, the first PC in the queue gets its turn, which its owner is told of. */
    fun callNextInQueue(state: ApiState) {
        val next = synchronized(state) {
            if (cloudPcsOn(state) >= state.cloudPcRoom) return
            queued(state).firstOrNull()?.also { it.cloud!!.status = "QUEUE_READY" }
        } ?: return
        state.push(next.ownerId, "cpc_queue_info_changed", buildJsonObject {
            put("device_id", next.deviceId)
            put("name", next.alias)
            put("status", 2)
            put("confirmation_timeout", CONFIRMATION_SECONDS)
        })
        state.push(next.ownerId, "cpc_device_info_changed", deviceJson(next))
    }

    fun costJson(c: CloudPc) = buildJsonObject {
        val started = c.bootedAt
        put("start_ts", started?.let { JsonPrimitive(it) } ?: JsonNull)
        val used = c.usedSeconds + (started?.let { (now() - it).toInt() } ?: 0)
        put("used_seconds", used)
        put("cost_label", "%d:%02d".format(used / 3600, used / 60 % 60))
    }

    /** Room fields as app/room/RoomConfig reads them; the signalling host is this server's own. */
    fun roomJson(call: ApiCall, deviceName: String) = buildJsonObject {
        val url = call.request.requestUrl!!
        val signal = "ws://${url.host}:${url.port}/standin/signal"
        put("signaling_server", signal)
        put("token", call.state.newToken())
        put("signaling_list", buildJsonArray { add(JsonPrimitive(signal)) })
        put("ws_connect_timeout_ms", 10_000)
        put("streamer_retry_delta_ms", 2_000)
        put("report_token", call.state.newToken())
        put("report_url", "http://${url.host}:${url.port}/standin/report")
        put("device_name", deviceName)
    }

    // ---- helpers ----

    /** The user's own device with this id; other users' devices don't exist for them. */
    private fun ApiCall.ownDevice(id: String = params.getValue("id")): RemoteDevice {
        val user = requireUser()
        val d = state.devices[id]
        if (d == null || d.ownerId != user.userId) refuse(40401, "device not found", 409)
        return d
    }

    /** Claims of a Google id token (a JWT); a token that is not one is keyed by its hash. */
    private fun googleClaims(idToken: String): JsonObject? {
        val parts = idToken.split('.')
        if (parts.size != 3) return null
        return runCatching {
            val payload = String(Base64.getUrlDecoder().decode(parts[1].trimEnd('=')))
            ApiDispatcher.JSON.parseToJsonElement(payload) as? JsonObject
        }.getOrNull()
    }

    private fun JsonObject.s(name: String): String = (this[name] as? JsonPrimitive)?.contentOrNull ?: ""

    private fun signOut(call: ApiCall, userId: String) {
        call.state.tokens.entries.removeIf { it.value == userId }
    }

    // ---- routes ----

    fun install(d: ApiDispatcher) {
        // Start and account
        d.open("POST", "/api/v1/device/android/init") { initDevice(it, 2) }
        d.open("POST", "/api/v1/device/android_tv/init") { initDevice(it, 3) }
        d.open("POST", "/api/v1/login/by_google_auth") { call ->
            val idToken = call.text("id_token").orEmpty()
            if (idToken.isBlank()) call.refuse(40001, "id_token is required", 422)
            val claims = googleClaims(idToken)
            val sub = claims?.s("sub")?.ifEmpty { null } ?: call.state.sha256(idToken)
            val user = call.state.userForGoogle(sub, claims?.s("email").orEmpty(), claims?.s("name").orEmpty(), claims?.s("given_name").orEmpty())
            val token = call.state.newToken()
            call.state.tokens[token] = user.userId
            call.client()?.userId = user.userId
            buildJsonObject {
                put("user_id", user.userId)
                put("nickname", user.nickname)
                put("email", user.email)
                put("given_name", user.givenName)
                put("token", token)
            }
        }
        d.signedIn("GET", "/api/v1/user/info") { userJson(it.requireUser()) }
        d.signedIn("POST", "/api/v1/user/logout") { call ->
            val token = call.header("Authorization")!!.removePrefix("Bearer ")
            call.state.tokens.remove(token)
            call.client()?.takeIf { it.userId == call.user?.userId }?.userId = null
            null
        }
        d.signedIn("POST", "/api/v1/user/verify/realname") { call ->
            val user = call.requireUser()
            val name = call.text("realname").orEmpty().trim()
            val number = call.text("id_number").orEmpty().trim()
            if (name.isEmpty()) call.refuse(42201, "name is required", 422)
            if (!(number.length == 15 || number.length == 18) || !number.dropLast(1).all { it.isDigit() })
                call.refuse(42202, "invalid id number", 422)
            if (user.realName != null) call.refuse(40901, "already verified", 409)
            user.realName = name
            user.idNumber = number
            null
        }
        d.signedIn("POST", "/api/v1/security/email/verification/code") { call ->
            val user = call.requireUser()
            val address = call.text("address").orEmpty()
            if (address.isEmpty() || !address.contains('@')) call.refuse(42203, "invalid e-mail address", 422)
            if (address != user.email) call.refuse(42204, "e-mail address does not match the account", 422)
            call.state.emailCodes[address] = call.state.newCode(6, "0123456789")
            null
        }
        d.signedIn("DELETE", "/api/v1/user") { call ->
            val user = call.requireUser()
            if (call.query("verify_code_type") != "email") call.refuse(42205, "unsupported verify type", 422)
            val code = call.query("code")
            if (code == null || call.state.emailCodes[user.email] != code) call.refuse(42206, "wrong verification code", 422)
            call.state.emailCodes.remove(user.email)
            signOut(call, user.userId)
            call.state.devices.values.removeIf { it.ownerId == user.userId }
            call.state.plans.values.removeIf { it.ownerId == user.userId }
            call.state.clients.values.filter { it.userId == user.userId }.forEach { it.userId = null }
            call.state.users.remove(user.userId)
            null
        }
        d.signedIn("POST", "/api/v1/qrcode/scanned") { call ->
            val url = call.text("qrcode_jump_url").orEmpty()
            if (!url.contains("uu_remote_qr_code")) call.refuse(42207, "not a login code", 422)
            if (call.state.qrResults.containsKey(url)) call.refuse(40902, "code already used", 409)
            call.state.qrScans[url] = call.requireUser().userId
            // The app opens its confirm page with this reply (img_url, text, token) and sends the token back.
            buildJsonObject {
                put("img_url", "")
                put("text", "Log in on the PC?")
                put("token", call.state.newToken())
            }
        }
        d.signedIn("POST", "/api/v1/qrcode/login/action") { call ->
            val url = call.text("qrcode_jump_url").orEmpty()
            val action = call.text("action_type").orEmpty()
            if (call.state.qrScans[url] != call.requireUser().userId) call.refuse(40903, "code was not scanned", 409)
            if (action != "confirm_login" && action != "cancel_login") call.refuse(42208, "unknown action", 422)
            call.state.qrScans.remove(url)
            call.state.qrResults[url] = action
            null
        }

        // Start-up checks and config
        d.open("GET", "/api/v1/release/fetch/update/force") { call ->
            val log = call.state.forceUpgrade
            val vc = call.header("X-Param-VC")?.toIntOrNull() ?: 0
            if (log != null && vc < call.state.forceUpgradeBelow) buildJsonObject {
                put("change_logs", JsonArray(log.map { JsonPrimitive(it) }))
            } else null
        }
        d.open("GET", "/api/v1/release/fetch/popups/info") { call ->
            val version = call.query("source_version").orEmpty()
            buildJsonObject { put("popups", JsonArray(call.state.popups[version].orEmpty())) }
        }
        d.open("POST", "/api/v1/tool/configures") { call ->
            val ids = (call.body["configure_ids"] as? JsonArray).orEmpty().mapNotNull { (it as? JsonPrimitive)?.contentOrNull }
            JsonObject(ids.mapNotNull { id -> call.state.configures[id]?.let { id to it } }.toMap())
        }
        d.open("POST", "/api/v1/event/report/batch") { call ->
            if (call.state.refuseEventReports) {
                call.state.refusedEventReports.incrementAndGet()
                call.refuse(500, "service unavailable", 500)
            }
            (call.json as? JsonArray).orEmpty().forEach { e -> (e as? JsonObject)?.let { call.state.events += it } }
            null
        }
        d.signedIn("GET", "/api/v1/event/invite_score/should_pop_window") { call ->
            val asked = call.state.events.any { it.s("event") == "invite_score" && it.s("user_id") == call.requireUser().userId }
            buildJsonObject { put("should_pop", !asked) }
        }
        d.signedIn("POST", "/api/v1/event/invite_score/report") { call ->
            call.state.events += buildJsonObject {
                put("event", "invite_score")
                put("user_id", call.requireUser().userId)
                put("score_type", call.text("score_type").orEmpty())
            }
            null
        }

        // Devices
        d.signedIn("GET", "/api/v1/device/list") { call ->
            val user = call.requireUser()
            buildJsonObject {
                put("current_device", call.client()?.let { clientJson(it) } ?: JsonNull)
                put("my_binded_devices", JsonArray(call.state.devicesOf(user.userId).filter { it.cloud == null }.map { deviceJson(it) }))
            }
        }
        d.signedIn("GET", "/api/v1/device/groups/of/my") { call ->
            val mine = call.state.devicesOf(call.requireUser().userId).filter { it.cloud == null }
            buildJsonObject {
                put("busy_devices", JsonArray(mine.filter { it.online && it.participants.isNotEmpty() }.map { deviceJson(it) }))
                put("online_devices", JsonArray(mine.filter { it.online && it.participants.isEmpty() }.map { deviceJson(it) }))
                put("offline_devices", JsonArray(mine.filter { !it.online }.map { deviceJson(it) }))
            }
        }
        d.signedIn("GET", "/api/v1/device/{id}/detail") { call ->
            val dev = call.ownDevice()
            buildJsonObject {
                put("details", JsonArray(dev.apps.filter { it.dappId in dev.pinned }.map { appJson(it, dev.ownerId) }))
                put("alias", dev.alias)
            }
        }
        d.signedIn("PUT", "/api/v1/device/{id}") { call ->
            val dev = call.ownDevice()
            val alias = call.text("alias")?.trim().orEmpty()
            if (alias.isEmpty()) call.refuse(42209, "name is required", 422)
            if (alias.length > 32) call.refuse(42210, "name is too long", 422)
            dev.alias = alias
            call.state.push(dev.ownerId, if (dev.cloud == null) "device_info_changed" else "cpc_device_info_changed", deviceJson(dev))
            null
        }
        d.signedIn("POST", "/api/v1/device/{id}/unbind") { call ->
            val dev = call.ownDevice()
            call.state.devices.remove(dev.deviceId)
            call.state.push(dev.ownerId, "device_unbind", deviceJson(dev))
            null
        }
        d.signedIn("POST", "/api/v1/device/{id}/reboot") { call ->
            val dev = call.ownDevice()
            if (!dev.online) call.refuse(40904, "device is offline", 409)
            dev.participants.clear()
            call.state.events += buildJsonObject { put("event", "device_reboot"); put("device_id", dev.deviceId) }
            null
        }
        d.signedIn("POST", "/api/v1/device/{id}/wake_on_lan/req") { call ->
            val dev = call.ownDevice()
            if (!dev.supportWol) call.refuse(40905, "device does not support wake-on-lan", 409)
            val me = call.client()
            val helpers = call.state.clients.values.filter {
                it.userId == dev.ownerId && it.innerIp != null && sameSubnet(it.innerIp!!, it.subnetMask, dev.innerIp)
            }
            // Each helper phone on the PC's LAN is asked to send the wake packet.
            if (helpers.isNotEmpty()) call.state.push(dev.ownerId, "wake_on_lan", buildJsonObject {
                put("target_device", buildJsonObject {
                    put("inner_ip", dev.innerIp)
                    put("subnet_mask", dev.subnetMask)
                    put("mac", dev.mac)
                })
            })
            buildJsonObject {
                put("current_device_in_same_network", me != null && helpers.any { it.deviceId == me.deviceId })
                put("assist_count", helpers.size)
                put("router_wol", false)
                put("router_type", "")
                put("router_model", "")
            }
        }
        d.open("POST", "/api/v1/device/wake_on_lan/info") { call ->
            val me = call.client() ?: call.refuse(40906, "unknown device", 409)
            me.innerIp = call.text("inner_ip")
            me.subnetMask = call.text("subnet_mask")
            null
        }
        d.signedIn("POST", "/api/v1/release/trigger/{id}/update") { call ->
            val dev = call.ownDevice()
            if (!dev.online) call.refuse(40904, "device is offline", 409)
            call.state.events += buildJsonObject { put("event", "client_update"); put("device_id", dev.deviceId); put("request", call.body) }
            null
        }

        // Apps of a device
        for (kind in listOf("device", "cpc_device")) {
            d.signedIn("GET", "/api/v1/app/list/of/$kind/{id}") { call ->
                val dev = call.ownDevice()
                buildJsonObject {
                    put("apps", JsonArray(dev.apps.map { appJson(it, dev.ownerId) }))
                    // The app's list reply (DeviceAppResp) reads the list under this name.
                    put("device_app_list", JsonArray(dev.apps.map { appJson(it, dev.ownerId) }))
                    // The special apps (emulators) by their kind, each as in the list.
                    put("special_app_map", buildJsonObject { dev.apps.filter { it.special != null }.forEach { put(it.special!!, appJson(it, dev.ownerId)) } })
                }
            }
            d.signedIn("GET", "/api/v1/app/pin/of/$kind/{id}") { call ->
                val dev = call.ownDevice()
                val byId = dev.apps.associateBy { it.dappId }
                buildJsonObject { put("apps", JsonArray(dev.pinned.mapNotNull { byId[it] }.map { appJson(it, dev.ownerId) })) }
            }
            d.signedIn("POST", "/api/v1/app/pin/of/$kind/{id}") { call ->
                val dev = call.ownDevice()
                val ids = (call.body["dapp_ids"] as? JsonArray)?.mapNotNull { (it as? JsonPrimitive)?.contentOrNull }
                    ?: (call.body["cpc_app_list"] as? JsonArray)?.mapNotNull { ((it as? JsonObject)?.get("dapp_id") as? JsonPrimitive)?.contentOrNull }
                    ?: call.refuse(42211, "no apps given", 422)
                val known = dev.apps.map { it.dappId }.toSet()
                if (!known.containsAll(ids)) call.refuse(42212, "unknown app", 422)
                val removed = dev.pinned - ids.toSet()
                dev.pinned.clear()
                dev.pinned.addAll(ids.distinct())
                val byId = dev.apps.associateBy { it.dappId }
                call.state.push(dev.ownerId, if (dev.cloud == null) "device_app_list_changed" else "cpc_device_app_list_changed", buildJsonObject {
                    put("device_id", dev.deviceId)
                    put("device_app_list", JsonArray(dev.pinned.mapNotNull { byId[it] }.map { appJson(it, dev.ownerId) }))
                    put("removed_device_app_list", JsonArray(removed.map { buildJsonObject { put("dapp_id", it) } }))
                })
                null
            }
        }

        // Rooms (the session itself runs in the streamer stand-in)
        d.signedIn("POST", "/api/v1/room/join/by_device/{id}") { call ->
            val dev = call.ownDevice()
            if (!dev.online) call.refuse(40907, "device is offline", 409)
            val me = call.client() ?: call.refuse(40906, "unknown device", 409)
            val force = (call.body["force_join"] as? JsonPrimitive)?.contentOrNull == "true"
            synchronized(dev) {
                val others = dev.participants.filter { it.deviceId != me.deviceId }
                if (others.isNotEmpty() && !force) call.refuse(40908, "device is busy", 409)
                dev.participants.clear()
                dev.participants += Participant(me.clientId, me.deviceId, me.name, me.platform, now())
            }
            roomJson(call, dev.alias)
        }
        d.open("POST", "/api/v2/room/join/share/by_code") { call ->
            val id = call.text("connect_id").orEmpty()
            val code = call.text("connect_code").orEmpty().uppercase()
            val dev = call.state.devices.values.firstOrNull { it.connectId == id && it.connectId.isNotEmpty() }
                ?: call.refuse(40409, "no device with this id", 409)
            if (dev.connectCode != code) call.refuse(42213, "wrong connect code", 422)
            if (!dev.online) call.refuse(40907, "device is offline", 409)
            val me = call.client()
            if (me != null) synchronized(dev) { dev.participants += Participant(me.clientId, me.deviceId, me.name, me.platform, now()) }
            roomJson(call, dev.alias)
        }
        d.signedIn("POST", "/api/v1/room/create") { call ->
            call.client() ?: call.refuse(40906, "unknown device", 409)
            roomJson(call, "")
        }
        d.signedIn("POST", "/api/v1/room/clear/by_device/{id}") { call ->
            val dev = call.ownDevice()
            synchronized(dev) { dev.participants.clear() }
            shutDownIdle(call.state, dev)
            null
        }
        d.signedIn("POST", "/api/v1/room/clear/{id}/{clientId}") { call ->
            val dev = call.ownDevice()
            val clientId = call.params.getValue("clientId")
            synchronized(dev) { dev.participants.removeAll { it.clientId == clientId } }
            null
        }
        d.signedIn("POST", "/api/v1/room/notify/user_device/upload_log") { call ->
            val collectId = call.text("collect_id")
            if (collectId.isNullOrEmpty()) call.refuse(42214, "collect_id is required", 422)
            call.state.uploadedLogs.add(collectId)
            null
        }

        // Cloud PCs
        d.signedIn("GET", "/api/v1/device/cloud_pc/list") { call ->
            val mine = call.state.devicesOf(call.requireUser().userId).filter { it.cloud != null }
            mine.forEach { finishBoot(call.state, it) }
            buildJsonObject { put("devices", JsonArray(mine.map { deviceJson(it) })) }
        }
        d.signedIn("POST", "/api/v1/cloud_pc/create") { call ->
            val user = call.requireUser()
            val type = (call.body["pc_type"] as? JsonPrimitive)?.intOrNull ?: call.refuse(42215, "pc_type is required", 422)
            val cpc = call.state.addCloudPc(user.userId, type, call.text("game_id"))
            buildJsonObject { put("device_id", cpc.deviceId) }
        }
        CloudPcRoutes.install(d)
        d.signedIn("DELETE", "/api/v1/cloud_pc/delete/{id}") { call ->
            val dev = call.ownDevice()
            if (dev.cloud == null) call.refuse(40910, "not a cloud PC", 409)
            call.state.devices.remove(dev.deviceId)
            call.state.push(dev.ownerId, "cpc_device_deleted", buildJsonObject { put("device_id", dev.deviceId) })
            null
        }
        d.signedIn("POST", "/api/v1/cloud_pc/boot/{id}") { call ->
            val dev = call.ownDevice()
            val c = dev.cloud ?: call.refuse(40910, "not a cloud PC", 409)
            if (c.status == "RUNNING" || c.status == "BOOTING") call.refuse(40911, "cloud PC is already on", 409)
            if (c.status == "QUEUE" || c.status == "QUEUE_READY") call.refuse(40913, "cloud PC is in the queue", 409)
            synchronized(call.state) {
                // With no room left the boot waits in the queue, behind those already waiting.
                if (cloudPcsOn(call.state) >= call.state.cloudPcRoom) {
                    c.status = "QUEUE"
                    c.queueTicket = (queued(call.state).mapNotNull { it.cloud?.queueTicket }.maxOrNull() ?: 0) + 1
                } else {
                    c.status = "BOOTING"
                }
            }
            call.state.push(dev.ownerId, "cpc_device_info_changed", deviceJson(dev))
            null
        }
        d.signedIn("GET", "/api/v1/cloud_pc/boot_info/{id}") { call ->
            val dev = call.ownDevice()
            val c = dev.cloud ?: call.refuse(40910, "not a cloud PC", 409)
            finishBoot(call.state, dev)
            buildJsonObject {
                put("status", c.status)
                put("boot_failures", c.bootFailures)
                put("device", deviceJson(dev))
            }
        }
        d.signedIn("GET", "/api/v1/device/cloud_pc/{id}/cost_info") { call ->
            val c = call.ownDevice().cloud ?: call.refuse(40910, "not a cloud PC", 409)
            c.costAsked++
            buildJsonObject { put("cpc_device_cost_info", costJson(c)) }
        }
        d.signedIn("POST", "/api/v1/cloud_pc/queue/{id}/ticket") { call ->
            val dev = call.ownDevice()
            val c = dev.cloud ?: call.refuse(40910, "not a cloud PC", 409)
            // A ticket whose turn came is to be confirmed within the confirmation time.
            if (c.status == "QUEUE_READY") call.refuse(4028, "your turn has come", 409, buildJsonObject { put("confirmation_timeout", CONFIRMATION_SECONDS) })
            if (c.status != "QUEUE") call.refuse(40912, "not in the queue", 409)
            val position = queued(call.state).count { (it.cloud?.queueTicket ?: 0) <= (c.queueTicket ?: 0) }
            buildJsonObject {
                put("status", c.status)
                put("position", position)
                put("estimate_wait_time", position * 5)
                put("token", call.state.newToken())
            }
        }
        d.signedIn("POST", "/api/v1/cloud_pc/queue/{id}/confirmation") { call ->
            val dev = call.ownDevice()
            val c = dev.cloud ?: call.refuse(40910, "not a cloud PC", 409)
            if (c.status != "QUEUE_READY") call.refuse(40912, "no ticket to confirm", 409)
            c.queueTicket = null
            c.status = "BOOTING"
            call.state.push(dev.ownerId, "cpc_device_info_changed", deviceJson(dev))
            null
        }
        d.signedIn("DELETE", "/api/v1/cloud_pc/queue/{id}/ticket") { call ->
            val dev = call.ownDevice()
            val c = dev.cloud ?: call.refuse(40910, "not a cloud PC", 409)
            c.queueTicket = null
            if (c.status == "QUEUE" || c.status == "QUEUE_READY") c.status = "SHUTDOWN"
            call.state.push(dev.ownerId, "cpc_device_info_changed", deviceJson(dev))
            callNextInQueue(call.state)
            null
        }
        d.signedIn("DELETE", "/api/v1/cloud_pc/boot_failures/{id}") { call ->
            (call.ownDevice().cloud ?: call.refuse(40910, "not a cloud PC", 409)).bootFailures = 0
            null
        }
        d.signedIn("POST", "/api/v1/cloud_pc/network/speed") { call ->
            call.state.events += buildJsonObject { put("event", "network_speed"); put("result", call.body) }
            null
        }

        // Key-mapping plans (the app sends the window and the plan to delete, its request "headers", as query
        // parameters: GET and DELETE put them in the url)
        d.signedIn("GET", "/api/v1/keymapping/list") { call ->
            val user = call.requireUser()
            val win = call.query("focused_win_info")
            JsonArray(call.state.plans.values.filter { it.ownerId == user.userId && (win == null || it.body.s("focused_win_info") == win) }
                .sortedBy { it.id }.map { planJson(it) })
        }
        d.signedIn("GET", "/api/v1/keymapping/recommend") { call ->
            val user = call.requireUser()
            val win = call.query("focused_win_info")
            JsonArray(call.state.plans.values.filter { it.ownerId != user.userId && it.shareString != null && (win == null || it.body.s("focused_win_info") == win) }
                .sortedBy { it.id }.map { planJson(it) })
        }
        d.signedIn("POST", "/api/v1/keymapping/add") { call ->
            val plan = KeyPlan(call.state.newId("km"), call.requireUser().userId, call.body)
            if (plan.body.s("name").isEmpty()) call.refuse(42216, "name is required", 422)
            call.state.plans[plan.id] = plan
            planJson(plan)
        }
        d.signedIn("POST", "/api/v1/keymapping/update") { call ->
            val plan = call.ownPlan(call.text("id"))
            plan.body = call.body
            planJson(plan)
        }
        d.signedIn("DELETE", "/api/v1/keymapping/delete") { call ->
            call.state.plans.remove(call.ownPlan(call.query("id")).id)
            null
        }
        d.signedIn("POST", "/api/v1/keymapping/share") { call ->
            val plan = call.ownPlan(call.text("id"))
            val code = plan.shareString ?: call.state.newCode(8, "ABCDEFGHJKLMNPQRSTUVWXYZ23456789").also { plan.shareString = it }
            buildJsonObject { put("share_code", code); put("share_info", "Key plan \"${plan.body.s("name")}\", share code $code") }
        }
        d.signedIn("POST", "/api/v1/keymapping/shared/info") { call ->
            val plan = call.sharedPlan()
            planJson(plan)
        }
        d.signedIn("POST", "/api/v1/keymapping/add/by/shared") { call ->
            val shared = call.sharedPlan()
            val copy = KeyPlan(call.state.newId("km"), call.requireUser().userId, shared.body)
            call.state.plans[copy.id] = copy
            planJson(copy)
        }
        d.signedIn("POST", "/api/v1/keymapping/selected") { call ->
            // the user's own plan or an official (shared) one from /recommend
            val id = call.text("keymapping_id")
            if (id?.let { call.state.plans[it] }?.shareString == null) call.ownPlan(id)
            call.state.events += buildJsonObject { put("event", "keymapping_selected"); put("keymapping_id", call.text("keymapping_id")); put("focused_win_info", call.text("focused_win_info")) }
            null
        }

        // The token for the third-party feedback pages: "id:" + base64 of its settings. That host has
        // no stand-in, so its domains name this server.
        d.signedIn("GET", "/api/v1/tool/feedback_3rd/configure") { call ->
            val url = call.request.requestUrl!!
            val here = "http://${url.host}:${url.port}"
            val info = buildJsonObject {
                put("product_tag", "standin")
                put("fb_domain", here)
                put("web_domain", here)
                put("timestamp", now() + 3600)
            }
            val encoded = Base64.getEncoder().encodeToString(info.toString().toByteArray())
            buildJsonObject { put("token", call.requireUser().userId + ":" + encoded) }
        }
        d.signedIn("GET", "/api/v1/cloud_pc/ui_switch") { call ->
            // The cloud-PC screens are switched on for a user once they own a cloud PC.
            val owns = call.state.devicesOf(call.requireUser().userId).any { it.cloud != null }
            buildJsonObject { put("switch", owns) }
        }

        // Uploads: the app asks for a token, then posts the file to req_url
        d.signedIn("GET", "/api/v1/tool/fp/token") { call -> uploadTicket(call) }
        d.signedIn("GET", "/api/v1/tool/fp/token/of/log/archive") { call -> uploadTicket(call) }
    }

    private fun planJson(p: KeyPlan) = JsonObject(p.body + mapOf(
        "id" to JsonPrimitive(p.id),
        "user_id" to JsonPrimitive(p.ownerId),
    ))

    private fun ApiCall.ownPlan(id: String?): KeyPlan {
        val plan = id?.let { state.plans[it] }
        if (plan == null || plan.ownerId != requireUser().userId) refuse(40413, "plan not found", 409)
        return plan
    }

    private fun ApiCall.sharedPlan(): KeyPlan {
        val code = text("share_string").orEmpty().trim().uppercase()
        return state.plans.values.firstOrNull { it.shareString == code && code.isNotEmpty() }
            ?: refuse(40414, "share code not found", 409)
    }

    private fun uploadTicket(call: ApiCall): JsonObject {
        val url = call.request.requestUrl!!
        val token = call.state.newToken()
        StandInApi.uploads.openTicket(token)
        return buildJsonObject {
            put("req_url", "http://${url.host}:${url.port}/standin/upload")
            put("token", token)
        }
    }

    private fun initDevice(call: ApiCall, defaultPlatform: Int): JsonObject {
        val clientId = call.text("client_id").orEmpty()
        if (clientId.isEmpty()) call.refuse(42217, "client_id is required", 422)
        val platform = call.header("X-Param-PLAT")?.toIntOrNull() ?: defaultPlatform
        val c = call.state.clients.values.firstOrNull { it.clientId == clientId }
            ?: ClientDevice(call.state.newId("d"), clientId, platform, call.text("name").orEmpty(), now(), "")
                .also { call.state.clients[it.deviceId] = it }
        c.name = call.text("name") ?: c.name
        c.versionName = call.header("X-Param-VN") ?: c.versionName
        return clientJson(c)
    }

    /** Both addresses on one subnet of [mask] (a dotted mask); without a mask, never. */
    private fun sameSubnet(a: String, mask: String?, b: String): Boolean {
        fun bits(ip: String): Long? = ip.split('.').takeIf { it.size == 4 }
            ?.fold(0L) { acc, part -> (acc shl 8) or (part.toLongOrNull() ?: return null) }
        val m = mask?.let { bits(it) } ?: return false
        val x = bits(a) ?: return false
        val y = bits(b) ?: return false
        return (x and m) == (y and m)
    }
}
