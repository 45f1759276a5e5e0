package app.io

import okio.ByteString
import okio.ByteString.Companion.decodeHex

/** The UTF-8 byte order mark; JSON readers skip it when a file starts with it. */
val UTF8_BOM: ByteString = "efbbbf".decodeHex()

/** Number of bytes of [UTF8_BOM]. */
val utf8BomSize: Long get() = UTF8_BOM.size.toLong()
