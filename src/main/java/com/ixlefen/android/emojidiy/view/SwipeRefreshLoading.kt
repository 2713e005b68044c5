/*
 * A SwipeRefreshLayout that controls when its parent may intercept touches and holds back refresh
 * state until the first measure. dispatchTouchEvent records the down point and compares each
 * move's horizontal and vertical distance from it. It hands interception back to the parent for
 * horizontal drags until the gesture has once gone vertical. setRefreshing stores the requested
 * state until onMeasure first runs, then replays it.
 */
package com.ixlefen.android.emojidiy.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

class SwipeRefreshLoading : SwipeRefreshLayout {
    private var startY: Int = 0
    private var startX: Int = 0
    /**
     * Becomes true once any move in the gesture is mainly vertical, and stays true until UP or
     * CANCEL.
     */
    private var beginScrolll = false

    constructor(context: Context) : super(context, null)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        when (ev.action) {
            MotionEvent.ACTION_DOWN -> {
                startX = ev.x.toInt()
                startY = ev.y.toInt()
                // On down, the parent is barred from intercepting so this layout sees the gesture
                // first.
                parent.requestDisallowInterceptTouchEvent(true)
            }

            MotionEvent.ACTION_MOVE -> {
                val endX = ev.x.toInt()
                val endY = ev.y.toInt()
                val disX = Math.abs(endX - startX)
                val disY = Math.abs(endY - startY)
                // Example: moving from (100,100) to (140,110) gives disX 40 and disY 10, which
                // counts as horizontal. Equal distances count as vertical.
                if (disX > disY) {
                    if (!beginScrolll) {
                        parent.requestDisallowInterceptTouchEvent(false)
                    }
                } else {
                    beginScrolll = true
                    parent.requestDisallowInterceptTouchEvent(true)
                }
            }
            MotionEvent.ACTION_UP -> {
                parent.requestDisallowInterceptTouchEvent(false)
                beginScrolll = false
            }
            MotionEvent.ACTION_CANCEL -> {
                parent.requestDisallowInterceptTouchEvent(false)
                beginScrolll = false
            }
        }
        // Normal dispatch always runs afterwards; this method only changes the parent's permission
        // to intercept.
        return super.dispatchTouchEvent(ev)
    }

    private var mPreMeasureRefreshing = false
    private var mMeasured = false

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        if (!mMeasured) {
            mMeasured = true
            // Replays the last state requested before measuring, once only; later calls go
            // straight to super.
            setRefreshing(mPreMeasureRefreshing)
        }
    }

    override fun setRefreshing(refreshing: Boolean) {
        if (mMeasured) {
            super.setRefreshing(refreshing)
        } else {
            mPreMeasureRefreshing = refreshing
        }
    }
}
