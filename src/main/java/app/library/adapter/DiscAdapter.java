/*
 * Shows a list of songs as rotating disc covers and keeps one row selected. The selection moves
 * when a row is tapped, in DiscViewHolder.onClick, or through D-pad keys. Those keys reach
 * moveSelection through DiscKeyListener, which the adapter installs when it is attached. Every
 * bind rebuilds the row's rotation animator and starts it only while the playback service reports
 * a song playing. The selected row's holder is kept in currentHolder so setSpinning can pause or
 * resume just that disc. A tap hands the row's Song, stored as the view tag, to
 * OnDiscSelectedListener.
 */
package app.library.adapter;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import app.model.Song;
import app.ui.binding.DiscLayoutBinding;
import app.viewmodel.SongInfoViewModel;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.pelnotra.freemp3.freemusic.mp3player.R;
import com.pelnotra.freemp3.freemusic.mp3player.services.MusicManagerOfflineService;

import java.util.ArrayList;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;

public class DiscAdapter extends RecyclerView.Adapter<DiscAdapter.DiscViewHolder>
{
    /**
     * Starts at 0, so the first row is selected before any input. onBindViewHolder compares
     * against it to pick currentHolder.
     */
    private int selectedPosition;
    private Context context;
    private ArrayList<Song> songs;
    /**
     * Not cleared when the selection moves. It changes only when the newly selected row is bound
     * again.
     */
    private DiscViewHolder currentHolder;
    private OnDiscSelectedListener listener;

    public DiscAdapter(final Context context, final ArrayList<Song> songs, final OnDiscSelectedListener listener) {
        this.selectedPosition = 0;
        this.context = context;
        this.songs = songs;
        this.listener = listener;
    }

    private Song getSong(final int index) {
        return this.songs.get(index);
    }

    /**
     * Shifts the selection by step and returns whether it moved. Example: with selectedPosition 3
     * and step -1, target is 2, rows 3 and 2 are marked changed and the list scrolls to 2. With
     * selectedPosition 0 and step -1, target is -1, nothing changes and false is returned, so the
     * key event stays unconsumed.
     */
    final boolean moveSelection(final RecyclerView.LayoutManager layoutManager, final int step) {
        final int target = this.selectedPosition + step;
        if (target >= 0 && target < this.getItemCount()) {
            // The old index must be notified before the assignment below overwrites it.
            this.notifyItemChanged(this.selectedPosition);
            this.notifyItemChanged(this.selectedPosition = target);
            layoutManager.scrollToPosition(this.selectedPosition);
            return true;
        }
        return false;
    }

    @Override
    public void onBindViewHolder(final DiscViewHolder discViewHolder, final int position) {
        final Song song = this.getSong(position);
        // Every bind resets the view model, cover and animator, because a recycled holder still
        // carries the previous song's state.
        discViewHolder.bindItem(new SongInfoViewModel(song));
        discViewHolder.bindSong(song);
        discViewHolder.startSpinning();
        // currentHolder is the holder of the selected row. setSpinning acts only on that one
        // holder.
        if (position == this.selectedPosition) {
            this.currentHolder = discViewHolder;
        }
    }

    /**
     * Does nothing before the selected row is bound, while no holder is stored.
     */
    public void setSpinning(final boolean spinning) {
        if (this.currentHolder != null) {
            this.currentHolder.setSpinning(spinning);
        }
    }

    @Override
    public int getItemCount() {
        return this.songs.size();
    }

    @Override
    public long getItemId(final int position) {
        return this.songs.get(position).getId();
    }

    @Override
    public void onAttachedToRecyclerView(final RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // The key listener fires only while the RecyclerView has focus, so D-pad navigation needs
        // the list focused.
        recyclerView.setOnKeyListener(new DiscKeyListener(this, recyclerView));
    }

    @Override
    public DiscViewHolder onCreateViewHolder(final ViewGroup viewGroup, final int viewType) {
        return new DiscViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.layout_disc, viewGroup, false));
    }

    class DiscViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener
    {
        private DiscLayoutBinding binding;
        private ObjectAnimator rotationAnimator;

        DiscViewHolder(final View view) {
            super(view);
            this.initBinding();
            view.setOnClickListener(this);
        }

        public void bindSong(final Song song) {
            // The song's default cover serves both as the placeholder during loading and as the
            // image shown when the album-art load fails.
            final RequestOptions imageOptions = new RequestOptions().centerCrop().placeholder(song.getDefaultCover()).error(song.getDefaultCover()).diskCacheStrategy(DiskCacheStrategy.ALL).priority(Priority.HIGH);
            final RequestBuilder<Drawable> load = Glide.with(this.itemView.getContext()).load(song.getAlbumArtUri());
            load.apply(imageOptions);
            load.into(this.binding.discImage);
            // onClick later casts this tag back to Song for the listener.
            this.itemView.setTag(song);
        }

        void bindItem(final SongInfoViewModel viewModel) {
            if (this.binding != null) {
                this.binding.setViewModel(viewModel);
            }
        }

        /**
         * Relies on startSpinning having built rotationAnimator during bind. With true, a paused
         * animator resumes, an unstarted one starts and a running one is left alone. With false,
         * the animator pauses and the disc keeps its current angle.
         */
        public void setSpinning(final boolean spinning) {
            if (spinning) {
                if (this.rotationAnimator.isPaused()) {
                    this.rotationAnimator.resume();
                }
                else if (!this.rotationAnimator.isStarted()) {
                    this.rotationAnimator.start();
                }
            }
            else {
                this.rotationAnimator.pause();
            }
        }

        void initBinding() {
            if (this.binding == null) {
                this.binding = DataBindingUtil.bind(this.itemView);
            }
        }

        @Override
        public void onClick(final View view) {
            // Notifies the previous row before selectedPosition is overwritten, then the tapped
            // row, so both redraw.
            DiscAdapter.this.notifyItemChanged(DiscAdapter.this.selectedPosition);
            DiscAdapter.this.selectedPosition = this.getLayoutPosition();
            DiscAdapter.this.notifyItemChanged(DiscAdapter.this.selectedPosition);
            DiscAdapter.this.listener.onDiscSelected((Song)view.getTag());
        }

        public void startSpinning() {
            // One full turn takes 30000 ms at constant speed, restarting each turn until
            // paused. The animator of an earlier bind is cancelled first.
            if (this.rotationAnimator != null) {
                this.rotationAnimator.cancel();
            }
            this.rotationAnimator = ObjectAnimator.ofFloat(this.binding.discImage, "rotation", new float[] { 0.0f, 360.0f });
            this.rotationAnimator.setDuration(30000L);
            this.rotationAnimator.setInterpolator(new LinearInterpolator());
            this.rotationAnimator.setRepeatCount(ObjectAnimator.INFINITE);
            this.rotationAnimator.setRepeatMode(ObjectAnimator.RESTART);
            // The animator starts only if the service exists, has a current index of at least 0
            // and is playing. Otherwise the disc stays still until setSpinning(true) reaches this
            // holder.
            if (MusicManagerOfflineService.getInstance() != null && MusicManagerOfflineService.getInstance().getCurrentIndex() >= 0 && MusicManagerOfflineService.getInstance().isPlaying() && !this.rotationAnimator.isStarted()) {
                this.rotationAnimator.start();
            }
        }
    }

    /**
     * Receives the Song of a tapped row. Keyboard moves through moveSelection do not call it.
     */
    public interface OnDiscSelectedListener
    {
        void onDiscSelected(Song song);
    }
}
