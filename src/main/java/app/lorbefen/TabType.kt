package app.lorbefen

/**
 * The home screen's tabs, in the order of their labels and icons (TabsCollector picks them by
 * ordinal; the cloud PC tab's label is the text that names the cloud PCs elsewhere too).
 */
enum class TabType {
    Device,
    Assist,
    ObnoDex,
    Mine
}
