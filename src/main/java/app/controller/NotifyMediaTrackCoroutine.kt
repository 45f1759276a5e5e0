/*
 * Records only the first video or audio track reported to the session and announces it to the
 * callbacks. Later tracks of the same kind are ignored, and so are other kinds.
 */
package app.controller

import androidx.lifecycle.MutableLiveData

fun RemoteDeviceSession.notifyMediaTrackCoroutine(mediaKind: String, trackId: Int) {
    if (mediaKind == "video") {
        // A null index counts as unset (-1). For example, if index 2 is already stored, a new
        // trackId 5 is dropped.
        val videoIndex = videoPeerIndex.value ?: -1
        if (videoIndex < 0) {
            (videoPeerIndex as MutableLiveData<Int>).value = trackId
            this.callbacks.forEach {
                it.onReceiveMediaTrack(trackId, mediaKind)
            }
        }
    } else if (mediaKind == "audio") {
        val audioIndex = localStreamIndex.value ?: -1
        if (audioIndex < 0) {
            (localStreamIndex as MutableLiveData<Int>).value = trackId
            this.callbacks.forEach {
                it.onReceiveMediaTrack(trackId, mediaKind)
            }
        }
    }
}
