package app.events

/**
 * The names of the events that EventHolder.launchEvent reports; the name of each entry is the
 * event name sent.
 */
@Suppress("EnumEntryName")
enum class AnalyticsEvent {
    client_connect_attempt,
    client_connect_end,
    client_connect_fail,
    client_connect_success,
    connect_display_snapshot,
    display_resolution_setting_click,
    display_strategy_setting_click,
    file_transfer_enter,
    file_transfer_group_create,
    file_transfer_task_clear,
    file_transfer_task_continue,
    file_transfer_task_failed,
    file_transfer_task_pause,
    file_transfer_task_remove,
    file_transfer_task_success,
    login_click,
    login_fail,
    login_show,
    popup_click,
    popup_show,
    remote_assistance_click,
    remote_assistance_request_fail,
    sidebar_click,
}
