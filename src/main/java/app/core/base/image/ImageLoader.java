/*
 * Fetches an image on a new background thread and shows it in an ImageView, but only while the
 * owning Fragment is still attached. with() makes a builder that holds the Fragment weakly, load()
 * records the URL, and into() starts the work. The URL is copied before the thread starts, so a
 * later load() on the same builder does not change a running request.
 */
package app.core.base.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.widget.ImageView;

import com.ss.union.gamecommon.network.HttpClient;
import com.ss.union.gamecommon.util.Logger;
import com.ss.union.gamecommon.util.StringUtil;

import java.lang.ref.WeakReference;

import okhttp3.Response;

/**
 * Loads an image from a URL into an ImageView, off the main thread.
 */
public class ImageLoader {
    /**
     * Weak, so a pending download does not keep a closed Fragment alive; once the reference is
     * cleared, the result is dropped.
     */
    private final WeakReference<Fragment> fragmentRef;
    private String url;

    private ImageLoader(Fragment fragment) {
        fragmentRef = new WeakReference<>(fragment);
    }

    public static ImageLoader with(Fragment fragment) {
        return new ImageLoader(fragment);
    }

    public ImageLoader load(String url) {
        this.url = url;
        return this;
    }

    public void into(final ImageView view) {
        if (view == null || StringUtil.isEmpty(url)) {
            return;
        }
        // Captured now because the field can change before the thread reads it.
        final String target = url;
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                // download() closes a non-2xx response and returns null for it; try-with-resources
                // closes a good response once decoding ends.
                try (Response response = HttpClient.getInstance().download(target, null)) {
                    if (response == null) {
                        return;
                    }
                    // decodeStream gives null when the bytes are not an image; that case is
                    // filtered on the main thread.
                    final Bitmap bitmap = BitmapFactory.decodeStream(response.body().byteStream());
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            Fragment fragment = fragmentRef.get();
                            // Views may only be touched on the main thread, and only while the
                            // Fragment is added, since a detached Fragment's views may be gone.
                            if (bitmap != null && fragment != null && fragment.isAdded()) {
                                view.setImageBitmap(bitmap);
                            }
                        }
                    });
                } catch (Exception e) {
                    Logger.e("ImageLoader", "load " + target + " failed: " + e.getMessage());
                }
            }
        }, "lg-image-loader").start();
    }
}
