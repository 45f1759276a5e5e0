package app.toast

/** Width class of a toast or popup: SMALL is 168dp wide; LARGE is wider (254dp to 400dp). */
enum class ToastSize {
    SMALL,
    LARGE,
}
