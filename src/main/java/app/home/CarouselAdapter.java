/*
 * Supplies the home screen carousel with one page per element of the inherited item list, each
 * shown as a circular album-art disc. onCreateViewHolder inflates the now-playing layout for view
 * type 1, which is the only type getItemViewType reports, and attaches a CarouselItemClickListener
 * to its root layout. onBindViewHolder then reads the item at the position as a Song and has Glide
 * load its album-art URI into that holder's disc image. The context field is replaced with the
 * parent's context each time a holder is created, so later loads use that context.
 */
package app.home;

import alirezat775.lib.carouselview.CarouselAdapter.CarouselViewHolder;
import alirezat775.lib.carouselview.CarouselModel;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.mikhaellopez.circularimageview.CircularImageView;
import app.model.Song;
import com.pelnotra.freemp3.freemusic.mp3player.R;

import java.util.ArrayList;

/**
 * Carousel adapter that treats every element of getItems() as a Song. A non-Song element fails with a
 * ClassCastException on bind.
 */
public class CarouselAdapter extends alirezat775.lib.carouselview.CarouselAdapter {
    /**
     * The single view type returned by getItemViewType, so onCreateViewHolder builds a
     * NowPlayingHolder for every type this adapter reports.
     */
    private static int nowPlayingViewType = 1;
    private Context context;
    private LayoutInflater inflater;
    private ArrayList<CarouselModel> songs = new ArrayList<>();
    private CarouselViewHolder lastHolder = null;

    /**
     * This context is kept only until the first onCreateViewHolder call replaces it with the
     * parent view's context.
     */
    public CarouselAdapter(Context context) {

        this.context = context;

    }


    @Override
    public void onBindViewHolder(CarouselViewHolder holder, int position) {

        Log.e("onBindViewHolder", "onBindViewHolder 2: " + ((Song) getItems().get(position)).getTitle());
        lastHolder = holder;
        Song song = (Song) getItems().get(position);

        // The song's default cover shows while loading and when the load fails; the image is
        // center-cropped and sized to 1600 by 1600, and is cached on disk in both original and
        // transformed form at high priority.
        RequestOptions imageOptions = new RequestOptions()
                .centerCrop()
                .placeholder(song.getDefaultCover())
                .apply(new RequestOptions().override(1600, 1600))
                .error(song.getDefaultCover())
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .priority(Priority.HIGH);
        RequestBuilder<Drawable> request = Glide.with(context).load(song.getAlbumArtUri());
        request.apply(imageOptions);
        // The cast relies on onCreateViewHolder having built a NowPlayingHolder, which is what
        // view type 1 produces.
        request.into(((NowPlayingHolder) holder).discArt);

    }

    @Override
    public int getItemCount() {
        return getItems().size();
    }

    @Override
    public int getItemViewType(int position) {
        // every item uses the now-playing layout
        getItems().get(position);
        return nowPlayingViewType;
    }

    @Override
    public CarouselViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Refreshes the shared context so that later Glide loads in onBindViewHolder use the
        // context of the view hosting the carousel.
        context = parent.getContext();
        if (viewType == nowPlayingViewType) {
            inflater = LayoutInflater.from(context);
            View view = inflater.inflate(R.layout.item_song_now_playing, parent, false);
            return new NowPlayingHolder(view);
        } else {
            inflater = LayoutInflater.from(context);
            View view = inflater.inflate(R.layout.item_empty_test2, parent, false);
            return new EmptyCarouselHolder(view);

        }

    }


    /**
     * Holds the views of one carousel page; onBindViewHolder loads the cover into discArt, and a
     * tap on rootLayout goes to CarouselItemClickListener.
     */
    class NowPlayingHolder extends CarouselViewHolder {
        /**
         * Used as the log tag by CarouselItemClickListener.
         */
        final String className = NowPlayingHolder.class.getName();

        private RelativeLayout rootLayout;
        private CircularImageView discArt;
        private ImageView thumbnail;

        NowPlayingHolder(View itemView) {
            super(itemView);

            rootLayout = (RelativeLayout) itemView.findViewById(R.id.rll_layout_disc__art_song);
            discArt = (CircularImageView) itemView.findViewById(R.id.imv_layout_disc__art_song);
            thumbnail = (ImageView) itemView.findViewById(R.id.imv_songs_item__normal);

            // The listener keeps both this holder and the enclosing adapter for use at click time.
            rootLayout.setOnClickListener(new CarouselItemClickListener(this, CarouselAdapter.this));

        }


    }

    /**
     * Holder with no views of its own, built by onCreateViewHolder for any view type other than 1.
     */
    class EmptyCarouselHolder extends CarouselViewHolder {
        EmptyCarouselHolder(View itemView) {
            super(itemView);
        }

    }

}
