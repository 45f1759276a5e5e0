package callbacks

import android.view.View
import app.ui.binding.HomeAssistanceBinding
import com.ixsavo.app.ui.fragment.home.HomeAssistanceFragment

/**
 * The clear icons of the assistance panel. Mode 0 empties the connect-ID field and mode 1 the
 * verification-code field; the fields' text watchers then write the empty value to the view
 * model and recheck whether connecting is allowed.
 */
class HomeAssistanceClickListener(
    val fragment: HomeAssistanceFragment,
    val binding: HomeAssistanceBinding,
    val mode: Int,
) : View.OnClickListener {
    override fun onClick(v: View) {
        val field = if (mode == 0) binding.contentPanel.subtitleView else binding.contentPanel.edtVerificationCode
        field.setText("")
        field.requestFocus()
    }
}
