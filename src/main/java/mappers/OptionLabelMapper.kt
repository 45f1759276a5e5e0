package mappers

import app.device.model.ConnectOption

/**
 * Maps an app's launch option to text. Kind 23: its label (the detail page joins the labels of the
 * switched-on options for its app-click analytics).
 */
class OptionLabelMapper(private val kind: Int) : (ConnectOption) -> CharSequence {
    override fun invoke(option: ConnectOption): CharSequence = when (kind) {
        23 -> option.label
        else -> throw IllegalArgumentException("Unknown kind: $kind")
    }
}
