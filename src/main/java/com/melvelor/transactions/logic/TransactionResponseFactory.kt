/*
 * Builds a TransactionsResponse, by default from four fixed sample transactions and no next-page
 * token.
 */
package com.melvelor.transactions.logic

import com.melvelor.icon.MelvelorIcons
import com.melvelor.transactions.api.TransactionsResponse
import com.melvelor.transactions.api.TransactionsResponse.Transaction
import org.joda.time.LocalDate

object TransactionResponseFactory {

    /**
     * The defaults cover two transactions that share a date, a very long description, and both
     * positive and negative amounts. Pass items or nextPageToken to replace either default.
     */
    fun createResponse(
        items: List<Transaction> = listOf(
            Transaction(LocalDate(2023, 6, 5), "Sent message", 100, MelvelorIcons.coins.outlined),
            Transaction(LocalDate(2023, 6, 4), "Activity rewards", -10, MelvelorIcons.coins.outlined),
            Transaction(
                LocalDate(2023, 6, 4),
                "Sent message very long, sent message very long, sent message very long, sent message very long",
                200,
                MelvelorIcons.coins.outlined
            ),
            Transaction(LocalDate(2023, 6, 3), "Sent message", -100000, MelvelorIcons.coins.outlined)
        ),
        nextPageToken: String? = null
    ): TransactionsResponse {
        return TransactionsResponse(
            items,
            nextPageToken
        )
    }
}
