/*
 * Shows the transfer list loading string as an app toast, duration 30.
 */
package app.filetransfer

import com.ixsavo.app.R
import app.toast.showAppToast
import app.util2.ContextUtil

internal fun loadShortTitle() = showAppToast(
  ContextUtil.getApplication().getString(R.string.transfer_list_page_loading),
        duration = 30)
