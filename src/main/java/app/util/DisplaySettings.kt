/*
 * Keeps screen metrics in shared mutable fields that are set elsewhere. It uses them to resize the
 * parts of an ad container and to render a view off screen into a bitmap.
 */
package app.util

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.ixlefen.android.emojidiy.R

object DisplaySettings {
    /**
     * Every field starts at 0 until something assigns it. If density is still 0 when resizeAdViews
     * runs, every size it writes becomes 0 px.
     */
    var density: Float = 0f
    var scaledDensity: Float = 0f
    var densityDpi: Int = 0
    var maxWidth = 0;
    var maxHeight: Int = 0;

    /**
     * Turns 48 dp and 8 dp into pixels with density; for example, density 2.75 gives 132 px sizes
     * and 22 px margins. The container must hold views with the ids content_text, ad_icon and
     * rl_title_content, and the last one must have margin layout params or the cast throws.
     */
    fun resizeAdViews(adContainer: FrameLayout) {
        var lp = adContainer.getLayoutParams();
        lp.height = (density * 48).toInt()

        adContainer.setLayoutParams(lp)

        //下面是调整视图大小和位置参数的

        val contentText = adContainer.findViewById<View>(R.id.content_text)
        val contentLp = contentText.getLayoutParams()
        contentLp.height = (density * 48).toInt()
        contentText.setLayoutParams(contentLp)

        val ad_icon = adContainer.findViewById<View>(R.id.ad_icon)
        val iconLp = ad_icon.getLayoutParams()
        iconLp.width = (48 * density).toInt()
        iconLp.height = (48 * density).toInt()
        ad_icon.setLayoutParams(iconLp)

        val titleContent = adContainer.findViewById<View>(R.id.rl_title_content);

        val title_lp = (titleContent.getLayoutParams()) as ViewGroup.MarginLayoutParams
        title_lp.marginEnd = (density * 8).toInt()
        title_lp.marginStart = (density * 8).toInt()

        title_lp.leftMargin = (8 * density).toInt()
        title_lp.rightMargin = (8 * density).toInt()

        titleContent.setLayoutParams(title_lp)
    }

    /**
     * Forces an exact measure and layout at width by height so the view can be drawn off screen.
     * It then paints the view over white into a new ARGB_8888 bitmap that it returns.
     */
    fun captureView(view: View, width: Int, height: Int): Bitmap {
        val measuredWidth = View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY)
        val measuredHeight = View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY)

        view.measure(measuredWidth, measuredHeight)
        view.layout(0, 0, width, height)

        val bitmap = Bitmap.createBitmap(
            width,
            height,
            Bitmap.Config.ARGB_8888
        )
        val canvas = Canvas(bitmap)
        canvas.drawColor(Color.WHITE)
        view.draw(canvas)
        return bitmap
    }
}
