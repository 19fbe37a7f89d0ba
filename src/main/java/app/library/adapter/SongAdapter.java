/*
 * Shows the song list with album art, duration and a menu icon, marks the row of the song the
 * music service is playing, and provides first-letter sections for a fast scroller. Each bind
 * pushes a SongInfoViewModel into the data-binding layout, then compares the song's id with the
 * service's current song to pick either the playing style or the plain style. selectedHolder and
 * playingPosition remember the playing row, so setPlaying and setPlayingPosition can update it
 * without a full rebind. Row taps go to OnSongClickListener with the whole list and position, and
 * menu taps go through SongMenuClickListener.
 */
package app.library.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SectionIndexer;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import app.ui.binding.AbstractSongItemBinding;
import app.model.Song;
import app.ads.TimeFormatter;
import app.viewmodel.SongInfoViewModel;
import com.pelnotra.freemp3.freemusic.mp3player.R;
import com.pelnotra.freemp3.freemusic.mp3player.services.MusicManagerOfflineService;

import java.util.ArrayList;
import java.util.List;

public class SongAdapter extends RecyclerView.Adapter<SongAdapter.SongViewHolder> implements SectionIndexer {
    private static final String TAG = SongAdapter.class.getName();
    /**
     * Package-visible so that SongMenuClickListener can reach it through getOwnerAdapter.
     */
    OnSongMenuClickListener menuClickListener;
    private Context context;
    private ArrayList<Song> songs;
    private OnSongClickListener songClickListener;
    /**
     * Filled by getSections with the first list position of each section, in the same order as the
     * returned array.
     */
    private ArrayList<Integer> sectionStarts;
    private SongViewHolder selectedHolder;
    /**
     * Adapter position of the playing row; it is set by setPlayingPosition and whenever a bind
     * finds the playing song.
     */
    private int playingPosition;

    public SongAdapter(Context context, ArrayList<Song> songs, OnSongClickListener songClickListener, OnSongMenuClickListener menuClickListener) {
        this.context = context;
        this.songs = songs;
        this.songClickListener = songClickListener;
        this.menuClickListener = menuClickListener;
    }

    private Song getSong(int position) {
        return songs.get(position);
    }

    public SongViewHolder getSelectedHolder() {
        return this.selectedHolder;
    }

    /**
     * Notifies both the old playing row and the new one, so the old highlight is cleared and the
     * new one drawn when they rebind. For example, moving from 2 to 5 rebinds rows 2 and 5, and
     * the field is updated after both notifications.
     */
    public void setPlayingPosition(int position) {
        notifyItemChanged(playingPosition);
        notifyItemChanged(position);
        playingPosition = position;
    }

    public void setSelectedHolder(SongViewHolder songViewHolder) {
        this.selectedHolder = songViewHolder;
    }

    @Override
    public void onBindViewHolder(SongViewHolder holder, int position) {
        // Only the first bind fills selectedHolder; after that the highlight branch below points
        // it at the holder of the playing song.
        if (selectedHolder == null) setSelectedHolder(holder);
        Song song = getSong(position);
        holder.bindPlaybackState(new SongInfoViewModel(song));
        holder.bindTag(song);
        holder.bindSong(song);
        holder.bindClick(song);
        holder.bindDuration(song.getDuration());

        MusicManagerOfflineService musicService = MusicManagerOfflineService.getInstance();


        // highlight the row of the song the service is currently playing
        if (musicService != null && musicService.getCurrentIndex() != -1 && musicService.getSongList().size() > 0 && musicService.getSongList().get(musicService.getCurrentIndex()).getId().equals(song.getId())) {
            Log.e(TAG, "onBindViewHolder: aaaa");
            holder.markPlaying();
            holder.showPlayingIndicator();
            selectedHolder = holder;
            // Records the highlighted row so that a later setPlayingPosition call clears it.
            playingPosition = holder.getLayoutPosition();
        } else {
            Log.e(TAG, "onBindViewHolder: bbbbbb");
            // The reset is needed because holders are recycled and may still carry another row's
            // playing style.
            holder.resetStyle();
        }
    }

    /**
     * newSongs must be a different list from the held one, because the held list is cleared before
     * copying.
     */
    public void replaceSongs(ArrayList<Song> newSongs) {
        songs.clear();
        songs.addAll(newSongs);
        notifyDataSetChanged();
    }

    public void setPlaying(boolean play) {
        // Only the holder of the playing song is affected.
        if (selectedHolder != null)
            selectedHolder.setPlaying(play);
    }

    @Override
    public int getItemCount() {
        return songs.size();
    }

    @Override
    public long getItemId(int position) {
        return songs.get(position).getId();
    }

