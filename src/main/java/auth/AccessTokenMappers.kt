/*
 * Maps a token response to an initialized token with an absolute expiry; one overload uses the
 * system clock, the other accepts any clock.
 */
package auth

import com.melvelor.clock.SystemMelvelorClock
import com.melvelor.auth.data.AccessTokenResponse
import com.melvelor.auth.data.InitializedAccessToken
import com.melvelor.clock.MelvelorClock
import java.util.Date

fun AccessTokenResponse.toInitializedAccessToken(
    isServerIssued: Boolean,
) = toInitializedAccessTokenWithClock(isServerIssued = isServerIssued)

fun AccessTokenResponse.toInitializedAccessTokenWithClock(
    isServerIssued: Boolean,
    melvelorClock: MelvelorClock = SystemMelvelorClock(),
): InitializedAccessToken {
    // Expiry is the current time plus the lifetime in milliseconds; for example, a clock at
    // 1,000,000 ms and a lifetime of 3600 s give 4,600,000 ms.
    return InitializedAccessToken(
        accessToken,
        lifetimeInSeconds,
        tokenType,
        refreshToken,
        isServerIssued,
        Date(melvelorClock.currentTimeMillis() + this.lifetimeInSeconds * 1000)
    )
}
