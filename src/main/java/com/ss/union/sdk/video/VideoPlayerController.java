/*
 * Draws a center-cropped cover image across the whole video frame; VideoPlayer.start calls
 * onPlaying once the path opens, and that takes the image out of layout with GONE.
 */
package com.ss.union.sdk.video;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * The layer over a playing video: its cover image until the video shows.
 */
public class VideoPlayerController extends FrameLayout {
    private final ImageView thumbnailView;

    public VideoPlayerController(Context context) {
        super(context);
        thumbnailView = new ImageView(context);
        thumbnailView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(thumbnailView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * Exposes the image view itself, so callers can set its content by means other than
     * setThumbnail.
     */
    public ImageView getThumbnailView() {
        return thumbnailView;
    }

    public void setThumbnail(Bitmap bitmap) {
        thumbnailView.setImageBitmap(bitmap);
    }

    void onPlaying() {
        thumbnailView.setVisibility(GONE);
    }
}
