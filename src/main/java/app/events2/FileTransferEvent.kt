/*
 * Builds one analytics event per constructor: each constructor picks the AnalyticsEvent and fills
 * the inherited config map with that event's keys. params exposes that map and send launches the
 * event, so callers construct an instance and then call send. Optional values such as show counts
 * and click status are written only when non-null, so those keys are left out rather than set to
 * null.
 */
package app.events2

import app.events.AnalyticsEvent
import app.events.EventHolder

class FileTransferEvent : EventHolder {

    /** The keys this event reports. */
    val params: app.analytics2.Extras
        get() = config

    /** Reports the event (asynchronously). */
    fun send() = launchEvent()

    /**
     * Pause event: the only task event that includes the size in MB and the caller's actionType.
     */
    constructor(eventData: TransferTaskEventData, actionType: String): super(AnalyticsEvent.file_transfer_task_pause){
        config["group_id"] = eventData.groupId
        config["task_id"] = eventData.taskId
        config["task_extension"] = eventData.taskExtension
        config["task_size_mb"] = eventData.taskSizeMb
        config["action_type"] = actionType
    }

    /**
     * Clear event: the same group, task and extension keys as the pause event, without size or
     * action type.
     */
    constructor(eventData: TransferTaskEventData) : super(AnalyticsEvent.file_transfer_task_clear) {
        config["group_id"] = eventData.groupId
        config["task_id"] = eventData.taskId
        config["task_extension"] = eventData.taskExtension
    }

    /**
     * Group creation event; fileCount is stored under group_file_count.
     */
    constructor(
        groupId: String,
        fileCount: Int,
        transferDirection: String,
        groupAddType: String
    ) : super(AnalyticsEvent.file_transfer_group_create) {
        config["group_id"] = groupId
        config["group_file_count"] = fileCount
        config["transfer_direction"] = transferDirection
        config["group_add_type"] = groupAddType
    }

    /**
     * Popup show event; popup_show_count is added only when showCount is non-null.
     */
    constructor(popupName: String, popupTrigger: String, showCount: Int?) : super(AnalyticsEvent.popup_show) {
        config["popup_name"] = popupName
        config["popup_trigger"] = popupTrigger
        showCount?.let { config["popup_show_count"] = it }
    }

    /**
     * Popup click event; item_type is always button.
     */
    constructor(popupName: String, popupTrigger: String, itemName: String, showCount: Int?) : super(AnalyticsEvent.popup_click) {
        config["popup_name"] = popupName
        config["popup_trigger"] = popupTrigger
        config["item_type"] = "button"
        config["item_name"] = itemName
        showCount?.let { config["popup_show_count"] = it }
    }

    /**
     * Sidebar click event, whose item_type is derived from itemName: for example, key_mapping
     * gives switch and host_restart gives button.
     */
    constructor(remoteTrigger: String, itemName: String, statusAfterClick: String?) : super(AnalyticsEvent.sidebar_click) {

        // Any itemName outside these two lists throws IllegalArgumentException, so a new sidebar
        // item needs its name added here before it can be reported.
        val itemType = when(itemName){
            "mute_client",
            "auto_unlock",
            "tablet_touch_mode",
            "virtual_mouse",
            "show_mouse_buttons",
            "restore_client_volume",
            "sync_clipboard",
            "auto_lock",
            "key_mapping"-> "switch"

            "host_shut_down",
            "exit_universal_screen",
            "host_lock_screen",
            "exit",
            "panel",
            "keyboard",
            "host_task_manager",
            "desktop",
            "all_window",
            "host_restart" -> "button"
            else -> throw IllegalArgumentException("Unknown item name: $itemName")
        }

        config["remote_trigger"] = remoteTrigger
        config["item_type"] = itemType
        config["item_name"] = itemName
        statusAfterClick?.let { config["status_after_click"] = it }
    }

    // Code 20 records a remote assistance click; any other code records a button click on the enjoy popup,
    // with itemType used as the popup trigger.
    constructor(code: Int, itemType: String, itemName: String) : super(
        if (code == 20) AnalyticsEvent.remote_assistance_click else AnalyticsEvent.popup_click
    ) {
        // This repeats the test from the super call so that the keys match the event chosen there.
        if (code == 20) {
            config["item_type"] = itemType
            config["item_name"] = itemName
        } else {
            config["popup_name"] = "enjoy_popup"
            config["popup_trigger"] = itemType
            config["item_type"] = "button"
            config["item_name"] = itemName
        }
    }

    /**
     * Login failure event, with all four values stored as given.
     */
    constructor(
        loginType: String,
        errorPlatform: String,
        errorCode: Int,
        errorMessage: String
    ) : super(AnalyticsEvent.login_fail) {
        config["login_type"] = loginType
        config["error_platform"] = errorPlatform
        config["error_code"] = errorCode
        config["error_message"] = errorMessage
    }

    /**
     * Uses the given event and adds no keys here.
     */
    constructor(event: AnalyticsEvent) : super(event)
}
