/*
 * Sets up transfer support at plugin install: creates settings and a TransferService, registers
 * that service as a database listener, then builds the notify service on it. The lateinit fields
 * throw if read before install() runs.
 */
package app.transfer2

import app.state2.TransferNotifyService
import app.state2.TransferService
import app.task3.TaskDao
import app.ui.callbacks.TransferSettings
import com.ixsavo.store.MainDataBase
import database.factory.DataBaseManager
import plugin.Plugin

class ObnoDexPlugin(packageName: String) : Plugin(packageName) {
    lateinit var settings: TransferSettings
    lateinit var transferService: TransferService
    lateinit var transferNotifyService: TransferNotifyService

    fun getTransferService(): TaskDao {
        return transferService
    }

    override fun install() {
        super.install()
        settings = TransferSettings()
        transferService = TransferService().also {
            synchronized(DataBaseManager.listeners) {
                DataBaseManager.listeners.add(it)
            }
            // Hands each MainDataBase yielded by observeDatabases to the new service through
            // onDataBaseOpen.
            DataBaseManager.observeDatabases().filterIsInstance<MainDataBase>().forEach { db ->
                it.onDataBaseOpen(db)
            }
        }
        // Must come after the assignment above, because getTransferService reads the lateinit
        // transferService field.
        transferNotifyService = TransferNotifyService(getTransferService())
    }
}
