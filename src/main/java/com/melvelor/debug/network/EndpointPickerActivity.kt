/*
 * A debug screen that lets the user switch the backend base URL while the app runs. onCreate reads
 * the current base URL from the app-wide endpoint repository and puts it in an editable text
 * field. It also lists the string-resource endpoint and the current URL as tappable rows that fill
 * the field. Pressing Use passes the field's text to pick, which writes it back to the same
 * repository, calls the loader's logout hook and closes the screen.
 */
package com.melvelor.debug.network

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeDrawingPadding
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.compose.theme.AppTheme
import com.melvelor.App
import com.melvelor.R
import com.melvelor.compose.theme.MelvelorTheme

class EndpointPickerActivity : ComponentActivity() {

    companion object {
        fun start(activity: Activity) {
            activity.startActivity(Intent(activity, EndpointPickerActivity::class.java))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        val endpoints = App.component.endpointRepository
        setContent {
            MelvelorTheme {
                // The field starts at the stored URL. Because this is remember and not
                // rememberSaveable, unsaved edits are lost when the activity is recreated, and the
                // field is filled from the repository again.
                var url by remember { mutableStateOf(endpoints.baseUrl) }
                Column(
                    modifier = Modifier.fillMaxSize().background(AppTheme.colors.screenContainer).safeDrawingPadding().padding(16.dp),
                    verticalArrangement = Arrangement.spacedBy(8.dp),
                ) {
                    Text("Backend URL", style = AppTheme.typography.heading, color = AppTheme.colors.contentPrimary)
                    // distinct drops the second row when the stored URL equals the resource value,
                    // so only one row shows. Tapping a row only fills the field and saves nothing.
                    listOf(getString(R.string.api_endpoint), endpoints.baseUrl).distinct().forEach {
                        Text(it, modifier = Modifier.fillMaxWidth().clickable { url = it }.padding(vertical = 8.dp), color = AppTheme.colors.contentSecondary)
                    }
                    OutlinedTextField(value = url, onValueChange = { url = it }, modifier = Modifier.fillMaxWidth(), label = { Text("URL") })
                    TextButton(onClick = { pick(url) }) { Text("Use") }
                }
            }
        }
    }

    /** Requests go to [url] from now on; the links document is loaded again from there. */
    private fun pick(url: String) {
        // Trimming keeps stray spaces from typing or pasting out of request URLs. The URL is set
        // before onLogout so that the reload reads the new value.
        App.component.endpointRepository.baseUrl = url.trim()
        App.component.v2Loader.onLogout(null)
        finish()
    }
}
