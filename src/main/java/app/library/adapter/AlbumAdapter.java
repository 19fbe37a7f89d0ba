/*
 * Lists albums in a RecyclerView, binding each row through data binding and loading its cover with
 * Glide. onBindViewHolder hands each album to its holder in three ways: a SongInfoViewModel for
 * the bound layout, a tag plus click listener on the ripple layout, and a cover request. A tap
 * looks the album up again from the holder's layout position and passes it to the
 * OnAlbumClickListener given at construction. The albums list is the caller's own list, which
 * replaceAlbums empties and refills in place.
 */
package app.library.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import app.ui.binding.AbstractAlbumItemBinding;
import app.model.Album;
import app.viewmodel.SongInfoViewModel;
import com.pelnotra.freemp3.freemusic.mp3player.R;

import java.util.ArrayList;

public class AlbumAdapter extends RecyclerView.Adapter<AlbumAdapter.AlbumViewHolder> {

    private Context context;
    private ArrayList<Album> albums;
    private OnAlbumClickListener listener;

    public AlbumAdapter(Context context, ArrayList<Album> albums, OnAlbumClickListener listener) {
        this.context = context;
        this.albums = albums;
        this.listener = listener;
    }

    private Album getAlbum(int position) {
        return albums.get(position);
    }

    @Override
    public void onBindViewHolder(AlbumViewHolder holder, int position) {
        Album album = getAlbum(position);
        holder.bindItem(new SongInfoViewModel(album));
        holder.bindClick(album);
        holder.bindAlbum(album);
    }

    /**
     * newAlbums must be a different list from the held one, because the held list is cleared
     * before copying; notifyDataSetChanged then rebinds every row.
     */
    public void replaceAlbums(ArrayList<Album> newAlbums) {
        albums.clear();
        albums.addAll(newAlbums);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return albums.size();
    }

    /**
     * The album id serves as the item id; RecyclerView relies on it only when stable ids are
     * turned on with setHasStableIds.
     */
    @Override
    public long getItemId(int position) {
        return albums.get(position).getId();
    }

    @Override
    public AlbumViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_album, parent, false);
        return new AlbumViewHolder(view);
    }

    public interface OnAlbumClickListener {
        void onAlbumClick(Album album);
    }

    class AlbumViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        /**
         * Created once per holder by ensureBinding; bindItem checks it for null, while bindClick
         * and bindAlbum use it directly.
         */
        private AbstractAlbumItemBinding binding;

        AlbumViewHolder(View itemView) {
            super(itemView);
            ensureBinding();
        }

        private void bindClick(Album album) {
            // The tag goes on the item view, but the click listener goes on rippleLayout; onClick
            // finds the album by position and does not read the tag.
            itemView.setTag(album);
            binding.rippleLayout.setOnClickListener(this);
        }

        public void bindAlbum(Album album) {
            // The album's default cover is the placeholder and the fallback on error; the image is
            // center-cropped, fully disk-cached and loaded at high priority.
            RequestOptions imageOptions = new RequestOptions()
                    .centerCrop()
                    .placeholder(album.getDefaultCover())
                    .error(album.getDefaultCover())
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .priority(Priority.HIGH);
            RequestBuilder<Drawable> request = Glide.with(itemView.getContext()).load(album.getArtUri());
            request.apply(imageOptions);
            request.into(binding.artAlbum);
        }

        void bindItem(SongInfoViewModel songViewModel) {
            if (binding!=null) {
                binding.setItem(songViewModel);
            }

        }
        void ensureBinding() {
            if (binding == null) {
                binding = DataBindingUtil.bind(itemView);
            }
        }

        @Override
        public void onClick(View v) {
            // The bounds check ignores taps that arrive while the holder has no layout position
            // (-1) or after the list has shrunk; for example, position 5 with 3 albums is dropped.
            if (getLayoutPosition() < albums.size() && getLayoutPosition() >= 0) {
                listener.onAlbumClick(albums.get(getLayoutPosition()));
            }
        }
    }

}
