/*
 * Exposes the single image view of a face-shape cell. It is obtained through inflate, which
 * creates views and binding together, or through bind on an existing view of this layout. The
 * concrete subclass passes that view in once at construction.
 */
package com.ixlefen.android.emojidiy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ixlefen.android.emojidiy.R;

/**
 * Binding for a face shape of the customize smileys list (SmileysShapeViewHolder).
 */
public abstract class ItemSmileysShapeBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivSmileysShape;

  /**
   * The view comes from slot 1 of the subclass's mapped array.
   */
  protected ItemSmileysShapeBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView ivSmileysShape) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivSmileysShape = ivSmileysShape;
  }

  @NonNull
  public static ItemSmileysShapeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return ViewDataBinding.<ItemSmileysShapeBinding>inflateInternal(inflater, R.layout.item_smileys_shape, root, attachToRoot,
        DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemSmileysShapeBinding inflate(@NonNull LayoutInflater inflater) {
    // Parentless inflation drops the root's layout_ attributes; list cells should use the
    // three-argument form.
    return inflate(inflater, null, false);
  }

  public static ItemSmileysShapeBinding bind(@NonNull View view) {
    return (ItemSmileysShapeBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.item_smileys_shape);
  }
}
