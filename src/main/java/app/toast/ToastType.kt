package app.toast

/**
 * What a toast or popup shows beside its text. applyToastType picks the look by ordinal: text
 * only, an icon for warning, success or failure, or a spinner while loading.
 */
enum class ToastType {
    TEXT_TOAST,
    WARNING_TOAST,
    SUCCESS_TOAST,
    FAILED_TOAST,
    LOADING_TOAST,
}
