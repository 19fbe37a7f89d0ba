/*
 * Shows a sliding panel with one album's name, artist, art, song count, total length and song
 * list, and can start shuffled playback of those songs. create inflates the panel and records its
 * container through the overridden setTag. show then stores the album, slides the panel in, swaps
 * it into the container, looks up its child views and fills them from the media store. playShuffle
 * hands the loaded songs to the shared MusicManagerOfflineService. hide slides the panel out,
 * drops the album and song state and unregisters from EventBus, so show must come before
 * playShuffle.
 */
package com.pelnotra.freemp3.freemusic.mp3player.views.partials;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.mikhaellopez.circularimageview.CircularImageView;
import app.ads.AdManager;
import app.ads.AnimationFactory;
import app.ads.AppPrefs;
import app.ads.MediaStoreHelper;
import app.ads.TimeFormatter;
import app.ads.ToastUtils;
import app.animation.SlideAnimations;
import app.library.adapter.AlbumSongAdapter;
import app.model.Album;
import app.model.Song;
import app.event.EventMessage;
import com.pelnotra.freemp3.freemusic.mp3player.R;
import com.pelnotra.freemp3.freemusic.mp3player.services.MusicManagerOfflineService;
import com.pelnotra.freemp3.freemusic.mp3player.views.viewfonts.TextViewQuicksandBold;
import com.pelnotra.freemp3.freemusic.mp3player.views.viewfonts.TextViewQuicksandMedium;

import java.util.ArrayList;
import java.util.Random;

import org.greenrobot.eventbus.EventBus;

public class DetailAlbumView extends RelativeLayout implements View.OnClickListener, View.OnTouchListener {
    private static final String TAG = DetailAlbumView.class.getCanonicalName();
    private Context context;
    /**
     * Container the panel is placed into; it is set only through setTag, so a panel not built by
     * create has none until setTag receives a ViewGroup.
     */
    ViewGroup parentView;
    private DetailAlbumView rootView;
    private TextViewQuicksandBold albumNameView, songNumberView, totalTimeView;
    private ImageView backButton, albumArtCover;
    private CircularImageView albumArt;
    private TextViewQuicksandMedium artistNameView, noSongText;
    private RecyclerView songList;
    private ArrayList<Song> songs;
    private AlbumSongAdapter adapter;
    private Album album;
    /**
     * True from show until hide; callers read it through isShowing.
     */
    private boolean isShowing = false;

    public DetailAlbumView(Context context) {
        super(context);
        this.context = context;
    }

