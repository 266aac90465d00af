/*
 * Asks Google Play services for the advertising id through a blocking call. Each of the three
 * expected failures (services missing, repairable, or an I/O error) logs a warning and gives null.
 * Any other exception is not caught and reaches the caller.
 */
package com.melvelor.classes.advertiserid

import android.content.Context
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import com.google.android.gms.common.GooglePlayServicesNotAvailableException
import com.google.android.gms.common.GooglePlayServicesRepairableException
import java.io.IOException
import javax.inject.Inject
import timber.log.Timber

/** Asks Google Play services for the id; where they are missing or fail, there is none. */
class DefaultAdvertiserIdProvider @Inject constructor(private val context: Context) : AdvertiserIdProvider {

    override fun getAdvertiserId(): String? = try {
        AdvertisingIdClient.getAdvertisingIdInfo(context).id
    } catch (e: GooglePlayServicesNotAvailableException) {
        Timber.w(e, "No Google Play services for the advertising id")
        null
    } catch (e: GooglePlayServicesRepairableException) {
        Timber.w(e, "Google Play services can't give the advertising id")
        null
    } catch (e: IOException) {
        Timber.w(e, "Advertising id not read")
        null
    }
}
