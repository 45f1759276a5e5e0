package app.serial

/**
 * What the user chose for a file that already exists at the target: keep both under a new name,
 * leave the task out, or replace the existing file.
 */
enum class DuplicateAction {
    RENAME,
    SKIP,
    OVERRIDE
}
