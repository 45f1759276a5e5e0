package app.error2

/**
 * Groups of the icon types (lower-case file extensions, or "computer" and "disk" for the roots)
 * that the remote file list reports; each group has its own file icon.
 */
enum class FileCategory(val extensions: Set<String>) {
    COMPUTER(setOf("computer", "pc")),
    DISK(setOf("disk", "drive", "usb")),
    PICTURE(setOf("jpg", "jpeg", "png", "gif", "bmp", "webp", "heic", "heif", "svg", "ico", "tif", "tiff")),
    VIDEO(setOf("mp4", "mkv", "avi", "mov", "wmv", "flv", "webm", "m4v", "3gp", "ts", "rmvb")),
    EXCEL(setOf("xls", "xlsx", "xlsm", "csv", "et")),
    WORD(setOf("doc", "docx", "rtf", "wps")),
    PPT(setOf("ppt", "pptx", "pps", "ppsx", "dps")),
    PDF(setOf("pdf")),
    TEXT(setOf("txt", "log", "md", "ini", "json", "xml")),
    LINK(setOf("lnk", "url"))
}
