/*
 * Shows a sliding panel listing the songs of one playlist, keeps it current through EventBus
 * messages, and can start shuffled playback of those songs. create inflates the panel and stores
 * its container via the overridden setTag. show saves the playlist, slides the panel in, swaps it
 * into the container, binds the child views and loads the playlist's songs from the media store.
 * While shown the panel is registered on EventBus, and getEventBus reloads the list when a
 * playlist message arrives. hide clears the state, unregisters, and then posts a back event for
 * other subscribers.
 */
package com.pelnotra.freemp3.freemusic.mp3player.views.partials;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ads.AdManager;
import app.ads.AnimationFactory;
import app.ads.AppPrefs;
import app.ads.MediaStoreHelper;
import app.ads.TimeFormatter;
import app.ads.ToastUtils;
import app.animation.SlideAnimations;
import app.library.adapter.PlaylistSongAdapter;
import app.model.Playlist;
import app.model.Song;
import app.event.EventMessage;
import com.pelnotra.freemp3.freemusic.mp3player.R;
import com.pelnotra.freemp3.freemusic.mp3player.services.MusicManagerOfflineService;
import com.pelnotra.freemp3.freemusic.mp3player.views.viewfonts.TextViewQuicksandBold;
import com.pelnotra.freemp3.freemusic.mp3player.views.viewfonts.TextViewQuicksandMedium;

