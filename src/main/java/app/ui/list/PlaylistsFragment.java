/*
 * Lists playlists read from AppPrefs in a RecyclerView, together with a create-playlist entry,
 * per-playlist menu popups and a native banner. loadData fills the playlists field and builds the
 * adapter, and refreshEmptyState later reloads both from AppPrefs and toggles the empty-state
 * text. Playlist clicks and shufflePlay post on_click_play_list events on the default EventBus.
 * getEventBus, active between onStart and onStop, handles playlist creation, favorites changes,
 * song deletion and recent-play promotion, partly through Runnables posted with a delay.
 */
package app.ui.list;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ads.AdManager;
import app.ads.AppPrefs;
import app.ads.MediaStoreHelper;
import app.base.BaseFragment;
import app.dialog.CreatePlaylistDialog;
import app.event.EventMessage;
import app.library.adapter.PlaylistAdapter;
import app.player.ui.PlaylistMenuPopup;
import app.ui.library.LibraryViewModel;

import app.model.Playlist;

import com.pelnotra.freemp3.freemusic.mp3player.R;
import com.pelnotra.freemp3.freemusic.mp3player.views.viewfonts.TextViewQuicksandMedium;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.EventBusException;
import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.Collections;

public class PlaylistsFragment extends BaseFragment implements PlaylistAdapter.PlaylistClickListener, CreatePlaylistDialog.PlaylistCreateListener, PlaylistAdapter.PlaylistMenuListener {
    private static final String TAG = PlaylistsFragment.class.getName();
    private LibraryViewModel viewModel;

    private ArrayList<Playlist> playlists = new ArrayList<>();
    private PlaylistAdapter playlistAdapter;
    private TextViewQuicksandMedium havingSongsText;
    private RecyclerView playlistRecycler;
    /**
     * Time in milliseconds of the last accepted playlist click, used for the 800 ms debounce.
     * Starting at 0 lets the first click through.
     */
    private long lastClickTime = 0;
    private LinearLayout bannerLayout;

    @Override
    public void onPlaylistCreated(int resultCode, String playlistName) {
        Log.e(TAG, "OnCreatePlaylistSuccess: aaaa");
        // Only resultCode 0 continues. The new playlist is found by name, appended to playlists,
        // and after 300 ms handed by id to PromotePlaylistRunnable.
        if (resultCode == 0) {
            int playlistId = (int) MediaStoreHelper.getPlaylistIdByName(context.getContentResolver(), playlistName);
            Playlist newPlaylist = MediaStoreHelper.getPlaylistById(context, playlistId);
            playlists.add(newPlaylist);

            Handler handler = new Handler();
            handler.postDelayed(new PromotePlaylistRunnable(this, playlistId), 300);
        }
    }

    private class LoadingObserver implements Observer<Boolean> {

        @Override
        public void onChanged(Boolean bool) {
        }
    }

    private class PlaylistsObserver implements Observer<ArrayList<Playlist>> {

        @Override
        public void onChanged(ArrayList<Playlist> playlists) {

        }
    }


    @Override
    public void onPlaylistClick(int index, ArrayList<Playlist> playlists, Playlist selectedPlaylist) {
        // Debounce: with an accepted click at 1000 ms, a click at 1500 ms is ignored (500 is not
        // over 800), while one at 1900 ms is accepted.
        if (System.currentTimeMillis() - lastClickTime > 800) {
            lastClickTime = System.currentTimeMillis();
            // Row 0 opens the create dialog and row 1 posts the playlist passed in. A row of 2 or
            // more maps to playlists.get(index - 2), so row 3 posts the second playlist.
            if (index == 0) {
                CreatePlaylistDialog dialog = new CreatePlaylistDialog(context, this, 0);
                dialog.show();
            } else if (index == 1) {
                EventBus.getDefault().post(new EventMessage("on_click_play_list", selectedPlaylist));
            } else {
                EventBus.getDefault().post(new EventMessage("on_click_play_list", playlists.get(index - 2)));
            }
        }
    }

    @Override
    protected void initViews(View rootView) {
        havingSongsText = rootView.findViewById(R.id.txv_playlist_fragment__have_song);
        playlistRecycler = rootView.findViewById(R.id.rcv_playlist_fragment__list);
        bannerLayout = rootView.findViewById(R.id.lnl_fragment_playlist__native_banner);

        playlistRecycler.setLayoutManager(new LinearLayoutManager(context));
        playlistRecycler.hasFixedSize();

    }

