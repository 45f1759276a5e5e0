/*
 * Holds the index of the audio track a renderer should play.
 */
package com.ixsavo.streamer.model;

public class AudioRendererConfig {
    private final int audioTrackIndex;

    public AudioRendererConfig(int audioTrackIndex) {
        this.audioTrackIndex = audioTrackIndex;
    }

    public int getAudioTrackIndex() {
        return audioTrackIndex;
    }
}
