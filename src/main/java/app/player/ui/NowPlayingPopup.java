/*
 * Shows the service's song list in a bottom popup and keeps it in step with playback through bus
 * events. The constructor inflates the layout, registers on the EventBus, wires the RecyclerView
 * and fills the list. setupList copies the service's list into the popup's own list and schedules
 * a scroll to the current song. Bus events then refill that list, redraw rows, toggle the
 * adapter's equalizer flag or scroll, while delayed runnables reach back into the adapter and
 * RecyclerView fields.
 */
package app.player.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.RecyclerView;

import app.library.adapter.NowPlayingAdapter;

import app.model.Song;

import app.event.EventMessage;

import com.pelnotra.freemp3.freemusic.mp3player.R;
import com.pelnotra.freemp3.freemusic.mp3player.services.MusicManagerOfflineService;
import com.pelnotra.freemp3.freemusic.mp3player.views.dragviews.ScrollCenterLinearLayoutManager;
import com.pelnotra.freemp3.freemusic.mp3player.views.partials.ListSongNowPlayView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.EventBusException;
import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;

/**
 * Bottom popup listing the service's current song list. It subscribes itself to the EventBus when
 * constructed and unsubscribes when dismissed.
 */
public class NowPlayingPopup extends PopupWindow implements View.OnClickListener {
    private static final String TAG = NowPlayingPopup.class.getName();
    NowPlayingAdapter adapter;
    private View contentView;
    private Context context;
    private Song currentSong;
    private ScrollCenterLinearLayoutManager layoutManager;
    private ListSongNowPlayView rootView;
    RecyclerView songList;
    /**
     * Filled from the service in setupList and refilled in place on a playlist update rather than
     * replaced.
     */
    private ArrayList<Song> songs = new ArrayList<>();

    public NowPlayingPopup(Context context, Song song, int i) {
        this.context = context;
        this.currentSong = song;
        this.contentView = LayoutInflater.from(context).inflate(R.layout.view_list_song_now_play, null);
        setContentView(this.contentView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setAnimationStyle(R.style.PopupAnimationBottom);
        try {
            // EventBus throws if the same subscriber registers twice, so the check skips
            // registration when this object is already on the bus; any bus error is only printed.
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this);
            }
        } catch (EventBusException e) {
            e.printStackTrace();
        }
        this.rootView = (ListSongNowPlayView) this.contentView.findViewById(R.id.rll_list_song_root);
        this.songList = (RecyclerView) this.contentView.findViewById(R.id.rcv_list_song_list);
        this.rootView.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        this.rootView.setOnClickListener(this);
        this.rootView.setAlpha(0.8f);
        this.layoutManager = new ScrollCenterLinearLayoutManager(context, 1, false);
        this.songList.setLayoutManager(this.layoutManager);
        this.songList.setHasFixedSize(true);
        setupList();
    }

    private void setupList() {
        // Copies the service list once; later changes reach this list only through the
        // on_update_current_playlist event.
        this.songs.addAll(MusicManagerOfflineService.getInstance().getSongList());
        this.adapter = new NowPlayingAdapter(this.context, this.songs);
        this.songList.setAdapter(this.adapter);
        // The scroll to the playing song is posted 500 ms later on a Handler for the current
        // thread's looper, so it runs after this constructor has returned and the adapter is set.
        new Handler().postDelayed(new ScrollToSongRunnable(this), 500);
    }

    @Subscribe
    public void getEventBus(EventMessage eventMessage) {
        char c = '\uffff';
        String type = eventMessage.getType();
        switch (type) {
            case "on_update_current_playlist":
                c = 0;
                break;
            case "on_play_song":
                c = 3;
                break;
            case "on_update_song_info":
                c = 1;
                break;
            case "on_update_song_infor_position":
                c = 2;
                break;
            case "on_pause_song":
                c = 4;
                break;
        }
        switch (c) {
            case 0:
                // Clears and refills from the service so the rows match its current list.
                this.songs.clear();
                this.songs.addAll(MusicManagerOfflineService.getInstance().getSongList());
                this.adapter.notifyDataSetChanged();
                return;
            case 1:
                // The service is captured now, so the delayed scroll uses this instance even if
                // the singleton changes within the 500 ms.
                MusicManagerOfflineService instance = MusicManagerOfflineService.getInstance();
                this.adapter.notifyDataSetChanged();
                new Handler().postDelayed(new ResetAdapterRunnable(this), 500);
                // When the adapter's playing flag is set, the flag is consumed and the scroll is
                // skipped; otherwise the list scrolls to the service's current index half a second
                // later.
                if (this.adapter.isPlaying()) {
                    this.adapter.setPlaying(false);
                    return;
                } else {
                    new Handler().postDelayed(new ScrollToServiceSongRunnable(this, instance), 500);
                    return;
                }
            case 2:
                Log.e(TAG, "getEventBus: aaaaa " + eventMessage.getNumber());
                // Moves to the position carried in the event, with an offset of 50.
                this.layoutManager.scrollToPositionWithOffset(eventMessage.getNumber(), 50);
                return;
            case 3:
                // Play turns the adapter's equalizer flag on and pause turns it off.
                this.adapter.setEqualizerActive(true);
                return;
            case 4:
                this.adapter.setEqualizerActive(false);
                return;
            default:
                return;
        }
    }

    public void onClick(View view) {
        if (view == this.rootView) {
            dismiss();
        }
    }

    public void setOutsideTouchable(boolean z) {
        super.setOutsideTouchable(z);
    }

    /**
     * Every way of closing the popup ends here, so the bus lets go of it with its last view.
     */
    @Override
    public void dismiss() {
        EventBus.getDefault().unregister(this);
        super.dismiss();
    }
}
