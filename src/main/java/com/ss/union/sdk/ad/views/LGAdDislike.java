package com.ss.union.sdk.ad.views;

import com.bytedance.sdk.openadsdk.TTAdDislike;

/**
 * 封装穿山甲的TTAdDislike
 */

public class LGAdDislike {

    private TTAdDislike ttAdDislike;

    /**
     * The wrapped dislike must not be null; both methods use it without a check.
     */
    public LGAdDislike(TTAdDislike dislike) {
        ttAdDislike = dislike;
    }

    public void setDislikeInteractionCallback(final InteractionCallback dislikeInteractionCallback) {
        // Forwards position and value unchanged. The given callback is only dereferenced when an event
        // fires, so it must not be null then.
        ttAdDislike.setDislikeInteractionCallback(new TTAdDislike.DislikeInteractionCallback() {
            @Override
            public void onCancel() {
                dislikeInteractionCallback.onCancel();
            }

            @Override
            public void onSelected(int position, String value) {
                dislikeInteractionCallback.onSelected(position, value);
            }
        });
    }

    public void showDislikeDialog() {
        ttAdDislike.showDislikeDialog();
    }

    public interface InteractionCallback {
        void onCancel();

        void onSelected(int position, String value);
    }
}
