/*
 * Shows a debug screen for ad consent, built from the stored values that the repository reads and
 * the decoders parse. The state `consent` gates everything: while it is null, the screen gets no
 * decoded values. Each button changes the stored consent or the settings and then calls reload.
 * Reload builds a fresh IABTCFConsent from the repository and the settings.
 */
package com.melvelor.consent.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.lifecycleScope
import app.consent.TcStringDecoder
import com.melvelor.compose.theme.MelvelorTheme
import com.melvelor.consent.data.ConsentManager
import com.melvelor.consent.data.ConsentSettings
import com.melvelor.consent.data.IABTCFConsent
import com.melvelor.consent.data.IABTCFConsentRepository
import com.melvelor.consent.data.acstring.ACStringDecoder
import kotlinx.coroutines.launch

/**
 * Debug screen of the ad consent: the stored TCF and additional consent values, what they allow,
 * the consent form, a reset and the debug geography of consent requests.
 */
class DebugTCFConsentActivity : Hilt_DebugTCFConsentActivity() {
    /**
     * These fields start null and must be set before onCreate runs. Every use asserts with !!, so
     * an unset field throws when it is first read.
     */
    @JvmField var acStringDecoder: ACStringDecoder? = null
    @JvmField var consentPrefs: ConsentManager? = null
    @JvmField var consentRepository: IABTCFConsentRepository? = null
    @JvmField var consentSettings: ConsentSettings? = null
    @JvmField var tcStringDecoder: TcStringDecoder? = null

    /**
     * Compose state: writing a value that is not equal to the current one makes the content that
     * reads it compose again.
     */
    private var consent by mutableStateOf<IABTCFConsent?>(null)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            MelvelorTheme {
                // Read once, so that all the arguments below see the same value.
                val current = consent
                val repository = consentRepository!!
                // Each composition reads the strings from the preferences again and decodes them.
                // The form action reloads only after the suspending form call returns. Reset
                // clears both the manager and the stored IABTCF_ values before it reloads.
                ConsentDebugScreen(
                    consent = current,
                    tcString = current?.let { repository.getConsentString() }?.let { tcStringDecoder!!.decodeTcString(it) },
                    acString = current?.let { repository.getAcString() }?.let { acStringDecoder!!.decode(it) },
                    capabilities = current?.let { repository.getPrivacyCapabilities() },
                    onAction1 = { lifecycleScope.launch { consentPrefs!!.loadAndShowConsentForm(this@DebugTCFConsentActivity); reload() } },
                    onAction2 = { consentPrefs!!.reset(); repository.reset(); reload() },
                    onAction3 = ::finish,
                    onGeographySelected = { consentSettings!!.debugGeography = it; reload() },
                )
            }
        }
        // The first load runs after setContent, so the screen first composes with a null consent
        // and no decoded values.
        reload()
    }

    /** A new object each time, so the screen reads the stored values again. */
    private fun reload() {
        consent = IABTCFConsent(consentRepository!!.getGdprApplies(), consentSettings!!.debugGeography)
    }

    companion object {
        /**
         * Lets Java callers write DebugTCFConsentActivity.start(context).
         */
        @JvmStatic
        fun start(context: Context) = context.startActivity(Intent(context, DebugTCFConsentActivity::class.java))
    }
}
