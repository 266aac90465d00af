/*
 * Hosts the buy-boost sheet in Compose: it draws BuyBoostViewModel's state once that state is
 * loaded, and shows each refused activation as a toast. A package click either opens the package's
 * route or starts a store purchase that dismisses the sheet on success. Any dismissal also
 * finishes the host activity when that is a BoostRouterActivity. newInstance stores the activate
 * flag, and the flag spends a boost once, on first creation.
 */
package com.melvelor.boost

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.ComposeView
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.lifecycleScope
import app.navigation.OpenUrlAction
import com.melvelor.R
import com.melvelor.compose.theme.MelvelorTheme
import com.melvelor.data.referrer.payment.PaymentReferrer
import com.melvelor.payment.PurchaseManager
import com.melvelor.payment.RxBillingClient
import com.melvelor.uri.boost.BoostRouterActivity
import io.reactivex.android.schedulers.AndroidSchedulers
import javax.inject.Inject
import kotlinx.coroutines.launch

/** The buy-boost sheet; [ARG_ACTIVATE] spends a boost as soon as it opens. */
class BuyBoostFragment : BaseBuyBoostFragment() {

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    @Inject
    lateinit var purchaseManager: PurchaseManager

    @Inject
    lateinit var openUrlAction: OpenUrlAction

    /**
     * Created lazily on first access; onCreate is that access, so viewModelFactory must be
     * injected before super.onCreate returns.
     */
    val viewModel: BuyBoostViewModel by lazy { ViewModelProvider(this, viewModelFactory)[BuyBoostViewModel::class.java] }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The loop reads the channel for as long as the fragment's lifecycle scope lives, and
        // shows the generic error string when the message is null.
        lifecycleScope.launch {
            for (message in viewModel.activationFailed) Toast.makeText(context, message ?: getString(R.string.error), Toast.LENGTH_LONG).show()
        }
        // Runs only when there is no saved state, so a recreation after a configuration change
        // does not spend a second boost.
        if (savedInstanceState == null && arguments?.getBoolean(ARG_ACTIVATE) == true) viewModel.onAvailableClick()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ComposeView(inflater.context).apply {
            setContent {
                MelvelorTheme {
                    // Loading matches no Loaded case, so the sheet stays empty until the first
                    // state with content arrives.
                    val state by viewModel.state.collectAsStateWithLifecycle()
                    (state as? BuyBoostViewModel.BoostPageState.Loaded)?.let {
                        BoostLayout(it, onPackageClick = ::onPackageClick, onAvailableClick = viewModel::onAvailableClick, onActiveClick = ::dismiss)
                    }
                }
            }
        }

    /** A package's link opens through the app; its product goes to the store. */
    private fun onPackageClick(item: Package) {
        // A route wins over an sku, and a package with neither does nothing. The purchase result
        // is observed on the main thread. Success dismisses the sheet, and of the errors only
        // unavailable billing shows a toast.
        item.route?.let { openUrlAction(it) } ?: item.sku?.let { sku ->
            purchaseManager.purchase(requireActivity(), sku, PaymentReferrer(REFERRER))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ dismiss() }, { e ->
                    if (e is RxBillingClient.BillingUnavailableException) Toast.makeText(context, R.string.billing_unavailable, Toast.LENGTH_LONG).show()
                })
        }
    }

    /**
     * Runs on every dismissal, including after a completed purchase and after a click on the
     * active boost.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        (activity as? BoostRouterActivity)?.finish()
    }

    companion object {
        const val TAG = "buy_boost"
        private const val ARG_ACTIVATE = "activate"
        private const val REFERRER = "boost"

        fun newInstance(activate: Boolean) = BuyBoostFragment().apply { arguments = bundleOf(ARG_ACTIVATE to activate) }
    }
}
