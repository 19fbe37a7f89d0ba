/*
 * Binds a song list row to a SongInfoViewModel by copying its song name into songTitle and its
 * artist name into artistName; the artwork, icons, equalizer, more layout and time views are only
 * found here. setItem registers the item for property changes, marks it dirty and requests a
 * rebind. onFieldChange turns reported properties into dirty bits, and executeBindings takes and
 * clears the bits and rewrites only the texts whose masks match. After construction, mDirtyFlags
 * is read and written under the instance lock.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.viewmodel.SongInfoViewModel;

import com.balysv.materialripple.MaterialRippleLayout;
import com.mikhaellopez.circularimageview.CircularImageView;
import com.pelnotra.freemp3.freemusic.mp3player.R;
import com.pelnotra.freemp3.freemusic.mp3player.views.components.FakeEqualizerView;
import com.pelnotra.freemp3.freemusic.mp3player.views.viewfonts.TextViewQuicksandBold;
import com.pelnotra.freemp3.freemusic.mp3player.views.viewfonts.TextViewQuicksandMedium;

public class SongItemBinding extends AbstractSongItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Covers slots 3 to 8 of the mapBindings array. Slots 0 to 2 (the ripple layout, the artist
     * text and the title text) are cast by position in the constructor and have their tags cleared
     * there.
     */
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.imv_songs_item__artSong, 3);
        sViewsWithIds.put(R.id.imv_songs_item__normal, 4);
        sViewsWithIds.put(R.id.txv_songs_item__time_song, 5);
        sViewsWithIds.put(R.id.rll_allsong_item__efftect_more, 6);
        sViewsWithIds.put(R.id.vs_allsong_item__effect, 7);
        sViewsWithIds.put(R.id.txv_allsong_item__more, 8);
    }

    /**
     * Every bit is set until the constructor's invalidateAll replaces the value with 0x8.
     */
    private long mDirtyFlags = -1L;

    public SongItemBinding(@Nullable DataBindingComponent bindingComponent, @Nullable View root) {
        // 9 slots, indices 0 to 8; slot 8 is the more icon.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }

    private SongItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The order follows the base constructor: slot 6 is effectMoreLayout, slot 8 moreIcon,
        // slot 5 timeText and slot 7 the equalizer. Slots 4 and 8 share a type, as do slots 2 and
        // 5, so a swap within either pair still casts.
        super(bindingComponent, root, 1,
                (CircularImageView) bindings[3],
                (ImageView) bindings[4],
                (MaterialRippleLayout) bindings[0],
                (RelativeLayout) bindings[6],
                (ImageView) bindings[8],
                (TextViewQuicksandMedium) bindings[2],
                (TextViewQuicksandBold) bindings[1],
                (TextViewQuicksandMedium) bindings[5],
                (FakeEqualizerView) bindings[7]);
        this.rippleLayout.setTag(null);
        this.songTitle.setTag(null);
        this.artistName.setTag(null);
        setRootTag(root);
        // Makes the first executeBindings write both texts, with null if no item is set yet.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x8 is part of both 0xb and 0xd, so a full invalidation refreshes both texts.
            mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void setItem(@Nullable SongInfoViewModel item) {
        // Registers the item in slot 0, the slot onFieldChange dispatches on.
        updateRegistration(0, item);
        this.item = item;
        synchronized (this) {
            // 0x1 is in both masks, so any new item, including null, refreshes both texts.
            mDirtyFlags |= 0x1L;
        }
        // variable id of the bound item
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // 1 is the variable id of the bound item.
        if (variableId == 1) {
            // A variable of another type fails this cast with ClassCastException.
            setItem((SongInfoViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onItemChanged((SongInfoViewModel) object, fieldId);
        }
        return false;
    }

    // field id 0 stands for all properties of the item; each known property sets its own dirty bit
    private boolean onItemChanged(SongInfoViewModel item, int fieldId) {
        // Field id 0 marks the whole item dirty with the same bit a new item uses.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        } else if (fieldId == 3) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        } else if (fieldId == 12) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        // Any other field id reports no change.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        String artist = null;
        String title = null;
        synchronized (this) {
            // Snapshotting and zeroing under one lock keeps any bit set afterwards for the next
            // pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        SongInfoViewModel item = this.item;

        // 0xf covers every bit. For example, 0x9 (new item plus full invalidation) passes both 0xb
        // and 0xd, so both getters run.
        if ((dirtyFlags & 0xfL) != 0) {
            if ((dirtyFlags & 0xbL) != 0 && item != null) {
                // A null item leaves the string null, and the matching setText below still runs
                // and empties the view.
                artist = item.getArtistName();
            }
            if ((dirtyFlags & 0xdL) != 0 && item != null) {
                title = item.getSongName();
            }
        }
        if ((dirtyFlags & 0xdL) != 0) {
            TextViewBindingAdapter.setText(this.songTitle, title);
        }
        if ((dirtyFlags & 0xbL) != 0) {
            TextViewBindingAdapter.setText(this.artistName, artist);
        }
    }
}
