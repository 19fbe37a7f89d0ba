/*
 * Lists recent songs from a caller-supplied list and marks the song that
 * MusicManagerOfflineService has loaded. Each bind fills the holder and then compares the song's
 * id with the service's current song. A match is highlighted, gets a visible equalizer that
 * follows the service's play state, and becomes currentHolder; every other row is reset.
 * setPlaying later starts or stops only currentHolder's equalizer. A click passes the whole list
 * and the layout position to OnSongClickListener.
 */
package app.library.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.binding.AbstractRecentSongItemBinding;
import app.model.Song;
import app.ads.TimeFormatter;
import app.viewmodel.SongInfoViewModel;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.pelnotra.freemp3.freemusic.mp3player.R;
import com.pelnotra.freemp3.freemusic.mp3player.services.MusicManagerOfflineService;

import java.util.ArrayList;

public class RecentSongsAdapter extends RecyclerView.Adapter<RecentSongsAdapter.RecentSongViewHolder> {
    private static final String TAG = RecentSongsAdapter.class.getName();

    private Context context;
    /**
     * Holds the caller's list by reference, so changes the caller makes appear here after a notify
     * call.
     */
    private ArrayList<Song> songs;
    private OnSongClickListener listener;

    /**
     * The holder last bound to the playing song. Until such a match appears, it is the first
     * holder ever bound. setPlaying acts only on this holder.
     */
    private RecentSongViewHolder currentHolder;

    public RecentSongsAdapter(Context context, ArrayList<Song> songs, OnSongClickListener listener) {
        this.context = context;
        this.songs = songs;
        this.listener = listener;
    }

    private Song getSong(int i) {
        return songs.get(i);
    }

    public void setCurrentHolder(RecentSongViewHolder currentHolder) {
        this.currentHolder = currentHolder;
    }

    @Override
    public void onBindViewHolder(RecentSongViewHolder holder, int position) {
        // Only the first bind fills currentHolder; after that the highlight branch below points
        // it at the holder of the playing song.
        if (currentHolder == null) setCurrentHolder(holder);

        Song song = getSong(position);
        holder.setModel(new SongInfoViewModel(song));

        holder.bindItem(song);

        holder.loadCover(song);
        // setTitle writes into the artistName view and setArtist into songTitle. The view that
        // highlight colors therefore holds the title.
        holder.setTitle(song.getTitle());
        holder.setArtist(song.getArtist());
        holder.setDuration(song.getDuration());

        // A null service is treated the same as no song being loaded.
        MusicManagerOfflineService service = MusicManagerOfflineService.getInstance();

        // highlight the row of the song that is currently loaded in the player
        if (service != null && service.getCurrentIndex() != -1
                && service.getSongList().get(service.getCurrentIndex()).getId().equals(song.getId())) {
            Log.e(TAG, "onBindViewHolder: aaaa");
            // highlight only changes the text. updatePlayingIcon then shows the equalizer and
            // starts or stops it according to the service's isPlaying.
            holder.highlight();
            holder.updatePlayingIcon();
            // Lets setPlaying reach this row. The reference stays until another matching bind
            // replaces it, even if this holder is rebound to a different song.
            currentHolder = holder;
        } else {
            Log.e(TAG, "onBindViewHolder: bbbbbb");
            // A recycled holder may have shown the playing song before, so this clears the colored
            // text and hides the equalizer.
            holder.resetStyle();
        }

    }

    /**
     * This acts on the holder of the playing song and does nothing before the first bind.
     */
    public void setPlaying(boolean playing) {
        if (currentHolder != null) currentHolder.setPlaybackState(playing);
    }

    @Override
    public int getItemCount() {
        return songs.size();
    }

    @Override
    public long getItemId(int position) {
        return songs.get(position).getId();
    }

    @Override
    public RecentSongsAdapter.RecentSongViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_all_songs_recent, parent, false);

        return new RecentSongsAdapter.RecentSongViewHolder(view);
    }

    public interface OnSongClickListener {
        /**
         * songs is the adapter's own list reference, not a copy. position is the clicked row's
         * layout position.
         */
        void onSongClick(ArrayList<Song> songs, int position);
    }

    class RecentSongViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private AbstractRecentSongItemBinding binding;

        RecentSongViewHolder(View view) {
            super(view);
            initBinding();
        }

        private void bindItem(Song song) {
            itemView.setTag(song);
            binding.rippleLayout.setOnClickListener(this);
        }

        void setModel(SongInfoViewModel model) {
            if (binding != null) {
                binding.setItem(model);
            }
        }

        public void loadCover(Song song) {
            final RequestOptions options = new RequestOptions().centerCrop().placeholder(song.getDefaultCover()).error(song.getDefaultCover()).diskCacheStrategy(DiskCacheStrategy.ALL).priority(Priority.HIGH);
            RequestBuilder<Drawable> request = Glide.with(itemView.getContext()).load(song.getAlbumArtUri());
            request.apply(options);
            request.into(binding.artSong);
        }

        public void setDuration(Long duration) {
            // The duration is formatted by TimeFormatter after a separator prefix. A null Long
            // throws when longValue is called.
            binding.timeText.setText(" ¤ " + TimeFormatter.format(duration.longValue()));
        }

        public void setArtist(String artist) {
            binding.songTitle.setText(artist);
        }

        public void setTitle(String title) {
            binding.artistName.setText(title);
        }

        /**
         * Starts or stops the animation without changing the equalizer's visibility.
         */
        public void setPlaybackState(boolean play) {
            if (play) {
                binding.equalizer.startAnimation();
            } else {
                binding.equalizer.stopAnimation();
            }
        }

        @Override
        public void onClick(View view) {
            listener.onSongClick(songs, getLayoutPosition());
        }

        void initBinding() {
            if (binding == null) {
                binding = DataBindingUtil.bind(itemView);
            }
        }

        public void updatePlayingIcon() {
            if (binding != null) {
                binding.equalizer.setVisibility(View.VISIBLE);
            }

            try {
                // If getInstance() returns null, this line throws. The catch then stops the
                // animation, leaving a still equalizer.
                boolean isPlaying = MusicManagerOfflineService.getInstance().isPlaying();
                if (isPlaying) {
                    binding.equalizer.startAnimation();
                } else {
                    binding.equalizer.stopAnimation();
                }
            } catch (Exception e) {
                e.printStackTrace();
                binding.equalizer.stopAnimation();
            }
        }

        public void resetStyle() {
            // Restores the non-playing text color and clears the selected state that highlight set
            // on both text views.
            binding.artistName.setTextColor(context.getResources().getColor(R.color.black_3F3F3F));
            binding.artistName.setSelected(false);
            binding.songTitle.setSelected(false);

            binding.equalizer.setVisibility(View.GONE);
            if (binding.equalizer.isAnimating()) {
                binding.equalizer.stopAnimation();
            }
        }


        public void highlight() {
            if (binding != null) {
                binding.artistName.setTextColor(context.getResources().getColor(R.color.colorPrimary));
                binding.artistName.setSelected(true);
                binding.songTitle.setSelected(true);
            }
        }
    }
}
