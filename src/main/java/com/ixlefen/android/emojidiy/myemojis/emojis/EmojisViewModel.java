/*
 * Lifecycle ViewModel with no fields or methods of its own.
 */
package com.ixlefen.android.emojidiy.myemojis.emojis;

import androidx.lifecycle.ViewModel;

public final class EmojisViewModel extends ViewModel {
}
