/*
 * Hosts a texture-view video surface filling the frame, with an optional controller layered above
 * it because it is added later. start registers this player as VideoPlayerManager's current one,
 * asks the surface to open the stored path and, on success, tells the controller playback began.
 * release frees only the surface and is called by the manager when suspending.
 */
package com.ss.union.sdk.video;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.ss.union.sdk.views.GVideoPlayLayoutTextureView;

import java.util.Map;

/**
 * The preview screens' player: the video on a texture view, its controller on top.
 */
public class VideoPlayer extends FrameLayout {
    private final GVideoPlayLayoutTextureView playLayout;
    private VideoPlayerController controller;
    private String path;
    private int type;
    private int videoId;

    public VideoPlayer(Context context) {
        this(context, null);
    }

    public VideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        playLayout = new GVideoPlayLayoutTextureView(context);
        addView(playLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setVideoID(int videoId) {
        this.videoId = videoId;
    }

    public void setController(VideoPlayerController controller) {
        // The old controller is removed before the new one is added on top of the surface, so only
        // one controller is a child.
        if (this.controller != null) {
            removeView(this.controller);
        }
        this.controller = controller;
        addView(controller, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setDataSource(String path, Map<String, String> headers) {
        this.path = path;
    }

    /**
     * Starts the video; false when the file cannot be played.
     */
    public boolean start() {
        // Registered before the path is tried, so even a failed start becomes the manager's
        // current player for a later suspend and resume.
        VideoPlayerManager.getInstance().setCurrent(this);
        if (!playLayout.setVideoPath(path)) {
            return false;
        }
        if (controller != null) {
            controller.onPlaying();
        }
        return true;
    }

    void release() {
        playLayout.release();
    }
}
