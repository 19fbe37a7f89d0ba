/*
 * Data-binding class in the ViewDataBinding form: the constructor maps the row's four views into
 * slots, and a dirty-flag long records what must be redrawn. setItem and any field change on the
 * registered item set bit 0x1, invalidateAll sets 0x2, and each of these requests a rebind.
 * executeBindings then takes and clears the flags under the lock and writes the item's singer
 * name, or null when no item is set, into singerName.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.viewmodel.SongInfoViewModel;

import com.mikhaellopez.circularimageview.CircularImageView;
import com.pelnotra.freemp3.freemusic.mp3player.R;
import com.pelnotra.freemp3.freemusic.mp3player.views.viewfonts.TextViewQuicksandBold;
import com.pelnotra.freemp3.freemusic.mp3player.views.viewfonts.TextViewQuicksandMedium;

/**
 * Binds a singer's SongInfoViewModel to a singer row: the name goes into singerName. The art and
 * the song count are only exposed; SingerAdapter fills them.
 */
public class SingerItemBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        // Slot 0 is the root and slot 1 the tagged name text; the views found by id take 2 and 3.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.imv_singer_item__art, 2);
        sViewsWithIds.put(R.id.txv_singer_item__songCount, 3);
    }

    public final CircularImageView singerArt;
    public final TextViewQuicksandBold singerName;
    public final TextViewQuicksandMedium songCount;
    protected SongInfoViewModel item;
    /**
     * Any nonzero value means a rebind is pending; the constructor's invalidateAll replaces the
     * initial -1 with 0x2.
     */
    private long mDirtyFlags = -1L;

    public SingerItemBinding(@Nullable DataBindingComponent bindingComponent, @Nullable View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private SingerItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observed local fields; the only one is slot 0, which holds the
        // item registered in setItem.
        super(bindingComponent, root, 1);
        this.singerArt = (CircularImageView) bindings[2];
        this.singerName = (TextViewQuicksandBold) bindings[1];
        this.songCount = (TextViewQuicksandMedium) bindings[3];
        ((View) bindings[0]).setTag(null);
        this.singerName.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // The flags are assigned rather than OR-ed, so a pending 0x1 is absorbed into the full
        // refresh.
        synchronized (this) {
            // 0x2 is the refresh-everything bit.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    public void setItem(@Nullable SongInfoViewModel item) {
        // Observes the new item in slot 0, so its field changes arrive at onFieldChange with
        // localFieldId 0.
        updateRegistration(0, item);
        this.item = item;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        // Property id 1 matches the variable id that setVariable accepts.
        notifyPropertyChanged(1);
        super.requestRebind();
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
        // Any change of the item redraws the name.
        if (localFieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        String name = null;
        // The flags are copied and zeroed in one locked step, so a change that arrives during the
        // redraw sets fresh bits that remain for the next pass.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Read once into a local so that the null check and the getter see the same item.
        SongInfoViewModel item = this.item;
        // The mask 0x3 covers both the item bit and the full-refresh bit. For example, after
        // invalidateAll the flags are 0x2, and 0x2 & 0x3 = 2, which is nonzero, so the name is
        // rewritten.
        if ((dirtyFlags & 0x3L) != 0) {
            if (item != null) {
                name = item.getSingerName();
            }
            TextViewBindingAdapter.setText(this.singerName, name);
        }
    }
}
