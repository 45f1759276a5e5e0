package errors

import java.io.IOException

/**
 * A file upload to the file platform failed: the server answered with an error, the local stream
 * could not be read, or the host could not be reached. [code] is the failure's code where the
 * thrower has one (0 for a local read failure).
 */
class UploadException(message: String, val code: Int = 0) : IOException(message)
