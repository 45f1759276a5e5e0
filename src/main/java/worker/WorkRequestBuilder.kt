/*
 * A base class with three constructors that reuse the same three untyped fields for different
 * jobs: a Room statement holder, a WorkManager request builder, or a pair of analytics maps. Each
 * method casts the fields to the types that one constructor stores, so a subclass may call only
 * the methods that match its constructor, or a ClassCastException follows. On the statement path,
 * acquireStatement hands out one shared compiled statement at a time and releaseStatement frees
 * it. On the build path, buildInternal checks the WorkSpec and then gives the builder a new id and
 * spec for the next request.
 */
package worker

import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteStatement
import androidx.work.WorkRequest
import androidx.work.impl.model.WorkSpec
import java.io.Serializable
import java.util.UUID
import java.util.concurrent.atomic.AtomicBoolean
import util.MapFactory

/**
 * Shared base whose fields hold a database, statement and lock flag, or a work id, work spec and tags,
 * or analytics maps, depending on the constructor used.
 */
abstract class WorkRequestBuilder {
    @JvmField
    var backingRoomDatabase: Any
    @JvmField
    val started: Serializable
    @JvmField
    var statement: Any

    constructor(database: RoomDatabase) {
        backingRoomDatabase = database
        started = AtomicBoolean(false)
        // Compilation is deferred until the first acquire, so the constructor does no database
        // work.
        statement = lazy { createNewStatement() }
    }

    constructor(workerClass: Class<*>) {
        val id = UUID.randomUUID()
        backingRoomDatabase = id
        statement = WorkSpec(id.toString(), workerClass.name)
        started = linkedSetOf(workerClass.name)
    }

    constructor() {
        val analyticsData = MapFactory.newMap()
        analyticsData.put(AnalyticsKey.data_analysis_version, 1)
        backingRoomDatabase = analyticsData
        started = AtomicBoolean(false)
        statement = MapFactory.newMap()
    }

    open fun acquireStatement(): SupportSQLiteStatement {
        val database = backingRoomDatabase as RoomDatabase
        database.assertNotMainThread()
        // The first caller takes the shared statement and sets the flag; until releaseStatement
        // clears it, each further caller compiles a new statement of its own.
        return if ((started as AtomicBoolean).compareAndSet(false, true)) {
            (statement as Lazy<*>).value as SupportSQLiteStatement
        } else createNewStatement()
    }

    open fun buildInternal(): WorkRequest {
        val request = createWorkRequest()
        val constraints = (statement as WorkSpec).constraints
        val hasNoExtraConstraints = !constraints.hasContentUriTriggers() && !constraints.requiresCharging() && !constraints.requiresDeviceIdle() && !constraints.requiresBatteryNotLow()
        val workSpec = statement as WorkSpec
        if (workSpec.expedited) {
            // Expedited work may not combine content URI triggers, charging, idle or
            // battery-not-low constraints, and may not have an initial delay.
            require(hasNoExtraConstraints) { "Expedited jobs only support network and storage constraints" }
            require(!(workSpec.initialDelay > 0L)) { "Expedited jobs cannot be delayed" }
        }

        if (workSpec.traceTag == null) {
            // Derive the trace tag from the worker's simple class name, at most 127 characters
            val names = workSpec.workerClassName.split(".").toTypedArray()
            // The part after the last dot is used, so "a.b.SyncWorker" gives "SyncWorker"; a name
            // longer than 127 characters keeps only its first 127.
            val traceTag = if (names.size == 1) names[0] else names[names.size - 1]
            workSpec.traceTag = if (traceTag.length > 127) traceTag.substring(
                0,
                127
            ) else traceTag
        }
        // After building, the builder moves to a new id and a WorkSpec built from the old one, so
        // reusing the builder does not share an id with the returned request.
        val newId = UUID.randomUUID()
        backingRoomDatabase = newId
        val newIdString = newId.toString()
        statement = WorkSpec(newIdString, statement as WorkSpec)
        return request
    }

    abstract fun createWorkRequest(): WorkRequest

    open fun createNewStatement(): SupportSQLiteStatement {
        val sql = getSql()
        val database = backingRoomDatabase as RoomDatabase
        database.assertNotMainThread()
        database.assertNotSuspendingTransaction()
        return database.openHelper.writableDatabase.compileStatement(sql)
    }

    abstract fun getSql():String

    open fun releaseStatement(statement: SupportSQLiteStatement) {
        // The identity check means that only the shared statement clears the flag; a statement
        // compiled on demand leaves it unchanged.
        if (statement === (this.statement as Lazy<*>).value) {
            (started as AtomicBoolean).set(false)
        }
    }
}
