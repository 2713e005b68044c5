/*
 * Base for data-bound activities that implement PageLifecycle. onCreate styles the window,
 * inflates the layout from getLayoutResID into binding, and calls initWidgets. The Android
 * lifecycle then drives the page hooks: onCreate calls active, onResume calls visible, onPause
 * calls invisible and onDestroy calls inactive. getResources pins font scaling so that text
 * ignores the system font size setting.
 */
package com.ixlefen.android.emojidiy.base

import android.app.Dialog
import android.content.res.Resources
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.MotionEvent
import android.view.View
import android.view.Window
import android.view.WindowManager
import androidx.annotation.CallSuper
import androidx.annotation.LayoutRes
import androidx.annotation.StyleRes
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDialog
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.FragmentActivity
import app.util.isTouchOutsideEditText
import com.ixlefen.android.emojidiy.R
import kotlin.math.abs

abstract class BaseActivity<T : ViewDataBinding> : AppCompatActivity(), PageLifecycle {

    private var _binding: T? = null

    open lateinit var fragmentActivity: FragmentActivity

    /**
     * Throws until onCreate has set the content view, so use it only from initWidgets onward.
     */
    val binding: T get() = _binding!!

    @LayoutRes
    abstract fun getLayoutResID(): Int

    /**
     * 初始化View
     */
    abstract fun initWidgets(savedInstanceState: Bundle?, isFirst: Boolean)


    override var timestamp: Long = -1

    override val traceMap: MutableMap<String, Any> = linkedMapOf()

    override fun isHideSoftInput(event: MotionEvent): Boolean {
        return isTouchOutsideEditText(currentFocus, event)
    }

    override fun logTag(): String = localClassName


    override var loadingDialog: Dialog? = null


    override fun createLoadingDialog(@StyleRes styleId: Int): AppCompatDialog? {
        return AppCompatDialog(this, styleId)
    }


    /**
     * Runs before super.onCreate, and subclasses may override it to style the window differently.
     * The default gives a white status bar with dark icons.
     */
    open fun hookWindow(window: Window) {
        // 取消设置透明状态栏
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.statusBarColor = ContextCompat.getColor(this, R.color.white)
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
    }

    @CallSuper
    override fun onCreate(savedInstanceState: Bundle?) {
        window?.apply {
            hookWindow(this)
        }

        super.onCreate(savedInstanceState)

        // Lets code that is shared with BaseFragment use one type. BaseFragment sets its own copy
        // to the host activity.
        this.fragmentActivity = this

        // Binding must exist before initWidgets, which is expected to use binding.
        _binding = DataBindingUtil.setContentView(this, getLayoutResID())
        initWidgets(savedInstanceState, true)
        this.active()
    }

    @CallSuper
    override fun onStart() {
        super.onStart()
    }

    @CallSuper
    override fun onResume() {
        super.onResume()
        this.visible()
    }

    @CallSuper
    override fun onPause() {
        super.onPause()
        this.invisible()
    }

    @CallSuper
    override fun onStop() {
        super.onStop()
    }

    @CallSuper
    override fun onDestroy() {
        super.onDestroy()
        this.inactive()
    }

    /**
     * A subclass consumes the back press by returning true from onBackPressedSupport. The default
     * of false keeps the system behavior.
     */
    override fun onBackPressed() {
        if (!onBackPressedSupport()) {
            // 如果 onBackPressedSupport 不消费返回键则自动调用父类
            super.onBackPressed()
        }
    }

    /**
     * Runs on every resource lookup. Setting scaledDensity to density makes sp sizes render the
     * same as dp sizes.
     */
    override fun getResources(): Resources {
        val resources = super.getResources()
        resources?.apply {
            val displayMetrics: DisplayMetrics? = this.displayMetrics
            displayMetrics?.apply {
                this.scaledDensity = this.density
            }

            val configuration = this.configuration
            configuration?.apply {
                // The tolerance absorbs float noise. For example, a system font scale of 1.3
                // differs by 0.3, so the configuration is rewritten with 1.0, while a scale of 1.0
                // is left untouched.
                if (abs(1.0f - this.fontScale) > 0.001f) {
                    this.fontScale = 1f
                    resources.updateConfiguration(this, displayMetrics)
                }

            }
        }
        return resources
    }
}
