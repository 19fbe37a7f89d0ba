/*
 * Declares the views of a recently played song row (artwork, an icon, an equalizer view, and
 * title, artist and time texts), plus the bound SongInfoViewModel. A concrete subclass finds the
 * views, passes them in and implements setItem to refresh the row.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import app.viewmodel.SongInfoViewModel;

import com.balysv.materialripple.MaterialRippleLayout;
import com.mikhaellopez.circularimageview.CircularImageView;
import com.pelnotra.freemp3.freemusic.mp3player.views.components.FakeEqualizerView;
import com.pelnotra.freemp3.freemusic.mp3player.views.viewfonts.TextViewQuicksandBold;
import com.pelnotra.freemp3.freemusic.mp3player.views.viewfonts.TextViewQuicksandMedium;

public abstract class AbstractRecentSongItemBinding extends ViewDataBinding {

    public final CircularImageView artSong;
    /**
     * Bound item, written by the subclass's setItem and read when it rebinds; nothing here sets
     * it, so it stays null until setItem runs.
     */
    protected SongInfoViewModel item;
    public final ImageView normalIcon;
    public final MaterialRippleLayout rippleLayout;
    public final TextViewQuicksandMedium songTitle;
    public final TextViewQuicksandBold artistName;
    public final TextViewQuicksandBold timeText;
    public final FakeEqualizerView equalizer;

    /**
     * Callers must follow this parameter order.
     */
    protected AbstractRecentSongItemBinding(Object _bindingComponent, View _root, int _localFieldCount, CircularImageView artSong,
                                            ImageView normalIcon, MaterialRippleLayout rippleLayout,
                                            TextViewQuicksandMedium songTitle,
                                            TextViewQuicksandBold artistName, TextViewQuicksandBold timeText,
                                            FakeEqualizerView equalizer) {
        // artistName and timeText are both TextViewQuicksandBold, so swapping them at the call
        // site compiles yet shows the artist in the time view.
        super(_bindingComponent, _root, _localFieldCount);
        this.artSong = artSong;
        this.normalIcon = normalIcon;
        this.rippleLayout = rippleLayout;
        this.songTitle = songTitle;
        this.artistName = artistName;
        this.timeText = timeText;
        this.equalizer = equalizer;
    }

    public abstract void setItem(@Nullable SongInfoViewModel item);
}
