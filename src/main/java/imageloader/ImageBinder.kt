/*
 * Both helpers hand the source straight to Glide, with the view as both lifecycle owner and
 * target. The load therefore follows that view, and a later call on the same view replaces the
 * earlier request.
 */
package imageloader

import android.net.Uri
import android.widget.ImageView
import com.bumptech.glide.Glide

/** Shows the image at the URL (a sticker pack's tray or sticker) in this view, through Glide. */
fun ImageView.bindImage(url: String?) {
    Glide.with(this).load(url).into(this)
}

/** Glide loads of a sticker image, from the backend (URL) or from the app's sticker provider (URI). */
object ImageBinder {
    @JvmStatic
    fun loadUrl(view: ImageView, url: String?) = view.bindImage(url)

    @JvmStatic
    fun loadUri(view: ImageView, uri: Uri?) {
        Glide.with(view).load(uri).into(view)
    }
}
