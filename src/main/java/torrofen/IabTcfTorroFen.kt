/*
 * Clears stored IAB TCF consent once its last update is more than 365 days older than the injected
 * clock's current time. The consent string is read from the repository, decoded, checked for age,
 * and the repository is reset only if it is outdated.
 */
package torrofen

import com.iabtcf.decoder.TCString
import com.melvelor.ads.core.consent.validator.TorroFen
import com.melvelor.clock.MelvelorClock
import com.melvelor.consent.data.IABTCFConsentRepository
import java.time.Duration
import java.time.Instant
import javax.inject.Inject
import app.consent.TcStringDecoder

class IabTcfTorroFen @Inject constructor(
    private val iabtcfConsentRepository: IABTCFConsentRepository,
    private val clock: MelvelorClock,
    private val tcStringDecoder: TcStringDecoder
) : TorroFen() {

    override fun purgeOutdatedConsent() {
        val tcString = iabtcfConsentRepository.getConsentString().decodeTcString()

        // A null result, from a missing, blank or undecodable string, is not equal to true, so
        // nothing is reset.
        if (tcString?.isConsentOutdated() == true) {
            iabtcfConsentRepository.reset()
        }
    }

    // A consent string last updated more than 365 days ago counts as outdated.
    private fun TCString.isConsentOutdated() = Duration.between(this.lastUpdated, Instant.ofEpochMilli(clock.currentTimeMillis())).toDays() > 365

    /**
     * Null or blank strings skip the decoder and return null.
     */
    private fun String?.decodeTcString() = if (this.isNullOrBlank()) null else tcStringDecoder.decodeTcString(this)
}
