/*
 * Holds one Douyin share request and its callback in a single process-wide instance. The sharing
 * code sets both before the share starts, and the receiving activity reads them and then clears
 * them. Every accessor is synchronized on the instance.
 */
package lightgame.core.sdk.common.share;

import com.ss.union.sdk.videoshare.callback.LGDouYinShareCallback;
import com.ss.union.sdk.videoshare.dto.LGDouYinShareDTO;

/**
 * Holds the Douyin share under way, for the entry activity that receives Douyin's answer.
 */
public class ShareManager {
    private static final ShareManager INSTANCE = new ShareManager();
    private LGDouYinShareDTO shareDto;
    private LGDouYinShareCallback shareCallback;

    public static ShareManager getInstance() {
        return INSTANCE;
    }

    /**
     * Both values are replaced under one lock, so a reader never gets this share's request paired
     * with an earlier share's callback.
     */
    public synchronized void setShare(LGDouYinShareDTO dto, LGDouYinShareCallback callback) {
        shareDto = dto;
        shareCallback = callback;
    }

    public synchronized LGDouYinShareDTO getShareDto() {
        return shareDto;
    }

    public synchronized LGDouYinShareCallback getShareCallback() {
        return shareCallback;
    }

    /**
     * After this call both getters return null until the next setShare.
     */
    public synchronized void clear() {
        shareDto = null;
        shareCallback = null;
    }
}
