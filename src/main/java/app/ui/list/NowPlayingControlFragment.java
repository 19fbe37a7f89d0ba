/*
 * Drives the now-playing control screen, which shows the current song's title and artist, a
 * carousel of the play queue, a spinning disc and needle animation, and buttons for favorites,
 * add-to-playlist, volume and two popups. Its state comes from the MusicManagerOfflineService
 * singleton: loadData caches the service, and updateSongInfo then copies the current song and
 * index from it and rebuilds the carousel. Between onStart and onStop the fragment is registered
 * on the default EventBus. While registered, getEventBus reacts to play, pause, song-info and
 * playlist events by switching the needle animation, refreshing song info or reloading the local
 * songs copy. playSongAt goes the other way, pushing the local songs list into the service queue
 * and starting playback.
 */
package app.ui.list;

import alirezat775.lib.carouselview.CarouselView;
import alirezat775.lib.carouselview.Carousel;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.media.AudioManager;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.ads.AppPrefs;
import app.ads.MediaStoreHelper;
import app.ads.ToastUtils;
import app.base.BaseFragment;
import app.dialog.AddSongToPlaylistDialog;
import app.event.EventMessage;
import app.home.CarouselAdapter;
import app.library.adapter.DiscAdapter;
import app.player.ui.NowPlayingOptionPopup;
import app.player.ui.NowPlayingPopup;
import app.ui.library.LibraryViewModel;

import app.model.Song;
import app.task.SongInPlaylistTask;

import com.pelnotra.freemp3.freemusic.mp3player.R;
import com.pelnotra.freemp3.freemusic.mp3player.services.MusicManagerOfflineService;
import com.pelnotra.freemp3.freemusic.mp3player.views.viewfonts.TextViewQuicksandBold;
import com.pelnotra.freemp3.freemusic.mp3player.views.viewfonts.TextViewQuicksandMedium;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.EventBusException;
import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;

public class NowPlayingControlFragment extends BaseFragment implements SeekBar.OnSeekBarChangeListener, View.OnClickListener, DiscAdapter.OnDiscSelectedListener {
    static final String TAG = NowPlayingControlFragment.class.getName();
    /**
     * Forward rotation is shown while playing and the back rotation on pause. Both are loaded
     * together in initViews only after initSongList has run.
     */
    Animation rotateAnimation, rotateBackAnimation;
    private LibraryViewModel viewModel;

    private ImageView addPlaylistButton, volumeButton, optionButton, songListButton;
    ImageView favoriteButton;
    private TextViewQuicksandBold songNameView;
    private TextViewQuicksandMedium artistNameView;
    private RelativeLayout rootLayout;
    private RelativeLayout timeLayout;
    private RelativeLayout listRootLayout;
    private CarouselView carouselView;
    private DiscAdapter songAdapter;
    private LinearLayoutManager layoutManager;
    private ImageView needleView;
    private ObjectAnimator needleAnimator;
    private MusicManagerOfflineService musicService;
    private Song currentSong;
    private CarouselAdapter carouselAdapter;
    private Carousel carouselController;

    /**
     * Id of the playlist named "My favorites", looked up in loadData and used both by the heart
     * toggle and by the membership task in updateSongInfo.
     */
    private long favoritesPlaylistId;
    boolean isReady = false;
    /**
     * Tracks whether the disc was last set spinning by a play event, so that a playlist update
     * does not restart an animation that is already running.
     */
    private boolean isPlaying;
    /**
     * Local copy of the service queue that backs the disc adapter. playSongAt writes it back into
     * the service.
     */
    private ArrayList<Song> songs = new ArrayList<>();
    /**
     * Queue position this fragment treats as playing; -1 means none. playSongAt compares against
     * it to skip replaying the same song.
     */
    private int currentIndex = -1;
    public NowPlayingControlFragment(LibraryViewModel viewModel) {
        this.viewModel = viewModel;
    }
    /**
     * Each call builds a new adapter and controller, so a caller gets an empty carousel. The cast
     * means context must be an AppCompatActivity, or a ClassCastException is thrown.
     */
    private void setupCarousel() {
        carouselAdapter = new CarouselAdapter(context);
        carouselController = new Carousel((AppCompatActivity) context, carouselView, carouselAdapter);
        carouselController.setOrientation(0, false, true);
        carouselController.autoScroll(false, 5000L, false);
        carouselController.scaleView(true);

        Log.e(TAG, "controlListSong: " + MusicManagerOfflineService.getInstance().getCurrentIndex());
    }


