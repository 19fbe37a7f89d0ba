/*
 * Shows singers with cover art and a song count, and passes the tapped singer to
 * OnSingerClickListener. The constructor keeps the caller's list as the adapter's own. setSingers
 * clears that list and adds the new items, so it also changes the caller's list. Each bind asks
 * MediaStoreHelper for the singer's songs by name to build the count text.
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

import app.ui.binding.SingerItemBinding;
import app.model.Singer;
import app.ads.MediaStoreHelper;
import app.viewmodel.SongInfoViewModel;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.pelnotra.freemp3.freemusic.mp3player.R;

import java.util.ArrayList;

public class SingerAdapter extends RecyclerView.Adapter<SingerAdapter.SingerViewHolder> {
    private static final String TAG = SingerAdapter.class.getName();
    private Context context;
    /**
     * The constructor replaces this empty list with the caller's list, which setSingers then
     * changes in place.
     */
    private ArrayList<Singer> singers = new ArrayList<>();
    private OnSingerClickListener listener;

    public SingerAdapter(Context context, ArrayList<Singer> singers, OnSingerClickListener listener) {
        this.context = context;
        this.singers = singers;
        this.listener = listener;
    }

    private Singer getSinger(int i) {
        return singers.get(i);
    }

    @Override
    public void onBindViewHolder(SingerViewHolder holder, int position) {
        Singer singer = getSinger(position);
        holder.setModel(new SongInfoViewModel(singer));
        holder.bindItem(singer);
        holder.loadCover(singer);
        // The count is queried by name on every bind, so 7 matching songs show as "7 songs".
        holder.setSongCount(context, singer.getName());
    }

    public void setSingers(ArrayList<Singer> singers) {
        // If the argument is the very list the adapter already holds, it ends up empty: clear runs
        // first and leaves addAll nothing to copy.
        this.singers.clear();
        this.singers.addAll(singers);
        Log.e(TAG, "setArrSingers: " + singers.size());
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return singers.size();
    }

    @Override
    public long getItemId(int position) {
        return singers.get(position).getId();
    }

    @Override
    public SingerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_singer, parent, false);

        return new SingerViewHolder(view);
    }

    public interface OnSingerClickListener {
        void onSingerClick(Singer singer);
    }

    class SingerViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private SingerItemBinding binding;

        SingerViewHolder(View view) {
            super(view);
            initBinding();
        }

        private void bindItem(Singer singer) {
            itemView.setTag(singer);
            // Unlike the other adapters here, the click target is the whole itemView, not a ripple
            // child.
            itemView.setOnClickListener(this);
        }

        public void setSongCount(Context context, String name) {
            if (binding != null) {
                // The text is the size of the list MediaStoreHelper returns for the singer's name,
                // followed by " songs".
                binding.songCount.setText(MediaStoreHelper.getArtistSongs(context, name).size() + " songs");
            }
        }

        public void loadCover(Singer singer) {
            final RequestOptions options = new RequestOptions().centerCrop().placeholder(singer.getDefaultCover()).error(singer.getDefaultCover()).diskCacheStrategy(DiskCacheStrategy.ALL).priority(Priority.HIGH);
            RequestBuilder<Drawable> request = Glide.with(itemView.getContext()).load(singer.getAlbumArtUri());
            request.apply(options);
            request.into(binding.singerArt);
        }

        void setModel(SongInfoViewModel model) {
            if (binding != null) {
                binding.setItem(model);
            }
        }

        void initBinding() {
            if (binding == null) {
                binding = DataBindingUtil.bind(itemView);
            }
        }

        @Override
        public void onClick(View view) {
            // Checks both ends of the range: -1 while the holder has no layout position, and
            // positions past a list that shrank after layout.
            if (getLayoutPosition() < singers.size()) {
                if (getLayoutPosition() >= 0) {
                    listener.onSingerClick(singers.get(getLayoutPosition()));
                }
            }
        }

    }
}
