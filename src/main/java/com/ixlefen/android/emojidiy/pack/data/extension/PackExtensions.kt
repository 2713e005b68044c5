package com.ixlefen.android.emojidiy.pack.data.extension

import android.app.Activity
import android.content.Intent
import com.ixlefen.android.emojidiy.main.MainActivity
import com.ixlefen.android.emojidiy.pack.data.model.StickerPack
import com.ixlefen.android.emojidiy.pack.data.model.StickerResource

/**
 * The last segment of a path or URL, e.g. "https://host/a/tray.png" gives "tray.png"; a string
 * without "/" is returned as it is.
 */
fun String?.filename(): String? = this?.substringAfterLast('/')

/**
 * Offers text to the apps that take plain text, through the system chooser; like the app's other
 * shares, it marks the outside app as started from within the app (no app-open ad on return).
 */
fun share(text: String, activity: Activity) {
    val intent = Intent(Intent.ACTION_SEND)
        .setType("text/plain")
        .putExtra(Intent.EXTRA_TEXT, text)
    activity.startActivity(Intent.createChooser(intent, null))
    MainActivity.setInApp(true)
}

/**
 * Gives the pack built from a resource the resource's lock state and tag styles, so a pack that
 * is stored or shown alone keeps them. A null pack is left alone.
 */
fun copyTypeStyle(pack: StickerPack?, res: StickerResource) {
    pack ?: return
    pack.lockType = res.lockType
    pack.unlockedType = res.unlockedType
    pack.tagStyles = res.tagStyles
}