    private void setupPlaceholder() {
    }
    /**
     * Replaces the service queue with this fragment's songs and plays the song at position.
     * Position -1, or the current index, does nothing, so tapping the disc that is playing does
     * not restart it; updateSongInfo keeps currentIndex on the service's song. A position past
     * songs.size() throws IndexOutOfBoundsException.
     */
    public void playSongAt(int position) {
        Log.e(TAG, "dataChange: " + position);
        if (currentIndex != position && position != -1) {
            MusicManagerOfflineService musicService = MusicManagerOfflineService.getInstance();
            // The service queue is emptied and refilled in place from songs, so the index set
            // below refers to this fragment's order.
            musicService.getSongList().clear();
            musicService.getSongList().addAll(songs);
            // EventBus delivers on the posting thread by default, so subscribers, this fragment's
            // own getEventBus among them, run here before setCurrentIndex. They see the new list
            // but still the old index.
            EventBus.getDefault().post(new EventMessage("on_update_current_playlist"));

            musicService.setCurrentIndex(position);
            // Plays the path of the song at the index just set. A position at or past the queue
            // size throws before currentIndex is updated.
            musicService.playSong(musicService.getSongList().get(musicService.getCurrentIndex()).getPath());
            // Shuffle runs only after playback of the chosen song has been started, so the tapped
            // song is the one that begins.
            if (AppPrefs.getShuffle(context)) {
                musicService.shuffleQueue();
            }
            // Recording the position makes a repeated call with the same position a no-op.
            currentIndex = position;
        }
    }
    /**
     * Records the queue position now playing, so a later playSongAt for it does not restart it.
     */
    public void setCurrentPosition(int position) {
        currentIndex = position;
    }

    @Override
    protected void initViews(View view) {
        rootLayout = view.findViewById(R.id.rootLayout);
        songNameView = view.findViewById(R.id.txv_fragment_nowplaying_control_songName);
        artistNameView = view.findViewById(R.id.txv_fragment_nowplaying_control_artistName);

        songListButton = view.findViewById(R.id.imv_fragment_nowplaying_control__list_song);
        addPlaylistButton = view.findViewById(R.id.imv_fragment_nowplaying_control__addPlayList);
        volumeButton = view.findViewById(R.id.imv_fragment_nowplaying_control__volume);
        favoriteButton = view.findViewById(R.id.imv_fragment_nowplaying_control__addFavorite);
        optionButton = view.findViewById(R.id.imv_fragment_nowplaying_control__option);


        listRootLayout = view.findViewById(R.id.rll_nowplaying__root_list_song);
        carouselView = view.findViewById(R.id.rcv_fragment_nowplaying_control__rootView_list);
        needleView = view.findViewById(R.id.rll_fragment_nowplaying_control__rootView_ivNeedle);
        // Configured as a linear 0 to 180 degree turn every 1000 ms that restarts from 0 without
        // end.
        needleAnimator = ObjectAnimator.ofFloat(needleView, "rotation", 0f, 180f);
        needleAnimator.setDuration(1000);
        needleAnimator.setInterpolator(new LinearInterpolator());
        needleAnimator.setRepeatCount(ObjectAnimator.INFINITE);
        needleAnimator.setRepeatMode(ObjectAnimator.RESTART);
        timeLayout = view.findViewById(R.id.rlMusicTime);

        addPlaylistButton.setOnClickListener(this);
        volumeButton.setOnClickListener(this);
        favoriteButton.setOnClickListener(this);
        optionButton.setOnClickListener(this);
        songListButton.setOnClickListener(this);

        // Horizontal layout manager that the event handler's scrollToPosition calls act on.
        layoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        // This runs before the animations below are loaded, so on a first creation initSongList
        // builds the adapter and then returns early in either branch.
        initSongList();
        setupPlaceholder();
        rotateAnimation = AnimationUtils.loadAnimation(context, R.anim.anim_rotate);
        rotateBackAnimation = AnimationUtils.loadAnimation(context, R.anim.anim_rotate_back);
        // Runs last, after carouselView has been found, because the controller is built around
        // that view.
        setupCarousel();
    }

