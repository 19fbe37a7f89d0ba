/*
 * Shows a sliding panel with one singer's name, art, song count, total length and songs, and can
 * start shuffled playback of them. create inflates the panel and stores its container via the
 * overridden setTag. show saves the singer, slides the panel in, swaps it into the container,
 * binds the child views and loads the singer's songs by name from the media store. playShuffle
 * replaces the shared MusicManagerOfflineService queue with those songs. hide clears the singer
 * and song state and unregisters from EventBus, so show must come before playShuffle.
 */
package com.pelnotra.freemp3.freemusic.mp3player.views.partials;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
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
import app.library.adapter.SingerSongAdapter;
import app.model.Singer;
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

public class DetailSingerView extends RelativeLayout implements View.OnTouchListener, View.OnClickListener {
    private Context context;
    /**
     * Container the panel goes into; filled only when setTag receives a ViewGroup.
     */
    ViewGroup parentView;
    private ArrayList<Song> songs;
    private Singer singer;
    private SingerSongAdapter adapter;
    private TextView singerNameView, songNumberView;
    private TextViewQuicksandMedium noSongText;
    private ImageView backButton, singerArtCover;
    private CircularImageView singerArt;
    private TextViewQuicksandBold totalTimeView;
    private RecyclerView songList;
    private DetailSingerView rootView;
    /**
     * True from show until hide.
     */
    private boolean isShowing = false;

    public DetailSingerView(Context context) {
        super(context);
        this.context = context;
    }

