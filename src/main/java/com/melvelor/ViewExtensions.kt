/*
 * Inflater and date helpers.
 */
package com.melvelor

import android.view.LayoutInflater
import android.view.ViewGroup
import helper.DateFormatter2
import java.util.Date

/**
 * Uses the group's context, so inflated views get its theme.
 */
fun ViewGroup.layoutInflater(): LayoutInflater = LayoutInflater.from(context)

fun Date.isSameDayAs(other: Date): Boolean = DateFormatter2.isSameDay(this, other)
