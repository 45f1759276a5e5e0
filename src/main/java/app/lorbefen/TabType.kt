package app.lorbefen

/** The home screen's tabs, in the order of their labels and icons. */
enum class TabType {
    Device,
    ObnoDex,
    Assist,
    Mine
}
