/*
 * Declares the views of a playlist list row, including an edit button and a background view, plus
 * the SongInfoViewModel the row is bound to. The concrete subclass finds the views and hands them
 * to the constructor, and it must also implement setItem.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import app.viewmodel.SongInfoViewModel;

import com.balysv.materialripple.MaterialRippleLayout;
import com.pelnotra.freemp3.freemusic.mp3player.views.viewfonts.TextViewQuicksandBold;
import com.pelnotra.freemp3.freemusic.mp3player.views.viewfonts.TextViewQuicksandMedium;

public abstract class AbstractPlaylistItemBinding extends ViewDataBinding {

    public final ImageView playlistArt;

    public final ImageView editButton;

    public final RelativeLayout contentLayout;

    /**
     * Bound item, protected so the subclass's setItem can store it; nothing in this class assigns
     * it.
     */
    protected SongInfoViewModel item;

    public final TextViewQuicksandBold playlistName;

    public final MaterialRippleLayout rippleLayout;

    public final TextViewQuicksandMedium songNumber;

    public final View backgroundView;

    /**
     * editButton comes before playlistArt and both are ImageView, so swapped arguments still
     * compile; subclasses must match this parameter order, not the field order.
     */
    protected AbstractPlaylistItemBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView editButton,
                                          ImageView playlistArt, MaterialRippleLayout rippleLayout, RelativeLayout contentLayout,
                                          TextViewQuicksandBold playlistName, TextViewQuicksandMedium songNumber, View backgroundView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.playlistArt = playlistArt;
        this.editButton = editButton;
        this.rippleLayout = rippleLayout;
        this.contentLayout = contentLayout;
        this.playlistName = playlistName;
        this.songNumber = songNumber;
        this.backgroundView = backgroundView;
    }

    public abstract void setItem(@Nullable SongInfoViewModel item);
}
