/*
 * Shows a playlist list whose first two rows are fixed: row 0 offers to create a playlist and row
 * 1 shows the favorites playlist, which the constructor looks up by name through MediaStoreHelper.
 * Rows from position 2 show entry position - 2 of the playlists field, which keepOthers fills with
 * the given playlists minus the one named "My favorites". getItemViewType picks type 0, 1 or 2
 * from the position, and onBindViewHolder fills the shared layout for that type.
 * PlaylistViewHolder.onClick passes the row's playlist to the click listener, and each bind gives
 * the edit button a new PlaylistEditClickListener.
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

import app.ui.binding.AbstractPlaylistItemBinding;
import app.model.Playlist;
import app.ads.MediaStoreHelper;
import app.viewmodel.SongInfoViewModel;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.pelnotra.freemp3.freemusic.mp3player.R;

import java.util.ArrayList;

public class PlaylistAdapter extends RecyclerView.Adapter<PlaylistAdapter.PlaylistViewHolder> {
    /**
     * Rows from position 2 on, with no entry named "My favorites". The adapter owns this list and
     * only clears and refills it, so the list a caller passes in is never stored.
     */
    ArrayList<Playlist> playlists = new ArrayList<>();
    PlaylistMenuListener menuListener;
    /**
     * Shown in row 1. It is looked up once in the constructor, and setPlaylists does not refresh
     * it.
     */
    Playlist favorites;
    private static final String TAG = PlaylistAdapter.class.getName();
    private PlaylistClickListener clickListener;
    private Context context;
    private boolean loaded = true;

    /**
     * Every entry but "My favorites" is copied in; favorites have their own row. A null or empty
     * list leaves the adapter empty.
     */
    public PlaylistAdapter(Context context, ArrayList<Playlist> playlists, PlaylistClickListener clickListener, PlaylistMenuListener menuListener) {
        this.context = context;
        this.playlists.clear();
        if (playlists != null && playlists.size() > 0) {
            keepOthers(playlists);
        }
        this.clickListener = clickListener;
        this.menuListener = menuListener;

        // The id is found by name first and then turned into a Playlist. If favorites ends up
        // null, favorites.getName() in row 1 throws, and the try there catches it.
        favorites = MediaStoreHelper.getPlaylistById(context, MediaStoreHelper.getPlaylistIdByName(context.getContentResolver(), "My favorites"));

    }

    @Override
    public void onBindViewHolder(PlaylistViewHolder holder, int position) {
            if (holder.getItemViewType() == 0) {
                // "create new playlist" row
                Playlist playlist = new Playlist();
                // An empty playlist only builds the cover options; the icon itself is fixed.
                holder.setTitle(context.getString(R.string.create_new_playlist));
                holder.setSubtitleVisibility(View.GONE);
                holder.loadCover(playlist, 0);
                // Only this row uses itemView itself as the click target, and it sets no tag.
                // onClick identifies it by layout position 0 alone.
                holder.bindClickListener();
                holder.setMoreVisible(false);
            } else if (holder.getItemViewType() == 1) {
                // favorites row
                try {
                    int index = playlists.size();
                    // Title, count, cover and click target all come from favorites. Any exception
                    // is printed, and the row keeps its recycled content.
                    Playlist playlist = favorites;
                    holder.setTitle(favorites.getName());
                    holder.loadCover(playlist, 1);
                    // The song count is read from the media store on every bind. For example, 12
                    // songs gives "12 " followed by the song string.
                    holder.setSubtitle(MediaStoreHelper.getPlaylistSongs(context, favorites.getId()).size() + " " + context.getString(R.string.song));
                    holder.bindItem(favorites);
                    holder.setMoreVisible(false);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            } else {
                try {
                    if (playlists.size() > 0) {

                        // Skips the two fixed rows: position 2 reads entry 0 and position 5 reads
                        // entry 3.
                        Playlist playlist = playlists.get(position - 2);
                        // An entry whose name equals the localized my_favorites string gets
                        // nothing rebound, so its row keeps whatever the recycled holder showed
                        // last.
                        if (playlist.getName().equals(context.getResources().getString(R.string.my_favorites))) {

                        } else {
                            // The view model goes into the data binding. bindItem tags the row and
                            // sends rippleLayout clicks to onClick.
                            holder.setModel(new SongInfoViewModel(playlist));
                            holder.bindItem(playlist);

                            holder.setTitle(playlist.getName());
                            holder.loadCover(playlist, 2);
                            holder.setSubtitle(MediaStoreHelper.getPlaylistSongs(context, playlist.getId()).size() + " " + context.getString(R.string.song));

                            holder.setMoreVisible(true);
                        }

                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // Runs for every row type. Rows 0 and 1 also get a new edit listener, even though
            // their edit button is hidden.
            holder.bindMoreClick();


    }

    /**
     * Like the constructor, this keeps every entry but favorites. A null argument throws.
     */
    public void setPlaylists(ArrayList<Playlist> playlists) {
        // keepOthers clears the list before copying, so the new playlists replace the old ones
        // rather than being appended. The notify then rebinds every row, including the two fixed
        // ones.
        keepOthers(playlists);
        notifyDataSetChanged();
    }

    /**
     * The name test is exact and case-sensitive. A playlist with a null name is kept, because the
     * literal is the receiver of equals.
     */
    private void keepOthers(ArrayList<Playlist> all) {
        this.playlists.clear();
        for (Playlist playlist : all) {
            if (!"My favorites".equals(playlist.getName())) this.playlists.add(playlist);
        }
    }

    @Override
    public int getItemCount() {
        // The two fixed rows come before the playlists, so 3 playlists give 5 rows.
        return playlists.size() + 2;
    }

    @Override
    public long getItemId(int position) {
        return playlists.get(position).getId();
    }

    @Override
    public int getItemViewType(int position) {
        // Only positions 0 and 1 get their own types, and every later position shares type 2.
        // onBindViewHolder reads the type back through holder.getItemViewType().
        if (position == 0) {
            return 0;
        } else if (position == 1) {
            return 1;
        } else {
            return 2;
        }
    }

    @Override
    public PlaylistViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_playlist, parent, false);

        return new PlaylistViewHolder(view);
    }

    /**
     * The listener receives the adapter row position, the adapter's own list (which has no
     * favorites entry) and the row's playlist. The playlist is null for row 0.
     */
    public interface PlaylistClickListener {
        void onPlaylistClick(int position, ArrayList<Playlist> playlists, Playlist playlist);
    }

    public interface PlaylistMenuListener {
        void onMenuClick(Playlist playlist, View view);
    }

    class PlaylistViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private AbstractPlaylistItemBinding binding;
        final PlaylistAdapter adapter = PlaylistAdapter.this;

        PlaylistViewHolder(View view) {
            super(view);
            initBinding();
        }

        private void bindItem(Playlist playlist) {
            itemView.setTag(playlist);
            binding.rippleLayout.setOnClickListener(this);
        }

        private void setTitle(String title) {
            binding.playlistName.setText(title);
        }

        private void bindClickListener() {
            itemView.setOnClickListener(this);
        }

        public void setSubtitleVisibility(int visibility) {
            binding.songNumber.setVisibility(visibility);
        }

        /**
         * Only rowType 0 and 1 load an image here, each a fixed drawable. Row 1 also shows
         * backgroundView, which every other row type hides.
         */
        public void loadCover(Playlist playlist, int rowType) {
            final RequestOptions options = new RequestOptions().centerCrop().placeholder(playlist.getDefaultCover()).error(playlist.getDefaultCover()).diskCacheStrategy(DiskCacheStrategy.ALL).priority(Priority.HIGH);
            if (rowType == 0) {
                RequestBuilder<Drawable> request = Glide.with(itemView.getContext()).load(Integer.valueOf(R.drawable.ic_item_create_playlist));
                request.apply(options);
                request.into(binding.playlistArt);
            } else if (rowType == 1) {
                RequestBuilder<Drawable> request = Glide.with(itemView.getContext()).load(Integer.valueOf(R.drawable.ic_item_favorite_playlist));
                request.apply(options);
                request.into(binding.playlistArt);
                binding.backgroundView.setVisibility(View.VISIBLE);
                // Returning here skips the hide below, so the row 1 background stays visible.
                return;
            }
            binding.backgroundView.setVisibility(View.GONE);

        }

        void setModel(SongInfoViewModel model) {
            if (binding != null) {
                binding.setItem(model);
            }
        }

        public void setSubtitle(String s) {
            binding.songNumber.setText(s);
        }

        public void setMoreVisible(boolean isShow) {
            if (!isShow) {
                binding.editButton.setVisibility(View.GONE);
            } else {
                binding.editButton.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onClick(View view) {
            // Row 0 passes no playlist and row 1 passes favorites. Rows from 2 onward pass entry
            // position - 2.
            if (getLayoutPosition() >= 0) {
                if (getLayoutPosition() >= 2) {
                    // Drops a click whose row maps past the current list. For example, position 4
                    // with only 2 entries would read entry 2.
                    if (playlists.size() > getLayoutPosition() - 2)
                        clickListener.onPlaylistClick(getLayoutPosition(), playlists, playlists.get(getLayoutPosition() - 2));
                } else {
                    if (getLayoutPosition() == 1) {
                        clickListener.onPlaylistClick(getLayoutPosition(), playlists, favorites);
                    } else if (getLayoutPosition() == 0) {
                        clickListener.onPlaylistClick(getLayoutPosition(), playlists, null);
                    }
                }
            }
        }

        void initBinding() {
            if (binding == null) {
                binding = DataBindingUtil.bind(itemView);
            }
        }

        public void bindMoreClick() {
            Log.e(TAG, "setMoreClick: vô đây");
            binding.editButton.setOnClickListener(new PlaylistEditClickListener(this));
        }
    }
}
