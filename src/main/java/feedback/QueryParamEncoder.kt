/*
 * Encodes a key/value pair as a form query parameter; for example, ("a b", "x&y") becomes
 * "a+b=x%26y".
 */
package feedback

import java.net.URLEncoder

object QueryParamEncoder : (Pair<String, String>) -> String {
    override fun invoke(pair: Pair<String, String>): String {
        val encodedKey = URLEncoder.encode(pair.first, "UTF-8")
        val encodedValue = URLEncoder.encode(pair.second, "UTF-8")
        return "$encodedKey=$encodedValue"
    }
}
