/*
 * Holds a lazily opened database handle plus the SQL and column list for an events table whose
 * rows are unique by uuid.
 */
package app.database;

import kotlin.Lazy;
import kotlin.LazyKt;
import java.util.List;
import kotlin.collections.CollectionsKt;
import android.database.sqlite.SQLiteDatabase;

/**
 * Column names and creation statements of the events table.
 */
public abstract class DatabaseSchema {

    /**
     * Kotlin's default lazy runs the provider once, on the first read of value, so loading this
     * class does not open the database.
     */
    public static final Lazy<SQLiteDatabase> lazyHolder = LazyKt.lazy(new DatabaseProvider(3));

    /**
     * The unique index makes a second insert with an existing uuid fail, and IF NOT EXISTS lets
     * both statements run again on a database that already has them.
     */
    public static final List<String> createStatements = CollectionsKt.listOf(new String[]{"\n        CREATE TABLE IF NOT EXISTS events (\n            `id` INTEGER PRIMARY KEY AUTOINCREMENT,\n            `uuid` TEXT NOT NULL,\n            `api` TEXT NOT NULL,\n            `name` TEXT NOT NULL,\n            `params` TEXT NOT NULL,\n            `error_params` TEXT NOT NULL\n        );\n        ", "\n        CREATE UNIQUE INDEX IF NOT EXISTS uuid ON events (uuid);\n        "});
    /**
     * Column names in table order, id first.
     */
    public static final String[] columnNames = {"id", "uuid", "api", "name", "params", "error_params"};

}
