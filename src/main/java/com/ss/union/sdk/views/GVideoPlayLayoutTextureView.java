/*
 * Plays one local video file, muted and looping, on the TextureView inside an inflated layout. Two
 * paths feed the shared MediaPlayer: setVideoPath builds a player for a file, and the
 * surface-texture callbacks supply or withdraw the Surface. Whichever arrives second attaches the
 * surface and calls prepareAsync, and onPrepared then starts playback. When the texture is
 * destroyed mid-play, the position is saved in seekPosition and the player is released. The next
 * available texture rebuilds the player from videoPath and seeks back to that position.
 */
package com.ss.union.sdk.views;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.widget.FrameLayout;

import com.ss.union.gamecommon.util.Logger;
import com.ss.union.gamecommon.util.FileUtil;
import com.ss.union.gamecommon.util.ResourceUtil;
import com.ss.union.login.sdk.event.EventLogger;
import light.game.sdk.core.log.LoginStatistics;

public class GVideoPlayLayoutTextureView extends FrameLayout implements MediaPlayer.OnCompletionListener,
        MediaPlayer.OnErrorListener,
        MediaPlayer.OnInfoListener,
        MediaPlayer.OnPreparedListener,
        TextureView.SurfaceTextureListener,
        MediaPlayer.OnSeekCompleteListener {

    /**
     * Kept so a released player can be rebuilt for the same file when a new surface arrives.
     */
    private String videoPath;
    /**
     * Null until a player is built and again after release(), so callbacks that find it null
     * create a new one.
     */
    private MediaPlayer mediaPlayer;
    // The texture's surface while it is available.
    private Surface surface;
    /**
     * Position in milliseconds saved when the surface is destroyed during play. A value of 0 makes
     * onPrepared skip the seek, so playback starts from the beginning.
     */
    private int seekPosition;
    // Stays true until a surface has become available.
    private boolean released = true;

    /**
     * Only the initial INIT value makes prepareMediaPlayer return early. Every other value lets
     * prepareAsync run, including the SURFACE_CREATED written by release and reset.
     */
    private PlaybackState state = PlaybackState.INIT;

    public GVideoPlayLayoutTextureView(Context context) {
        super(context);
        initView(context);
    }

    public GVideoPlayLayoutTextureView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public GVideoPlayLayoutTextureView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * The layout is inflated with this view as its root and looked up by resource name, and the
     * listener brings the texture's lifecycle callbacks to this class.
     */
    private void initView(Context context) {
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = layoutInflater.inflate(ResourceUtil.getInstance().getResourceId("layout", "tt_ss_video_play_layout_texture"), this);
        TextureView textureView = view.findViewById(ResourceUtil.getInstance().getResourceId("id", "texture_view"));
        textureView.setSurfaceTextureListener(this);
    }

    /**
     * Returns false for an invalid path or when building the player throws. Otherwise it returns
     * true, even when no surface exists yet; preparation then waits for onSurfaceTextureAvailable.
     */
    public boolean setVideoPath(String videoPath) {
        LoginStatistics.log("LightGameLog", "GVideoPlayLayout",
                "config() videoPath:" + videoPath);

        // Once a surface has appeared, a new path first tears down the old player through reset,
        // which also zeroes seekPosition so the new file starts at 0.
        if (!released) {
            reset();
        }
        if (!FileUtil.isValidPath(videoPath) || !initPlayer(videoPath)) {
            return false;
        }
        // An available surface is not offered again, so the new player gets it here.
        if (surface != null) {
            mediaPlayer.setSurface(surface);
            prepareMediaPlayer();
        }
        return true;
    }

    private boolean initPlayer(String videoPath) {
        try {
            // The path is stored before anything can throw, so it holds the new value even when
            // this returns false.
            this.videoPath = videoPath;
            mediaPlayer = new MediaPlayer();
            mediaPlayer.reset();
            mediaPlayer.setOnCompletionListener(this);
            mediaPlayer.setOnErrorListener(this);
            mediaPlayer.setOnInfoListener(this);
            mediaPlayer.setOnPreparedListener(this);
            mediaPlayer.setVolume(0, 0);
            mediaPlayer.setOnSeekCompleteListener(this);
            // Any exception from construction or setDataSource is caught below and reported only
            // as false.
            mediaPlayer.setDataSource(videoPath);
        } catch (Exception e) {
            LoginStatistics.log("LightGameLog", "GVideoPlayLayout",
                    "Exception:" + e.getMessage());
            return false;
        }
        return true;
    }

    public void reset() {
        release();
        state = PlaybackState.SURFACE_CREATED;
        seekPosition = 0;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        Logger.log("GVideoPlayLayout", "onCompletion" + mediaPlayer.isPlaying());
        mediaPlayer.start();
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        Logger.log("GVideoPlayLayout", "onError what:" + what + ",extra:" + extra);
        // Returning false leaves the error unhandled, so MediaPlayer goes on to call onCompletion.
        return false;
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);

        Logger.d("GVideoPlayLayout",
                "onWindowVisibilityChanged visibility:" + visibility + ",getVisibility :" + getVisibility());
    }

    @Override
    public boolean onInfo(MediaPlayer mp, int what, int extra) {
        Logger.d("GVideoPlayLayout", "onInfo");
        return false;
    }

    @Override
    public void onPrepared(MediaPlayer player) {
        LoginStatistics.log("LightGameLog", "GVideoPlayLayout",
                "onPrepared" + seekPosition);
        state = PlaybackState.PREPARED;
        mediaPlayer.start();

        state = PlaybackState.PLAYING;

        if (seekPosition != 0) {
            mediaPlayer.seekTo(seekPosition);
        }
        // Fires on every preparation, so each resume after the texture is recreated logs another
        // play.
        EventLogger.logEventMap("cross_promotion", "material_play", null);
    }

    @Override
    public void onSeekComplete(MediaPlayer mp) {
        Logger.log("GVideoPlayLayout", "onSeekComplete");
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
        state = PlaybackState.SURFACE_CREATED;
        released = false;
        Logger.d("GVideoPlayLayout", "surfaceCreated");
        // The player is null after a destroyed surface released it, and it is rebuilt here from
        // the stored path.
        if (mediaPlayer == null) {
            initPlayer(videoPath);
        }
        surface = new Surface(surfaceTexture);
        mediaPlayer.setSurface(surface);
        prepareMediaPlayer();
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height) {

    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
        Logger.log("GVideoPlayLayout", "surfaceDestroyed");
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            seekPosition = mediaPlayer.getCurrentPosition();
            Logger.log("GVideoPlayLayout",
                    "surfaceDestroyed videoPosition:" + seekPosition);
            mediaPlayer.stop();
        }
        release();
        surface.release();
        surface = null;

        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {

    }

    public void prepareMediaPlayer() {
        LoginStatistics.log("LightGameLog", "GVideoPlayLayout",
                "prepareMediaPlayer() state:" + state);
        if (state.code < PlaybackState.SURFACE_CREATED.code) {
            return;
        }
        // Asynchronous; playback begins in onPrepared, not here.
        mediaPlayer.prepareAsync();
    }

    /**
     * Leaves mediaPlayer null, so the next path or surface builds a fresh player. The Surface
     * itself is not touched here.
     */
    public void release() {
        try {
            state = PlaybackState.SURFACE_CREATED;
            if (mediaPlayer != null) {
                mediaPlayer.stop();
            }
        } catch (Exception exception) {
            Logger.e("GVideoPlayLayout",
                    "release() Exception:" + exception.getMessage());
        }
        // A player that never started throws on stop, and is released all the same.
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    /**
     * The codes rise in playback order, and prepareMediaPlayer compares against SURFACE_CREATED's
     * code.
     */
    enum PlaybackState {
        INIT(0),
        SURFACE_CREATED(1),
        PREPARED(2),
        PLAYING(3),
        PAUSED(4);

        PlaybackState(int code) {
            this.code = code;
        }

        int code;
    }
}
