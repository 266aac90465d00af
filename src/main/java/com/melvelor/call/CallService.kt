/*
 * Keeps a call running while the app is in the background. The start function brings the service
 * up, and onStartCommand puts it in the foreground at once. onCreate registers it with the MQTT
 * lifecycle manager and subscribes to call states, and any ending state makes it stop itself.
 * onDestroy undoes both steps, so the MQTT registration lasts exactly as long as the service does.
 */
package com.melvelor.call

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.pm.ServiceInfo
import android.os.IBinder
import androidx.core.app.NotificationCompat
import androidx.core.app.ServiceCompat
import calls.CallRepository
import com.melvelor.R
import com.melvelor.mqtt.client.MQTTLifecycleManager
import com.melvelor.util.ConnectivityMonitor
import io.reactivex.Scheduler
import io.reactivex.disposables.Disposable

/**
 * Runs while a call does, in the foreground with a notification that opens the call screen: it keeps
 * the MQTT connection up in the background (the other side's answer, hang-up and signaling come that
 * way) and stops when the call ends.
 */
class CallService : BaseCallService() {
    /**
     * These are set from outside before onCreate runs, and reading one earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var callRepository: CallRepository
    lateinit var callStateManager: CallStateManager
    lateinit var mqttLifecycleManager: MQTTLifecycleManager
    lateinit var connectivityMonitor: ConnectivityMonitor
    lateinit var ioScheduler: Scheduler
    lateinit var mainScheduler: Scheduler

    /**
     * This is the call-state subscription, disposed in onDestroy so that a stopped service no
     * longer reacts.
     */
    private var subscription: Disposable? = null

    /**
     * The service is only started, never bound, so binding returns null.
     */
    override fun onBind(intent: Intent?): IBinder? = null

    override fun onCreate() {
        super.onCreate()
        mqttLifecycleManager.addBackgroundListener(this)
        // States are handled on mainScheduler, so stopSelf is always called from that scheduler.
        subscription = callStateManager.getStates().observeOn(mainScheduler).subscribe(::onState)
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // This must run within a few seconds of startForegroundService in start, or the system
        // ends the app with an error. The microphone type lets the call keep the microphone while
        // no activity is visible.
        ServiceCompat.startForeground(this, NOTIFICATION_ID, notification(), ServiceInfo.FOREGROUND_SERVICE_TYPE_MICROPHONE)
        // A call cannot go on without a network, so it is hung up at once.
        if (!connectivityMonitor.isConnected()) callStateManager.hangUp()
        // If the system kills the service, it is not restarted.
        return START_NOT_STICKY
    }

    /**
     * Idle, Terminated, InitiationError and NotConnected all mean no call is running, so the
     * service stops. Every other state keeps it alive.
     */
    private fun onState(state: CallState) {
        when (state) {
            is CallState.Idle, is CallState.Terminated, is CallState.InitiationError, is CallState.NotConnected -> stopSelf()
            else -> Unit
        }
    }

    private fun notification(): Notification {
        val manager = getSystemService(NOTIFICATION_SERVICE) as NotificationManager
        // Creating a channel that already exists does not add a second one, so this can run on
        // every start.
        manager.createNotificationChannel(NotificationChannel(CHANNEL, getString(R.string.call_channel), NotificationManager.IMPORTANCE_HIGH))
        // The platform requires newer apps to state a pending intent's mutability. Tapping the
        // notification opens the call screen.
        val open = PendingIntent.getActivity(this, 0, CallActivity.intent(this), PendingIntent.FLAG_IMMUTABLE)
        // The notification is ongoing, so the user cannot swipe it away while the call runs.
        return NotificationCompat.Builder(this, CHANNEL)
            .setSmallIcon(R.drawable.call_notification)
            .setContentTitle(getString(R.string.call_ongoing))
            .setContentIntent(open)
            .setCategory(NotificationCompat.CATEGORY_CALL)
            .setOngoing(true)
            .build()
    }

    /**
     * This undoes onCreate in reverse order.
     */
    override fun onDestroy() {
        subscription?.dispose()
        mqttLifecycleManager.removeBackgroundListener(this)
        super.onDestroy()
    }

    companion object {
        private const val CHANNEL = "calls"
        private const val NOTIFICATION_ID = 0x6361

        /**
         * The service must then call startForeground, which onStartCommand does before anything
         * else.
         */
        fun start(context: Context) {
            context.startForegroundService(Intent(context, CallService::class.java))
        }
    }
}
