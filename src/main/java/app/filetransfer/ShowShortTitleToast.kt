/*
 * Shows the send-failed string from resources as an app toast, duration 30.
 */
package app.filetransfer

import com.ixsavo.app.R
import app.toast.showAppToast
import app.util2.ContextUtil

internal fun showShortTitleToast() {
  showAppToast(ContextUtil.getApplication().getString(R.string.create_task_page_send_failed),
        duration = 30)
}
