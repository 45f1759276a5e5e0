package app.ui.callbacks

import app.recycler.delegate.ViewTypeItem

/**
 * One step of a macro in the macro editor. [type] is the step kind (the editor's start, click,
 * press, release or delay type) and [selectedData] holds the step's key or delay together with its
 * selection flag. The editor's adapter shows the step as a row of view type [type] bound to
 * [selectedData]; the list differ compares steps by [code] and [value].
 */
data class DownloadCheckpoint(val type: Int, val selectedData: SelectedData) : ViewTypeItem {
    override val viewType: Int
        get() = type

    override val data: Any?
        get() = selectedData

    val code: Int
        get() = type

    val value: SelectedData
        get() = selectedData
}
