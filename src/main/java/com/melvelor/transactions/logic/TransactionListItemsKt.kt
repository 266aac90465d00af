/*
 * Turns a flat transaction list into rows: one header per date followed by that date's
 * transactions, an optional loading row at the end, and a key for each row.
 */
package com.melvelor.transactions.logic

import com.melvelor.transactions.api.TransactionsResponse.Transaction
import com.melvelor.transactions.logic.TransactionListItem.HeaderItem
import com.melvelor.transactions.logic.TransactionListItem.LoadingMoreItem
import com.melvelor.transactions.logic.TransactionListItem.TransactionItem
import org.joda.time.format.DateTimeFormat

/**
 * When requested, the loading row always comes last, after every date group.
 */
fun toListItems(transactions: List<Transaction>, shouldShowLoading: Boolean): List<TransactionListItem> =
    groupByDateWithHeaders(transactions)
        .plus(if (shouldShowLoading) listOf(LoadingMoreItem) else listOf())

fun TransactionListItem.key() = when (this) {
    is HeaderItem -> string
    is TransactionItem -> id
    is LoadingMoreItem -> "key_loading_more_item"
}

private fun groupByDateWithHeaders(
    transactions: List<Transaction>
): List<TransactionListItem> {
    val formatter = DateTimeFormat.mediumDate()
    // groupBy keeps dates in order of first appearance, so same-date transactions that are not
    // adjacent still end up under one header.
    return transactions.groupBy { it.date }
        .mapValues { (date, list) ->
            val header = formatter.print(date)
            listOf<TransactionListItem>(HeaderItem(header)) +
                    list.mapIndexed { idx, it ->
                        TransactionItem("$header$idx", it)
                    }
        }
        .values.flatten()
}
