package com.ss.union.sdk.ad.type;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.TTDislikeDialogAbstract;
import com.ss.union.sdk.ad.bean.LGFilterWord;
import com.ss.union.sdk.ad.bean.LGImage;
import com.ss.union.sdk.ad.callback.LGAppDownloadCallback;
import com.ss.union.sdk.ad.views.LGAdDislike;

import java.util.List;
import java.util.Map;

/**
 * @ProjectName 穿山甲广告
 * @Description :提供给上层使用的方法
 */
public interface LGNativeAd extends LGBaseAd {
    /**
     * 获取原生广告标题
     *
     * @return
     */
    String getTitle();

    /**
     * 获取广告的图片列表
     *
     * @return
     */
    List<LGImage> getImageList();

    /**
     * 获取到的广告类型
     *
     * @return
     */
    LGBaseAd.InteractionType getInteractionType();
    /*
    描述
    */
    String getDescription();

    /**
     * 广告来源
     *
     * @return
     */
    String getSource();

    /**
     * 获取广告的图标logo
     *
     * @return
     */
    Bitmap getAdLogo();

    /**
     * 获取图标
     *
     * @return
     */
    LGImage getIcon();

    /**
     * 获取视频封面图片
     *
     * @return
     */
    LGImage getVideoCoverImage();

    /**
     * 获取按钮文案
     *
     * @return
     */
    String getButtonText();

    /**
     * 返回自定义视图 一般用于对响应的控件设置文本内容
     *
     * @return
     */
    View getAdView();

    /**
     * 注册当前视图发生交互的回调
     *
     * @param viewGroup       要在那个视图上
     * @param clickViews      注册可以点击的视图集合
     * @param creativeViews   注册创意点击的视图集合
     * @param view            附加的视图
     * @param callback
     */
    void registerViewForInteraction(ViewGroup viewGroup, List<View> clickViews, List<View> creativeViews, View view, AdInteractionCallback callback);

    /**
     * 注册当前视图发生交互的回调
     *
     * @param viewGroup       要在那个视图上
     * @param clickViews      注册可以点击的视图集合
     * @param creativeViews   注册创意点击的视图集合
     * @param callback
     */
    void registerViewForInteraction(ViewGroup viewGroup, List<View> clickViews, List<View> creativeViews, AdInteractionCallback callback);

    /**
     * 注册当前视图发生交互的回调
     *
     * @param viewGroup       要在那个视图上
     * @param view            可以点击的视图
     * @param callback
     */
    void registerViewForInteraction(ViewGroup viewGroup, View view, AdInteractionCallback callback);

    /**
     * Passed to every registerViewForInteraction overload. Each method also receives the ad, so
     * one callback instance can serve several ads.
     */
    interface AdInteractionCallback {
        /**
         * Also gets the clicked view, so a single callback can tell the registered views apart.
         */
        void onAdClicked(View view, LGNativeAd ad);

        void onAdCreativeClick(View view, LGNativeAd ad);

        /**
         * Has no view argument, because showing concerns the whole ad, not one registered view.
         */
        void onAdShow(LGNativeAd ad);
    }

    /**
     * 创建dislike对话框
     *
     * @param activity
     * @return
     */
    LGAdDislike getDislikeDialog(Activity activity);

    /**
     * 创建dislike对话框
     *
     * @param dialog
     * @return
     */
    LGAdDislike getDislikeDialog(TTDislikeDialogAbstract dialog);

    /**
     * 获取当前广告的详细信息
     *
     * @return
     */
    Map<String, Object> getMediaExtraInfo();

    /**
     * 获取应用评论数
     *
     * @return
     */
    int getAppCommentNum();

    /**
     * 获取应用大小
     *
     * @return
     */
    int getAppSize();

    /**
     * 获取应用评分
     *
     * @return
     */
    int getAppScore();

    /**
     * 开发者设置图片展示类型,由下层获取,可以在LGImageMode的常量中判断
     *
     * @return
     * @see LGImageMode
     */
    int getImageMode();

    /**
     * 返回下载状态控制器
     *
     * @return IDownloadStatusController
     */
    IDownloadStatusController getDownloadStatusController();

    /**
     * 获取关闭原因
     *
     * @return
     */
    List<LGFilterWord> getFilterWords();

    /**
     * 设置下载应用时使用的activity
     *
     * @param activity
     */
    void setActivityForDownloadApp(Activity activity);

    /**
     * 设置下载回调
     *
     * @param downLoadCallback
     */
    void setDownloadCallback(LGAppDownloadCallback downLoadCallback);

    /**
     * Obtained from getDownloadStatusController(). Both methods take no arguments and return
     * nothing, so the caller gets no result back and must learn the new state through
     * LGAppDownloadCallback.
     */
    interface IDownloadStatusController {
        void changeDownloadStatus();

        void cancelDownload();
    }
}
