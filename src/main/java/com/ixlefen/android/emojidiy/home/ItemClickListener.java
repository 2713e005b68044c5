/*
 * Callback for a tapped item of any type; a long tap goes to the nested helper, which always
 * returns false.
 */
package com.ixlefen.android.emojidiy.home;

public interface ItemClickListener<T> {
    void onItemClick(T item);

    default boolean onLongItemClick(T item) {
        return ItemClickListenerDefaults.defaultOnLongItemClick(this, item);
    }

    final class ItemClickListenerDefaults {
        public static <T> boolean defaultOnLongItemClick(ItemClickListener<? super T> listener, T item) {
            return false;
        }
    }
}