    public DetailSingerView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.context = context;
    }

    public static DetailSingerView create(Context context, ViewGroup viewGroup) {
        // The layout root must be a DetailSingerView for the cast; with a null parent the panel
        // stays detached until show.
        DetailSingerView detailSingerView = (DetailSingerView) LayoutInflater.from(context).inflate(R.layout.layout_detail_singer, null);
        // The container is passed as the tag so setTag records it in parentView.
        detailSingerView.setTag(viewGroup);
        return detailSingerView;
    }

    private void attachToParent() {
        // Any views already in the container are removed so this panel is the only one shown.
        if (parentView.getChildCount() > 0) {
            parentView.removeAllViews();
        }

        // Failures while registering are printed and ignored so the panel is still added and
        // filled.
        try {
            if (!EventBus.getDefault().isRegistered(DetailSingerView.this)) {
                EventBus.getDefault().register(DetailSingerView.this);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        parentView.addView(this);
        // Views are bound only after adding, and populateData reads singer, so show must set it
        // first.
        initViews();
    }


    private void initViews() {
        backButton = (ImageView) findViewById(R.id.imb_detail_artist_layout__back);
        songList = (RecyclerView) findViewById(R.id.rcv_detail_artist_layout__list);
        // rootView is cast to DetailSingerView, so this id must belong to the panel's own class.
        rootView = (DetailSingerView) findViewById(R.id.detail_artist_layout__root);
        singerArt = (CircularImageView) findViewById(R.id.imv_detail_artist_layout__artistArt);
        singerNameView = (TextView) findViewById(R.id.txv_detail_artist_layout__artistName);
        songNumberView = (TextView) findViewById(R.id.txv_detail_artist_layout__songNumber);
        noSongText = (TextViewQuicksandMedium) findViewById(R.id.txv_detail_artist_layout__noSongText);
        singerArtCover = (ImageView) findViewById(R.id.imv_detail_artist_layout_artistArtCover);
        totalTimeView = (TextViewQuicksandBold) findViewById(R.id.txv_detail_artist_layout__all_timer);
        backButton.setOnClickListener(this);
        songList.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
        songList.setHasFixedSize(true);
        backButton.setOnClickListener(this);
        // A click listener makes the root take clicks, and onClick's root branch does nothing, so
        // taps stop at this panel.
        rootView.setOnClickListener(this);
        populateData();
    }


    //Assign relevant view elements to the DetailSingerView
    // using the singer object to get their respective values
    private void populateData() {
        songs = new ArrayList<>();
        singerNameView.setText(singer.getName());
        // Songs are matched by the singer's name rather than an id.
        songs.addAll(MediaStoreHelper.getArtistSongs(context, singer.getName()));
        adapter = new SingerSongAdapter(context, songs);
        songList.setAdapter(adapter);
        // The count is followed by a trailing space, for example 7 and a space.
        songNumberView.setText(songs.size() + " ");
        // Total of every song's getDuration; songs of 150000, 210000 and 90000 give 450000 for
        // TimeFormatter.
        long sum = 0;
        for (int i = 0; i < songs.size(); i++) {
            sum += songs.get(i).getDuration();
        }
        RequestOptions imageOptions = new RequestOptions()
                .centerCrop()
                .placeholder(singer.getDefaultCover())
                .error(singer.getDefaultCover())
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .priority(Priority.HIGH);
        RequestBuilder<Drawable> request = Glide.with(context).load(singer.getAlbumArtUri());
        request.apply(imageOptions);
        request.into(singerArt);
        totalTimeView.setText(TimeFormatter.format(sum));
        // An empty song list hides the list view and shows the no-song text instead.
        if (songs.size() == 0) {
            songList.setVisibility(GONE);
            noSongText.setVisibility(VISIBLE);
        } else {
            songList.setVisibility(VISIBLE);
            noSongText.setVisibility(GONE);
        }
    }

    //Show this DetailSingerView. Get the singer object and set its data
    public void show(DetailSingerView detailSingerView, Singer singer) {
        // The slide runs on the view passed in; singer is stored before attachToParent because
        // populateData reads it.
        SlideAnimations.slideIn(detailSingerView, AnimationFactory.getSlideDistance(context), 300);
        this.singer = singer;
        isShowing = true;
        // Preloads the interstitial with the same key onClick shows on back.
        AdManager.preloadInterstitial((Activity) context, "close_detail_singer");
        attachToParent();
        requestLayout();
    }


    //Check to see if this DetailSingerView is visible on screen.
    public boolean isShowing() {
        return isShowing;
    }


    /**
     * Needs songs from a prior show; with none it only shows a toast. For 6 songs nextInt picks a
     * start index from 0 to 5.
     */
    public void playShuffle() {
        if (songs.size() != 0) {
            if (!AppPrefs.getShuffle(context)) {
                EventBus.getDefault().post(new EventMessage("on_play_list_shuffle"));
            }
            Random rand = new Random();
            int randomNum = rand.nextInt((songs.size()));

            MusicManagerOfflineService service = MusicManagerOfflineService.getInstance();
            // The service's queue is replaced in place with this singer's songs before the update
            // event is posted.
            service.getSongList().clear();
            service.getSongList().addAll(songs);
            EventBus.getDefault().post(new EventMessage("on_update_current_playlist"));
            // The index is set before playSong reads it back, so the random pick is the song
            // played.
            service.setCurrentIndex(randomNum);
            service.playSong(service.getSongList().get(service.getCurrentIndex()).getPath());
            // The preference is read again after playback starts, so the queue is shuffled only
            // when shuffle is on at this point.
            if (AppPrefs.getShuffle(context)) {
                service.shuffleQueue();
            }
        } else {
            ToastUtils.showToast(context, context.getResources().getString(R.string.no_song_for_play));
        }
    }

    //Hide this DetailSingerView and clear its data
    public void hide(DetailSingerView detailSingerView) {
        // The end listener gets this panel and the animated view; fields below are cleared while
        // the slide still runs.
        SlideAnimations.slideOut(detailSingerView, AnimationFactory.getSlideDistance(context), 300, new SingerAnimatorEndListener(this, detailSingerView));
        isShowing = false;
        singer = null;
        // After this, playShuffle needs another show before it has songs.
        songs = null;
        adapter = null;
        songList = null;
        try {
            if (EventBus.getDefault().isRegistered(DetailSingerView.this)) {
                EventBus.getDefault().unregister(DetailSingerView.this);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Subscribe
    public void getEventBus(EventMessage message) {
        switch (message.getType()) {
            default:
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
        // Back only shows the interstitial preloaded in show; this method does not hide the panel.
        if (view == backButton) {
            AdManager.showAd((Activity) context, "close_detail_singer");
        } else if (view == rootView) {

        }
    }

    @Override
    public void setTag(Object tag) {
        // ViewGroup tags also become the parent container; every tag is still stored by the base
        // class.
        if (tag instanceof ViewGroup) {
            parentView = (ViewGroup) tag;
        }
        super.setTag(tag);
    }
}
