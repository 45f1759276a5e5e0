package com.ixsavo.file.api

/**
 * Base of every error the file-transfer service reports. [code] is stored with a failed task and
 * picks the text and the analytics category shown for it.
 */
open class FilePluginException(
    val code: Long,
    val errorMessage: String,
    cause: Throwable?
) : Exception(errorMessage, cause) {

    override fun toString(): String = "${javaClass.simpleName}(code=$code, message=$errorMessage)"

    companion object {
        const val CODE_CONNECT_TIMEOUT = 21L
        const val CODE_NO_SPACE = 22L
        const val CODE_FILE_NOT_FOUND = 23L
        const val CODE_NO_PERMISSION = 31L
        const val CODE_CHECKSUM_MISMATCH = 34L
    }
}

/** The service was used before a user's task database was attached. */
class ServiceNotInitializedException : FilePluginException(1L, "Service not initialized", null)

/** Reading or writing the task database failed. */
open class DatabaseException(code: Long, message: String, cause: Throwable?) :
    FilePluginException(code, message, cause)

class QueryTaskException(cause: Throwable?) : DatabaseException(3L, "Query task from database failed", cause)

class DeleteTaskException(cause: Throwable?) : DatabaseException(4L, "Delete task from database failed", cause)

/** A task was refused or not found. */
open class TaskException(code: Long, message: String, cause: Throwable?) :
    FilePluginException(code, message, cause)

class TaskLimitExceededException : TaskException(17L, "Task count exceeds the limit", null)

class DuplicateTaskException : TaskException(18L, "Task is duplicated", null)

/** The signed-in user is missing or invalid. */
class UserException(code: Long, message: String, cause: Throwable?) :
    FilePluginException(code, message, cause)
