/*
 * Finds the views of a playlist row and keeps a SongInfoViewModel reference, but writes no view
 * from it. setItem only stores the item: it does not register for property changes, set a dirty
 * bit or request a rebind. executeBindings only clears mDirtyFlags.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.viewmodel.SongInfoViewModel;

import com.balysv.materialripple.MaterialRippleLayout;
import com.pelnotra.freemp3.freemusic.mp3player.R;
import com.pelnotra.freemp3.freemusic.mp3player.views.viewfonts.TextViewQuicksandBold;
import com.pelnotra.freemp3.freemusic.mp3player.views.viewfonts.TextViewQuicksandMedium;

public class PlaylistItemBinding extends AbstractPlaylistItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Covers slots 1 to 6 of the mapBindings array; only slot 0, the ripple layout, is left out,
     * and the constructor casts it by position.
     */
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.rll_playlist_item__content, 1);
        sViewsWithIds.put(R.id.imv_playlist_item__art, 2);
        sViewsWithIds.put(R.id.txv_playlist_item__playlistName, 3);
        sViewsWithIds.put(R.id.txv_playlist_item__songNumber, 4);
        sViewsWithIds.put(R.id.imb_playlist_item__edit, 5);
        sViewsWithIds.put(R.id.view_bg_item_playlist, 6);
    }

    /**
     * All bits are set until the constructor's invalidateAll replaces them with 0x2.
     */
    private long mDirtyFlags = -1L;

    public PlaylistItemBinding(@Nullable DataBindingComponent bindingComponent, @Nullable View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private PlaylistItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the base constructor's order, so slot 5 goes first as editButton and
        // slot 2 second as playlistArt.
        super(bindingComponent, root, 1,
                (ImageView) bindings[5],
                (ImageView) bindings[2],
                (MaterialRippleLayout) bindings[0],
                (RelativeLayout) bindings[1],
                (TextViewQuicksandBold) bindings[3],
                (TextViewQuicksandMedium) bindings[4],
                (View) bindings[6]);
        // Only the ripple layout, the one slot not found through the id table, has its tag
        // cleared.
        this.rippleLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // No other method here sets or tests 0x2; it only keeps hasPendingBindings true until
            // executeBindings runs.
            mDirtyFlags = 0x2L;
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
        // No registration is made for the item and no dirty bit is set, so a later change to it
        // does not mark this binding dirty through this call.
        this.item = item;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // 1 is the variable id of the bound item.
        if (variableId == 1) {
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

    // field id 0 stands for all properties of the item
    private boolean onItemChanged(SongInfoViewModel item, int fieldId) {
        // Only field id 0 marks the binding dirty, with bit 0x1, which executeBindings clears
        // without reading.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Reading and zeroing under the lock consumes whatever flags were pending, but no view
            // is updated, whichever bits were set.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
}