    /**
     * Needs musicService, which loadData sets, and a null field throws here. Song fields change
     * only when the queue is non-empty, and getCurrentIndex must fall inside it. The carousel is
     * rebuilt from the service queue either way. The favorite icon is set by
     * HeartIconListener, not here.
     */
    public void updateSongInfo(boolean isAnimation) {
        if (musicService.getSongList().size() > 0) {
            // Song and index both come from the service index. For example, a queue of 5 with
            // index 2 shows the third song.
            currentSong = musicService.getSongList().get(musicService.getCurrentIndex());
            currentIndex = musicService.getCurrentIndex();
            Log.e(TAG, "updateSongInfo: vô đây" + musicService.getCurrentIndex() );
            carouselController.setCurrentPosition(musicService.getCurrentIndex());

            songNameView.setText(currentSong.getTitle());
            artistNameView.setText(currentSong.getArtist());

            // The favorites-membership lookup runs as a task keyed by favoritesPlaylistId and the
            // song id.
            new SongInPlaylistTask(context, favoritesPlaylistId, currentSong.getId(), new HeartIconListener(this)).execute();
        }
        // A fresh controller is built on every call and filled with each song of the service queue
        // in order, so an empty queue leaves an empty carousel.
        setupCarousel();
        for (Song song: MusicManagerOfflineService.getInstance().getSongList()) {
            carouselController.add(song);
        }
        // Each rebuild attaches a new scroll listener to the new controller.
        carouselController.addCarouselListener(new CarouselScrollListener(this));
        carouselController.setCurrentPosition(MusicManagerOfflineService.getInstance().getCurrentIndex());
        carouselController.setScrollSpeed(3.0F);
    }

    @Override
    protected void loadData() {
        musicService = MusicManagerOfflineService.getInstance();
        favoritesPlaylistId = MediaStoreHelper.getPlaylistIdByName(context.getContentResolver(), "My favorites");
        // A negative current index means no song is selected; the else branch then blanks the text
        // and shows the plain heart.
        if (musicService != null && musicService.getCurrentIndex() >= 0) {
            updateSongInfo(false);
        } else {
            currentSong = null;
            songNameView.setText("");
            artistNameView.setText("");
            favoriteButton.setImageResource(R.drawable.ic_heart_now_play_normal);
        }
    }

    /**
     * Copies the service queue into songs and builds a new DiscAdapter over it. It then starts the
     * forward or back needle animation, and the matching disc spin, depending on whether
     * musicService has a current index. musicService stays null until loadData runs, so earlier
     * calls take the paused branch.
     */
    public void initSongList() {
        songs.clear();
        songs.addAll(MusicManagerOfflineService.getInstance().getSongList());
        songAdapter = new DiscAdapter(context, songs, this);
        if (musicService != null && musicService.getCurrentIndex() >= 0) {
            // The adapter already exists at this point, so an early return still leaves
            // songAdapter set for the event handler.
            if (rotateAnimation == null) return;
            Log.e(TAG, "initDataSong: aaaa" );
            needleView.setAnimation(rotateAnimation);
            needleView.startAnimation(rotateAnimation);
            songAdapter.setSpinning(true);
        } else {
            if (rotateBackAnimation == null) return;
            Log.e(TAG, "initDataSong: bbbbb" );
            needleView.setAnimation(rotateBackAnimation);
            needleView.startAnimation(rotateBackAnimation);
            songAdapter.setSpinning(false);
        }

    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    }

