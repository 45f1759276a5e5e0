package app.config2

/**
 * Remote configuration entries, requested from the config API by name; each is stored as JSON
 * text under its name in the store ConfigUtil.getConfigStore(name) opens.
 */
@Suppress("EnumEntryName")
enum class ConfigKey {
    oneclick_login,
    mobile_key_heartbeat,
    mobile_pay_url,
    app_viewscreen_limit,
    event_report_limit,
    android_perf_config,
    community_popup_button_android,
    android_contact_config,
}
