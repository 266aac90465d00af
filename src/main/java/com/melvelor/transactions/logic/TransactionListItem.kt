/*
 * Lets one list hold day headers, transaction rows and a loading marker, told apart by their
 * sealed type.
 */
package com.melvelor.transactions.logic

import com.melvelor.transactions.api.TransactionsResponse.Transaction

/** A row of the coins history: a day's header, a transaction, or the next page loading. */
sealed interface TransactionListItem {
    data class HeaderItem(val string: String) : TransactionListItem

    data class TransactionItem(val id: String, val transaction: Transaction) : TransactionListItem

    data object LoadingMoreItem : TransactionListItem
}
