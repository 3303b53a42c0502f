package com.ss.union.sdk.video;

/**
 * Keeps the player on screen, to stop it when its screen stops and start it again after.
 */
public class VideoPlayerManager {
    private static final VideoPlayerManager INSTANCE = new VideoPlayerManager();
    private VideoPlayer current;
    private boolean suspended;

    public static VideoPlayerManager getInstance() {
        return INSTANCE;
    }

    void setCurrent(VideoPlayer player) {
        current = player;
        suspended = false;
    }

    public void suspendPlayer() {
        if (current != null && !suspended) {
            current.release();
            suspended = true;
        }
    }

    public void resumePlayer() {
        if (current != null && suspended) {
            current.start();
        }
    }
}
