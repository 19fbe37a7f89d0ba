/*
 * Declares the views an album list row exposes, plus the SongInfoViewModel the row shows, on top
 * of the data binding base class. A concrete subclass finds the views, passes them to the
 * constructor and implements setItem to store the item and refresh the texts. The view fields are
 * final and set only in the constructor, so every view must be found before the constructor runs.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import app.viewmodel.SongInfoViewModel;

import com.balysv.materialripple.MaterialRippleLayout;
import com.mikhaellopez.circularimageview.CircularImageView;
import com.pelnotra.freemp3.freemusic.mp3player.views.viewfonts.TextViewQuicksandBold;
import com.pelnotra.freemp3.freemusic.mp3player.views.viewfonts.TextViewQuicksandMedium;

public abstract class AbstractAlbumItemBinding extends ViewDataBinding {

    public final CircularImageView artAlbum;

    /**
     * Bound item, protected so the subclass's setItem can write it and its rebinding code can read
     * it; nothing here sets it, so it is null until setItem runs.
     */
    protected SongInfoViewModel item;

    public final LinearLayout contentLayout;

    public final TextViewQuicksandMedium albumNameText;

    public final TextViewQuicksandMedium songCountText;

    public final MaterialRippleLayout rippleLayout;

    public final RelativeLayout artSongLayout;

    public final TextViewQuicksandBold artistText;

    /**
     * The parameter order differs from the field order, and albumNameText and songCountText share
     * a type, so swapping those two arguments still compiles but puts each text in the other's
     * view.
     */
    protected AbstractAlbumItemBinding(Object _bindingComponent, View _root, int _localFieldCount, CircularImageView artAlbum,
                                       MaterialRippleLayout rippleLayout,RelativeLayout artSongLayout, LinearLayout contentLayout, TextViewQuicksandMedium albumNameText,
                                       TextViewQuicksandMedium songCountText, TextViewQuicksandBold artistText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.artAlbum = artAlbum;
        this.contentLayout = contentLayout;
        this.albumNameText = albumNameText;
        this.rippleLayout = rippleLayout;
        this.artSongLayout = artSongLayout;
        this.songCountText = songCountText;
        this.artistText = artistText;
    }

    public abstract void setItem(@Nullable SongInfoViewModel item);
}
