package app.device.ui

import app.device.model.MyDevice

// Picks the device whose id equals [value], looking in the first list before the second.
class FindDeviceByNameContinuation(
    val kind: Int,
    val value: String,
) : suspend (List<MyDevice>?, List<MyDevice>?) -> MyDevice? {

    override suspend fun invoke(first: List<MyDevice>?, remember: List<MyDevice>?): MyDevice? {
        // Only the first matching device in a list counts. A match in first wins over one in
        // remember.
        val firstMatch = first?.firstOrNull { it.deviceId == value }
        if (firstMatch != null) return firstMatch
        // A null second list gives null once first has no match.
        val secondList = remember ?: return null
        return secondList.firstOrNull { it.deviceId == value }
    }
}
