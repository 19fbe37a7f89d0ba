/*
 * Lists recently played songs, loaded by the nested LoadSongsTask on a thread pool. It starts
 * playback through the MusicManagerOfflineService singleton when a song is tapped or shufflePlay
 * is called. Both paths replace the service's song list with this fragment's list, announce the
 * new playlist on the default EventBus, set the current index and play that song's path. EventBus
 * events reload the list or switch the adapter's playing state, and the subscription lives only
 * between onStart and onStop. An empty-view label is shown when the loaded list has no songs.
 */
package app.ui.list;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ads.AppPrefs;
import app.ads.MediaStoreHelper;
import app.ads.ToastUtils;
import app.base.BaseFragment;
import app.event.EventMessage;
import app.library.adapter.RecentSongsAdapter;
import app.listener.ChangeListener;
import app.ui.library.LibraryViewModel;

import app.model.Song;

import com.pelnotra.freemp3.freemusic.mp3player.R;
import com.pelnotra.freemp3.freemusic.mp3player.services.MusicManagerOfflineService;
import com.pelnotra.freemp3.freemusic.mp3player.views.viewfonts.TextViewQuicksandMedium;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Random;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.EventBusException;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RecentSongsFragment extends BaseFragment implements RecentSongsAdapter.OnSongClickListener, ChangeListener {

    private static final String TAG = RecentSongsFragment.class.getName();
    private RecyclerView recyclerView;


    /**
     * Shared with the adapter, so changes made here followed by notifyDataSetChanged show up in
     * the list.
     */
    ArrayList<Song> songs = new ArrayList<>();
    RecentSongsAdapter adapter;
    private LibraryViewModel viewModel;
    TextViewQuicksandMedium emptyView;

    @Override
    protected void initViews(View view) {

        recyclerView = view.findViewById(R.id.rcv_recent_fragment__list);
        emptyView = view.findViewById(R.id.txv_recent_fragment__check);
        initRecyclerView();

        // Built here with the shared songs list; the load callback and the play-state events both
        // use this adapter.
        adapter = new RecentSongsAdapter(context, songs,
                this);
        recyclerView.setAdapter(adapter);
    }

    public void setViewModel(LibraryViewModel viewModel) {
        this.viewModel = viewModel;
    }
    private void initRecyclerView() {
        recyclerView
                .setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        recyclerView.hasFixedSize();
    }
    private long lastClickTime = 0;

    @Override
    public void onSongClick(ArrayList<Song> songs, int pos) {
        // ignore taps that come within 800 ms of the previous one
        int CLICK_DEBOUNCE_MS = 800;
        // A tap 500 ms after the last accepted one is ignored; one 801 ms after it is handled.
        if (System.currentTimeMillis() - lastClickTime > CLICK_DEBOUNCE_MS) {
            lastClickTime = System.currentTimeMillis();
            try {
                MusicManagerOfflineService mediaService = MusicManagerOfflineService.getInstance();
                // The service queue is cleared and refilled with the tapped list before the index
                // is set, so pos points into the same songs the user saw.
                mediaService.getSongList().clear();
                mediaService.getSongList().addAll(songs);
                EventBus.getDefault()
                        .post(new EventMessage("on_update_current_playlist"));
                EventBus.getDefault().post(new EventMessage("on_get_infor_song", songs.get(pos)));

                mediaService.setCurrentIndex(pos);
                // Plays the song at the index just set; when the preference is on, the queue is
                // shuffled only after playSong has been called.
                mediaService.playSong(mediaService.getSongList().get(mediaService.getCurrentIndex()).getPath());

                if (AppPrefs.getShuffle(context)) {
                    mediaService.shuffleQueue();
                }
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void loadData() {
        // Option 1 makes the task read AppPrefs.getSongsByLastPlay.
        loadSongs(1);
        // The load is asynchronous, so this check sees the list before the new result arrives; the
        // load callback sets the empty view again once it does.
        if (emptyView != null){
            emptyView.setVisibility(songs.size() == 0 ? View.VISIBLE : View.GONE);
        }
        Log.e(TAG, "initData: "+songs.size() );
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        return inflater.inflate(R.layout.fragment_recent, container, false);
    }

    @Override
    public void onStart() {
        try {
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this);
            }
        } catch (EventBusException ex) {
            ex.printStackTrace();
        }
        super.onStart();
    }

    @Override
    public void onStop() {
        try {
            if (EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().unregister(this);
            }
        } catch (EventBusException ex) {
            ex.printStackTrace();
        }
        super.onStop();
    }
    private void loadSongs(int option) {

        // The callback runs on the main thread and overwrites the list in place rather than
        // replacing the reference the adapter holds.
        LoadSongsTask task = new LoadSongsTask(context, new LoadSongsTask.LoadCallback() {
            @Override
            public void onSongsChanged(ArrayList<Song> songs) {

                RecentSongsFragment.this.songs.clear();
                RecentSongsFragment.this.songs.addAll(songs);
                adapter.notifyDataSetChanged();
                emptyView.setVisibility(RecentSongsFragment.this.songs.size() == 0 ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onLoadStarted() {
            }
        });
        // On the thread pool executor, several loads can run at once, and each one that finishes
        // replaces the list again.
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, option);
    }
    /**
     * MAIN thread mode makes the adapter updates run on the main thread, whichever thread posted
     * the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getEventBus(EventMessage eventMessage) {
        switch (eventMessage.getType()) {
            case "on_delete_song_from_device":
            case "on_update_song_recent":
                loadSongs(1);
                break;
            case "on_pause_song":
                if (adapter != null) {
                    adapter.setPlaying(false);
                }
                break;
            case "on_play_song":
                if (adapter != null) {
                    adapter.setPlaying(true);
                }
                break;
            case "ON_SAVE_SONG":
                break;
        }
    }
    public void shufflePlay() {
        if (songs != null && songs.size() != 0) {
            // When the shuffle preference is off, an "on_play_list_shuffle" event is posted first.
            // The preference is read again after playSong to decide whether to shuffle the queue.
            boolean isSuffer = AppPrefs.getShuffle(context);
            if (!isSuffer){
                EventBus.getDefault()
                        .post(new EventMessage("on_play_list_shuffle"));
            }
            Random rand = new Random();
            // Random start index in [0, size): with 5 songs, any of 0 to 4.
            int pos = rand.nextInt(songs.size());
            MusicManagerOfflineService mediaService = MusicManagerOfflineService.getInstance();
            mediaService.getSongList().clear();
            mediaService.getSongList().addAll(songs);
            EventBus.getDefault()
                    .post(new EventMessage("on_update_current_playlist"));
            mediaService.setCurrentIndex(pos);
            mediaService.playSong(mediaService.getSongList().get(mediaService.getCurrentIndex()).getPath());
            if (AppPrefs.getShuffle(context)) {
                mediaService.shuffleQueue();
            }
        } else {
            // Shown when there is nothing to play.
            ToastUtils.showToast(context, context.getResources().getString(R.string.no_song_for_play));
        }
    }
    /**
     * Static, so it holds no implicit fragment reference; results come back through LoadCallback.
     */
    static class LoadSongsTask extends AsyncTask<Integer, Void, ArrayList<Song>> {

        private WeakReference<Context> contextRef;
        private LoadCallback callback;

        public interface LoadCallback {
            void onSongsChanged(ArrayList<Song> songs);
            void onLoadStarted();
        }

        LoadSongsTask(Context context, LoadCallback callback) {
            this.contextRef = new WeakReference<>(context);
            this.callback = callback;
        }

        @Override
        protected ArrayList<Song> doInBackground(Integer... integers) {
            Log.e(TAG, "doInBackground: start change song list" );
            Context context = contextRef.get();
            // A cleared context ends the task with null, which onPostExecute treats as no result.
            if (context == null) return null;
            // the option selects which song source is queried
            switch (integers[0]) {
                case 0:
                    return AppPrefs.getSongsByPlayCount(context);
                case 1:
                    return AppPrefs.getSongsByLastPlay(context);
                case 2:
                    return MediaStoreHelper.getSongsExcludingRingtones(context);
                case 3:
                    return MediaStoreHelper.getLongSongs(context);
                // Any option outside 0 to 3 yields null and leaves the list unchanged.
                default:
                    return null;
            }
        }


        @Override
        protected void onPostExecute(ArrayList<Song> songs) {
            Log.e(TAG, "onPostExecute: "+(songs != null ? songs.size() : null) );
            // Null results skip the callback, so the fragment keeps its current songs.
            if (songs != null) callback.onSongsChanged(songs);
        }

        @Override
        protected void onPreExecute() {
            // Runs on the main thread before doInBackground starts.
            callback.onLoadStarted();
        }
    }
}
