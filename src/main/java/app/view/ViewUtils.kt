/*
 * Inflates a layout against this ViewGroup without attaching it, as item views need.
 */
package app.view

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes

fun ViewGroup.getItemView(@LayoutRes resId: Int): View {
    return LayoutInflater.from(this.context)
        .inflate(resId, this, false)
}
