/*
 * Lists songs in a vertical list with an alphabet fast-scroll bar and starts playback through the
 * shared MusicManagerOfflineService instance. loadData builds the adapter, asks the injected view
 * model to load songs, and observes its loading flag and song list. Each list update replaces both
 * the adapter's songs and the service's song list. A song tap or shuffleAllSongs copies a song
 * list into the service queue, picks an index, plays that song and posts playlist events; a tap
 * also adds the now-playing control fragment when the panel is empty. Bus events between onStart
 * and onStop update the highlighted row, play state, scroll position and list.
 */
package app.ui.list;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ads.AppPrefs;
import app.ads.ToastUtils;
import app.base.BaseFragment;
import app.event.EventMessage;
import app.library.adapter.SongAdapter;
import app.model.IndexSection;
import app.model.Song;
import app.player.ui.SongOptionsPopup;
import app.ui.library.LibraryViewModel;
import app.util.SongLetters;

import com.pelnotra.freemp3.freemusic.mp3player.R;
import com.pelnotra.freemp3.freemusic.mp3player.screens.activities.main.MainActivity;
import com.pelnotra.freemp3.freemusic.mp3player.services.MusicManagerOfflineService;
import com.pelnotra.freemp3.freemusic.mp3player.views.viewfonts.TextViewQuicksandMedium;

