/*
 * Binds a ProductItem into a row whose view is a ProductItemLayout; other views stay unchanged.
 */
package com.ixlefen.android.emojidiy.product

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class ProductItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    fun bind(position: Int, data: ProductItem) {
        (itemView as? ProductItemLayout)?.setData(data)
    }
}
