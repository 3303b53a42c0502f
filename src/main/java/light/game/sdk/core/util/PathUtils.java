package light.game.sdk.core.util;

import android.content.Context;

import java.io.File;

/**
 * Where the SDK keeps its downloaded video effect and background music, and its screen recordings.
 */
public class PathUtils {

    public static String getEffectDir(Context context) {
        return dir(context, "effect");
    }

    public static String getBgmDir(Context context) {
        return dir(context, "bgm");
    }

    public static String getRecordDir(Context context) {
        return dir(context, "record");
    }

    private static String dir(Context context, String name) {
        File dir = new File(new File(context.getFilesDir(), "lg_video"), name);
        dir.mkdirs();
        return dir.getPath();
    }
}
