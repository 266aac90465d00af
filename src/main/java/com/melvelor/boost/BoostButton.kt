/*
 * Shows how many boosts the user holds on a badge, and opens the boost link on a tap. The
 * repository and the URL action are lateinit injected fields, so they must be set before the view
 * is attached. While the view is attached, a main-thread scope collects the repository's state
 * into the badge and triggers one refresh. Detaching cancels that scope.
 */
package com.melvelor.boost

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import app.navigation.OpenUrlAction
import app.ui.binding.BoostButtonBinding
import com.melvelor.boost.api.logic.BoostStateRepository
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

/** The boost button: the boosts the user holds on its badge; a tap opens the buy-boost sheet. */
class BoostButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0,
) : BaseBoostButton(context, attrs, defStyle) {

    @Inject
    lateinit var boostStateRepository: BoostStateRepository

    @Inject
    lateinit var openUrlAction: OpenUrlAction

    private val binding = BoostButtonBinding.inflate(LayoutInflater.from(context), this, true)

    private var scope: CoroutineScope? = null

    init {
        setOnClickListener { openUrlAction(BOOST_LINK) }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // A new scope is built on each attach, because onDetachedFromWindow cancelled and dropped
        // the previous one, so a view that is attached again collects afresh.
        scope = CoroutineScope(Job() + Dispatchers.Main).apply {
            launch { boostStateRepository.state.collect { showBoosts(it?.boostsAvailable ?: 0) } }
            // runCatching swallows a failed refresh, so the badge keeps whatever state the
            // repository already had.
            launch { runCatching { boostStateRepository.refresh() } }
        }
    }

    override fun onDetachedFromWindow() {
        scope?.cancel()
        scope = null
        super.onDetachedFromWindow()
    }

    private fun showBoosts(count: Int) {
        binding.boostsCounterBadge.text = count.toString()
        // A null state counts as 0, so the badge stays hidden until a state with at least one
        // boost arrives.
        binding.boostsCounterBadge.visibility = if (count > 0) View.VISIBLE else View.GONE
    }

    private companion object {
        const val BOOST_LINK = "pinkapp://boost"
    }
}
