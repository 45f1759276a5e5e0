/*
 * Pairs a video track index with the SurfaceView that should show it, both fixed at construction
 * and read back through getters.
 */
package com.ixsavo.streamer.model;

import android.view.SurfaceView;

public class VideoRendererConfig {
    private final int videoTrackIndex;
    private final SurfaceView surface;

    public VideoRendererConfig(int videoTrackIndex, SurfaceView surface) {
        this.videoTrackIndex = videoTrackIndex;
        this.surface = surface;
    }

    public SurfaceView getSurface() {
        return surface;
    }

    public int getVideoTrackIndex() {
        return videoTrackIndex;
    }
}
