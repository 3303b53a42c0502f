/*
 * Declares the interaction type shared by the wrapped ads, mapping platform integer codes onto an
 * enum.
 */
package com.ss.union.sdk.ad.type;

/**
 * What every ad tells: how the user interacts with it.
 */
public interface LGBaseAd {

    enum InteractionType {
        BROWSER(2),
        LANDING_PAGE(3),
        DOWNLOAD(4),
        DIAL(5),
        UNKNOWN(-1);

        private final int type;

        InteractionType(int type) {
            this.type = type;
        }

        public int getValue() {
            return type;
        }

        /**
         * A linear scan of the constants: getType(4) gives DOWNLOAD, while an unlisted code such
         * as 1 gives UNKNOWN.
         */
        public static InteractionType getType(int type) {
            for (InteractionType value : values()) {
                if (value.type == type) {
                    return value;
                }
            }
            return UNKNOWN;
        }
    }
}
