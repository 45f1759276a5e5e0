package app.serial

/**
 * The kind of an entry in the PC's file lists. The explorer reads it by ordinal: 1 and 2 are
 * opened like folders (folder icon, date only), 3 to 5 are files that can be ticked and show
 * their size; 3 and 5 are links (link icon when the extension is not known), 4 a plain file.
 */
enum class FileType {
    UNKNOWN,
    DIRECTORY,
    DIRECTORY_LINK,
    FILE_LINK,
    FILE,
    SHORTCUT,
}
