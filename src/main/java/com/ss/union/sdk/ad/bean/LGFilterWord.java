/*
 * Wraps an ad SDK FilterWord as an SDK-independent tree of dislike reasons. The constructor copies
 * the id, name and selection flag, then recursively wraps each second-level option as a child
 * LGFilterWord. A null source leaves id and name null and the option list empty, so isValid
 * returns false for it.
 */
package com.ss.union.sdk.ad.bean;

import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.FilterWord;

import java.util.ArrayList;
import java.util.List;

/**
 * 穿山甲过滤词
 */

public class LGFilterWord {
    private String mId; // 过滤词id
    private String mName; // 过滤原因,展示在dislike弹窗上
    private boolean mIsSelected;  // 当前选项是否被选中
    /**
     * Created eagerly, so getOptions never returns null, even for a null source or a source
     * without options.
     */
    private List<LGFilterWord> mOptions = new ArrayList<>(); // 二级过滤选项

    public LGFilterWord(FilterWord filterWord) {
        if(null == filterWord) return ;

        mId = filterWord.getId();
        mName = filterWord.getName();
        mIsSelected = filterWord.getIsSelected();
        List<FilterWord> options = filterWord.getOptions();
        if(null != options){
            for(FilterWord word : options){
                mOptions.add(new LGFilterWord(word));
            }
        }
    }

    public String getId() {
        return mId;
    }

    public boolean getIsSelected() {
        return mIsSelected;
    }

    public String getName() {
        return mName;
    }

    public List<LGFilterWord> getOptions() {
        return mOptions;
    }

    public boolean hasSecondOptions() {
        return null != mOptions && !mOptions.isEmpty();
    }

    public boolean isValid(){
        return !TextUtils.isEmpty(mId) && !TextUtils.isEmpty(mName);
    }
}
