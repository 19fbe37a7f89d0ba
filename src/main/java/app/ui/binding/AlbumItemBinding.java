/*
 * Binds an album row to a SongInfoViewModel by copying its album title, artist and song count into
 * three text views. setItem registers the item for property-change callbacks, marks it dirty and
 * requests a rebind. onFieldChange then turns each reported property into its own dirty bit, and
 * executeBindings takes and clears the bits and rewrites only the texts whose bits are set. After
 * construction, mDirtyFlags is read and written only under the instance lock.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.viewmodel.SongInfoViewModel;

import com.balysv.materialripple.MaterialRippleLayout;
import com.mikhaellopez.circularimageview.CircularImageView;
import com.pelnotra.freemp3.freemusic.mp3player.R;
import com.pelnotra.freemp3.freemusic.mp3player.views.viewfonts.TextViewQuicksandBold;
import com.pelnotra.freemp3.freemusic.mp3player.views.viewfonts.TextViewQuicksandMedium;

public class AlbumItemBinding extends AbstractAlbumItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps layout view ids to slots 4 to 6 of the array mapBindings returns; the constructor casts
     * every slot by position, so any index change here must be matched there.
     */
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.rll_songs_item__content, 4);
        sViewsWithIds.put(R.id.rll_songs_item__artSong, 5);
        sViewsWithIds.put(R.id.imv_album_item__artAlbum, 6);
    }

    /**
     * Starts with every bit set so the binding counts as pending until the constructor's
     * invalidateAll replaces the value with 0x10.
     */
    private long mDirtyFlags = -1L;

    public AlbumItemBinding(@Nullable DataBindingComponent bindingComponent, @Nullable View root) {
        // 7 is the slot count, one more than 6, the highest index used in the table and in the
        // casts.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private AlbumItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1,
                (CircularImageView) bindings[6],
                (MaterialRippleLayout) bindings[0],
                (RelativeLayout) bindings[5],
                (LinearLayout) bindings[4],
                (TextViewQuicksandMedium) bindings[2],
                (TextViewQuicksandMedium) bindings[3],
                (TextViewQuicksandBold) bindings[1]);
        // Clears the tags of slots 0 to 3, the views not found through sViewsWithIds, before the
        // root is tagged with this binding.
        this.rippleLayout.setTag(null);
        this.albumNameText.setTag(null);
        this.songCountText.setTag(null);
        this.artistText.setTag(null);
        setRootTag(root);
        // Makes the first executeBindings write all three texts even before setItem; with no item
        // they are set to null.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x10 is part of all three masks, 0x13, 0x15 and 0x19, so a full invalidation
            // rewrites every text.
            mDirtyFlags = 0x10L;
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
        // Slot 0 is the slot onFieldChange dispatches on; the new item takes the place of whatever
        // was registered there.
        updateRegistration(0, item);
        this.item = item;
        synchronized (this) {
            // 0x1 is part of every mask, so a new item, or null, refreshes all three texts.
            mDirtyFlags |= 0x1L;
        }
        // variable id of the bound item
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // 7 is the variable id of the bound item.
        if (variableId == 7) {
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
                // setItem registers only slot 0, so every other slot reports no change.
                return onItemChanged((SongInfoViewModel) object, fieldId);
        }
        return false;
    }

    // field id 0 stands for all properties of the item; each known property sets its own dirty bit
    private boolean onItemChanged(SongInfoViewModel item, int fieldId) {
        // Field id 0 sets the same bit as a new item, so every text is rewritten.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        } else if (fieldId == 4) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        } else if (fieldId == 10) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        } else if (fieldId == 6) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        // Any other field id reports no change and sets no bit.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        String songCount = null;
        String title = null;
        String artist = null;
        synchronized (this) {
            // Taking and zeroing the flags under one lock means a bit set after this point stays
            // set for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        SongInfoViewModel item = this.item;

        // 0x1f is the union of all bits. For example, dirtyFlags 0x4 passes this test, but only
        // getAlbumTitle runs, because 0x4 & 0x13 and 0x4 & 0x19 are both zero.
        if ((dirtyFlags & 0x1fL) != 0) {
            if ((dirtyFlags & 0x13L) != 0 && item != null) {
                // With a null item the string stays null, and the setText call below still runs,
                // which empties the view.
                artist = item.getAlbumArtist();
            }
            if ((dirtyFlags & 0x15L) != 0 && item != null) {
                title = item.getAlbumTitle();
            }
            if ((dirtyFlags & 0x19L) != 0 && item != null) {
                songCount = item.getAlbumSongCount();
            }
        }
        // The title goes into albumNameText, the song count into songCountText and the artist into
        // artistText.
        if ((dirtyFlags & 0x15L) != 0) {
            TextViewBindingAdapter.setText(this.albumNameText, title);
        }
        if ((dirtyFlags & 0x19L) != 0) {
            TextViewBindingAdapter.setText(this.songCountText, songCount);
        }
        if ((dirtyFlags & 0x13L) != 0) {
            TextViewBindingAdapter.setText(this.artistText, artist);
        }
    }
}
