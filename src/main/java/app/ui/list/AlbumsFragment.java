/*
 * Shows the library's albums in a two-column vertical grid and turns album taps into
 * "on_open_album" events on the default EventBus. loadData builds the adapter over the albums
 * field, asks the injected view model to load albums, and observes its album LiveData. Each update
 * is copied into that field and into the adapter. playShuffled reorders the same field and opens
 * its first album. Bus events arrive only between onStart and onStop, and a song deletion triggers
 * an album reload.
 */
package app.ui.list;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.base.BaseFragment;
import app.event.EventMessage;
import app.library.adapter.AlbumAdapter;
import app.model.Album;
import app.ui.library.LibraryViewModel;

import com.pelnotra.freemp3.freemusic.mp3player.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.EventBusException;
import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.Collections;

public class AlbumsFragment extends BaseFragment implements AlbumAdapter.OnAlbumClickListener {

    private AlbumAdapter adapter;
    private RecyclerView recyclerView;
    private ArrayList<Album> albums = new ArrayList<>();
    /**
     * Starts at 0, so the first tap always passes the 800 ms check.
     */
    private long lastClickTime = 0;
    /**
     * Stays null unless setViewModel is called before loadData; without it no albums are loaded.
     */
    private LibraryViewModel viewModel;
    private static final String TAG = AlbumsFragment.class.getName();

    @Override
    protected void initViews(View view) {
        recyclerView = view.findViewById(R.id.rcv_album_fragment__list);
        GridLayoutManager layoutManager = new GridLayoutManager(context, 2, GridLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
    }

    @Override
    public void onAlbumClick(Album album) {
        // Ignore repeated taps within 800 ms
        if (System.currentTimeMillis() - lastClickTime > 800) {
            // Example: taps at 10000 and 10500 ms are 500 ms apart, not over 800, so only the
            // first posts an event.
            lastClickTime = System.currentTimeMillis();
            EventBus.getDefault().post(new EventMessage("on_open_album", album));
        }
    }

    public void setViewModel(LibraryViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    protected void loadData() {
        // The adapter is built over the albums field, and recyclerView must already have been set
        // by initViews.
        adapter = new AlbumAdapter(context, albums, this);
        recyclerView.setAdapter(adapter);

        if (viewModel != null) {
            viewModel.loadAlbums(context);
            viewModel.getLoading().observe(this, new EmptyBooleanObserver());
            viewModel.getAlbums().observe(this, new AlbumsObserver());
        }
    }

    public void playShuffled() {
        // adapter must exist, so loadData has to have run first; with no albums nothing happens.
        if (albums != null && albums.size() > 0) {
            // Shuffling reorders the field in place, so the album opened is a random one, e.g. any
            // of 3 albums with equal chance.
            Collections.shuffle(albums);
            adapter.notifyDataSetChanged();
            EventBus.getDefault().post(new EventMessage("on_open_album", albums.get(0)));
            Log.e(TAG, "setOnClickShuffleSong: aaaa");
        }
    }

    private class AlbumsObserver implements Observer<ArrayList<Album>> {

        @Override
        public void onChanged(ArrayList<Album> value) {
            // A null update is ignored and the previous albums stay shown.
            if (value == null) {
                return;
            }

            // Copying into the field keeps playShuffled working on the latest list.
            albums.clear();
            albums.addAll(value);
            adapter.replaceAlbums(value);
        }
    }

    private class EmptyBooleanObserver implements Observer<Boolean> {

        @Override
        public void onChanged(Boolean aBoolean) {

        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_albums, container, false);
    }

    @Subscribe
    public void getEventBus(EventMessage eventMessage) {
        switch (eventMessage.getType()) {
            // On deletion this asks the view model to reload albums and attaches observers again,
            // as loadData does.
            case "on_delete_song_from_device":
                if (viewModel != null) {
                    viewModel.loadAlbums(context);
                    viewModel.getLoading().observe(this, new EmptyBooleanObserver());
                    viewModel.getAlbums().observe(this, new AlbumsObserver());
                }
                break;
        }
    }

    @Override
    public void onStart() {
        try {
            // register is skipped when already registered, since EventBus throws on a second
            // registration of the same subscriber.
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
            if (EventBus.getDefault().isRegistered(this))
                EventBus.getDefault().unregister(this);
        } catch (EventBusException e) {
            e.printStackTrace();
        }
        super.onStop();
    }
}
