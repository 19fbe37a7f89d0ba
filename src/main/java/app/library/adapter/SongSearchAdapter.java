/*
 * Shows songs that a text query can narrow, and marks the one the offline service has loaded.
 * allSongs holds the full set and filteredSongs the visible subset. Both start as copies of the
 * given songs, SongFilter rebuilds filteredSongs from allSongs, and every position-based method
 * reads filteredSongs. A bound row whose song id matches the service's current song is highlighted
 * and remembered; other rows are reset. Clicks report only the layout position, so a listener
 * looks the song up through getFilteredSongs.
 */
package app.library.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.SectionIndexer;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.binding.AbstractSearchSongItemBinding;
import app.model.Song;
import app.model.SongSection;
import app.ads.TimeFormatter;
import app.viewmodel.SongInfoViewModel;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.pelnotra.freemp3.freemusic.mp3player.R;
import com.pelnotra.freemp3.freemusic.mp3player.services.MusicManagerOfflineService;

import java.text.Normalizer;
import java.util.ArrayList;
import java.util.List;

public class SongSearchAdapter extends RecyclerView.Adapter<SongSearchAdapter.SearchViewHolder> implements SectionIndexer, Filterable {
    /**
     * The full song set, which SongFilter reads directly as its search source.
     */
    ArrayList<Song> allSongs;
    /**
     * The visible rows. SongFilter replaces this reference, so anyone still holding an older list
     * returned by getFilteredSongs keeps the old contents.
     */
    ArrayList<Song> filteredSongs;
    private OnSearchClickListener listener;
    private Context context;
    private Handler handler = new Handler();
    private SearchViewHolder currentHolder;
    private int currentPosition;

    public SongSearchAdapter(Context context, ArrayList<Song> songs, OnSearchClickListener listener) {
        this.context = context;
        this.allSongs = new ArrayList<>();
        // Both lists copy the caller's songs, so later changes to the caller's list do not show
        // here. A null argument throws at this addAll.
        allSongs.addAll(songs);
        filteredSongs = new ArrayList<>();
        filteredSongs.addAll(songs);
        if (filteredSongs == null) {
            filteredSongs = new ArrayList<>();
        }
        this.listener = listener;
    }

    private Song getSong(int i) {
        return filteredSongs.get(i);
    }

    public ArrayList<Song> getFilteredSongs() {
        // Returns the live list, not a copy. A position from OnSearchClickListener indexes into
        // it.
        return filteredSongs;
    }

    @Override
    public void onBindViewHolder(SearchViewHolder holder, int position) {
        Song song = getSong(position);
        holder.setModel(new SongInfoViewModel(song));
        holder.bindItem(song);

        holder.loadCover(song);
        holder.setDuration(song.getDuration());

        MusicManagerOfflineService service = MusicManagerOfflineService.getInstance();

        // highlight the row of the song that is currently loaded in the player
        if (service != null && service.getCurrentIndex() != -1
                && service.getSongList().get(service.getCurrentIndex()).getId().equals(song.getId())) {
            holder.highlight();
            holder.updatePlayingIcon();
            currentHolder = holder;
            currentPosition = holder.getLayoutPosition();
        } else {
            holder.resetStyle();
        }
    }

    @Override
    public int getItemCount() {
        if (filteredSongs != null) {
            return filteredSongs.size();
        }
        return 0;
    }

    /**
     * Refills both lists in place, or leaves them empty for null. Every song becomes visible
     * again, so any earlier query result is dropped. No notify is sent, so the caller must send
     * one for the rows to change.
     */
    public void setSongs(ArrayList<Song> songs) {
        if (allSongs != null && allSongs.size() > 0) {
            allSongs.clear();
        }
        if (filteredSongs != null && filteredSongs.size() > 0) {
            filteredSongs.clear();
        }

        if (songs != null) {
            allSongs.addAll(songs);
            filteredSongs.addAll(songs);
        }
    }

    /**
     * Lowercases both strings, splits accented letters into a base letter plus combining mark with
     * NFD, strips the marks, then tests for a substring. For example, "Café" matches "cafe" and
     * "Ánh" matches "an". A null on either side gives false.
     */
    public boolean matchesIgnoreAccents(String text, String filter) {
        if (text != null && filter != null) {

            text = text.toLowerCase();
            filter = filter.toLowerCase();

            text = Normalizer.normalize(text, Normalizer.Form.NFD);
            text = text.replaceAll("\\p{InCombiningDiacriticalMarks}+", "");

            filter = Normalizer.normalize(filter, Normalizer.Form.NFD);
            filter = filter.replaceAll("\\p{InCombiningDiacriticalMarks}+", "");

            return text.contains(filter);

        }
        return false;
    }

    @Override
    public Filter getFilter() {
        return new SongFilter(this);
    }

    @Override
    public Object[] getSections() {
        // Returns an empty array, so the indexer offers no section labels.
        return new Object[0];
    }

    @Override
    public int getPositionForSection(int sectionIndex) {
        for (int i = 0; i < filteredSongs.size(); i++) {
            String item = filteredSongs.get(i).getTitle();
            if (item.length() > 0) {
                // sectionIndex is compared as a character code with the uppercased first letter of
                // each title. For example, 66 finds the first title starting with B or b; no match
                // gives -1.
                if (item.toUpperCase().charAt(0) == sectionIndex) {
                    return i;
                }
            }

        }
        return -1;
    }

    @Override
    public int getSectionForPosition(int position) {
        // While sections is null or empty, this returns 0. Otherwise position indexes sections
        // directly and the result is the first char code of that section's label, such as 65 for a
        // label starting with "A".
        if (sections != null && sections.size() > 0) {
            if (sections.get(position).getLabel().length() > 0) {
                return sections.get(position).getLabel().charAt(0);
            }
        }
        return 0;
    }

    private List<SongSection> sections = null;

    @Override
    public SearchViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_all_songs_search, parent, false);

        return new SearchViewHolder(view);
    }

    public interface OnSearchClickListener {
        /**
         * Receives only the row's layout position in filteredSongs.
         */
        void onItemClick(int position);
    }

    public class SearchViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private AbstractSearchSongItemBinding binding;

        SearchViewHolder(View view) {
            super(view);

            initBinding();
        }

        private void bindItem(Song song) {
            itemView.setTag(song);
            binding.rippleLayout.setOnClickListener(this);
        }

        /**
         * This holder sets no title or artist text itself: only this model and the duration are
         * put into the binding.
         */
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
            binding.timeText.setText(" ¤ " + TimeFormatter.format(duration.longValue()));
        }

        @Override
        public void onClick(View view) {
            // Starts the animation on tap, before the listener runs, without changing the
            // equalizer's visibility. The next bind sets both visibility and state from the
            // service.
            binding.equalizer.startAnimation();
            listener.onItemClick(getLayoutPosition());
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
                // If getInstance() returns null, this line throws. The catch stops the animation,
                // leaving the equalizer visible but still.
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

            // Reverses highlight and hides the equalizer. This matters because a recycled holder
            // may have shown the playing song before.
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
