/*
 * Fragment counterpart of BaseActivity. onCreateView inflates the binding and calls initWidgets,
 * and onCreate, onResume, onPause and onDestroy drive active, visible, invisible and inactive. By
 * default the loading dialog is shared with a BaseActivity host.
 */
package com.ixlefen.android.emojidiy.base

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.CallSuper
import androidx.annotation.LayoutRes
import androidx.annotation.StyleRes
import androidx.appcompat.app.AppCompatDialog
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.bumptech.glide.Glide

abstract class BaseFragment<T : ViewDataBinding> : Fragment(), PageLifecycle {

    private var _binding: T? = null

    /**
     * Set only in onActivityCreated, so reading it earlier throws.
     */
    open lateinit var fragmentActivity: FragmentActivity


    /**
     * Set in onCreateView, and throws when read before that.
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

    override var loadingDialog: Dialog? = null

    protected open val theSameLoadingDialogWithActivity: Boolean = true

    /**
     * With sharing on and a BaseActivity host, returns the activity's existing dialog, or a new
     * one from the activity's factory. That new dialog is not stored in the activity. Otherwise a
     * separate dialog is built on the activity.
     */
    override fun createLoadingDialog(@StyleRes styleId: Int): Dialog? {
        val activity = requireActivity()
        return if (theSameLoadingDialogWithActivity && activity is BaseActivity<*>) {
            activity.loadingDialog ?: activity.createLoadingDialog(styleId)
        } else {
            AppCompatDialog(activity, styleId)
        }
    }

    @CallSuper
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        fragmentActivity = requireActivity()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // attachToRoot is false because the fragment manager adds the returned root to the
        // container itself.
        _binding = DataBindingUtil.inflate(LayoutInflater.from(requireContext()),
            getLayoutResID(), container, false)
        if (context != null) {
            initWidgets(savedInstanceState, true)
        }
        return binding.root
    }

    @CallSuper
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        active()
    }


    @CallSuper
    override fun onDestroyView() {
        super.onDestroyView()
    }

    @CallSuper
    override fun onResume() {
        super.onResume()
        visible()
    }

    @CallSuper
    override fun onPause() {
        super.onPause()
        context?.apply {
            // Frees Glide's in-memory image cache each time the fragment leaves the foreground, so
            // images may need decoding again when it returns.
            Glide.get(this).clearMemory()
        }
        invisible()
    }

    @CallSuper
    override fun onDestroy() {
        super.onDestroy()
        inactive()
    }

}
