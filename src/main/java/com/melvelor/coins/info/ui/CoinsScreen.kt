/*
 * Shows the coins screen as one of three pages chosen by a saveable number: the wallet, the
 * history list and the purchase screen. The wallet and history pages share one CoinsViewModel. The
 * wallet renders its state flow, and a failed first load shows an error toast and finishes the
 * activity. The history page asks the model for a page when it is entered, and again each time its
 * trailing loading row is composed for a new history value.
 */
package com.melvelor.coins.info.ui

import android.app.Activity
import android.widget.Toast
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeDrawingPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import app.compose.theme.AppTheme
import coins.purchase.ui.PurchaseCoinScreen
import com.melvelor.App
import com.melvelor.R
import com.melvelor.compose.components.BasicToolbar
import com.melvelor.compose.components.MelvelorIconView
import com.melvelor.compose.theme.MelvelorTheme
import com.melvelor.coins.info.logic.CoinsViewModel
import com.melvelor.openUrl
import com.melvelor.transactions.logic.TransactionListItem
import com.melvelor.transactions.logic.key
import com.melvelor.transactions.logic.toListItems

/** The coins wallet, its history and the coins on sale, one at a time; back returns to the wallet. */
@Composable
fun CoinsScreen() {
    MelvelorTheme {
        // The screen needs an Activity as its context, because it finishes the activity and opens
        // option links from it.
        val activity = LocalContext.current as Activity
        // The model is scoped to the nearest ViewModelStoreOwner, so switching pages keeps the
        // loaded wallet and any history pages already fetched.
        val viewModel: CoinsViewModel = viewModel(factory = App.component.coinsViewModelFactory)
        val state by viewModel.state.collectAsStateWithLifecycle()
        val loadFailed by viewModel.loadFailed.collectAsStateWithLifecycle()
        // The effect is keyed on the flag, so it runs again whenever the flag changes, but only a
        // true value shows the toast and finishes.
        LaunchedEffect(loadFailed) { if (loadFailed) { Toast.makeText(activity, R.string.error, Toast.LENGTH_SHORT).show(); activity.finish() } }
        // rememberSaveable keeps the chosen page across configuration changes; it is stored as one
        // of the Int constants below.
        var page by rememberSaveable { mutableStateOf(WALLET) }
        // The handler is enabled only away from the wallet, so on the wallet the back press falls
        // through to the activity's default handling.
        BackHandler(page != WALLET) { page = WALLET }
        when (page) {
            HISTORY -> TransactionsComposable(viewModel, onBackClicked = { page = WALLET })
            // When the loader has no links, or none for purchase, the purchase screen gets an
            // empty string.
            PURCHASE -> PurchaseCoinScreen(App.component.v2Loader.getV2OrNull()?.links?.virtualCurrency?.purchase.orEmpty(), REFERRER)
            else -> CoinsScreenComposable(
                state = state,
                onBackClicked = activity::finish,
                onTransActionHistoryClicked = { page = HISTORY },
                onBuyCoinsClicked = { page = PURCHASE },
                onCoinOptionItemClicked = { option -> option.url?.let { activity.openUrl(it) } },
            )
        }
    }
}

/**
 * Lists the loaded history and pages in more as the list reaches its end.
 */
@Composable
private fun TransactionsComposable(viewModel: CoinsViewModel, onBackClicked: () -> Unit) {
    val history by viewModel.history.collectAsStateWithLifecycle()
    // Keyed on the model, this runs once each time the page is entered. With nothing loaded it
    // fetches the first page, with a token left it fetches the next one, and once the token is
    // null loadHistory returns at once.
    LaunchedEffect(viewModel) { viewModel.loadHistory() }
    Column(Modifier.background(AppTheme.colors.background).safeDrawingPadding().fillMaxSize()) {
        BasicToolbar(title = stringResource(R.string.coins_history_title), onBackClick = onBackClicked, modifier = Modifier.padding(16.dp))
        // The flag is true while nothing has loaded yet or another page remains.
        val items = toListItems(history.orEmpty(), history == null || viewModel.nextPageToken != null)
        LazyColumn(Modifier.fillMaxWidth()) {
            // Stable keys let rows keep their identity as pages are appended.
            items(items, key = { it.key() }) { item ->
                when (item) {
                    is TransactionListItem.HeaderItem -> Text(item.string, Modifier.padding(16.dp), style = AppTheme.typography.titleSmall)
                    is TransactionListItem.TransactionItem -> Row(
                        Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 8.dp),
                        horizontalArrangement = Arrangement.spacedBy(8.dp),
                    ) {
                        MelvelorIconView(item.transaction.icon, Modifier.padding(end = 4.dp))
                        Text(item.transaction.label, Modifier.weight(1f))
                        // "%+d" always prints a sign, so 5 shows as "+5", -3 as "-3" and 0 as
                        // "+0". Only negative amounts take the secondary colour.
                        Text("%+d".format(item.transaction.amount), color = if (item.transaction.amount < 0) AppTheme.colors.secondaryText else AppTheme.colors.accent)
                    }
                    // Keyed on history, so composing this row requests the next page once per new
                    // history value. It skips while history is null because the first page is
                    // requested above. A failed request leaves history unchanged, so this effect
                    // does not fire again until the row leaves and re-enters composition.
                    TransactionListItem.LoadingMoreItem -> LaunchedEffect(history) { if (history != null) viewModel.loadHistory() }
                }
            }
        }
    }
}

/**
 * The values stored by rememberSaveable for the three pages.
 */
private const val WALLET = 0
private const val HISTORY = 1
private const val PURCHASE = 2
/**
 * Passed to the purchase screen as its referrer.
 */
private const val REFERRER = "coins"
