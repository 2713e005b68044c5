/*
 * Finds the three views by id in one walk of the tree and passes them, cast to their declared
 * types, to the parent constructor. The layout has no variables or observed fields. The only state
 * is a dirty flag, which schedules one rebind after construction; that rebind has nothing to
 * write.
 */
package com.ixlefen.android.emojidiy.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public class ActivityEmojisMakerCompletedBindingImpl extends ActivityEmojisMakerCompletedBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Three ids map to slots 1 to 3. With slot 0 for the root, that gives the array size of 4
        // used below.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(2131362204, 1);
        sViewsWithIds.put(2131362799, 2);
        sViewsWithIds.put(2131362545, 3);
    }
    // views
    @NonNull
    private final ConstraintLayout mboundView0;

    public ActivityEmojisMakerCompletedBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ActivityEmojisMakerCompletedBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are not in parameter order: slot 3 is the RecyclerView and slot 2 the plain View.
        // The argument order here must match the parent constructor, not the table.
        super(bindingComponent, root, 0
            , (ImageView) bindings[1]
            , (RecyclerView) bindings[3]
            , (View) bindings[2]
            );
        // Slot 0 is the root that mapBindings started from.
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Sets the dirty flag and schedules the first rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0 is the only flag, and any nonzero value counts as pending.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Ignores every variable id and reports success without storing anything.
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
            // Nothing is bound, so clearing the flag completes the rebind.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
