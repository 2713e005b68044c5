/*
 * Limits non-subscribers to 10 random-emoji uses per calendar day, keeping the remaining count and
 * the time of the first click in default preferences. tryConsume records the first click, then
 * getRemainingCount compares that click's date with today's date and calls reset when they differ,
 * before the count is read and lowered. The in-memory fields use -1 to mean "not loaded yet".
 * dialog keeps a dialog shown elsewhere so that dismissDialog can close it and let it go.
 */
package com.ixlefen.android.emojidiy.diy

import android.annotation.SuppressLint
import com.ixlefen.android.emojidiy.MainApplication
import com.ixlefen.android.emojidiy.billing.BillingRepository
import com.ixlefen.android.emojidiy.dialog.CenteredDialog
import java.text.DateFormat
import java.util.Date
import app.util.DefaultPrefs

object RandomEmojiLimiter {
    private const val clickTimeKey="random_emoji_click_time"
    private var remainingCount=-1
    private var clickTime=-1L
    private fun readClickTime():Long{
        return if(clickTime==-1L){
            DefaultPrefs.getDefaultPrefs().getLong(clickTimeKey,-1)
        }else{
            clickTime
        }
    }
    /**
     * Only the first click after a reset is stored, so the daily window starts at that click and
     * later calls leave it alone.
     */
    fun recordClickTime(time:Long=System.currentTimeMillis()){
        if(readClickTime()==-1L){
            DefaultPrefs.putLong(clickTimeKey, time)
        }
    }

    @SuppressLint("StaticFieldLeak")
    var dialog:CenteredDialog?=null
    fun dismissDialog(){
        dialog?.apply {
            if (isShowing) dismiss()
        }
        dialog=null
    }

    // the free count is restored once the recorded click day has passed
    fun getRemainingCount():Int{
        val format = DateFormat.getDateInstance()
        // Both dates are formatted with the locale's default date format, so a click stored
        // yesterday gives a different string from today's and restores 10 uses.
        if(readClickTime()!=-1L && format.format(Date())!=format.format(Date(readClickTime()))){
            reset()
        }
        return if(remainingCount==-1){
            DefaultPrefs.getDefaultPrefs().getInt("random_emoji_count",10)
        }else{
            remainingCount
        }
    }
    // returns true when the free count is used up
    fun tryConsume():Boolean{
        // Subscribers get false before any click time is recorded or the count changes.
        if(BillingRepository.getInstance(MainApplication.appContext).isSubscribed())
            return false
        recordClickTime()
        // Example: with 1 use left, the count drops to 0 and this returns true; with 3 left, it
        // drops to 2 and returns false.
        return if(getRemainingCount()>0){
            setRemainingCount(getRemainingCount()-1)
            getRemainingCount()
            getRemainingCount()==0
        }else{
            true
        }
    }
    fun reset(){
        setRemainingCount(10)
        DefaultPrefs.remove(clickTimeKey)
        clickTime=-1
    }
    /**
     * The cache and the preference are written together so that later reads agree.
     */
    fun setRemainingCount(count:Int){
        remainingCount=count
        DefaultPrefs.putInt("random_emoji_count",remainingCount)
    }
}