    @Subscribe
    public void getEventBus(EventMessage messageEvent) {
        switch (messageEvent.getType()) {
            case "on_pause_song":
                // Only rotateAnimation is checked in both branches, which covers
                // rotateBackAnimation as well, because initViews loads the two together.
                if (rotateAnimation == null) return;
                Log.e(TAG, "initDataSong: ccccc" );
                isPlaying = false;
                needleView.setAnimation(rotateBackAnimation);
                needleView.startAnimation(rotateBackAnimation);
                songAdapter.setSpinning(false);
                break;
            case "on_play_song":
                if (rotateAnimation == null) return;
                Log.e(TAG, "initDataSong: ddd" );
                isPlaying = true;
                needleView.setAnimation(rotateAnimation);
                needleView.startAnimation(rotateAnimation);
                songAdapter.setSpinning(true);
                break;
            case "on_update_song_info":
                // Both song-info events rebuild from the service and differ only in the flag
                // passed.
                updateSongInfo(true);
                break;
            case "on_update_state_ui":
                updateSongInfo(false);
                break;
            case "on_added_song_to_favorites":
                // The heart is lit only when the added song is the one on screen; events for other
                // songs change nothing.
                if (currentSong != null && messageEvent.getSongId() == currentSong.getId().longValue()) {
                    favoriteButton.setImageResource(R.drawable.ic_heart_now_play_press);
                }
                break;
            case "on_update_song_infor_position":
                break;
            case "on_get_infor_song":
                Log.e(TAG, "getEventBus: " + messageEvent.getNumber());
                // Scrolls to the position carried in the event's number.
                layoutManager.scrollToPosition(messageEvent.getNumber());
                break;
            case "on_update_current_playlist":
                // Refills songs from the service queue and tells the adapter to redraw before the
                // spin state is checked.
                songs.clear();
                songs.addAll(MusicManagerOfflineService.getInstance().getSongList());
                songAdapter.notifyDataSetChanged();
                layoutManager.scrollToPosition(messageEvent.getNumber());
                if (rotateAnimation == null) return;
                Log.e(TAG, "initDataSong: eeee" );
                // Only start spinning when playback runs but the disc is not spinning yet
                if (musicService.isPlaying() && !isPlaying) {
                    isPlaying = true;
                    needleView.setAnimation(rotateAnimation);
                    needleView.startAnimation(rotateAnimation);
                    songAdapter.setSpinning(true);
                }
        }

    }

    @Override
    public void onClick(View v) {
        if (v == addPlaylistButton && currentSong != null) {
            new AddSongToPlaylistDialog(context, currentSong.getId()).show();
        } else if (v == volumeButton) {
            AudioManager audioManager;
            audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
            if (audioManager != null) {
                // ADJUST_SAME with FLAG_SHOW_UI opens the system volume panel without changing the
                // music stream's level.
                audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_SAME, AudioManager.FLAG_SHOW_UI);
            }
        } else if (v == favoriteButton) {
            if (currentSong != null) {
                // Toggle the song in the favorites playlist
                long songId = currentSong.getId();
                // Membership is checked synchronously, then the song is added or removed, and the
                // icon and toast are set to match.
                if (!MediaStoreHelper.isSongInPlaylist(context, favoritesPlaylistId, songId)) {
                    MediaStoreHelper.addSongToPlaylist(context, favoritesPlaylistId, songId);
                    favoriteButton.setImageResource(R.drawable.ic_heart_now_play_press);
                    ToastUtils.showToast(context, getString(R.string.this_song_was_added_to_favorites));
                } else {
                    MediaStoreHelper.removeSongFromPlaylist(context, favoritesPlaylistId, songId);
                    favoriteButton.setImageResource(R.drawable.ic_heart_now_play_normal);
                    ToastUtils.showToast(context, getString(R.string.this_song_was_removed_from_favorites));
                }
                // Lets other screens reload. PlaylistsFragment answers this event by calling
                // refreshEmptyState.
                EventBus.getDefault().post(new EventMessage("on_update_song_to_playlist_from_now_play"));
            }
        } else if (v == songListButton) {
            // The popup receives currentSong, which may be null, together with the fragment's
            // currentIndex.
            PopupWindow popupWindow = new NowPlayingPopup(context, currentSong, currentIndex);
            popupWindow.setOnDismissListener(new PopupDismissListener(this));
            popupWindow.showAtLocation(songListButton, Gravity.CENTER, 0, 0);
        } else if (v == optionButton) {
            PopupWindow popupWindow = new NowPlayingOptionPopup(context);
            popupWindow.setOnDismissListener(new PopupDismissListener(this));
            // With Gravity.CENTER and zero offsets the popup is centered, so the anchor only
            // supplies the window to show it in.
            popupWindow.showAtLocation(songListButton, Gravity.CENTER, 0, 0);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_nowplaying_control, container, false);
    }

    @Override
    public void onDiscSelected(Song song) {
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStart() {
        try {
            // The isRegistered guard keeps a repeated start from registering twice, and any
            // EventBusException is only printed.
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this);
            }
        } catch (EventBusException e) {
            e.printStackTrace();
        }
        super.onStart();
    }

    @Override
    public void onStop() {
        try {
            // Unregistering stops events from reaching this fragment's views while it is stopped.
            if (EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().unregister(this);
            }
        } catch (EventBusException e) {
            e.printStackTrace();
        }
        super.onStop();
    }

    @Override
    public void onPause() {
        super.onPause();
    }
}
