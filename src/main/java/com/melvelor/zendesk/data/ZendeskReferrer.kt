/*
 * Passed as the "referrer" extra by ZendeskEmailRequestActivity.start; LOGIN is its only value.
 */
package com.melvelor.zendesk.data

/** The screen a support request was started from. */
enum class ZendeskReferrer {
    LOGIN,
}
