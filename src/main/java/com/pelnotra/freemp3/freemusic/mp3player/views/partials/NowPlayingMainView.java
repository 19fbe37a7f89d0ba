/*
 * Builds the expanded now-playing panel and keeps its controls in step with
 * MusicManagerOfflineService and with the shuffle and repeat values stored through AppPrefs. After
 * show() attaches the view, bindViews looks up the children and makes this object their click and
 * seek listener. It then adds a NowPlayingControlFragment and a panel slide listener, and starts
 * PlayStateLoadTask, which fills in musicService later from a background thread. Changes made
 * elsewhere arrive as EventBus messages keyed by type strings and are handled in getEventBus. User
 * actions travel the other way, as calls on the service and as posted EventBus messages.
 * NowPlayingPanelSlideListener and PlayStateLoadTask read and write several package-visible fields
 * of this view.
 */
package com.pelnotra.freemp3.freemusic.mp3player.views.partials;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import androidx.fragment.app.FragmentTransaction;

import app.model.Song;
import app.event.EventMessage;
import app.ui.library.LibraryViewModel;
import app.ui.list.NowPlayingControlFragment;
import app.ads.AdManager;
import app.ads.AppPrefs;
import app.ads.MediaStoreHelper;
import app.ads.TimeFormatter;
import app.ads.ToastUtils;
import com.bumptech.glide.Glide;

import com.pelnotra.freemp3.freemusic.mp3player.R;
import com.pelnotra.freemp3.freemusic.mp3player.screens.activities.main.MainActivity;
import com.pelnotra.freemp3.freemusic.mp3player.services.MusicManagerOfflineService;
import com.pelnotra.freemp3.freemusic.mp3player.views.components.PlayPauseDrawable;
import com.pelnotra.freemp3.freemusic.mp3player.views.viewfonts.TextViewQuicksandMedium;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Now-playing panel content. It is created by create(), attached and wired by show(), and kept in
 * sync through click, seek-bar and event-bus callbacks.
 */
public class NowPlayingMainView extends RelativeLayout implements View.OnClickListener, SeekBar.OnSeekBarChangeListener, View.OnTouchListener {

    /**
     * Package-visible so that NowPlayingPanelSlideListener can log under the same tag.
     */
    static final String TAG = NowPlayingMainView.class.getCanonicalName();
    /**
     * Package-visible because PlayStateLoadTask sets this button's icon once the service is known.
     */
    ImageView playPauseButton;
    /**
     * Assigned in show(). NowPlayingPanelSlideListener shows a banner inside it when the panel
     * expands.
     */
    LinearLayout bottomLayout;
    /**
     * Stays null until PlayStateLoadTask assigns MusicManagerOfflineService.getInstance(), and
     * every use in this class checks for null first.
     */
    MusicManagerOfflineService musicService;
    /**
     * Cast to Activity and to MainActivity in this class, so the view must be built from a
     * MainActivity.
     */
    Context context;

    /**
     * Set only through setTag. attachToContainer empties this container and then adds this view to
     * it.
     */
    private ViewGroup parentContainer;

    private SlidingUpPanelLayout slidingPanel;
    private LibraryViewModel viewModel;
    private boolean panelVisible = false;

    private RelativeLayout titleLayout;
    private ImageView closeView;

    private LinearLayout controlLayout;
    private RelativeLayout playPauseLayout;
    private ImageView shuffleButton;
    private ImageView previousButton;
    private ImageView nextButton;
    private ImageView repeatButton;
    /**
     * Looked up by id inside the inflated layout and cast, so that element must itself be a
     * NowPlayingMainView. It is both a click target and the host handed to ListSongNowPlayView.
     */
    private NowPlayingMainView controlRoot;

    private SeekBar songSeekBar;
    private TextViewQuicksandMedium currentTimeView;
    private TextViewQuicksandMedium totalTimeView;

    /**
     * Last song found by updateTotalTime. Time ticks in on_update_current_time are ignored while
     * this is null.
     */
    private Song currentSong;
    private NowPlayingControlFragment controlFragment;
    /**
     * Bound to the looper of the thread that builds the view. It is handed to
     * MediaStoreHelper.disableViewTemporarily along with the play/pause button.
     */
    private Handler handler = new Handler();
    private ListSongNowPlayView songListView;

