/*
 * Fills and clears the image field of a manager holder. The constructor looks up the view with id
 * image as an ImageView and fails if it is missing. unbind nulls that field and then the target,
 * so calling unbind twice throws.
 */
package com.ixlefen.android.emojidiy.adapter;

import androidx.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixlefen.android.emojidiy.R;

public class ManagerRecyclerAdpter$ManagerHolder_ViewBinding<T extends ManagerRecyclerAdpter.ManagerHolder> implements Unbinder {
  protected T target;

  @UiThread
  public ManagerRecyclerAdpter$ManagerHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.mImageView = Utils.findRequiredViewAsType(source, R.id.image, "field 'mImageView'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mImageView = null;

    this.target = null;
  }
}
