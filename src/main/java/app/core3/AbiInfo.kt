/*
 * Picks one primary ABI, preferring arm64-v8a, then x86_64, then the first supported entry, and
 * builds the full ABI list only when it is first read.
 */
package app.core3

import android.os.Build

object AbiInfo {
    @JvmField
    val PRIMARY_ABI = when {
        Build.SUPPORTED_ABIS != null -> when {
            Build.SUPPORTED_ABIS.contains("arm64-v8a") -> "arm64-v8a"
            Build.SUPPORTED_ABIS.contains("x86_64") -> "x86_64"
            else -> Build.SUPPORTED_ABIS.firstOrNull().orEmpty()
        }
        else -> ""
    }

    @JvmField
    val LAZY_ABI_LIST = lazy { Build.SUPPORTED_ABIS.asList() }
}
