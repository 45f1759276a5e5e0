package worker

/**
 * The parameter keys of the app's screen and click analytics; the name of each entry is the key
 * reported. The suffix says the type of value the key carries (string, num or bool).
 */
@Suppress("EnumEntryName")
enum class AnalyticsKey {
    data_analysis_version,
    source,
    refer_source,
    soft_name,
    duration,
    state,
    state_bool,
    state_string,
    state_num,
    type_bool,
    type_num,
    type_string,
    count_num,
    cloud_device_type,
    cloud_tab_name,
    content_num,
    content2_num,
    content3_num,
    content4_num,
    content5_num,
    content_string,
    content2_string,
    content3_string,
    content4_string,
    content5_string,
    content,
    device_id,
    controlled_platform,
    start_time,
    end_time,
}
