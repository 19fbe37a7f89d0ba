/*
 * Bottom bar for the song the music service is on. It shows the title, artist and duration,
 * circular artwork turned by an endless animator, a play/pause drawable and a progress bar.
 * onFinishInflate inflates the children and wires the listeners, and refresh() must then bind the
 * service and build the animator before clicks or events are handled. While attached, the bar is
 * registered on the EventBus, and bus events update its text, its play state and its progress.
 * Button taps and seek drags call into the service, and the start and end of each drag are posted
 * back to the bus.
 */
package com.pelnotra.freemp3.freemusic.mp3player.views.partials;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import app.ads.AppPrefs;
import app.ads.MediaStoreHelper;
import app.ads.TimeFormatter;
import app.ads.ToastUtils;
import app.model.Song;
import app.event.EventMessage;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.mikhaellopez.circularimageview.CircularImageView;
import com.pelnotra.freemp3.freemusic.mp3player.R;
import com.pelnotra.freemp3.freemusic.mp3player.services.MusicManagerOfflineService;
import com.pelnotra.freemp3.freemusic.mp3player.views.components.PlayPauseDrawable;
import com.pelnotra.freemp3.freemusic.mp3player.views.viewfonts.TextViewQuicksandBold;
import com.pelnotra.freemp3.freemusic.mp3player.views.viewfonts.TextViewQuicksandMedium;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.EventBusException;
import org.greenrobot.eventbus.Subscribe;

public class NowPlayingBottomBarView extends RelativeLayout implements View.OnClickListener, SeekBar.OnSeekBarChangeListener {
    private Context context;
    private CircularImageView albumArt;
    private TextViewQuicksandBold songName;
    private TextViewQuicksandMedium artistName;
    private TextViewQuicksandMedium timeText;
    private ImageView prevButton;
    private ImageView playPauseButton;
    private ImageView nextButton;
    private SeekBar seekBar;
    /**
     * The last song drawn by setSongInfo, taken from the service list at its current index.
     */
    private Song currentSong = null;
    private RelativeLayout rootView;
    private PlayPauseDrawable playPauseDrawable;
    /**
     * Built in refresh; pause() keeps the current angle, so resume() continues the turn from where
     * it stopped.
     */
    private ObjectAnimator rotateAnimator;
    private MusicManagerOfflineService musicService;
    /**
     * Created in the constructors, so it posts to the constructing thread; it is passed to
     * MediaStoreHelper for the play button.
     */
    private Handler handler;

    public NowPlayingBottomBarView(Context context) {
        super(context);
        this.handler = new Handler();
        this.context = context;
    }