    @Override
    public void onMenuClick(Playlist playlist, View anchorView) {
        PopupWindow popupWindow = new PlaylistMenuPopup(context, playlist);
        // The show event is posted before the popup opens. HidePopupListener posts the matching
        // hide event on dismiss, so the two events bracket the popup.
        EventBus.getDefault().post(new EventMessage("on_show_popup_song_more"));
        popupWindow.setOnDismissListener(new HidePopupListener(this));
        popupWindow.showAtLocation(anchorView, Gravity.BOTTOM, 0, 0);
    }

    public void setViewModel(LibraryViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    protected void loadData() {
        // The cast requires context to be an Activity.
        AdManager.showNativeBanner((Activity) context, bannerLayout);
            // playlists is refilled in place and a new adapter is built on every call.
            playlists.clear();
            playlists.addAll(AppPrefs.getPlaylist(context));
            playlistAdapter = new PlaylistAdapter(context, playlists, this, this);
            playlistRecycler.setAdapter(playlistAdapter);
            if (playlists.size() == 0) {
                havingSongsText.setVisibility(View.VISIBLE);
            } else  {
                havingSongsText.setVisibility(View.GONE);
            }
        // viewModel is optional; it has to be supplied through setViewModel before loadData for
        // this block to run.
        if (viewModel != null) {
            viewModel.loadPlaylists(context);
            viewModel.getLoading().observe(this, new LoadingObserver());
            viewModel.getPlaylists().observe(this, new PlaylistsObserver());
        }
    }

    /**
     * Shuffles the playlists field in place and posts its first element, so a random playlist is
     * played and the new order stays in the field. With no playlists nothing is posted.
     */
    public void shufflePlay() {
        if (playlists != null && playlists.size() > 0) {
            Collections.shuffle(playlists);
            EventBus.getDefault().post(new EventMessage("on_click_play_list", playlists.get(0)));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_playlists, container, false);
    }

    @Override
    public void onStart() {
        try {
            // The isRegistered guard avoids registering twice, and an EventBusException is only
            // printed.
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
            if (EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().unregister(this);
            }
        } catch (EventBusException e) {
            e.printStackTrace();
        }
        super.onStop();
    }

    /**
     * Needs the playlistAdapter created in loadData. The playlists field and the adapter get the
     * list from AppPrefs again. AppPrefs is read a second time for the empty check.
     */
    public void refreshEmptyState() {
            playlists.clear();
            playlists.addAll(AppPrefs.getPlaylist(context));
            playlistAdapter.setPlaylists(AppPrefs.getPlaylist(context));
        if (AppPrefs.getPlaylist(context).size() == 0) {
            havingSongsText.setVisibility(View.VISIBLE);
        } else  {
            havingSongsText.setVisibility(View.GONE);
        }
    }

    @Subscribe
    public void getEventBus(EventMessage messageEvent) {
        switch (messageEvent.getType()) {
            case "on_create_playlist_success":
                // The event text holds the new playlist's name. The playlist is appended, and
                // after 500 ms PromotePlaylistRunnable runs with its id.
                int playlistId = (int) MediaStoreHelper.getPlaylistIdByName(context.getContentResolver(), messageEvent.getText());
                Playlist newPlaylist = MediaStoreHelper.getPlaylistById(context, playlistId);
                playlists.add(newPlaylist);

                Handler handler = new Handler();
                handler.postDelayed(new PromotePlaylistRunnable(this, playlistId), 500);
                break;
            case "on_update_song_to_playlist_from_now_play":
                // Posted when favorites change on the now-playing screen; the list and empty text
                // are reloaded.
                refreshEmptyState();
                break;
            case "on_delete_song_from_device":
                // Removes the deleted song's id from every playlist currently held, then reloads
                // from AppPrefs.
                for (Playlist playlist: playlists) {
                    MediaStoreHelper.removeSongFromPlaylist(context, playlist.getId(), messageEvent.getSongId());
                }
                refreshEmptyState();
                break;
            case "on_update_playlist_recent":
                // Promotes using the event's number, then reloads after 1000 ms through
                // ReloadPlaylistDelayed.
                MediaStoreHelper.promotePlaylist(context, playlists, messageEvent.getNumber());
                Handler handlerUpdate = new Handler();
                handlerUpdate.postDelayed(new ReloadPlaylistDelayed(this), 1000);
                break;
        }
    }
}
