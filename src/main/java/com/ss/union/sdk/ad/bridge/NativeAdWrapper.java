/*
 * Presents a platform native ad as the game's LGNativeAd. Plain values such as title, description,
 * source, logo, button text and app figures come straight from the platform ad. Images, icons,
 * filter words and dislike dialogs are wrapped in SDK types, and interaction and download
 * listeners are adapted so the game's callbacks receive this wrapper instead of the platform ad.
 * All three registerViewForInteraction overloads funnel into the five-argument one.
 */
package com.ss.union.sdk.ad.bridge;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.FilterWord;
import com.bytedance.sdk.openadsdk.TTDislikeDialogAbstract;
import com.bytedance.sdk.openadsdk.TTImage;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.ss.union.sdk.ad.bean.LGFilterWord;
import com.ss.union.sdk.ad.bean.LGImage;
import com.ss.union.sdk.ad.callback.LGAppDownloadCallback;
import com.ss.union.sdk.ad.type.LGBaseAd;
import com.ss.union.sdk.ad.type.LGNativeAd;
import com.ss.union.sdk.ad.views.LGAdDislike;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * The game's view of a native ad.
 */
public class NativeAdWrapper implements LGNativeAd {
    private final TTNativeAd nativeAd;

    NativeAdWrapper(TTNativeAd nativeAd) {
        this.nativeAd = nativeAd;
    }

    @Override
    public String getTitle() {
        return nativeAd.getTitle();
    }

    @Override
    public List<LGImage> getImageList() {
        // A new list is built on every call; a null platform list gives an empty list rather than
        // null, and each TTImage becomes one LGImage in the same order.
        List<LGImage> images = new ArrayList<>();
        List<TTImage> list = nativeAd.getImageList();
        if (list != null) {
            for (TTImage image : list) {
                images.add(new LGImage(image));
            }
        }
        return images;
    }

    @Override
    public LGBaseAd.InteractionType getInteractionType() {
        return LGBaseAd.InteractionType.getType(nativeAd.getInteractionType());
    }

    @Override
    public String getDescription() {
        return nativeAd.getDescription();
    }

    @Override
    public String getSource() {
        return nativeAd.getSource();
    }

    @Override
    public Bitmap getAdLogo() {
        return nativeAd.getAdLogo();
    }

    @Override
    public LGImage getIcon() {
        // The icon, like the video cover below, is passed to LGImage without a null check on the
        // platform value.
        return new LGImage(nativeAd.getIcon());
    }

    @Override
    public LGImage getVideoCoverImage() {
        return new LGImage(nativeAd.getVideoCoverImage());
    }

    @Override
    public String getButtonText() {
        return nativeAd.getButtonText();
    }

    @Override
    public View getAdView() {
        return nativeAd.getAdView();
    }

    @Override
    public void registerViewForInteraction(ViewGroup viewGroup, List<View> clickViews, List<View> creativeViews,
                                           View view, final AdInteractionCallback callback) {
        // Captured so the game's callback receives this wrapper; the TTNativeAd that the platform
        // passes to each event is ignored.
        final LGNativeAd ad = this;
        // viewGroup, clickViews, creativeViews and view reach the platform unchanged; the listener
        // maps its three events onto the callback.
        nativeAd.registerViewForInteraction(viewGroup, clickViews, creativeViews, view, new TTNativeAd.AdInteractionListener() {
            @Override
            public void onAdClicked(View v, TTNativeAd ttNativeAd) {
                callback.onAdClicked(v, ad);
            }

            @Override
            public void onAdCreativeClick(View v, TTNativeAd ttNativeAd) {
                callback.onAdCreativeClick(v, ad);
            }

            @Override
            public void onAdShow(TTNativeAd ttNativeAd) {
                callback.onAdShow(ad);
            }
        });
    }

    @Override
    public void registerViewForInteraction(ViewGroup viewGroup, List<View> clickViews, List<View> creativeViews,
                                           AdInteractionCallback callback) {
        // Same as the five-argument form with no extra view.
        registerViewForInteraction(viewGroup, clickViews, creativeViews, null, callback);
    }

    @Override
    public void registerViewForInteraction(ViewGroup viewGroup, View view, AdInteractionCallback callback) {
        // The single view becomes an immutable one-element click list, with no creative views and
        // no extra view; a null view still yields a list holding null.
        registerViewForInteraction(viewGroup, Collections.singletonList(view), null, null, callback);
    }

    @Override
    public LGAdDislike getDislikeDialog(Activity activity) {
        // Each call wraps the platform's dislike dialog in a new LGAdDislike.
        return new LGAdDislike(nativeAd.getDislikeDialog(activity));
    }

    @Override
    public LGAdDislike getDislikeDialog(TTDislikeDialogAbstract dialog) {
        return new LGAdDislike(nativeAd.getDislikeDialog(dialog));
    }

    @Override
    public Map<String, Object> getMediaExtraInfo() {
        return nativeAd.getMediaExtraInfo();
    }

    @Override
    public int getAppCommentNum() {
        return nativeAd.getAppCommentNum();
    }

    @Override
    public int getAppSize() {
        return nativeAd.getAppSize();
    }

    @Override
    public int getAppScore() {
        return nativeAd.getAppScore();
    }

    @Override
    public int getImageMode() {
        return nativeAd.getImageMode();
    }

    @Override
    public IDownloadStatusController getDownloadStatusController() {
        // No controller from the platform means null here too; otherwise each call builds a new
        // adapter that forwards both actions to the captured controller.
        final TTNativeAd.DownloadStatusController controller = nativeAd.getDownloadStatusController();
        if (controller == null) {
            return null;
        }
        return new IDownloadStatusController() {
            @Override
            public void changeDownloadStatus() {
                controller.changeDownloadStatus();
            }

            @Override
            public void cancelDownload() {
                controller.cancelDownload();
            }
        };
    }

    @Override
    public List<LGFilterWord> getFilterWords() {
        // Built like getImageList: a fresh list on each call, empty when the platform returns
        // null.
        List<LGFilterWord> words = new ArrayList<>();
        List<FilterWord> list = nativeAd.getFilterWords();
        if (list != null) {
            for (FilterWord word : list) {
                words.add(new LGFilterWord(word));
            }
        }
        return words;
    }

    @Override
    public void setActivityForDownloadApp(Activity activity) {
        nativeAd.setActivityForDownloadApp(activity);
    }

    @Override
    public void setDownloadCallback(LGAppDownloadCallback callback) {
        // A null callback is ignored, so any listener set earlier stays registered.
        if (callback != null) {
            nativeAd.setDownloadListener(new AppDownloadListenerWrapper(callback));
        }
    }
}
