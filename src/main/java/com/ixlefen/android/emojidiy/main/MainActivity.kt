/*
 * Hosts the app's two main tabs, home and my emojis, in one container and switches between them by
 * showing one fragment and hiding the other, while the middle button opens the emoji maker. The
 * fragments are built or looked up once, on the first onResume, and are kept in mainFragments with
 * home at index 0 and my emojis at index 1; currentSelected records which tab image is active.
 * Results from activities started here, and from the sticker add flow, are routed back to the tab
 * that should react. The activity also observes the process lifecycle: stopping the app arms an
 * app-open ad, and returning to the foreground opens SplashActivity unless the return counts as
 * in-app, the user is subscribed, the stop was too short, or a home dialog is showing.
 */
package com.ixlefen.android.emojidiy.main

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.ImageView
import androidx.annotation.IdRes
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner
import com.ixlefen.android.emojidiy.R
import com.ixlefen.android.emojidiy.base.BaseActivity
import com.ixlefen.android.emojidiy.base.BaseFragment
import com.ixlefen.android.emojidiy.databinding.ActivityMainBinding
import com.ixlefen.android.emojidiy.diy.EmojisMakerActivity
import com.ixlefen.android.emojidiy.home.HomeFragment
import com.ixlefen.android.emojidiy.myemojis.MyEmojisFragment
import com.ixlefen.android.emojidiy.myemojis.emojis.EmojisFragment
import com.ixlefen.android.emojidiy.pack.data.AddStickerPackUtils
import com.ixlefen.android.emojidiy.pack.data.repository.RemoteConfigRepository
import com.ixlefen.android.emojidiy.pack.data.repository.StickerLocalRepository
import app.ads2.AdManager
import adloader.AdEventListener
import app.analytics.EmojiClickListener
import app.analytics.NewTracker
import app.util.CurrentActivity
import app.util.NotificationPermission

