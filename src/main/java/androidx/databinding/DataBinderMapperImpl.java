/*
 * Before choosing a binding class, the mapper checks that the root view's tag maps through LAYOUTS
 * to the requested layout id. getLayoutId does the same lookup from tag to id without building
 * anything.
 */
package androidx.databinding;

import android.view.View;

import app.ui.binding.AlbumItemBinding;
import app.ui.binding.DiscLayoutBinding;
import app.ui.binding.PlaylistItemBinding;
import app.ui.binding.RecentSongItemBinding;
import app.ui.binding.SearchSongItemBinding;
import app.ui.binding.SingerItemBinding;
import app.ui.binding.SongItemBinding;

import com.pelnotra.freemp3.freemusic.mp3player.R;

import java.util.HashMap;
import java.util.Map;

/**
 * Written in place of the mapper the data-binding compiler generates, which DataBindingUtil looks
 * up by this name: it maps each binding layout's root tag ("layout/<name>_0") to the layout and
 * the layout to its binding class.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * Keys are the tag strings a root view carries and values are layout ids. The static block
     * fills the map once and nothing here changes it afterwards.
     */
    private static final Map<String, Integer> LAYOUTS = new HashMap<>();

    static {
        LAYOUTS.put("layout/item_album_0", R.layout.item_album);
        LAYOUTS.put("layout/item_all_songs_0", R.layout.item_all_songs);
        LAYOUTS.put("layout/item_all_songs_recent_0", R.layout.item_all_songs_recent);
        LAYOUTS.put("layout/item_all_songs_search_0", R.layout.item_all_songs_search);
        LAYOUTS.put("layout/item_playlist_0", R.layout.item_playlist);
        LAYOUTS.put("layout/item_singer_0", R.layout.item_singer);
        LAYOUTS.put("layout/layout_disc_0", R.layout.layout_disc);
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        Object tag = view.getTag();
        // A tag missing from the map makes LAYOUTS.get return null, so equals is false and the
        // exception is thrown. A known tag paired with the wrong id fails the same way, for
        // example "layout/item_album_0" with R.layout.item_singer.
        if (tag == null || !Integer.valueOf(layoutId).equals(LAYOUTS.get(tag))) {
            throw new IllegalArgumentException("The tag for layout " + layoutId + " is invalid. Received: " + tag);
        }
        // Each id from here on picks exactly one binding class, tried in the same order as the map
        // entries.
        if (layoutId == R.layout.item_album) return new AlbumItemBinding(component, view);
        if (layoutId == R.layout.item_all_songs) return new SongItemBinding(component, view);
        if (layoutId == R.layout.item_all_songs_recent) return new RecentSongItemBinding(component, view);
        if (layoutId == R.layout.item_all_songs_search) return new SearchSongItemBinding(component, view);
        if (layoutId == R.layout.item_playlist) return new PlaylistItemBinding(component, view);
        if (layoutId == R.layout.item_singer) return new SingerItemBinding(component, view);
        // Only R.layout.layout_disc can reach this line, because the tag check has already limited
        // layoutId to the seven ids in LAYOUTS and the six above returned.
        return new DiscLayoutBinding(component, view);
    }

    /**
     * The array form is asked for layouts with several root views and answers null for every id.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // No binding layout here has a merge root.
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        // A null tag or a tag that is not a key gives 0, which stands for no match.
        Integer layoutId = tag == null ? null : LAYOUTS.get(tag);
        return layoutId == null ? 0 : layoutId;
    }

    @Override
    public String convertBrIdToString(int id) {
        return null;
    }
}