    private PlayPauseDrawable playPauseDrawable;
    /**
     * Package-visible. NowPlayingPanelSlideListener sets it on the first EXPANDED state and clears
     * it on COLLAPSED, so the ad work runs once per expansion.
     */
    boolean isPanelExpanded = false;
    private long lastClickTime = 0L;

    /**
     * Constructor for code. Inflating the layout in create() goes through the two-argument
     * constructor instead.
     */
    public NowPlayingMainView(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * The layout root must be a NowPlayingMainView or the cast fails. Inflating with a null root
     * means the view has no parent until attachToContainer adds it. The container is passed
     * through setTag, so create() must run before show().
     */
    public static NowPlayingMainView create(Context context, ViewGroup parentContainer) {


        // Because the root is null, the layout_ attributes on the XML root element are not applied
        // either. The view gets its parameters when attachToContainer adds it.
        NowPlayingMainView instance = (NowPlayingMainView) (LayoutInflater.from(context).inflate(R.layout.layout_nowplaying_main, null));
        // The setTag override below copies the container into parentContainer.
        instance.setTag(parentContainer);

        return instance;
    }

    /**
     * The inflater calls this constructor for every element of this class, including the
     * controlRoot element.
     */
    public NowPlayingMainView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;

    }


    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

    }

    @Override
    public void setTag(Object tag) {
        // Only a ViewGroup tag replaces parentContainer. Any other tag changes just the view tag
        // and keeps the earlier container.
        if (tag instanceof ViewGroup) {
            this.parentContainer = (ViewGroup) tag;
        }
        super.setTag(tag);
    }

    private void attachToContainer() {

        // Emptying the container first also detaches this view if an earlier show() left it there,
        // since addView rejects a view that still has a parent.
        if (this.parentContainer.getChildCount() > 0) {
            this.parentContainer.removeAllViews();
        }


        try {


            // The check avoids a second register call, which EventBus rejects with an exception.
            // Any failure is only printed, so the view still attaches but receives no events.
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this);


            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The fragment that bindViews adds goes into a container with an id inside this view. That
        // container must be in the window's hierarchy when the committed transaction runs.
        this.parentContainer.addView(this);
        bindViews();
    }

    /**
     * Requires slidingPanel and viewModel to be set, which show() does first. It also
     * requires the context to be a MainActivity because of the cast below.
     */
    private void bindViews() {
        //titleLayout
        titleLayout = findViewById(R.id.rll_nowplaying_layout__title);
        closeView = (ImageView) findViewById(R.id.imb_nowplaying_layout__close_view);

        //ControlLayout
        controlLayout = (LinearLayout) findViewById(R.id.lnl_nowplaying_layout__control);
        shuffleButton = (ImageView) findViewById(R.id.imb_nowplaying_layout__shuffle);
        previousButton = (ImageView) findViewById(R.id.imb_nowplaying_layout__pre_song);
        playPauseLayout = (RelativeLayout) findViewById(R.id.rll_nowplaying_layout__play_pause);
        playPauseButton = (ImageView) findViewById(R.id.imb_nowplaying_layout__play_pause);
        nextButton = (ImageView) findViewById(R.id.imb_nowplaying_layout__next_song);
        repeatButton = (ImageView) findViewById(R.id.imb_nowplaying_layout__repeat);

        //ControlRoot
        controlRoot = (NowPlayingMainView) findViewById(R.id.rll_nowplaying__control__root);
        songSeekBar = (SeekBar) findViewById(R.id.skb_fragment_nowplaying_control__songSeek);
        currentTimeView = (TextViewQuicksandMedium) findViewById(R.id.txv_fragment_nowplaying_control__currentTime);
        totalTimeView = (TextViewQuicksandMedium) findViewById(R.id.txv_fragment_nowplaying_control__totalTime);


        // This object is the single listener for all of these views. onClick tells them apart by
        // comparing the clicked view with the stored fields.
        songSeekBar.setOnSeekBarChangeListener(this);
        closeView.setOnClickListener(this);

        shuffleButton.setOnClickListener(this);
        previousButton.setOnClickListener(this);
        playPauseLayout.setOnClickListener(this);
        nextButton.setOnClickListener(this);
        repeatButton.setOnClickListener(this);

        // Setting a click listener makes controlRoot clickable, so it takes the taps that land on
        // it. onClick then does nothing with them.
        controlRoot.setOnClickListener(this);

        // Kept so that the on_open_list_song event can show it later.
        songListView = new ListSongNowPlayView(this.context, controlRoot);


        // The drawable is built for this button at 45 dp, converted to pixels, in white. The event
        // and click handlers switch its state between playing and paused.
        playPauseDrawable = new PlayPauseDrawable(this.context, playPauseButton, PlayPauseDrawable.dpToPx(this.context, 45), this.context.getResources().getColor(R.color.white));
        // musicService is normally still null here, because PlayStateLoadTask sets it later.
        // That task applies the icon again once the service is known.
        if (musicService != null && musicService.isPlaying()) {
            playPauseButton.setImageResource(R.drawable.ic_play_now_play_bottom);
        } else {
            playPauseButton.setImageResource(R.drawable.ic_pause_now_play_bottom);
        }

        FragmentTransaction tr = ((MainActivity) this.context).getSupportFragmentManager().beginTransaction();
        // 4097: fragment open transition
        tr.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);

        // The fragment gets the same view model that was passed to show(). addToBackStack makes a
        // Back press pop this fragment before anything else.
        controlFragment = new NowPlayingControlFragment(viewModel);
        tr.add(R.id.rll_nowplaying__control, controlFragment);
        tr.addToBackStack(null);
        tr.commit();


        // Each bindViews run adds one more listener to the panel.
        slidingPanel.addPanelSlideListener(new NowPlayingPanelSlideListener(NowPlayingMainView.this));

        initPlayback();
    }

    private void initPlayback() {
        // Progress runs from 0 to 100. onProgressChanged turns a value in that range into a time
        // through TimeFormatter.progressToTime and the player's duration.
        songSeekBar.setProgress(0);
        songSeekBar.setMax(100);

        // When the service is missing or has no current song, both time labels start blank.
        if (musicService != null && musicService.getCurrentIndex() >= 0) {
            clearPlaybackUi();
        } else {
            currentTimeView.setText("");
            totalTimeView.setText("");
        }

        // Started last because its onPostExecute writes to playPauseButton and calls
        // refreshPlayState, and both need the views looked up above.
        new PlayStateLoadTask(NowPlayingMainView.this).execute();


    }

    void refreshPlayState() {
        shuffleButton.setImageResource(AppPrefs.getShuffle(this.context) ? R.drawable.ic_shuffle_now_play_select : R.drawable.ic_shuffle_now_play_unselect);
        int repeat = AppPrefs.getRepeat(this.context);
        // Repeat value 1 shows the repeat-one icon and 2 the selected icon. Any other value, such
        // as 0, shows the off icon.
        repeatButton.setImageResource(repeat == 1 ? R.drawable.ic_repeat_white_one : repeat == 2 ? R.drawable.ic_repeat_now_play_select : R.drawable.ic_repeat_white_off);
    }

    private void updateTotalTime() {
        // When the service is missing or its list is empty, currentSong keeps the previous song,
        // so the label keeps the last known duration.
        if (musicService != null && musicService.getSongList().size() > 0) {
            currentSong = musicService.getSongList().get(musicService.getCurrentIndex());
        }

        if (currentSong != null) {
            totalTimeView.setText(TimeFormatter.format(currentSong.getDuration()));
        }
    }

    private void clearPlaybackUi() {

    }

    /**
     * The fields must be assigned before attachToContainer, because bindViews reads slidingPanel
     * and viewModel.
     */
    public void show(SlidingUpPanelLayout slidingPanelLayout, LinearLayout bottomLayout, LibraryViewModel viewModel) {
        this.viewModel = viewModel;
        panelVisible = true;
        this.slidingPanel = slidingPanelLayout;
        this.bottomLayout = bottomLayout;
        attachToContainer();
        // Asks for a new layout pass after the view is added and bound.
        requestLayout();
    }

    /**
     * When the panel is not expanded, only the flag changes and the
     * panel state is left as is. It does nothing without a sliding panel.
     */
    public void collapsePanel() {

        if (slidingPanel != null) {

            if (slidingPanel.getPanelState().equals(SlidingUpPanelLayout.PanelState.EXPANDED)) {

                // hide play panel
                slidingPanel.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
                panelVisible = false;
            } else {
                panelVisible = true;
            }


        }
    }

    /**
     * With no threadMode given, EventBus delivers each message on the posting thread. Every branch
     * here touches views, so messages must be posted from the main thread.
     */
    @Subscribe
    public void getEventBus(EventMessage msg) {
        // The switch on a String compares with equals. An unknown type matches no case and changes
        // nothing.
        switch (msg.getType()) {
            case "on_pause_song":
                Glide.with(this.context)
                        .load(Integer.valueOf(R.drawable.ic_pause_now_play_bottom))
                        .into(playPauseButton);
                break;
            case "on_play_song":
                Glide.with(this.context)
                        .load(Integer.valueOf(R.drawable.ic_play_now_play_bottom))
                        .into(playPauseButton);
                break;
            case "on_open_list_song":
                songListView.show();
                break;
            case "on_update_state_ui":
                // Returning here has the same effect as the break at the end of this case.
                if (musicService == null) {
                    return;
                }
                // The drawable follows isPlaying, then the shuffle and repeat icons and the total
                // time are refreshed.
                if (musicService.isPlaying()) {
                    playPauseDrawable.setState(PlayPauseDrawable.STATE_PLAYING);
                } else {
                    playPauseDrawable.setState(PlayPauseDrawable.STATE_PAUSED);
                }
                refreshPlayState();

                updateTotalTime();
                break;

            case "on_update_song_info":
                Glide.with(this.context)
                        .load(Integer.valueOf(R.drawable.ic_play_now_play_bottom))
                        .into(playPauseButton);
                updateTotalTime();
                break;

            case "on_get_infor_song":
                clearPlaybackUi();
                break;

            case "on_update_current_time":
                // The first tick brings the seek bar back if it was made invisible.
                if (songSeekBar.getVisibility() == View.INVISIBLE) {
                    songSeekBar.setVisibility(View.VISIBLE);
                }

                // getExtraId carries the elapsed time and getNumber the bar position. For example,
                // an extra id of 200000 against a song duration of 180000 is ignored.
                if (currentSong != null && msg.getExtraId() <= currentSong.getDuration()) {
                    currentTimeView.setText(TimeFormatter.format(msg.getExtraId()));
                    songSeekBar.setProgress(msg.getNumber());
                }
                break;
            // Same toggle as the shuffle button in onClick, but without the toast. Turning shuffle
            // on also reshuffles the service's queue.
            case "on_play_list_shuffle":
                if (AppPrefs.getShuffle(this.context)) {
                    AppPrefs.setShuffle(this.context, false);
                    shuffleButton.setImageResource(R.drawable.ic_shuffle_now_play_unselect);
                    EventBus.getDefault().post(new EventMessage("on_change_shuffle_from_app", false));

                } else {
                    AppPrefs.setShuffle(this.context, true);
                    if (musicService != null) {
                        musicService.shuffleQueue();
                    }
                    shuffleButton.setImageResource(R.drawable.ic_shuffle_now_play_select);
                    EventBus.getDefault().post(new EventMessage("on_change_shuffle_from_app", true));

                }
                break;
        }
    }

    public ImageView getImvNowPlayingLayoutCloseView() {
        return closeView;
    }

    @Override
    public void onClick(View v) {
        // Collects the toast text. An empty string at the end means no toast is shown.
        String message = "";
        if (v == closeView) {
            // Uses the same key that NowPlayingPanelSlideListener preloads when the panel expands.
            AdManager.showAd((Activity) context, "close_now_play");
            AdManager.destroyBanners();
        } else if (v == controlRoot) {


        } else if (v == shuffleButton) {
            // The stored preference decides the direction of the toggle, and the icon and the
            // posted message follow it.
            if (AppPrefs.getShuffle(this.context)) {
                AppPrefs.setShuffle(this.context, false);
                shuffleButton.setImageResource(R.drawable.ic_shuffle_now_play_unselect);
                EventBus.getDefault().post(new EventMessage("on_change_shuffle_from_app", false));
                message = this.context.getString(R.string.shuffle_is_disabled);
            } else {
                AppPrefs.setShuffle(this.context, true);

                if (musicService != null) {
                    musicService.shuffleQueue();
                }
                shuffleButton.setImageResource(R.drawable.ic_shuffle_now_play_select);

                EventBus.getDefault().post(new EventMessage("on_change_shuffle_from_app", true));
                message = this.context.getString(R.string.shuffle_is_enabled);
            }
        } else if (v == previousButton) {
            // An index of -1 means there is no current song, so there is nothing to skip from.
            if (musicService != null && musicService.getCurrentIndex() != -1) {
                musicService.skipToPrevious();
            }

        } else if (v == playPauseLayout) {

            try {
                // A failure here is only printed, and the toggle below still runs.
                MediaStoreHelper.disableViewTemporarily(handler, playPauseButton, 800);
            } catch (Exception e) {
                e.printStackTrace();
            }
            //a song is selected: toggle play/pause
            if (musicService != null && musicService.getCurrentIndex() != -1) {
                musicService.togglePlayPause();
            } else {
                //no current song: load all songs and play the first one
                if (musicService != null && !musicService.isPlaying()) {

                    // The service's own list is refilled in place with the device's songs from
                    // MediaStoreHelper, then index 0 plays. With 12 songs found, for example, the
                    // first one starts and the list keeps all 12.
                    musicService.getSongList().clear();
                    musicService.getSongList().addAll(MediaStoreHelper.getSongsExcludingRingtones(context));

                    if (musicService.getSongList().size() > 0) {
                        musicService.setCurrentIndex(0);
                        musicService.playSong(musicService.getSongList().get(musicService.getCurrentIndex()).getPath());

                        //detect shuffle
                        if (AppPrefs.getShuffle(this.context)) {
                            musicService.shuffleQueue();
                        }
                        EventBus.getDefault().post(new EventMessage("on_update_current_playlist"));
                        playPauseDrawable.setState(PlayPauseDrawable.STATE_PLAYING);

                    } else {
                        message = this.context.getString(R.string.no_song_for_play);
                    }
                }
            }
        } else if (v == nextButton) {
            // After the skip, the fragment is given the service's new index.
            if (musicService != null && musicService.getCurrentIndex() != -1) {
                musicService.skipToNext();
                controlFragment.setCurrentPosition(musicService.getCurrentIndex());
            }
        } else if (v == repeatButton) {
            // The mode cycles 0 to 1 to 2 and back to 0. A stored value outside 0 to 2 matches no
            // branch, so it changes nothing and shows no toast.
            if (AppPrefs.getRepeat(this.context) == 0) {
                AppPrefs.setRepeat(this.context, 1);
                repeatButton.setImageResource(R.drawable.ic_repeat_white_one);
                message = this.context.getString(R.string.repeat_one_is_on);
            } else if (AppPrefs.getRepeat(this.context) == 1) {
                AppPrefs.setRepeat(this.context, 2);
                repeatButton.setImageResource(R.drawable.ic_repeat_now_play_select);
                message = this.context.getString(R.string.repeat_all_is_on);
            } else if (AppPrefs.getRepeat(this.context) == 2) {
                AppPrefs.setRepeat(this.context, 0);
                repeatButton.setImageResource(R.drawable.ic_repeat_white_off);
                message = this.context.getString(R.string.repeat_is_off);
            }
        }
        if (message.length() > 0) {
            ToastUtils.showToast(this.context, message);
        }

    }


    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return true;
    }


    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (fromUser) {
            if (musicService == null || musicService.getCurrentIndex() == -1) {
                return;
            }
            int duration = musicService.getMediaPlayer().getDuration();
            // Reads the bar itself rather than the progress argument. It is the same bar, because
            // this listener is set only on songSeekBar.
            int position = TimeFormatter.progressToTime(songSeekBar.getProgress(), duration);
            musicService.getMediaPlayer().seekTo(position);
            this.currentTimeView.setText(TimeFormatter.format(position));

        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // Posts a start message here and a stop message on release, around each drag of the bar.
        EventBus.getDefault().post(new EventMessage("on_start_change_seekbar"));

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        EventBus.getDefault().post(new EventMessage("on_stop_change_seekbar"));
    }

    /**
     * attachToContainer registers this view once; it lets go of the bus when it leaves the window
     * with its activity.
     */
    @Override
    protected void onDetachedFromWindow() {
        EventBus.getDefault().unregister(this);
        super.onDetachedFromWindow();
    }


}
