/*
 * Runs buildLoginRequest with true, where the exit path passes false.
 */
package app.settings.ui

import com.ixsavo.account.ui.activity.ScanLoginActivity

suspend fun ScanLoginActivity.scanLoginCheck() = buildLoginRequest(true)
