/*
 * Finds the six views of the library layout by id in one walk of the tree and passes them, cast to
 * their declared types, to the parent constructor. The layout has no variables or observed fields.
 * A dirty flag marks the one rebind scheduled at construction, and executeBindings clears it.
 */
package com.ixlefen.android.emojidiy.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.ixlefen.android.emojidiy.view.EmptyOrExceptionLayout;

public class ActivityLibraryBindingImpl extends ActivityLibraryBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Six ids map to slots 1 to 6. With slot 0 for the root, that gives the array size of 7
        // requested below.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(2131362206, 1);
        sViewsWithIds.put(2131362739, 2);
        sViewsWithIds.put(2131362804, 3);
        sViewsWithIds.put(2131362647, 4);
        sViewsWithIds.put(2131362545, 5);
        sViewsWithIds.put(2131362033, 6);
    }
    // views
    @NonNull
    private final ConstraintLayout mboundView0;

    public ActivityLibraryBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // For example, the id mapped to 6 fills bindings[6], which becomes emptyOrException.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ActivityLibraryBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent constructor's order, not slot order: slot 6 comes first and
        // slot 1 second. A cast that does not match the view's actual class throws
        // ClassCastException.
        super(bindingComponent, root, 0
            , (EmptyOrExceptionLayout) bindings[6]
            , (ImageView) bindings[1]
            , (RecyclerView) bindings[5]
            , (SwipeRefreshLayout) bindings[4]
            , (TextView) bindings[2]
            , (View) bindings[3]
            );
        // Slot 0 is the root view.
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Sets bit 0 and schedules the first rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero flag means a rebind has been requested but has not run yet.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // There are no variables, so every id is accepted and nothing is stored.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing the flag is the whole rebind, since no expressions update the views.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
