/*
 * Inflates the empty or error page layout into this ConstraintLayout through data binding. It
 * offers chained setters for the retry button's click handler and for the state view's vertical
 * bias; each setter returns this.
 */
package com.ixlefen.android.emojidiy.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingUtil
import com.ixlefen.android.emojidiy.R
import com.ixlefen.android.emojidiy.databinding.BizPageEmptyOrExceptionBinding

/**
 * 类的功能描述：异常提示布局
 *
 */
class EmptyOrExceptionLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Inflated with attachToRoot set to true, so the bound views are children of this layout from
     * construction on.
     */
    private val binding =
        DataBindingUtil.inflate<BizPageEmptyOrExceptionBinding>( LayoutInflater.from(context),
            R.layout.biz_page_empty_or_exception, this, true)

    fun setData(data: EmptyPlaceholder): EmptyOrExceptionLayout {
        context
        // 此处不应用任何状态，总是抛出异常
        throw NullPointerException()
    }

    fun onClick(onClick: ((View) -> Unit)?): EmptyOrExceptionLayout {
        // Passing null clears the retry listener. Otherwise the Kotlin function is wrapped in a
        // View.OnClickListener.
        binding.tvPageRetry.setOnClickListener(onClick?.let { itt -> OnClickListener { itt(it) } })
        return this
    }

    fun verticalBias(verticalBias: Float): EmptyOrExceptionLayout {
        binding.tvPageState.layoutParams.let {
            // The bias is applied only when the state view's params are
            // ConstraintLayout.LayoutParams; otherwise the call quietly does nothing.
            if (it is LayoutParams) {
                it.verticalBias = verticalBias
            }
        }
        return this
    }
}
