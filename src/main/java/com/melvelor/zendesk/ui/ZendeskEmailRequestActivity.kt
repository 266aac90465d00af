/*
 * Builds its layout in code and redraws it from the view model's state while started: Loading
 * clears it, RequestEmail shows the email form, and OpenZendesk sends the request and closes.
 * start packs the subject, link and referrer into the intent that these steps read.
 */
package com.melvelor.zendesk.ui

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.melvelor.R
import com.melvelor.zendesk.data.ZendeskReferrer
import com.melvelor.zendesk.sdk.ZendeskSdkManager
import kotlinx.coroutines.launch

/**
 * Opens support for the user, first asking for an email address when none is known: the request
 * goes to Zendesk with the identity [ZendeskEmailRequestViewModel] set, its subject from the
 * caller and the link it came from as its description.
 */
class ZendeskEmailRequestActivity : Hilt_ZendeskEmailRequestActivity() {

    /**
     * Both must be set before onCreate, which reaches them through viewModel and render; reading
     * an unset lateinit throws.
     */
    lateinit var viewModelFactory: ViewModelProvider.Factory
    lateinit var zendeskSdkManager: ZendeskSdkManager

    /**
     * Lazy, so the factory is read only when the state is first collected.
     */
    private val viewModel by lazy { ViewModelProvider(this, viewModelFactory)[ZendeskEmailRequestViewModel::class.java] }
    private lateinit var content: LinearLayout

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        content = LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            // 16 dp in pixels: at density 2.0 the padding is 32 px on each side.
            val padding = (16 * resources.displayMetrics.density).toInt()
            setPadding(padding, padding, padding, padding)
        }
        setContentView(content)
        lifecycleScope.launch {
            // Collection stops when the activity stops and restarts when it starts again.
            repeatOnLifecycle(Lifecycle.State.STARTED) { viewModel.state.collect(::render) }
        }
    }

    private fun render(state: ZendeskEmailRequestViewModel.State) = when (state) {
        ZendeskEmailRequestViewModel.State.Loading -> content.removeAllViews()
        ZendeskEmailRequestViewModel.State.RequestEmail -> showForm()
        is ZendeskEmailRequestViewModel.State.OpenZendesk -> {
            // The description is the intent's data URI as text, null when there is none; the
            // referrer extra is not read here.
            zendeskSdkManager.sendRequest(intent.getStringExtra("subject"), intent.data?.toString())
            Toast.makeText(this, R.string.support_request_sent, Toast.LENGTH_SHORT).show()
            finish()
        }
    }

    private fun showForm() {
        // Keeps a repeated RequestEmail from adding a second form; Loading empties the layout, so
        // the form is built again after it.
        if (content.childCount > 0) return
        val form = EmailRequestForm()
        val send = Button(this).apply { setText(R.string.support_send) }
        // Both the button and the form's own submit go through this check, so an invalid email
        // never reaches the view model.
        val submit = { if (form.isEmailValid) viewModel.onEmailProvided(form.email) }
        form.onValidityChanged = { send.isEnabled = it }
        form.onSubmit = { submit() }
        send.setOnClickListener { submit() }
        content.addView(TextView(this).apply { setText(R.string.support_email_request) })
        content.addView(form.createView(layoutInflater, content))
        content.addView(send)
    }

    companion object {
        /**
         * The extra names must match what render reads: "subject" for the subject and the data URI
         * for the description.
         */
        @JvmStatic
        fun start(activity: Activity, subject: String?, uri: Uri?, referrer: ZendeskReferrer?) {
            activity.startActivity(
                Intent(activity, ZendeskEmailRequestActivity::class.java)
                    .putExtra("subject", subject)
                    .setData(uri)
                    .putExtra("referrer", referrer),
            )
        }
    }
}
