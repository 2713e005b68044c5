/*
 * Caches the style configuration parsed from the remote "style_configs" string.
 * getStickerTagConfig returns the cache once loaded, waits on a load already running, or fetches
 * and parses one on the IO dispatcher. refresh clears both flags without dropping the value, so
 * stickerTagConfigCache keeps serving the old value until a new load finishes.
 */
package com.ixlefen.android.emojidiy.pack.data.repository

import android.os.SystemClock
import com.ixlefen.android.emojidiy.pack.data.model.StyleConfigs
import com.google.gson.GsonBuilder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.yield

object StyleConfigsRepository {
    private const val TAG = "StyleConfigsRepository"
    private var loaded = false
    private var loading = false
    private var styleConfigs: StyleConfigs? = null

    val stickerTagConfigCache: StyleConfigs?
        get() = styleConfigs

    suspend fun getStickerTagConfig(timeout: Long = 8000L): StyleConfigs? {
        if (loaded) return styleConfigs
        val startTime = SystemClock.elapsedRealtime()

        // wait loading if other thread is in progress
        if (loading) {
            // Polls by yielding, not sleeping. With timeout 8000 started at elapsed time 1000, a
            // waiter gives up at 9000 and returns whatever is cached, possibly null.
            while (true) {
                if (!loading) {
                    return styleConfigs
                }
                // if timeout == 0, it will wait until loaded
                if (timeout == 0L || SystemClock.elapsedRealtime() - startTime < timeout) {
                    yield()
                } else {
                    return styleConfigs
                }
            }
        }

        // try to load
        loading = true
        val configsJson =
            RemoteConfigRepository.getString("style_configs", "", timeout)
        try {
            styleConfigs = withContext(Dispatchers.IO) {
                GsonBuilder().create()
                    .fromJson(
                        configsJson.replace("\\", ""), StyleConfigs::class.java
                    )
            }
            // Set only after a successful parse, so a failure keeps the old value and lets the
            // next call retry.
            loaded = true
        } catch (e: Exception) {
        } finally {
            loading = false
        }
        return styleConfigs
    }

    fun refresh() {
        loaded = false
        loading = false
    }
}
