package com.ixsavo.virtual_key.ui.fragment

import java.util.concurrent.Executor
import java.util.concurrent.Executors

/** One background thread for the key editor's work that must not run on the main thread. */
internal object BackgroundExecutor : Executor {
    private val worker = Executors.newSingleThreadExecutor { task ->
        Thread(task, "vk-edit-background").apply { isDaemon = true }
    }

    override fun execute(command: Runnable) = worker.execute(command)
}