import in.myinnos.alphabetsindexfastscrollrecycler.IndexFastScrollRecyclerView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.EventBusException;
import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class AllSongsFragment extends BaseFragment implements SongAdapter.OnSongClickListener, SongAdapter.OnSongMenuClickListener {

    private RecyclerView recyclerView;
    private ProgressBar progressBar;
    private TextViewQuicksandMedium songCountView;
    private List<IndexSection> sections;
    private List<String> indexLetters;
    /**
     * Package-visible so DelayedPlayStateUpdater can set its play state.
     */
    SongAdapter adapter;
    /**
     * Backs the adapter; shuffleAllSongs plays from it and deletion events remove entries from it.
     */
    private ArrayList<Song> songs = new ArrayList<>();
    private long lastClickTime = 0;
    private int currentPosition;
    private LibraryViewModel viewModel;
    private IndexFastScrollRecyclerView indexScroller;
    /**
     * Set only by a tap that finds the now-playing panel empty.
     */
    private NowPlayingControlFragment nowPlayingFragment;

    @SuppressLint("WrongConstant")
    @Override
    protected void initViews(View view) {
        recyclerView = view.findViewById(R.id.rcv_song_fragment__list);
        progressBar = view.findViewById(R.id.prgess);
        songCountView = view.findViewById(R.id.txv_song_fragment__have_song);
        indexScroller = view.findViewById(R.id.fast_scroller_recycler);

        LinearLayoutManager layoutManager =
                new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.hasFixedSize();
    }

    @Override
    public void onSongMenuClick(Song song, View view) {
        SongOptionsPopup songMorePopup = new SongOptionsPopup(context, song);
        // The show event is posted before the popup appears; SongPopupDismissListener posts the
        // matching hide event on dismiss.
        EventBus.getDefault().post(new EventMessage("on_show_popup_song_more"));
        songMorePopup.setOnDismissListener(new SongPopupDismissListener(this));
        songMorePopup.showAtLocation(view, Gravity.BOTTOM, 0, 0);
    }

    public void setViewModel(LibraryViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void onSongClick(ArrayList<Song> songs, int position) {
        // Ignore repeated taps within 500 ms
        if (System.currentTimeMillis() - lastClickTime > 500) {
            lastClickTime = System.currentTimeMillis();
            if (context != null) {
                // Stores the tapped index under TRACK_POSITION; skipped when the fragment has no
                // context.
                AppPrefs.setDefaultInt(getActivity(), "TRACK_POSITION", position);
            }
            currentPosition = position;
            adapter.getSelectedHolder().resetStyle();

            try {
                // An empty list skips playback, though the tap still counts toward the 500 ms
                // window.
                if (songs.size() > 0) {
                    MusicManagerOfflineService musicService = MusicManagerOfflineService.getInstance();
                    // The service queue is replaced, not appended to, so afterwards it holds the
                    // tapped list.
                    musicService.getSongList().clear();

                    try {
                        musicService.getSongList().addAll(songs);
                    } catch (IndexOutOfBoundsException e) {
                        e.printStackTrace();
                    }

                    EventBus.getDefault().post(new EventMessage("on_update_current_playlist", position));
                    // The cast requires context to be MainActivity; otherwise the outer catch
                    // prints the ClassCastException and nothing plays.
                    FragmentTransaction fragmentTransaction = ((MainActivity) context).getSupportFragmentManager().beginTransaction();
                    fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                    // The control fragment is added and committed only while the panel has none.
                    // Later taps reuse it and never commit this transaction.
                    if (((MainActivity) context).getSupportFragmentManager().findFragmentById(R.id.rll_nowplaying__control) == null) {
                        nowPlayingFragment = new NowPlayingControlFragment(viewModel);
                        fragmentTransaction.add(R.id.rll_nowplaying__control, nowPlayingFragment);
                        fragmentTransaction.addToBackStack(null);
                        fragmentTransaction.commit();
                    }

                    // The index must be set before playSong, whose path is looked up through
                    // getCurrentIndex; e.g. tapping row 3 plays the song at index 3.
                    musicService.setCurrentIndex(position);
                    musicService.playSong(musicService.getSongList().get(musicService.getCurrentIndex()).getPath());
                    // shuffleQueue is called only after playSong has been given the tapped song's
                    // path.
                    if (AppPrefs.getShuffle(context)) {
                        musicService.shuffleQueue();
                    }
                }
            } catch (Exception e) {
                // Any exception here is printed and the tap is otherwise dropped.
                e.printStackTrace();
            }

        }

    }

    @Override
    protected void loadData() {
        adapter = new SongAdapter(context, songs, this, this);
        recyclerView.setAdapter(adapter);

        if (viewModel != null) {
            viewModel.loadSongs(context);
            viewModel.getLoading().observe(this, new ProgressVisibilityObserver());
            viewModel.getSongs().observe(this, new SongsListObserver());
        }

        // Both run on every loadData; setupIndexScroller needs the adapter created above.
        buildIndexSections();
        setupIndexScroller();
    }

    /**
     * Builds one IndexSection per distinct first character of the letters list, keyed by the index
     * where it first appears. Example: ["Apple", "Avocado", "Bee"] gives sections (0, "A") and (2,
     * "B"). Matching is case-sensitive, so "apple" and "Apple" give separate sections.
     */
    protected void buildIndexSections() {
        indexLetters = SongLetters.getIndexLetters();
        sections = new ArrayList<>();

        // Holds first characters that already have a section.
        List<String> seen = new ArrayList<>();

        for (int i = 0; i < indexLetters.size(); i++) {
            String title = indexLetters.get(i);
            // Null or blank titles are skipped but still advance i, so section indices stay
            // aligned with indexLetters.
            if (title == null || title.trim().isEmpty()) continue;

            String letter = title.substring(0, 1);
            if (!seen.contains(letter)) {
                seen.add(letter);
                // Chỉ thêm section khi gặp chữ cái MỚI
                sections.add(new IndexSection(i, letter, false));
            }
        }
    }

    protected void setupIndexScroller() {
        // The scroller gets its own layout manager but the same adapter as recyclerView.
        indexScroller.setLayoutManager(new LinearLayoutManager(context));
        indexScroller.setAdapter(adapter);
        indexScroller.setIndexTextSize(12);
        indexScroller.setIndexBarColor("#EFEFEF");
        indexScroller.setIndexBarCornerRadius(0);
        indexScroller.setIndexBarTransparentValue(0.4f);
        indexScroller.setIndexbarMargin(0);
        indexScroller.setIndexbarWidth(60);
        indexScroller.setPreviewPadding(0);
        indexScroller.setIndexBarTextColor("#1F4B6E");
        indexScroller.setIndexBarVisibility(true);
        indexScroller.setIndexbarHighLateTextColor("#33334c");
        indexScroller.setIndexBarHighLateTextVisibility(true);
    }

    public void shuffleAllSongs() {
        if (songs.size() != 0) {
            if (!AppPrefs.getShuffle(context)) {
                EventBus.getDefault().post(new EventMessage("on_play_list_shuffle"));
            }

            // nextInt(size) returns 0 to size - 1; with 5 songs any index from 0 to 4 can start.
            int position = new Random().nextInt(songs.size());

            MusicManagerOfflineService musicService = MusicManagerOfflineService.getInstance();

            // The queue is rebuilt from the songs field, not from the adapter.
            musicService.getSongList().clear();
            musicService.getSongList().addAll(songs);

            // Unlike onSongClick, this event carries no position.
            EventBus.getDefault().post(new EventMessage("on_update_current_playlist"));

            musicService.setCurrentIndex(position);
            musicService.playSong(musicService.getSongList().get(musicService.getCurrentIndex()).getPath());
            if (AppPrefs.getShuffle(context)) {
                musicService.shuffleQueue();
            }
        } else {
            // With no songs only a toast is shown and the queue is left unchanged.
            ToastUtils.showToast(context, getString(R.string.no_song_for_play));
        }
    }

    private class SongsListObserver implements Observer<ArrayList<Song>> {

        @Override
        public void onChanged(ArrayList<Song> value) {
            if (value == null) {
                return;
            }

            // A null list is ignored above; otherwise the same value is passed to both the adapter
            // and the service.
            adapter.replaceSongs(value);
            MusicManagerOfflineService.getInstance().setSongList(value);
        }
    }

    private class ProgressVisibilityObserver implements Observer<Boolean> {

        @Override
        public void onChanged(Boolean aBoolean) {
            if (aBoolean == null) {
                return;
            }

            // GONE also frees the bar's layout space; a null flag leaves visibility as it was.
            progressBar.setVisibility(aBoolean ? View.VISIBLE : View.GONE);
        }
    }

    @Subscribe
    public void getEventBus(EventMessage eventMessage) {
        switch (eventMessage.getType()) {
            case "on_update_state_ui":
            case "on_update_song_info":
                // The row highlight moves at once, while the playing state is set 500 ms later and
                // only if the service is playing at that moment.
                new Handler().postDelayed(new DelayedPlayStateUpdater(this), 500);
                adapter.setPlayingPosition(eventMessage.getNumber());
                break;
            case "on_update_song_infor_position":
                // Scrolls so the row at the event's number comes into view.
                recyclerView.scrollToPosition(eventMessage.getNumber());
                break;
            case "on_delete_song_from_device":
                // Only the first song with a matching id is removed; the loop stops there, so
                // index shifting after remove does no harm.
                for (int i = 0; i < songs.size(); i++) {
                    if (songs.get(i).getId().equals(eventMessage.getSongId())) {
                        songs.remove(i);
                        adapter.notifyDataSetChanged();
                        break;
                    }
                }
                break;
            case "on_pause_song":
                // adapter is null until loadData, so play and pause events before that are
                // ignored.
                if (adapter != null) {
                    adapter.setPlaying(false);
                }
                break;
            case "on_play_song":
                if (adapter != null) {
                    adapter.setPlaying(true);
                }
                break;
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_songs, container, false);
    }

    @Override
    public void onStart() {
        try {
            // Registering only when not yet registered avoids EventBus throwing on double
            // registration.
            if (!EventBus.getDefault().isRegistered(this))
                EventBus.getDefault().register(this);
        } catch (EventBusException e) {
            e.printStackTrace();
        }
        super.onStart();
    }

    @Override
    public void onStop() {
        try {
            // Once stopped, no bus events reach getEventBus until the next onStart.
            if (EventBus.getDefault().isRegistered(this))
                EventBus.getDefault().unregister(this);
        } catch (EventBusException e) {
            e.printStackTrace();
        }
        super.onStop();
    }
}
