/*
 * Reports whether a touch falls outside an EditText; for null or any other kind of view it returns
 * false.
 */
@file:JvmName("EditTextTouchHelper")

package app.util

import android.view.MotionEvent
import android.view.View
import android.widget.EditText

fun isTouchOutsideEditText(v: View?, event: MotionEvent): Boolean {
    if (v is EditText) {
        // 如果当前View是EditText，检查触摸事件是否在EditText的范围外
        val location = intArrayOf(0, 0)
        v.getLocationInWindow(location)
        val left = location[0]
        val right = left + v.width
        val top = location[1]
        val bottom = top + v.height
        // The view's bounds come in window coordinates, so the event is expected to share the
        // window's origin. A touch exactly on an edge counts as inside.
        return event.x < left || event.x > right || event.y < top || event.y > bottom
    }
    return false
}
