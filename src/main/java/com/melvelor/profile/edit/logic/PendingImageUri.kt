/*
 * Holds an image URI string with a local date-time, compared by value.
 */
package com.melvelor.profile.edit.logic

import org.joda.time.LocalDateTime

data class PendingImageUri(val uri: String, val timestamp: LocalDateTime)
