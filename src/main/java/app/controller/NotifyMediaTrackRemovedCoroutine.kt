/*
 * Tells the callbacks a track was removed only when it matches the stored video or audio index.
 * Unknown kinds, unset indexes and other ids return early.
 */
package app.controller

fun RemoteDeviceSession.notifyMediaTrackRemovedCoroutine(mediaKind: String, trackId: Int) {
    if (mediaKind == "video") {
        val index = videoPeerIndex.value
        if (index == null || trackId != index)
            return
    } else if (mediaKind == "audio") {
        val index = localStreamIndex.value
        if (index == null || trackId != index)
            return
    } else
        return
    this.callbacks.forEach {
        it.onRemoveMediaTrack(trackId, mediaKind)
    }
}