    public DetailAlbumView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.context = context;
    }

    public static DetailAlbumView create(Context context, ViewGroup viewGroup) {
        // The layout's root must be a DetailAlbumView for this cast to succeed, and inflating with
        // a null parent leaves the panel detached until show adds it.
        DetailAlbumView detailAlbumView = (DetailAlbumView) LayoutInflater.from(context).inflate(R.layout.layout_detail_album, null);
        // Passing the container as the tag makes the overridden setTag keep it in parentView for
        // attachToParent.
        detailAlbumView.setTag(viewGroup);
        return detailAlbumView;
    }

    private void attachToParent() {
        // The container holds one panel at a time, so any views already in it are removed before
        // this one is added.
        if (parentView.getChildCount() > 0) {
            parentView.removeAllViews();
        }

        // Failures while registering are printed and ignored so the panel is still added and
        // filled.
        try {
            if (!EventBus.getDefault().isRegistered(DetailAlbumView.this)) {
                EventBus.getDefault().register(DetailAlbumView.this);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        parentView.addView(this);
        // Child views are looked up only after adding, and initViews goes on to read album, so
        // show must set album first.
        initViews();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
    }

    private void initViews() {
        rootView = (DetailAlbumView) findViewById(R.id.detail_album_adapter__rootview);
        backButton = (ImageView) findViewById(R.id.imb_detail_album_layout__back);
        songList = (RecyclerView) findViewById(R.id.rcv_detail_album_layout__list);
        albumArt = (CircularImageView) findViewById(R.id.imv_detail_album_layout__albumArt);
        albumNameView = findViewById(R.id.txv_detail_album_layout__albumName);
        artistNameView = findViewById(R.id.txv_detail_album_layout__artistName);
        songNumberView = findViewById(R.id.txv_detail_album_layout__songNumber);
        totalTimeView = findViewById(R.id.txv_detail_album_layout__all_timer);
        noSongText = findViewById(R.id.txv_detail_album_fragment__have_song);
        albumArtCover = (ImageView) findViewById(R.id.imv_detail_album_layout_albumArtCover);
        songList.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
        songList.setHasFixedSize(true);
        backButton.setOnClickListener(this);
        // Consuming every touch on the root keeps taps on empty parts of the panel from reaching
        // views behind it.
        rootView.setOnTouchListener(this);
        populateData();
    }

    private void populateData() {
        // A fresh list on each fill, so songs from an earlier album are not carried over.
        songs = new ArrayList<>();
        albumNameView.setText(album.getName());
        artistNameView.setText(album.getArtist());
        songs.addAll(MediaStoreHelper.getAlbumSongs(context, album.getId()));
        // Sum of every song's getDuration; for two songs of 180000 and 240000 it is 420000, which
        // TimeFormatter turns into the shown total.
        long time = 0;
        for (int i = 0; i < songs.size(); i++) {
            time = time + songs.get(i).getDuration();
        }
        RequestOptions imageOptions = new RequestOptions()
                .centerCrop()
                .placeholder(album.getDefaultCover())
                .error(album.getDefaultCover())
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .priority(Priority.HIGH);
        RequestBuilder<Drawable> request = Glide.with(context).load(album.getArtUri());
        request.apply(imageOptions);
        request.into(albumArt);
        totalTimeView.setText(TimeFormatter.format(time));
        adapter = new AlbumSongAdapter(context, songs);
        songList.setAdapter(adapter);
        // The count is a bare number; an empty album shows 0 and the list is swapped for the
        // no-song text below.
        songNumberView.setText(songs.size() + "");
        if (songs.size() != 0) {
            songList.setVisibility(VISIBLE);
            noSongText.setVisibility(GONE);
        } else {
            songList.setVisibility(GONE);
            noSongText.setVisibility(VISIBLE);
        }
    }

    public void show(DetailAlbumView detailAlbumView, Album album) {
        // The slide runs on the view passed in; album is stored before attachToParent because
        // populateData reads it.
        SlideAnimations.slideIn(detailAlbumView, AnimationFactory.getSlideDistance(context), 300);
        this.album = album;
        isShowing = true;
        // Preloads the interstitial under the same key that onClick shows when back is pressed.
        AdManager.preloadInterstitial((Activity) context, "close_detail_album");
        attachToParent();
        requestLayout();
    }


    //Check to see if this DetailAlbumView is visible on screen.
    public boolean isShowing() {
        return isShowing;
    }


    /**
     * Works only on songs loaded by a prior show; with none it just shows a toast. For 5 songs
     * nextInt picks a start index from 0 to 4.
     */
    public void playShuffle() {
        if (songs.size() != 0) {
            if (!AppPrefs.getShuffle(context)) {
                EventBus.getDefault().post(new EventMessage("on_play_list_shuffle"));
            }
            Random rand = new Random();
            int randomNum = rand.nextInt((songs.size()));

            MusicManagerOfflineService service = MusicManagerOfflineService.getInstance();
            // The service's queue is emptied and refilled with this album's songs before the
            // update event is posted, so listeners see the new list.
            service.getSongList().clear();
            service.getSongList().addAll(songs);
            EventBus.getDefault().post(new EventMessage("on_update_current_playlist"));
            // The index is set before playSong reads it back, so the randomly chosen song is the
            // one played.
            service.setCurrentIndex(randomNum);
            service.playSong(service.getSongList().get(service.getCurrentIndex()).getPath());
            // The preference is read again after playback starts, so the queue is shuffled only if
            // shuffle is on at this point, and only after the first song is chosen.
            if (AppPrefs.getShuffle(context)) {
                service.shuffleQueue();
            }
        } else {
            ToastUtils.showToast(context, context.getResources().getString(R.string.no_song_for_play));
        }
    }

    //Hide this DetailAlbumView from screen
    public void hide(DetailAlbumView detailAlbumView) {
        // The end listener gets both this panel and the animated view; the fields below are
        // cleared at once while the slide still runs.
        SlideAnimations.slideOut(detailAlbumView, AnimationFactory.getSlideDistance(context), 300, new AlbumAnimatorEndListener(this, detailAlbumView));
        isShowing = false;
        // After this, playShuffle needs another show before it has songs to play.
        album = null;
        songs = null;
        adapter = null;
        songList = null;

        try {
            if (EventBus.getDefault().isRegistered(DetailAlbumView.this)) {
                EventBus.getDefault().unregister(DetailAlbumView.this);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        return true;
    }

    @Override
    public void onClick(View view) {
        // Back only shows the interstitial preloaded in show; nothing in this method hides the
        // panel.
        if (view == backButton) {
            AdManager.showAd((Activity) context, "close_detail_album");
        }

    }

    @Override
    public void setTag(Object tag) {
        // ViewGroup tags also become the parent container, while every tag is still stored by the
        // base class.
        if (tag instanceof ViewGroup) {
            parentView = (ViewGroup) tag;
        }
        super.setTag(tag);
    }
}