import java.util.ArrayList;
import java.util.Random;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class DetailPlaylistView extends RelativeLayout implements View.OnClickListener, View.OnTouchListener {
    private Context context;
    /**
     * Container the panel goes into; filled only by setTag when it receives a ViewGroup.
     */
    ViewGroup parentView;
    private ArrayList<Song> songs;
    private PlaylistSongAdapter adapter;
    private TextView playlistNameView, songNumberView;
    private TextViewQuicksandMedium noSongText;
    private ImageView backButton, albumArtCover;
    private ImageView albumArt;
    private TextViewQuicksandBold totalTimeView;
    private RecyclerView songList;
    private DetailPlaylistView rootView;
    /**
     * True from show until hide.
     */
    private boolean isShowing = false;
    private Playlist playlist;

    public DetailPlaylistView(Context context) {
        super(context);
        this.context = context;
    }

    public DetailPlaylistView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.context = context;
    }

    public static DetailPlaylistView create(Context context, ViewGroup viewGroup) {
        // The cast requires the layout root to be a DetailPlaylistView; the null parent leaves the
        // panel detached until show.
        DetailPlaylistView detailPlaylistView = (DetailPlaylistView) LayoutInflater.from(context).inflate(R.layout.layout_detail_playlist, null);
        // The container is passed as the tag so setTag records it in parentView.
        detailPlaylistView.setTag(viewGroup);
        return detailPlaylistView;
    }

    private void attachToParent() {
        // Any panel already in the container is removed so only this one shows.
        if (parentView.getChildCount() > 0) {
            parentView.removeAllViews();
        }

        // Registering here is what lets getEventBus receive playlist updates while the panel is
        // shown; failures are printed and ignored.
        try {
            if (!EventBus.getDefault().isRegistered(DetailPlaylistView.this)) {
                EventBus.getDefault().register(DetailPlaylistView.this);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        parentView.addView(this);
        // Views are bound only after adding, and populateData reads playlist, so show must set it
        // beforehand.
        initViews(this);
    }


    private void initViews(DetailPlaylistView detailPlaylistView) {
        backButton = (ImageView) detailPlaylistView.findViewById(R.id.imb_detail_playlist_layout__back);
        playlistNameView = (TextView) detailPlaylistView.findViewById(R.id.txv_detail_playlist_layout__playlistName);
        songList = (RecyclerView) detailPlaylistView.findViewById(R.id.rcv_detail_playlist_layout__list);
        // rootView is cast to DetailPlaylistView, so this id must belong to the panel's own class.
        rootView = (DetailPlaylistView) detailPlaylistView.findViewById(R.id.detail_playlist_layout__root);
        songNumberView = (TextView) detailPlaylistView.findViewById(R.id.txv_detail_playlist_layout__songNumber);
        noSongText = (TextViewQuicksandMedium) detailPlaylistView.findViewById(R.id.txv_detail_playlist_layout__noSongText);
        albumArt = (ImageView) detailPlaylistView.findViewById(R.id.imv_detail_playlist_layout__albumArt);
        albumArtCover = (ImageView) detailPlaylistView.findViewById(R.id.imv_detail_playlist_layout_albumArtCover);
        totalTimeView = (TextViewQuicksandBold) detailPlaylistView.findViewById(R.id.txv_detail_playlist_layout__all_timer);
        songList.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
        songList.setHasFixedSize(true);
        backButton.setOnClickListener(this);
        // Setting a click listener on the root makes it take clicks, and the matching branch in
        // onClick does nothing, so taps stop at this panel.
        rootView.setOnClickListener(this);
        populateData();
    }

    private void populateData() {
        songs = new ArrayList<>();
        // Songs are looked up by playlist id; a playlist with no songs leaves the list empty and
        // the no-song text shown.
        songs.addAll(MediaStoreHelper.getPlaylistSongs(context, playlist.getId()));
        adapter = new PlaylistSongAdapter(context, songs, playlist);
        songList.setAdapter(adapter);
        playlistNameView.setText(playlist.getName());
        // A bare count here, while getEventBus later adds the word for songs after the number.
        songNumberView.setText(songs.size() + "");
        // Total of every song's getDuration; songs of 200000 and 100000 give 300000 for
        // TimeFormatter.
        long time = 0;
        for (int i = 0; i < songs.size(); i++) {
            time += songs.get(i).getDuration();
        }
        totalTimeView.setText(TimeFormatter.format(time));
        if (songs.size() != 0) {
            songList.setVisibility(VISIBLE);
            noSongText.setVisibility(GONE);
        } else {
            songList.setVisibility(GONE);
            noSongText.setVisibility(VISIBLE);
        }
    }

    public void show(DetailPlaylistView detailPlaylistView, Playlist playlist) {
        // The slide runs on the view passed in; playlist is stored before attachToParent because
        // populateData reads it.
        SlideAnimations.slideIn(detailPlaylistView, AnimationFactory.getSlideDistance(context), 300);
        this.playlist = playlist;
        isShowing = true;
        // Preloads the interstitial with the same key onClick shows on back.
        AdManager.preloadInterstitial((Activity) context, "close_detail_playlist");
        attachToParent();
        requestLayout();
    }


    //Check to see if this DetailPlaylistView is visible on screen.
    public boolean isShowing() {
        return isShowing;
    }


    /**
     * Needs songs from a prior show; with no songs it only shows a toast. For 4 songs the start
     * index is 0 to 3.
     */
    public void playShuffle() {
        if (songs.size() != 0) {
            if (!AppPrefs.getShuffle(context)) {
                EventBus.getDefault().post(new EventMessage("on_play_list_shuffle"));
            }
            Random rand = new Random();
            int randomNum = rand.nextInt((songs.size()));

            MusicManagerOfflineService service = MusicManagerOfflineService.getInstance();
            // The service's queue is replaced in place with this playlist's songs before the
            // update event is posted.
            service.getSongList().clear();
            service.getSongList().addAll(songs);
            EventBus.getDefault().post(new EventMessage("on_update_current_playlist"));
            // The index is set before playSong reads it back, so the random pick is what plays.
            service.setCurrentIndex(randomNum);
            service.playSong(service.getSongList().get(service.getCurrentIndex()).getPath());
            // The preference is read again after playback starts, so the queue is shuffled only
            // when shuffle is on by now.
            if (AppPrefs.getShuffle(context)) {
                service.shuffleQueue();
            }
        } else {
            ToastUtils.showToast(context, context.getResources().getString(R.string.no_song_for_play));
        }
    }

    //Hide this DetailPlaylistView from screen
    public void hide(DetailPlaylistView detailPlaylistView) {
        // The end listener gets this panel and the animated view; fields are cleared while the
        // slide still runs.
        SlideAnimations.slideOut(detailPlaylistView, AnimationFactory.getSlideDistance(context), 300, new PlaylistAnimatorEndListener(this, detailPlaylistView));
        isShowing = false;
        playlist = null;
        songs = null;
        adapter = null;
        songList = null;
        // Unregistering first means the back event posted below does not reach this panel's own
        // getEventBus, whose playlist and songs are now null.
        try {
            if (EventBus.getDefault().isRegistered(DetailPlaylistView.this)) {
                EventBus.getDefault().unregister(DetailPlaylistView.this);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }


        // Other subscribers learn the playlist panel has closed.
        EventBus.getDefault().post(new EventMessage("on_back_from_detail_playlist"));
    }

    @Subscribe
    public void getEventBus(EventMessage message) {
        switch (message.getType()) {
            case "on_update_song_to_playlist_from_now_play":
            case "on_back_from_detail_playlist":
                // The same list is cleared and refilled so the adapter can be told to redraw
                // instead of being rebuilt.
                songs.clear();
                songs.addAll(MediaStoreHelper.getPlaylistSongs(context, playlist.getId()));
                adapter.notifyDataSetChanged();
                // Shows the count followed by the song word, for example 3 and then the word; the
                // total time is not recalculated here.
                songNumberView.setText(songs.size() + " " + context.getString(R.string.song));
                if (songs.size() != 0) {
                    songList.setVisibility(VISIBLE);
                    noSongText.setVisibility(GONE);
                } else {
                    songList.setVisibility(GONE);
                    noSongText.setVisibility(VISIBLE);
                }
                break;
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        return true;
    }


    @Override
    public void onClick(View view) {
        // Back only shows the interstitial; this method does not hide the panel.
        if (view == backButton) {
            AdManager.showAd((Activity) context, "close_detail_playlist");
        } else if (view == rootView) {

        }
    }

    @Override
    public void setTag(Object tag) {
        // ViewGroup tags also become the parent container; all tags are still kept by the base
        // class.
        if (tag instanceof ViewGroup) {
            parentView = (ViewGroup) tag;
        }
        super.setTag(tag);
    }
}
