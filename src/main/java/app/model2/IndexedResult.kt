/*
 * Pairs an EncodingInfoParser result with its integer index, both read-only.
 */
package app.model2

import app.action.EncodingInfoParser

class IndexedResult(val index: Int, val result: EncodingInfoParser)