    /**
     * Walks the songs in list order and starts a new section at each upper-cased first letter not
     * seen before. For example, the titles Apple, apricot, Banana, Avocado give sections A and B
     * starting at 0 and 2, because Avocado's A already exists. Each call rebuilds sectionStarts,
     * and sections follow list order, not alphabetical order.
     */
    @Override
    public Object[] getSections() {
        List<String> start = new ArrayList<>(26);
        sectionStarts = new ArrayList<>(26);

        if (this.songs != null && this.songs.size() > 0) {
            int i;
            int size = this.songs.size();
            for (i = 0; i < size; i++) {
                String section = null;
                if (this.songs.size() > 0) {
                    // charAt(0) needs a non-empty title; an empty title throws
                    // StringIndexOutOfBoundsException.
                    section = String.valueOf(this.songs.get(i).getTitle().charAt(0)).toUpperCase();
                }
                if (!start.contains(section)) {
                    start.add(section);
                    sectionStarts.add(i);
                }
            }
        }

        return start.toArray(new String[0]);
    }


    @Override
    public int getPositionForSection(int section) {
        // Valid only after getSections has filled sectionStarts; section is an index into that
        // same order.
        return sectionStarts.get(section);

    }

    @Override
    public int getSectionForPosition(int position) {
        return 0;
    }

    @Override
    public SongViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_all_songs, parent, false);
        return new SongViewHolder(view);
    }

    public interface OnSongClickListener {
        void onSongClick(ArrayList<Song> songs, int position);
    }

    public interface OnSongMenuClickListener {
        void onSongMenuClick(Song song, View view);
    }

    public class SongViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private AbstractSongItemBinding binding;

        SongViewHolder(View itemView) {
            super(itemView);
            ensureBinding();
        }

        // lets the menu click listener reach the adapter that owns this holder
        SongAdapter getOwnerAdapter() {
            return SongAdapter.this;
        }

        /**
         * The tag and the ripple click listener are set together; onClick works from the layout
         * position rather than from the tag.
         */
        private void bindTag(Song song) {
            itemView.setTag(song);
            binding.rippleLayout.setOnClickListener(this);
        }

        public void bindSong(Song song) {
            RequestOptions imageOptions = new RequestOptions()
                    .centerCrop()
                    .placeholder(song.getDefaultCover())
                    .error(song.getDefaultCover())
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .priority(Priority.HIGH);
            RequestBuilder<Drawable> request = Glide.with(itemView.getContext()).load(song.getAlbumArtUri());
            request.apply(imageOptions);
            request.into(binding.artSong);
        }

        void bindPlaybackState(SongInfoViewModel songViewModel) {
            if (binding != null) {
                binding.setItem(songViewModel);
            }
        }

        public void bindDuration(Long time) {
            if (binding != null) {
                // The duration goes through TimeFormatter and is shown after a fixed symbol prefix
                // padded with spaces.
                binding.timeText.setText(" \u00a4 " + TimeFormatter.format(time));
            }
        }

        /**
         * Changes only the equalizer animation; visibility is handled by showPlayingIndicator and
         * resetStyle.
         */
        public void setPlaying(boolean play) {
            if (play) {
                binding.equalizer.startAnimation();
            } else {
                binding.equalizer.stopAnimation();
            }
        }

        public void bindClick(Song song) {
            // Each bind creates a new listener holding this song, so the menu acts on the song
            // bound most recently rather than on a position.
            binding.moreIcon.setOnClickListener(new SongMenuClickListener(this, song));
        }

        public void showPlayingIndicator() {
            if (binding != null) {
                binding.equalizer.setVisibility(View.VISIBLE);
            }
            // If equalizer.startAnimation() throws, the trace is printed and equalizer.stopAnimation() is called instead.
            // The more icon is hidden in either case.
            try {
                if (binding != null) {
                    binding.equalizer.startAnimation();
                }
            } catch (Exception e) {
                e.printStackTrace();
                binding.equalizer.stopAnimation();
            }
            if (binding != null) {
                binding.moreIcon.setVisibility(View.GONE);
            }
        }

        /**
         * Reverses markPlaying and showPlayingIndicator: the artist text gets its default color,
         * both text views are deselected, the menu icon shows again and the equalizer is hidden.
         */
        public void resetStyle() {
            binding.artistName.setTextColor(context.getResources().getColor(R.color.black_3F3F3F));
            binding.artistName.setSelected(false);
            binding.songTitle.setSelected(false);
            binding.moreIcon.setVisibility(View.VISIBLE);
            binding.equalizer.setVisibility(View.GONE);
        }

        public void startIndicator() {
            binding.equalizer.startAnimation();
        }

        /**
         * Called together with showPlayingIndicator in onBindViewHolder, and reversed by
         * resetStyle.
         */
        public void markPlaying() {
            if (binding != null) {
                binding.artistName.setTextColor(context.getResources().getColor(R.color.colorPrimary));
                binding.artistName.setSelected(true);
                binding.songTitle.setSelected(true);
            }
        }

        void ensureBinding() {
            if (binding == null) {
                binding = DataBindingUtil.bind(itemView);
            }
        }

        /**
         * Starts the equalizer on the tapped row before the listener reacts, then passes the full
         * list and the layout position at tap time.
         */
        @Override
        public void onClick(View v) {
            binding.equalizer.startAnimation();
            songClickListener.onSongClick(songs, getLayoutPosition());
        }
    }
}
