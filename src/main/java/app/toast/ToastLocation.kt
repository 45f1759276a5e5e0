package app.toast

/** Where a toast or popup is placed: the screen's centre, or near the top (40dp landscape, 120dp portrait). */
enum class ToastLocation {
    CENTER,
    TOP,
}
