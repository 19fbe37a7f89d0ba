/*
 * Shows the music service's current queue as a scrolling panel that slides in over a parent view.
 * The (Context, ViewGroup) constructor inflates the layout and sets up a vertical RecyclerView.
 * Its NowPlayingAdapter holds a copy of the service's song list, and a scroll to the current song
 * runs half a second later. show() animates the panel in, registers it on the EventBus and reloads
 * the list; hide() removes it from the parent and unregisters it. While registered, bus events
 * refill the list, reposition it or switch the adapter's equalizer on and off.
 */
package com.pelnotra.freemp3.freemusic.mp3player.views.partials;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import app.ads.MediaStoreHelper;
import app.animation.PropertyAnimations;
import app.library.adapter.NowPlayingAdapter;
import app.model.Song;
import app.event.EventMessage;

import com.pelnotra.freemp3.freemusic.mp3player.R;
import com.pelnotra.freemp3.freemusic.mp3player.services.MusicManagerOfflineService;
import com.pelnotra.freemp3.freemusic.mp3player.views.dragviews.ScrollCenterLinearLayoutManager;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.EventBusException;
import org.greenrobot.eventbus.Subscribe;

public class ListSongNowPlayView extends RelativeLayout implements View.OnClickListener, View.OnTouchListener{
    private Context context;
    /**
     * Holds the view with id rll_list_song_root; the cast in initViews needs that element to be a
     * ListSongNowPlayView. A tap on it closes the panel.
     */
    private ListSongNowPlayView rootLayout;
    RecyclerView songList;
    NowPlayingAdapter adapter;
    private boolean isRegistered = false;
    /**
     * Always refilled in place with clear and addAll, never reassigned, so the adapter keeps
     * reading this same object.
     */
    private ArrayList<Song> playlistSongs = new ArrayList<>();
    ViewGroup parentView;

    /**
     * Only the (Context, ViewGroup) constructor inflates the layout, builds songList and adapter,
     * and sets parentView, all of which show, hide and the bus handler use.
     */
    public ListSongNowPlayView(Context context) {
        super(context);
        this.context = context;
    }

    public ListSongNowPlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public ListSongNowPlayView(Context context, ViewGroup viewGroup) {
        super(context);
        this.context = context;
        this.parentView = viewGroup;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (inflater != null) {
            try {
                inflater.inflate(R.layout.view_list_song_now_play, this);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        initViews();
        setupContent();

    }

    private void initViews() {
        rootLayout = (ListSongNowPlayView) findViewById(R.id.rll_list_song_root);
        songList = (RecyclerView) findViewById(R.id.rcv_list_song_list);
        this.songList.setLayoutManager(new ScrollCenterLinearLayoutManager(this.context, RecyclerView.VERTICAL, false));
        // Tells RecyclerView that adapter changes never change its own size, so
        // notifyDataSetChanged does not force the list itself to be measured again.
        this.songList.setHasFixedSize(true);

    }

    private void setupContent() {
        rootLayout.setOnClickListener(this);
        MusicManagerOfflineService instance = MusicManagerOfflineService.getInstance();
        if (instance.getCurrentIndex() != -1) {
            // the path is looked up but not used
            Song song = instance.getSongList().get(instance.getCurrentIndex());
            song.getPath();
        }
        this.playlistSongs.addAll(MusicManagerOfflineService.getInstance().getSongList());
        this.adapter = new NowPlayingAdapter(this.context, this.playlistSongs);
        this.songList.setAdapter(this.adapter);
        // new Handler() binds to the constructing thread's looper, so the scroll runs on that
        // thread 500 ms after the adapter is attached.
        new Handler().postDelayed(new ListSongScrollToCurrentRunnable(this, instance), 500);

    }

    /**
     * Fills the list from the service queue, whose positions a tapped row plays. The list is the
     * adapter's own, so the adapter is only notified.
     */
    private void reloadSongs() {
        this.playlistSongs.clear();
        this.playlistSongs.addAll(MusicManagerOfflineService.getInstance().getSongList());
        NowPlayingAdapter nowPlayingAdapter = this.adapter;
        if (nowPlayingAdapter != null) {
            nowPlayingAdapter.notifyDataSetChanged();
        }
    }

    public void show() {
        PropertyAnimations.animateTranslationY(this, 100, new ListSongAnimatorListener(this), this.parentView.getHeight(), 0.0f);
        try {
            // The check is needed because EventBus throws when an object that is already
            // registered is registered again, for example when show() is called twice.
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this);
            }
        } catch (EventBusException e) {
            e.printStackTrace();
        }
        // The list is reloaded after registering, so queue changes made while the panel was hidden
        // are picked up.
        reloadSongs();
    }

    /**
     * The argument is not read; the panel always removes itself. Unregistering stops the bus from
     * calling it after it leaves the screen.
     */
    public void hide(ListSongNowPlayView listSongNowPlayView) {
        if (parentView.getChildCount() > 0) {
            parentView.removeView(this);
        }
        try {
            if (EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().unregister(this);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * With no thread mode given, EventBus calls this on the posting thread, so the events that
     * touch the adapter must be posted from the main thread.
     */
    @Subscribe
    public void getEventBus(EventMessage event) {
        String event_type = event.getType();
        int action;
        switch (event_type) {
            case "on_update_current_playlist":
                action = 0;
                break;
            case "on_play_song":
                action = 2;
                break;
            case "on_update_song_info":
                action = 1;
                break;
            case "on_pause_song":
                action = 3;
                break;
            default:
                // Any other event type maps to -1, which matches no case below and is ignored.
                action = -1;
                break;
        }
        switch (action) {

            case 0:
                this.playlistSongs.clear();
                this.playlistSongs.addAll(MusicManagerOfflineService.getInstance().getSongList());
                this.adapter.notifyDataSetChanged();
                break;

            case 1:
                MusicManagerOfflineService instance = MusicManagerOfflineService.getInstance();
                this.adapter.notifyDataSetChanged();
                new Handler().postDelayed(new EqualizerReactivateRunnable(this), 500);
                // Trace: if the adapter reports playing, no scroll is scheduled and the flag is
                // cleared, so the next on_update_song_info schedules the scroll again.
                if (!this.adapter.isPlaying()) {
                    new Handler().postDelayed(new ListSongScrollToCurrentRunnable(this, instance), 500);
                } else {
                    this.adapter.setPlaying(false);
                }
                if (instance.getCurrentIndex() != -1) {
                    Song song = instance.getSongList().get(instance.getCurrentIndex());
                    song.getPath();
                }
                break;
            case 2:
                this.adapter.setEqualizerActive(true);
                break;
            case 3:
                this.adapter.setEqualizerActive(false);
                break;
        }
    }

    @Override
    public void onClick(View view) {
        if (view == this.rootLayout) {
            hide(this);
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // Returning true marks every touch delivered to this listener as consumed.
        return true;
    }
}
