/*
 * Declares a final class with no fields, methods or constructors.
 */
package com.ixlefen.android.emojidiy.view;

public final class EmptyPlaceholder {
}
