package com.ixlefen.android.emojidiy

import android.app.Application
import android.content.Context
import com.ixlefen.android.emojidiy.billing.BillingRepository
import com.ixlefen.android.emojidiy.pack.data.repository.RemoteConfigRepository
import com.liulishuo.filedownloader.FileDownloader

/**
 * The application class. [appContext] is the one accessor for the application context that the
 * rest of the app reads (from Java as the static field MainApplication.appContext).
 */
class MainApplication : Application() {

    override fun onCreate() {
        super.onCreate()
        appContext = this
        FileDownloader.setup(this)
        RemoteConfigRepository.init()
        BillingRepository.getInstance(this).startConnectionIfNeeded()
    }

    companion object {
        lateinit var appContext: Context
    }
}
