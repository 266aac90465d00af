/*
 * Checks that a receiver registered through the manager gets broadcasts only until it is
 * unregistered. It also checks that unregistering a receiver that was never registered throws
 * IllegalArgumentException.
 */
package app.broadcast

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import androidx.core.content.ContextCompat
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class BroadcastReceiverManagerImplTest {

    private val context = RuntimeEnvironment.getApplication()
    private val manager = BroadcastReceiverManagerImpl(context)
    private val received = mutableListOf<String?>()
    private val receiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            received += intent.action
        }
    }

    @Test
    fun registeredReceiverGetsBroadcastsUntilUnregistered() {
        manager.registerReceiver(receiver, IntentFilter("ping"), ContextCompat.RECEIVER_NOT_EXPORTED)
        // Aimed at this package, so the not-exported receiver still gets it.
        context.sendBroadcast(Intent("ping").setPackage(context.packageName))
        // Broadcasts are delivered through the main looper, so idling it runs onReceive before the
        // next step.
        ShadowLooper.idleMainLooper()
        manager.unregisterReceiver(receiver)
        context.sendBroadcast(Intent("ping").setPackage(context.packageName))
        ShadowLooper.idleMainLooper()
        // Only the broadcast sent before unregistering arrives, so ping appears once.
        assertEquals(listOf("ping"), received)
    }

    @Test(expected = IllegalArgumentException::class)
    fun unregisteringAnUnknownReceiverFails() {
        manager.unregisterReceiver(receiver)
    }
}
