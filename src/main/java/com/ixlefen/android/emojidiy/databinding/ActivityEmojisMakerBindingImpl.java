/*
 * Finds the views of the emoji maker layout in one walk of the view tree and passes them to the
 * parent constructor. A static table pairs each view id with a slot index. mapBindings fills a
 * 35-slot array in which slot 0 is the root and slots 1 to 34 follow the table. The layout
 * declares no variables or observed fields, so setVariable, onFieldChange and executeBindings
 * write nothing to the views. The dirty flag only records whether a rebind is pending.
 */
package com.ixlefen.android.emojidiy.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.ixlefen.android.emojidiy.view.BubbleLayout;
import com.ixlefen.android.emojidiy.view.ImageOpView;

public class ActivityEmojisMakerBindingImpl extends ActivityEmojisMakerBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // There are no included layouts, so mapBindings creates no nested bindings.
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(2131362177, 1);
        sViewsWithIds.put(2131362779, 2);
        sViewsWithIds.put(2131362224, 3);
        sViewsWithIds.put(2131362203, 4);
        sViewsWithIds.put(2131362799, 5);
        sViewsWithIds.put(2131362650, 6);
        sViewsWithIds.put(2131362145, 7);
        sViewsWithIds.put(2131362147, 8);
        sViewsWithIds.put(2131362801, 9);
        sViewsWithIds.put(2131362121, 10);
        sViewsWithIds.put(2131362800, 11);
        sViewsWithIds.put(2131362649, 12);
        sViewsWithIds.put(2131361996, 13);
        sViewsWithIds.put(2131362433, 14);
        sViewsWithIds.put(2131362013, 15);
        sViewsWithIds.put(2131362790, 16);
        sViewsWithIds.put(2131362155, 17);
        sViewsWithIds.put(2131361951, 18);
        sViewsWithIds.put(2131362541, 19);
        sViewsWithIds.put(2131362711, 20);
        sViewsWithIds.put(2131362756, 21);
        sViewsWithIds.put(2131361950, 22);
        sViewsWithIds.put(2131362194, 23);
        sViewsWithIds.put(2131362730, 24);
        sViewsWithIds.put(2131362196, 25);
        sViewsWithIds.put(2131362195, 26);
        sViewsWithIds.put(2131362197, 27);
        sViewsWithIds.put(2131362199, 28);
        sViewsWithIds.put(2131362200, 29);
        sViewsWithIds.put(2131362726, 30);
        sViewsWithIds.put(2131362728, 31);
        sViewsWithIds.put(2131362729, 32);
        sViewsWithIds.put(2131362727, 33);
        sViewsWithIds.put(2131362198, 34);
    }
    // views
    @NonNull
    private final ConstraintLayout mboundView0;

    public ActivityEmojisMakerBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 35 is the slot count: the root in slot 0 plus the 34 table entries. For example, the id
        // mapped to 1 fills bindings[1], which the private constructor passes on as ivBack.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 35, sIncludes, sViewsWithIds));
    }
    private ActivityEmojisMakerBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent constructor's parameter order, not slot order. bindings[22]
        // becomes clGuideRoot and bindings[18] becomes cleanBtn. Each cast must match the view's
        // actual class, or construction throws ClassCastException.
        super(bindingComponent, root, 0
            , (ConstraintLayout) bindings[22]
            , (ImageView) bindings[18]
            , (ImageView) bindings[13]
            , (ImageView) bindings[15]
            , (FrameLayout) bindings[10]
            , (ImageView) bindings[7]
            , (ImageView) bindings[8]
            , (ImageOpView) bindings[17]
            , (ImageView) bindings[1]
            , (ImageView) bindings[23]
            , (ImageView) bindings[26]
            , (ImageView) bindings[25]
            , (ImageView) bindings[27]
            , (ImageView) bindings[34]
            , (ImageView) bindings[28]
            , (ImageView) bindings[29]
            , (ImageView) bindings[4]
            , (ImageView) bindings[3]
            , (ImageView) bindings[14]
            , (LottieAnimationView) bindings[19]
            , (TextView) bindings[12]
            , (RecyclerView) bindings[6]
            , (TextView) bindings[30]
            , (TextView) bindings[33]
            , (TextView) bindings[31]
            , (TextView) bindings[32]
            , (TextView) bindings[24]
            , (TextView) bindings[20]
            , (BubbleLayout) bindings[21]
            , (TextView) bindings[2]
            , (ImageView) bindings[16]
            , (View) bindings[5]
            , (View) bindings[11]
            , (View) bindings[9]
            );
        // Slot 0 always holds the root view that mapBindings started from.
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Links this binding to the root view so the library can return it for that view later.
        setRootTag(root);
        // Marks the binding dirty and schedules its first rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0 is used, so 1 means a rebind is pending.
                mDirtyFlags = 0x1L;
        }
        // Schedules executeBindings rather than running it here.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Locks on this, the same lock the writers use, so a flag set on another thread is visible
        // here.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // There are no layout variables: the id and value are ignored and nothing is stored, yet
        // true is returned.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With a local field count of 0 nothing is observed, so no change notification ever
        // requests a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // With no binding expressions the only work is clearing the flag, after which
            // hasPendingBindings returns false.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