class MainActivity : BaseActivity<ActivityMainBinding>(), View.OnClickListener, DefaultLifecycleObserver,
                     Runnable
{
    companion object
    {
        // The tags that loadFragmentsTransaction adds the tabs under: their class names.
        private val FRAGMENT_TAG_MAIN_HOME: String = HomeFragment::class.java.name
        private val FRAGMENT_TAG_MAIN_MY_EMOJIS: String = MyEmojisFragment::class.java.name
        // Positions in mainFragments, shared by onClick, onActivityResult and the tab helpers.
        const val INDEX_HOME = 0
        const val INDEX_MY_EMOJIS = INDEX_HOME + 1
        // Request codes count up from 1, so REQUEST_CODE_EMOJI_PACK_DETAILS is 6.
        const val REQUEST_CODE_EMOJIS_MAKER = 1
        const val REQUEST_CODE_REMOVE_ADS = REQUEST_CODE_EMOJIS_MAKER + 1
        const val REQUEST_CODE_REDESIGN_EMOJIS = REQUEST_CODE_REMOVE_ADS + 1
        const val REQUEST_CODE_SETTINGS = REQUEST_CODE_REDESIGN_EMOJIS + 1
        const val REQUEST_CODE_UPLOAD = REQUEST_CODE_SETTINGS + 1
        const val REQUEST_CODE_EMOJI_PACK_DETAILS = REQUEST_CODE_UPLOAD + 1
        // Lives in the companion, so it is shared by every instance; setInApp lets other code mark
        // the next return to the foreground as in-app, so that it shows no app-open ad.
        private var isInApp: Boolean = false

        fun setInApp(value: Boolean)
        {
            isInApp = value
        }
    }

    // Makes loadData run only on the first onResume; onDestroy resets it.
    private var isLoaded: Boolean = false
    // Set through the HomeFragment listener; while true, tryShowAppOpenAds opens nothing.
    private var isShowDialog: Boolean = false
    // Set by the process onStop and consumed by the next process onResume, so at most one app-open
    // attempt follows each stop.
    private var showAppOpenAds: Boolean = false
    private var stopTimeMillis = 0L
    // Null until the first onResume, which is why every access goes through a safe call.
    private var mainFragments: ArrayList<Fragment>? = null
    private var mainImageView: ArrayList<ImageView>? = null
    // Compared against the binding views to tell which tab is shown; initWidgets starts it on
    // home.
    private var currentSelected: ImageView? = null

    override fun getLayoutResID() = R.layout.activity_main

    override fun initWidgets(savedInstanceState: Bundle?, isFirstLoad: Boolean)
    {
        binding.apply {
            ivMainHome.setOnClickListener(this@MainActivity)
            ivMainAddEmoji.setOnClickListener(this@MainActivity)
            ivMainMyEmojis.setOnClickListener(this@MainActivity)
        }
        currentSelected = binding.ivMainHome
    }

    override fun onCreate(savedInstanceState: Bundle?)
    {
        super<BaseActivity>.onCreate(savedInstanceState)
        // Callbacks on this observer follow the whole app moving between foreground and
        // background, not just this activity; onDestroy removes it again.
        ProcessLifecycleOwner.get().lifecycle.addObserver(this)
    }

    override fun onPostCreate(savedInstanceState: Bundle?)
    {
        super.onPostCreate(savedInstanceState)
        AdManager.preloadAds(this)
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    )
    {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        NotificationPermission.onRequestPermissionsResult(requestCode, permissions, grantResults, this)
    }

    override fun onResume()
    {
        super<BaseActivity>.onResume()
        // After recreation the FragmentManager has already restored the tabs, so loadData finds
        // them by tag instead of adding duplicates.
        if (!isLoaded)
        {
            loadData()
            isLoaded = true
        }
    }

    private fun loadData()
    {
        val fragmentManager = supportFragmentManager
        // The listener is set again even on a restored fragment, because the listener object is
        // not part of the restored state.
        val homeFragment = (fragmentManager.findFragmentByTag(FRAGMENT_TAG_MAIN_HOME) as? HomeFragment ?:
                HomeFragment.newInstance()).apply{
                    setListener(object: HomeFragment.ShowDialogListener{
                        override fun onResult(isShown: Boolean)
                        {
                            isShowDialog = isShown
                        }
                    })
                }
        val myEmojisFragment = fragmentManager.findFragmentByTag(FRAGMENT_TAG_MAIN_MY_EMOJIS) ?: MyEmojisFragment.newInstance()
        mainFragments = arrayListOf(homeFragment, myEmojisFragment)
        // Index 0 shows home and hides my emojis, which matches the home selection given to
        // currentSelected in initWidgets.
        loadFragments(R.id.frameLayout_main_content, 0, *mainFragments!!.toTypedArray())
        mainImageView = arrayListOf(binding.ivMainHome, binding.ivMainMyEmojis)
        binding.apply {
            ivMainHome.setImageResource(R.drawable.btn_home_select)
            ivMainMyEmojis.setImageResource(R.drawable.btn_my_emojis_unselect)
        }
    }

    private fun loadFragments(@IdRes containerId: Int, selectedIndex: Int = 0, vararg fragments: Fragment) =
        loadFragmentsTransaction(containerId, selectedIndex, supportFragmentManager, *fragments)

    private fun loadFragmentsTransaction(@IdRes containerId: Int, selectedIndex: Int, fragmentManager: FragmentManager,
            vararg fragments: Fragment)
    {
        if (fragments.isEmpty())
        {
            throw IllegalStateException("fragments must not empty")
        }
        // Every fragment goes into one transaction, so the adds, shows and hides take effect
        // together.
        val transaction = fragmentManager.beginTransaction()
        for ((i, fragment) in fragments.withIndex())
        {
            // A fragment restored after recreation is already added, and is only shown or hidden.
            if (!fragment.isAdded)
            {
                transaction.add(containerId, fragment, fragment::class.java.name)
            }
            val max: Lifecycle.State
            if (selectedIndex == i)
            {
                transaction.show(fragment)
                max = Lifecycle.State.RESUMED
            }
            else
            {
                transaction.hide(fragment)
                // Hidden tabs are held at STARTED so they never receive onResume while not
                // visible.
                max = Lifecycle.State.STARTED
            }
            transaction.setMaxLifecycle(fragment, max)
        }
        transaction.commit()
    }

    fun showHideFragment(showFragment: Fragment) = showHideFragmentTransaction(supportFragmentManager,
        showFragment)

    // Hides every fragment that supportFragmentManager holds, not just the two tabs, so any other
    // top-level fragment is hidden as well.
    private fun showHideFragmentTransaction(fragmentManager: FragmentManager, showFragment: Fragment)
    {
        val transaction = fragmentManager.beginTransaction()
        transaction.show(showFragment)
        transaction.setMaxLifecycle(showFragment, Lifecycle.State.RESUMED)
        val fragments = fragmentManager.fragments
        for (hideFragment in fragments)
        {
            if (hideFragment !== showFragment)
            {
                transaction.hide(hideFragment)
                transaction.setMaxLifecycle(hideFragment, Lifecycle.State.STARTED)
            }
        }
        transaction.commit()
    }

    // Back presses go to the visible tab; false is returned when the tabs are not loaded yet or
    // the tab is not a BaseFragment.
    override fun onBackPressedSupport(): Boolean
    {
        val fragment = when (currentSelected)
        {
            binding.ivMainHome -> mainFragments?.get(0)
            binding.ivMainMyEmojis -> mainFragments?.get(1)
            else -> null
        }
        return (fragment as? BaseFragment<*>)?.onBackPressedSupport() ?: false
    }

    override fun onClick(v: View?)
    {
        // Clicking the tab that is already selected does nothing
        if (currentSelected == v)
        {
            when ((v as? ImageView)?.id)
            {
                R.id.imageView_top_home, null ->
                {
                    return
                }
            }
        }
        else
        {
            // Home and my emojis switch tabs inside this activity, while the make button starts
            // the maker activity and leaves the tabs as they are.
            when (v?.id)
            {
                R.id.imageView_top_home ->
                {
                    showHome()
                    (mainFragments?.get(INDEX_HOME) as? HomeFragment)?.reportEvent()

                }
                R.id.imageView_top_my_emojis ->
                {
                    EmojiClickListener.onMyEmojisClick()
                    showMyEmojis()
                    // Switching to my emojis also schedules run, which tries to show an
                    // interstitial after 500 ms.
                    myEmojisTryShowInterstitialAD()
                    (mainFragments?.get(INDEX_MY_EMOJIS) as? MyEmojisFragment)?.reportEvent()
                }
                R.id.imageView_make_emoji ->
                {
                    NewTracker.instance.trackTabEnter()
                    EmojisMakerActivity.launch(this)
                }
            }
        }
    }

    private fun showHome()
    {
        // Does nothing if home is already selected, so repeated calls commit no extra
        // transactions.
        if (currentSelected != binding.ivMainHome)
        {
            currentSelected = binding.ivMainHome
            binding.ivMainHome.setImageResource(R.drawable.btn_home_select)
            binding.ivMainMyEmojis.setImageResource(R.drawable.btn_my_emojis_unselect)
            mainFragments?.get(0)?.let { showHideFragment(it) }
        }
    }

    private fun showMyEmojis()
    {
        // Same guard as showHome, for the my emojis tab.
        if (currentSelected != binding.ivMainMyEmojis)
        {
            currentSelected = binding.ivMainMyEmojis
            binding.ivMainHome.setImageResource(R.drawable.btn_home_unselect)
            binding.ivMainMyEmojis.setImageResource(R.drawable.btn_my_emojis_select)
            mainFragments?.get(1)?.let { showHideFragment(it) }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?)
    {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode)
        {
            REQUEST_CODE_EMOJIS_MAKER ->
            {
                // The maker replies in one of three ways: OK returns to home with an interstitial,
                // cancel just reports the visible tab, and the custom code 2 opens my emojis on
                // the subtab picked by the "animated" extra, which defaults to false.
                when (resultCode)
                {
                    Activity.RESULT_OK ->
                    {
                        showHome()
                        AdManager.showInterstitial(this)
                        (mainFragments?.get(INDEX_HOME) as? HomeFragment)?.setCommunityFragment()
                    }
                    Activity.RESULT_CANCELED -> reportEvent()
                    2 ->
                    {
                        showMyEmojis()
                        myEmojisTryShowInterstitialAD()
                        (mainFragments?.get(INDEX_MY_EMOJIS) as? MyEmojisFragment)?.setCurrentFragment(data?.getBooleanExtra(
                                "animated", false) ?: false)
                    }
                }
            }
            // WhatsApp answers here the add that a My Emojis list sends from this activity
            // (StickerManager); the list on screen counts it for its rate dialog.
            AddStickerPackUtils.ADD_PACK -> (mainFragments?.get(INDEX_MY_EMOJIS) as? MyEmojisFragment)?.childFragmentManager
                ?.fragments?.filter { it is EmojisFragment && it.isResumed }?.forEach { it.onActivityResult(requestCode, resultCode, data) }
            // Returning from these screens only reports an event for whichever tab is visible.
            REQUEST_CODE_REMOVE_ADS, REQUEST_CODE_REDESIGN_EMOJIS, REQUEST_CODE_SETTINGS,
            REQUEST_CODE_UPLOAD -> reportEvent()
        }
    }

    // Only the selected tab reports; with no tabs loaded, nothing happens.
    private fun reportEvent()
    {
        when (currentSelected)
        {
            binding.ivMainHome -> (mainFragments?.get(0) as? HomeFragment)?.reportEvent()
            binding.ivMainMyEmojis -> (mainFragments?.get(1) as? MyEmojisFragment)?.reportEvent()
        }
    }

    private fun myEmojisTryShowInterstitialAD()
    {
        (mainFragments?.get(1) as? MyEmojisFragment)?.showNickname()
        binding.ivMainMyEmojis.apply {
            // Removing first means that quick repeated taps leave one pending run, which fires 500
            // ms after the last tap.
            removeCallbacks(this@MainActivity)
            postDelayed(this@MainActivity, 500)
        }
    }

    override fun onCreate(owner: LifecycleOwner)
    {
        Log.e("emoji_app", "onCreate owner=$owner")
    }

    // Posted by the process onStart and cancelled by the process onResume; if the resume comes
    // more than 100 ms after the start, this marks the return as in-app and the app-open ad is
    // skipped.
    private val action = Runnable {
        isInApp = true
    }

    override fun onStart(owner: LifecycleOwner)
    {
        Log.e("emoji_app", "onStart owner=$owner")
        binding.ivMainHome.postDelayed(action, 100L)
    }

    override fun onResume(owner: LifecycleOwner)
    {
        Log.e("emoji_app", "onResume owner=$owner")
        binding.ivMainHome.removeCallbacks(action)
        // Example: the app was stopped 3000 ms ago, isInApp is false and the user is not
        // subscribed, so 3000 > 1000 and tryShowAppOpenAds runs; after a stop of only 800 ms, no
        // ad is attempted.
        if (showAppOpenAds)
        {
            showAppOpenAds = false
            if (!isInApp)
            {
                if (com.ixlefen.android.emojidiy.billing.BillingRepository.getInstance(this).isSubscribed())
                {
                    // This early return leaves isInApp as it is, because the reset below it is
                    // skipped.
                    return
                }
                if (System.currentTimeMillis() - stopTimeMillis > 1000)
                {
                    tryShowAppOpenAds()
                }
            }
            isInApp = false
        }
        else if (isInApp)
        {
            isInApp = false
        }
    }

    override fun onPause(owner: LifecycleOwner)
    {
        Log.e("emoji_app", "onPause owner=$owner")
    }

    override fun onStop(owner: LifecycleOwner)
    {
        Log.e("emoji_app", "onStop owner=$owner")
        // Arms the app-open check and records when the app left the foreground, for the 1000 ms
        // test in onResume.
        showAppOpenAds = true
        stopTimeMillis = System.currentTimeMillis()
    }

    override fun onDestroy(owner: LifecycleOwner)
    {
        Log.e("emoji_app", "onDestroy owner=$owner")
    }

    override fun onPause()
    {
        super<BaseActivity>.onPause()
        // Writes the local sticker data whenever this activity pauses.
        StickerLocalRepository.save()
    }

    override fun onDestroy()
    {
        mainFragments?.clear()
        mainImageView?.clear()
        // Letting the next instance load its tabs again.
        isLoaded = false
        AdManager.getAdSdk().clearCache()
        RemoteConfigRepository.invalidate()
        ProcessLifecycleOwner.get().lifecycle.removeObserver(this)
        mainFragments?.let {
            for (fragment in it)
            {
                supportFragmentManager.beginTransaction()
                    .remove(fragment).commitAllowingStateLoss()
            }
        }
        super<BaseActivity>.onDestroy()
    }

    // Runs from the view queue 500 ms after the my emojis tab is opened, and tries to show an
    // interstitial.
    override fun run()
    {
        AdManager.showInterstitialWithCallback(this, listener = object: AdEventListener()
        {
            override fun onAdDismissed(placement: String?)
            {
                // Whether the ad is dismissed or fails, the my emojis tab shows its nickname
                // again, just as it did before the ad.
                mainFragments?.let{
                    if (it.size > 1)
                    {
                        (it[1] as?MyEmojisFragment)?.showNickname()
                    }
                }
            }

            override fun onAdFailed(placement: String?)
            {
                mainFragments?.let{
                    if (it.size > 1)
                    {
                        (it[1] as?MyEmojisFragment)?.showNickname()
                    }
                }
            }

            override fun onAdShown(event: String?)
            {
                super.onAdShown(event)
                // Cancels any run that is still pending, so a second interstitial is not attempted
                // while one is already showing.
                binding.ivMainMyEmojis.removeCallbacks(this@MainActivity)
            }
        })
    }

    private fun tryShowAppOpenAds()
    {
        val activity = CurrentActivity.instance.activity
        // An app-open ad is tried only while the foreground activity is a BaseActivity other than
        // the splash itself and no home dialog is showing.
        if (activity !is SplashActivity && activity is BaseActivity<*> && !isShowDialog)
        {
            val intent = Intent(this, SplashActivity::class.java)
            // If SplashActivity is already in the task, CLEAR_TOP removes the activities above it;
            // the "source_app_open" extra marks the launch as coming from an app-open return.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.putExtra("source_app_open", true)
            startActivity(intent)
        }
    }
}
