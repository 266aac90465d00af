/*
 * Renders a scrolling debug screen for an MQTT client that shows the connection state and the
 * active topics, offers a form to send an event, and lists custom listeners with controls to add
 * or remove topics. The screen holds no client: all data comes in as parameters, and each user
 * action goes back to the caller through the onSend, onAddTopic and onRemoveTopic callbacks. Text
 * typed into the fields lives in remembered Compose state inside each section, so it survives
 * recomposition but not leaving the composition. A top-level observable list of strings is also
 * declared here.
 */
package com.melvelor.debug

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeDrawingPadding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.Icon
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.compose.theme.AppTheme
import com.melvelor.R
import com.melvelor.compose.components.SecondaryButton
import com.melvelor.compose.theme.MelvelorTheme
import com.melvelor.mqtt.client.MQTTClient
import com.melvelor.mqtt.client.topic.MQTTTopic
import com.melvelor.mqtt.client.topic.toTopic
import com.melvelor.mqtt.parser.PushinatorOnEventListener

/**
 * A snapshot-state list, so any composable that reads it recomposes when strings are added or
 * removed; being top-level, one instance is shared by the whole process.
 */
val events = mutableStateListOf<String>()

/**
 * Stacks the four sections as separate lazy items in a fixed order: state, topics, send form,
 * listeners.
 */
@Composable
fun DebugMQTTScreen(
    state: MQTTClient.ConnectionState,
    payloadHint: String,
    extraDataHint: String,
    topicHint: String,
    activeTopics: Set<MQTTTopic>,
    customListeners: List<PushinatorOnEventListener>,
    onSend: (String, String, String) -> Unit,
    onAddTopic: (MQTTTopic) -> Unit, onRemoveTopic: (MQTTTopic) -> Unit,
) {
    MelvelorTheme {
        LazyColumn(
            modifier = Modifier
                .fillMaxSize()
                .background(AppTheme.colors.screenContainer)
                .safeDrawingPadding(),
            contentPadding = PaddingValues(horizontal = 16.dp, vertical = 32.dp),
            verticalArrangement = Arrangement.spacedBy(24.dp),
        ) {
            item { ConnectionStateSection(state) }
            item { ActiveTopicsSection(activeTopics) }
            item { SendEventSection(payloadHint, extraDataHint, topicHint, onSend) }
            item { CustomListenersSection(customListeners, onAddTopic, onRemoveTopic) }
        }
    }
}

@Composable
private fun SendEventSection(
    payloadHint: String,
    extraDataHint: String,
    topicHint: String,
    onSend: (String, String, String) -> Unit,
) {
    // Reset the topic field whenever a new topic hint is passed in
    var eventTopic by remember(topicHint) { mutableStateOf(topicHint) }
    // Payload and extra data are remembered without a key, so a later change to payloadHint or
    // extraDataHint does not overwrite them; only the topic field resets when its hint changes.
    var eventPayload by remember { mutableStateOf(payloadHint) }
    var eventExtra by remember { mutableStateOf(extraDataHint) }
    val focusManager = LocalFocusManager.current

    Column(
        horizontalAlignment = Alignment.Start,
        verticalArrangement = Arrangement.spacedBy(4.dp),
    ) {
        Text(
            modifier = Modifier.padding(bottom = 8.dp),
            text = "Send MQTT event",
            style = AppTheme.typography.heading,
        )
        OutlinedTextField(
            value = eventTopic,
            onValueChange = { eventTopic = it },
            modifier = Modifier.fillMaxWidth(),
            label = { Text("Topic") },
            colors = OutlinedTextFieldDefaults.colors(cursorColor = AppTheme.colors.accent),
        )
        OutlinedTextField(
            value = eventPayload,
            onValueChange = { eventPayload = it },
            modifier = Modifier.fillMaxWidth(),
            label = { Text("Payload") },
            colors = OutlinedTextFieldDefaults.colors(cursorColor = AppTheme.colors.accent),
        )
        OutlinedTextField(
            value = eventExtra,
            onValueChange = { eventExtra = it },
            modifier = Modifier.fillMaxWidth(),
            label = { Text("Extra data") },
            colors = OutlinedTextFieldDefaults.colors(cursorColor = AppTheme.colors.accent),
        )
        // The button sends the three field values exactly as typed and leaves them in place, so
        // the same event can be sent again by tapping once more.
        SecondaryButton(
            modifier = Modifier.padding(top = 8.dp),
            onClick = {
                onSend(eventTopic, eventPayload, eventExtra)
                focusManager.clearFocus()
            },
        ) {
            Text("Send")
        }
    }
}

@Composable
private fun ActiveTopicsSection(
    activeTopics: Set<MQTTTopic>,
) {
    Column(
        horizontalAlignment = Alignment.Start,
        verticalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        Text(
            text = "Active topics",
            style = AppTheme.typography.heading,
        )
        // Topics appear in the set's own iteration order; an empty set shows only the heading.
        activeTopics.forEach {
            Text(
                text = it.name,
                style = AppTheme.typography.body,
            )
        }
    }
}

@Composable
private fun ConnectionStateSection(
    state: MQTTClient.ConnectionState,
) {
    Column(
        horizontalAlignment = Alignment.Start,
        verticalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        Text(
            "Connection state",
            style = AppTheme.typography.heading,
        )
        // Shows the state's name as given, with no mapping to friendlier text.
        Text(
            text = state.name,
            style = AppTheme.typography.body,
        )
    }
}

@Composable
private fun CustomListenersSection(
    customListeners: List<PushinatorOnEventListener>,
    onAddTopic: (MQTTTopic) -> Unit,
    onRemoveTopic: (MQTTTopic) -> Unit,
) {
    Column {
        Text(
            modifier = Modifier.padding(bottom = 8.dp),
            text = "Custom listeners",
            style = AppTheme.typography.heading,
        )
        // Each row shows the listener's topic name with a delete icon; the row goes away only once
        // the caller passes in a list without that listener.
        customListeners.forEach {
            Row(
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Text(
                    text = it.topic.name,
                    style = AppTheme.typography.body,
                )
                // Clickable sits between size and the inner padding, so the touch area is the full
                // 32dp box while the icon draws in the remaining 24dp (32 minus 4 on each side).
                Icon(
                    modifier = Modifier
                        .padding(start = 4.dp)
                        .size(32.dp)
                        .clickable { onRemoveTopic(it.topic) }
                        .padding(4.dp),
                    painter = painterResource(R.drawable.ic_jr3_delete),
                    contentDescription = null,
                    tint = AppTheme.colors.contentSecondary,
                )
            }
        }
        val focusManager = LocalFocusManager.current
        // Holds the text for a topic to add; it starts empty each time this section enters the
        // composition.
        var newTopic by remember { mutableStateOf("") }

        Row(
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Weight 1f lets the field take all width left over after the fixed 40dp add icon.
            OutlinedTextField(
                value = newTopic,
                onValueChange = { newTopic = it },
                modifier = Modifier.weight(1f),
                label = { Text("Topic") },
            )
            Icon(
                modifier = Modifier
                    .padding(start = 8.dp, top = 8.dp)
                    .size(40.dp)
                    .clickable {
                        // The field text goes to toTopic exactly as typed, with no trimming or
                        // check first; the field is then emptied and focus cleared so the next
                        // topic starts fresh.
                        onAddTopic(newTopic.toTopic())
                        newTopic = ""
                        focusManager.clearFocus()
                    },
                painter = painterResource(R.drawable.ic_jr3_plus),
                contentDescription = null,
                tint = AppTheme.colors.contentSecondary,
            )
        }
    }
}