    public NowPlayingBottomBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.handler = new Handler();
        this.context = context;
    }


    private void inflateViews(Context context) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflating with this as the root attaches the layout's children to the bar, so the
        // returned view is the bar and the lookups below search its children.
        View view = inflater.inflate(R.layout.layout_nowplaying_bottombar, this);
        albumArt = (CircularImageView) view.findViewById(R.id.imv_nowplaying_bottombar__tempAlbumArt);
        this.rootView = (RelativeLayout) view.findViewById(R.id.rll_root_view);
        songName = (TextViewQuicksandBold) view.findViewById(R.id.txv_nowplaying_bottombar__songName);
        artistName = (TextViewQuicksandMedium) view.findViewById(R.id.txv_nowplaying_bottombar__artistName);
        timeText = (TextViewQuicksandMedium) view.findViewById(R.id.txv_nowplaying_bottombar__time_song);
        prevButton = (ImageView) view.findViewById(R.id.imb_nowplaying_bottombar__prev);
        playPauseButton = (ImageView) view.findViewById(R.id.imb_nowplaying_bottombar__playPause);
        nextButton = (ImageView) view.findViewById(R.id.imb_nowplaying_bottombar__next);
        seekBar = (SeekBar) view.findViewById(R.id.skb_nowplaying_bottombar__seek);
        prevButton.setOnClickListener(this);
        playPauseButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);
        seekBar.setOnSeekBarChangeListener(this);
        // Stays hidden until the first on_update_current_time event makes it visible.
        seekBar.setVisibility(INVISIBLE);
        // The drawable is sized from 35 dp converted to pixels, and it is updated through setState
        // when the play state changes.
        playPauseDrawable = new PlayPauseDrawable(context, playPauseButton, PlayPauseDrawable.dpToPx(context, 35), context.getResources().getColor(R.color.colorPausePlay));
        playPauseButton.setImageDrawable(playPauseDrawable);
    }





    /**
     * Needs rotateAnimator from refresh; pausing rather than cancelling keeps the artwork at its
     * current angle.
     */
    private void showPausedState() {
        rotateAnimator.pause();
        playPauseDrawable.setState(PlayPauseDrawable.STATE_PAUSED);
    }

    private void showPlayingState() {
        startAlbumRotation();
        playPauseDrawable.setState(PlayPauseDrawable.STATE_PLAYING);
    }

    /**
     * Does nothing while the current index is -1, which means no song is selected. resetProgress
     * is true only for on_update_song_info, when a new song starts; refresh and state updates keep
     * the bar's position.
     */
    private void setSongInfo(boolean resetProgress) {
        if (musicService.getCurrentIndex() != -1) {
            if(resetProgress){
                seekBar.setProgress(0);
            }
            currentSong = musicService.getSongList().get(musicService.getCurrentIndex());
            songName.setText(currentSong.getTitle());
            artistName.setText(currentSong.getArtist());
            timeText.setText("\u00A4 " + TimeFormatter.format(currentSong.getDuration()));
            // With no artwork URI the image view is left unchanged, so the previous song's cover
            // stays in view.
            if(currentSong.getAlbumArtUri() != null){

                try {
                    // The song's default cover is shown while loading and on failure.
                    // DiskCacheStrategy.ALL caches both the source and the transformed image.
                    RequestOptions options_image = new RequestOptions().centerCrop().placeholder(currentSong.getDefaultCover()).error(currentSong.getDefaultCover()).diskCacheStrategy(DiskCacheStrategy.ALL).priority(Priority.HIGH);
                    RequestBuilder<Drawable> thumbnailRequest = Glide.with(context).load(currentSong.getAlbumArtUri());
                    thumbnailRequest.apply(options_image);
                    thumbnailRequest.into(albumArt);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Must run before any click or bus event that reaches setSongInfo or the play-state methods,
     * because musicService and rotateAnimator are only assigned here. Each call creates a new
     * animator and cancels the one before it, so only one turns the artwork.
     */
    public void refresh() {
        musicService = MusicManagerOfflineService.getInstance();
        seekBar.setProgress(0);
        // Progress is kept on a 0 to 100 scale. on_update_current_time numbers are applied on this
        // scale, and TimeFormatter.progressToTime maps it back to a player position.
        seekBar.setMax(100);
        songName.setSelected(true);
        artistName.setSelected(true);
        if (rotateAnimator != null)
            rotateAnimator.cancel();
        // With a 15000 ms duration, a linear interpolator and infinite RESTART repeats, the
        // artwork makes one full turn every 15 seconds at a steady speed.
        rotateAnimator = ObjectAnimator.ofFloat(albumArt, "rotation", 0f, 360f);
        rotateAnimator.setDuration(15000);
        rotateAnimator.setInterpolator(new LinearInterpolator());
        rotateAnimator.setRepeatCount(ObjectAnimator.INFINITE);
        rotateAnimator.setRepeatMode(ObjectAnimator.RESTART);
        // With no current song, all three labels are cleared instead of keeping stale text.
        if (musicService != null && musicService.getCurrentIndex() >= 0) {
            setSongInfo(false);
        } else {
            artistName.setText("");
            songName.setText("");
            timeText.setText("");
        }
        if (musicService != null && musicService.isPlaying()) {
            showPlayingState();
            if (rotateAnimator.isPaused())
                rotateAnimator.resume();
            else if (!rotateAnimator.isStarted())
                rotateAnimator.start();
        } else {
            showPausedState();
            rotateAnimator.pause();
        }
    }

    /**
     * Resumes if paused and starts if never started; an animator that is already running is left
     * alone, so repeated play events do not reset the angle to 0.
     */
    public void startAlbumRotation() {
        if (rotateAnimator.isPaused())
            rotateAnimator.resume();
        else if (!rotateAnimator.isStarted())
            rotateAnimator.start();
    }

    /**
     * Called on the posting thread because no thread mode is given; it changes views, so these
     * events must come from the main thread.
     */
    @Subscribe
    public void getEventBus(EventMessage event) {
        String event_type = event.getType();
        int action;
        switch (event_type) {
            case "on_play_song":
                action = 3;
                break;
            case "on_update_song_info":
                action = 1;
                break;
            case "on_update_state_ui":
                action = 0;
                break;
            case "on_pause_song":
                action = 2;
                break;
            case "on_update_current_time":
                action = 4;
                break;
            default:
                action = -1;
                break;
        }
        switch (action) {
            case 0:
                // A state refresh re-reads the song without moving the progress bar, then matches
                // the drawable and the spin to the service.
                setSongInfo(false);
                if (musicService.isPlaying())
                    showPlayingState();
                else
                    showPausedState();
                break;
            case 1:
                setSongInfo(true);
                showPlayingState();
                break;
            case 2:
                showPausedState();
                break;
            case 3:
                showPlayingState();
                break;
            case 4:
                // The first time event reveals the bar, which inflateViews left invisible.
                if (seekBar.getVisibility() == INVISIBLE) {
                    seekBar.setVisibility(VISIBLE);
                }
                // The number is on the 0 to 100 scale set in refresh; SeekBar clamps anything
                // outside it. For example, 50 puts the thumb halfway. Because this call is not
                // from the user, onProgressChanged gets fromUser false and does not seek.
                seekBar.setProgress(event.getNumber());
                break;
        }
    }

    public RelativeLayout getRllRootView() {
        return this.rootView;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        try {
            // The guard avoids the exception EventBus throws on a second registration when the
            // view is attached again.
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onClick(View view) {
        if (view == playPauseButton) {
            MediaStoreHelper.disableViewTemporarily(this.handler, this.playPauseButton, 800);
            // musicService is null until refresh runs, and until then play taps do nothing.
            if (this.musicService != null) {
                if (this.musicService.getCurrentIndex() != -1) {
                    this.musicService.togglePlayPause();
                } else if (!this.musicService.isPlaying()) {
                    // nothing selected yet: load the last played songs and start the first one
                    this.musicService.getSongList().clear();
                    this.musicService.getSongList().addAll(AppPrefs.getSongsByLastPlay(this.context));
                    if (this.musicService.getSongList().size() != 0) {
                        this.musicService.setCurrentIndex(0);
                        this.musicService.playSong(this.musicService.getSongList().get(this.musicService.getCurrentIndex()).getPath());
                        if (AppPrefs.getShuffle(this.context)) {
                            this.musicService.shuffleQueue();
                        }
                        // Tells listeners, such as the queue panel, to reload the playlist, then
                        // announces the chosen index.
                        EventBus.getDefault().post(new EventMessage("on_update_current_playlist"));
                        EventBus.getDefault().post(new EventMessage("on_get_infor_song", this.musicService.getCurrentIndex()));
                        this.playPauseDrawable.setState(PlayPauseDrawable.STATE_PLAYING);
                        return;
                    }
                    // Reached only when the last-played list is empty, because a non-empty list
                    // returns above.
                    ToastUtils.showToast(this.context, this.context.getString(R.string.no_song_for_play));
                }
            }
        } else if (view == this.nextButton) {
            // Next and previous are ignored while no song is selected (index -1).
            if (this.musicService != null && this.musicService.getCurrentIndex() != -1) {
                this.musicService.skipToNext();
            }
        } else if (view == this.prevButton) {
            if (this.musicService != null && this.musicService.getCurrentIndex() != -1) {
                this.musicService.skipToPrevious();
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        try {
            // Unregistering before super.onDetachedFromWindow means no bus event reaches the bar
            // once it has left the window.
            if (EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().unregister(this);
            }
        } catch (EventBusException e) {
            e.printStackTrace();
        }
        super.onDetachedFromWindow();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The children exist only after this runs, so the bar works only when it is inflated from
        // XML; the constructors alone leave every child view null.
        inflateViews(context);
    }


    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Only drags seek. Each progress step during a drag is mapped through progressToTime with
        // the player's duration and passed to seekTo, not just the final position.
        if (fromUser) {
            if (musicService.getCurrentIndex() != -1) {
                int totalTime = musicService.getMediaPlayer().getDuration();
                int seekTime = TimeFormatter.progressToTime(seekBar.getProgress(), totalTime);
                musicService.getMediaPlayer().seekTo(seekTime);
            }
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // Each drag is bracketed by on_start_change_seekbar and on_stop_change_seekbar posts; this
        // bar's own handler ignores both types.
        EventBus.getDefault().post(new EventMessage("on_start_change_seekbar"));
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        EventBus.getDefault().post(new EventMessage("on_stop_change_seekbar"));
    }
}
