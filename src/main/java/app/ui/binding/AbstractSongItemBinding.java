/*
 * Declares the views of a song list row: artwork, a plain icon, an equalizer view, a layout that
 * wraps a more icon, and title, artist and time texts, plus the bound SongInfoViewModel. A
 * concrete subclass finds the views, passes them to the constructor and implements setItem to
 * refresh the row.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import app.viewmodel.SongInfoViewModel;

import com.balysv.materialripple.MaterialRippleLayout;
import com.mikhaellopez.circularimageview.CircularImageView;
import com.pelnotra.freemp3.freemusic.mp3player.views.components.FakeEqualizerView;
import com.pelnotra.freemp3.freemusic.mp3player.views.viewfonts.TextViewQuicksandBold;
import com.pelnotra.freemp3.freemusic.mp3player.views.viewfonts.TextViewQuicksandMedium;

public abstract class AbstractSongItemBinding extends ViewDataBinding {

    public final CircularImageView artSong;
    /**
     * Bound item, written by the subclass's setItem and read when it rebinds; null until setItem
     * runs.
     */
    protected SongInfoViewModel item;
    public final ImageView normalIcon;
    public final MaterialRippleLayout rippleLayout;
    public final RelativeLayout effectMoreLayout;
    public final ImageView moreIcon;
    public final TextViewQuicksandMedium songTitle;
    public final TextViewQuicksandBold artistName;
    public final TextViewQuicksandMedium timeText;
    public final FakeEqualizerView equalizer;

    /**
     * Subclasses must pass views in this parameter order, which differs from field order.
     */
    protected AbstractSongItemBinding(Object _bindingComponent, View _root, int _localFieldCount, CircularImageView artSong,
                                      ImageView normalIcon, MaterialRippleLayout rippleLayout,
                                      RelativeLayout effectMoreLayout, ImageView moreIcon, TextViewQuicksandMedium songTitle,
                                      TextViewQuicksandBold artistName, TextViewQuicksandMedium timeText,
                                      FakeEqualizerView equalizer) {
        // Two pairs share a type: normalIcon and moreIcon are both ImageView, and songTitle and
        // timeText are both TextViewQuicksandMedium. A swapped pair still compiles but misplaces
        // the views.
        super(_bindingComponent, _root, _localFieldCount);
        this.artSong = artSong;
        this.normalIcon = normalIcon;
        this.rippleLayout = rippleLayout;
        this.effectMoreLayout = effectMoreLayout;
        this.moreIcon = moreIcon;
        this.songTitle = songTitle;
        this.artistName = artistName;
        this.timeText = timeText;
        this.equalizer = equalizer;
    }

    public abstract void setItem(@Nullable SongInfoViewModel item);
}
