/*
 * Background WorkManager job that calls report() on an UpgradeDialogFactory built with 3, then
 * reports success to WorkManager once that call returns.
 */
package com.ixsavo.provider.event

import android.content.Context
import androidx.work.ListenableWorker.Result
import androidx.work.Worker
import androidx.work.WorkerParameters
import app.support2.UpgradeDialogFactory

class ClientHearBeatWorker(context: Context, workerParameters: WorkerParameters) :
    Worker(context, workerParameters) {

    override fun doWork(): Result {
        UpgradeDialogFactory(3).report()
        return Result.success()
    }

}
