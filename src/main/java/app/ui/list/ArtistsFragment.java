/*
 * Shows the artist list in a two-column grid fed by a LibraryViewModel, and turns artist taps into
 * "on_open_singer" events on the default EventBus. The view model must be supplied through
 * setViewModel before loadData runs; otherwise the adapter is attached with an empty list and no
 * loading starts. The fragment is registered on the bus only between onStart and onStop. While
 * registered, it reloads the artists when an "on_delete_song_from_device" event arrives.
 */
package app.ui.list;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.base.BaseFragment;
import app.event.EventMessage;
import app.library.adapter.SingerAdapter;
import app.ui.library.LibraryViewModel;

import app.model.Singer;

import com.pelnotra.freemp3.freemusic.mp3player.R;

import java.util.ArrayList;
import java.util.Collections;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.EventBusException;
import org.greenrobot.eventbus.Subscribe;

public class ArtistsFragment extends BaseFragment implements SingerAdapter.OnSingerClickListener {

    private RecyclerView recyclerView;
    private SingerAdapter adapter;
    private LibraryViewModel viewModel;
    /**
     * Backing list handed to the adapter; it is refreshed from the view model and reordered in
     * place by shufflePlay.
     */
    private ArrayList<Singer> artists = new ArrayList<>();

    @Override
    protected void initViews(View view) {

        recyclerView = view.findViewById(R.id.rcv_singer_fragment__list);
        initRecyclerView();
    }

    private void initRecyclerView() {
        recyclerView
                .setLayoutManager(
                        new GridLayoutManager(context, 2, GridLayoutManager.VERTICAL, false));

        recyclerView.setHasFixedSize(true);
    }

    /**
     * Time of the last accepted tap; starting at 0 lets the first tap through.
     */
    private long lastClickTime = 0;

    @Override
    public void onSingerClick(Singer singer) {
        // ignore taps that come within 800 ms of the previous one
        int CLICK_DEBOUNCE_MS = 800;
        // For example, with the last accepted tap at 10,000 ms, a tap at 10,500 ms is dropped and
        // one at 10,801 ms is posted.
        if (System.currentTimeMillis() - lastClickTime > CLICK_DEBOUNCE_MS) {
            lastClickTime = System.currentTimeMillis();
            EventBus.getDefault()
                    .post(new EventMessage("on_open_singer", singer));
        }
    }

    public void setViewModel(LibraryViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    protected void loadData() {

        // The adapter is created before observing, so ArtistsObserver has an adapter to update
        // when the first value arrives.
        adapter = new SingerAdapter(context, artists, this);
        recyclerView.setAdapter(adapter);

        if (viewModel != null) {
            viewModel.loadSingers(context);

            // A lifecycle-bound LiveData observer receives the latest value once the fragment is
            // active, so calling loadSingers first does not lose the result.
            viewModel.getLoading().observe(this, new LoadingObserver());
            viewModel.getSingers().observe(this, new ArtistsObserver());
        }
    }

    private class LoadingObserver implements Observer<Boolean> {
        @Override
        public void onChanged(Boolean isLoading) {

        }
    }

    private class ArtistsObserver implements Observer<ArrayList<Singer>> {

        @Override
        public void onChanged(ArrayList<Singer> artistList) {

            // A null list is ignored, and the current artists stay on screen.
            if (artistList == null) return;

            artists.clear();
            artists.addAll(artistList);
            adapter.setSingers(artistList);
        }
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        return inflater.inflate(R.layout.fragment_singers, container, false);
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

    public void shufflePlay() {
        // Does nothing when there are no artists; otherwise it shuffles in place, redraws, and
        // opens whichever artist lands first.
        if (artists != null && artists.size() > 0) {
            Collections.shuffle(artists);
            adapter.notifyDataSetChanged();
            EventBus.getDefault()
                    .post(new EventMessage("on_open_singer", artists.get(0)));
        }
    }

    /**
     * With no thread mode given, this handler runs on the thread that posted the event.
     */
    @Subscribe()
    public void getEventBus(EventMessage eventMessage) {
        switch (eventMessage.getType()) {
            case "on_delete_song_from_device":
                if (viewModel != null) {
                    viewModel.loadSingers(context);

                    viewModel.getLoading().observe(this, new LoadingObserver());
                    viewModel.getSingers().observe(this, new ArtistsObserver());
                }
                break;
        }
    }
}
