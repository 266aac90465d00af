/*
 * Shows one day label in the conversation list by formatting the bound date with a
 * TimestampFormatter.
 */
package com.melvelor.messages.conversation.ui.adapter

import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.melvelor.R
import com.melvelor.layoutInflater
import platform.AndroidStringsProvider

import java.util.Date

/**
 * ViewHolder for displaying conversation timestamps
 */
class TimestampViewHolder(parent: ViewGroup) : RecyclerView.ViewHolder(
    parent.layoutInflater().inflate(R.layout.view_conversation_item_timestamp, parent, false)
) {

    private val timestampView: TextView = itemView.requireViewById(R.id.timestampView)
    /**
     * Each holder builds its own formatter, which reads strings through the item view's context
     * and uses the default pattern and clock.
     */
    private val formatter = TimestampFormatter(stringsProvider = AndroidStringsProvider(itemView.context))

    fun bind(date: Date) {
        timestampView.text = formatter.format(date)
    }

}
