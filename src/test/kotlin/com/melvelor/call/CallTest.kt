/*
 * Drives whole calls against the stub backend. One call goes out from the call link and is
 * answered, negotiated over relayed SDP and hung up. Another comes in over MQTT and is answered on
 * the call screen. Side tests cover a busy callee, a missing mic permission, and how an incoming
 * call is routed with or without that permission. The helpers poll the main looper until the app
 * has started the expected activity or service. Assertions read the backend's record of sent
 * signals and the app's call state and audio mode.
 */
package com.melvelor.call

import android.Manifest
import android.app.Application
import android.content.Context
import android.content.pm.PackageManager
import android.media.AudioManager
import android.net.Uri
import android.telecom.TelecomManager
import org.robolectric.RuntimeEnvironment
import com.melvelor.App
import com.melvelor.R
import com.melvelor.Screens
import com.melvelor.awaitMain
import com.melvelor.events.Event
import com.melvelor.signInToHome
import com.melvelor.startBackend
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.backend.answerCall
import stubs.backend.phoneCalls
import stubs.backend.relay
import stubs.backend.startCall

/** A call from the `call` link and one coming in over MQTT, on the call screen and its service. */
@RunWith(RobolectricTestRunner::class)
class CallTest {
    /**
     * JUnit builds a new instance for each test, so every test starts with a fresh backend that
     * already holds Ann and Mia.
     */
    private val backend = startBackend()
    private val ann = backend.addAccount("ann@example.com", "secret", "Ann")
    private val mia = backend.addAccount("mia@example.com", "secret", "Mia")
    private val app: Application = RuntimeEnvironment.getApplication()

    @After
    fun stop() = backend.close()

    /**
     * Started activities are drained until the first CallActivity intent turns up, and any other
     * activities started along the way are discarded.
     */
    private fun callScreen(): CallActivity {
        val intent = awaitNotNull {
            generateSequence { shadowOf(app).nextStartedActivity }.firstOrNull { it.component?.className == CallActivity::class.java.name }
        }
        return Robolectric.buildActivity(CallActivity::class.java, intent).setup().get()
    }

    /**
     * Polls on the main looper until `get` returns non-null, captures that value in the closure,
     * and returns it.
     */
    private fun <T : Any> awaitNotNull(get: () -> T?): T {
        var value: T? = null
        awaitMain { get().also { value = it } != null }
        return value!!
    }

    /**
     * Takes the next started service and fails unless it is CallService.
     */
    private fun startedService() = awaitNotNull { shadowOf(app).nextStartedService }.also {
        assertEquals(CallService::class.java.name, it.component!!.className)
    }

    @Test
    fun theCallLinkCallsTheUserAndHangingUpEndsTheService() {
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO)
        val home = signInToHome("ann@example.com", "secret").get()
        App.component.uriRouter.handleUri(home, Uri.parse("pinkapp://call/${mia.id}"))
        val intent = shadowOf(home).nextStartedActivity
        val screen = Robolectric.buildActivity(CallActivity::class.java, intent).setup().get()
        Screens.awaitText(screen, "Mia")
        Screens.awaitText(screen, screen.getString(R.string.call_ringing))
        val call = backend.phoneCalls().values.single()
        // Before Mia answers, the only signal she has received is the incoming-call notice.
        assertEquals(listOf("${mia.id} call_incoming"), call.sent)
        backend.answerCall(call, accept = true)
        Screens.awaitText(screen, screen.getString(R.string.call_accepted))
        // Acceptance makes the caller send an SDP offer and at least one ICE candidate to Mia.
        awaitMain { "${mia.id} call_offer" in call.sent && "${mia.id} call_ice" in call.sent }
        // Mia's answer is relayed back. The minimal OFFER SDP serves as its body, which is enough
        // to bring audio into communication mode.
        backend.relay(call, mia.id, "answer", mapOf("sdp" to OFFER))
        awaitMain { App.component.audioManager.mode == AudioManager.MODE_IN_COMMUNICATION }

        startedService()
        // Robolectric does not run a started service by itself, so the service is built and sent a
        // start command after its intent is confirmed.
        val service = Robolectric.buildService(CallService::class.java).create().startCommand(0, 1).get()
        assertTrue("online, the service keeps the call", App.component.callStateManager.currentState is CallState.Accepted)
        Screens.click(screen, screen.getString(R.string.call_hang_up))
        // Hang-up must both end the call on the backend and make the service stop itself. The last
        // signal Mia receives is `call_ended`.
        awaitMain { call.state == "ended" && shadowOf(service).isStoppedBySelf }
        assertEquals("${mia.id} call_ended", call.sent.last())
        assertTrue(screen.isFinishing)
        // Once the call is over, the audio mode returns to normal.
        awaitMain { App.component.audioManager.mode == AudioManager.MODE_NORMAL }
    }

    @Test
    fun callingAUserInAnotherCallShowsWhy() {
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO)
        val home = signInToHome("ann@example.com", "secret").get()
        // Mia is first put in a call with Lena, so Ann's call finds her busy.
        backend.startCall(mia, backend.addAccount("lena@example.com", "secret", "Lena"))
        CallActivity.call(home, mia.id)
        Screens.awaitText(Robolectric.buildActivity(CallActivity::class.java, shadowOf(home).nextStartedActivity).setup().get(), "Mia is in another call.")
    }

    @Test
    fun withoutTheMicPermissionTheCallLinkAsksForItBeforeCalling() {
        val home = signInToHome("ann@example.com", "secret").get()
        App.component.uriRouter.handleUri(home, Uri.parse("pinkapp://call/${mia.id}"))
        val screen = Robolectric.buildActivity(CallActivity::class.java, shadowOf(home).nextStartedActivity).setup().get()
        // Without RECORD_AUDIO the screen asks for exactly that permission, places no call and
        // stays open.
        val request = shadowOf(screen).lastRequestedPermission
        assertEquals(listOf(Manifest.permission.RECORD_AUDIO), request.requestedPermissions.toList())
        assertTrue(backend.phoneCalls().isEmpty())
        assertEquals(false, screen.isFinishing)

        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO)
        // After the permission is granted and the result delivered, the same screen goes on to
        // place the call.
        screen.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_GRANTED))
        awaitMain { backend.phoneCalls().size == 1 }
    }

    @Test
    fun anIncomingCallShowsTheCallScreenAndAnsweringTellsTheCaller() {
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO)
        signInToHome("ann@example.com", "secret")
        // The incoming call only reaches the app over its realtime subscription, so the test waits
        // until Ann's user topic is subscribed.
        awaitMain { backend.realtime.subscriptions.values.any { "user/${ann.id}" in it } }
        val call = backend.startCall(mia, ann)
        val screen = callScreen()
        Screens.awaitText(screen, "Mia")
        Screens.click(screen, screen.getString(R.string.call_answer))
        awaitMain { call.state == "running" }
        // Answering sends `call_accepted` to the caller, Mia, as the latest signal.
        assertEquals("${mia.id} call_accepted", call.sent.last())
        Screens.awaitText(screen, screen.getString(R.string.call_accepted))
        awaitMain { ann.id in call.heartbeats }
        // With Mia now the caller, she sends the offer and Ann's side must reply with
        // `call_answer`.
        backend.relay(call, mia.id, "offer", mapOf("sdp" to OFFER))
        awaitMain { "${mia.id} call_answer" in call.sent && App.component.audioManager.mode == AudioManager.MODE_IN_COMMUNICATION }

        // The speaker and earpiece buttons switch the speakerphone on and off.
        Screens.click(screen, screen.getString(R.string.call_speaker))
        assertTrue(App.component.audioManager.isSpeakerphoneOn)
        Screens.click(screen, screen.getString(R.string.call_earpiece))
        assertEquals(false, App.component.audioManager.isSpeakerphoneOn)
    }

    @Test
    fun inTheBackgroundWithTheMicPermissionTheCallGoesThroughTelecom() {
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO)
        // With the mic permission granted, an incoming call goes to the telecom manager carrying
        // the call id 7 in its extras. The in-app call state stays Idle.
        App.component.telecomCallRouter.onIncomingCall(Event.CallIncoming(7, mia.id, ann.id, "Mia"))
        val telecom = app.getSystemService(Context.TELECOM_SERVICE) as TelecomManager
        assertEquals(7L, shadowOf(telecom).allIncomingCalls.single().extras.getLong("callId"))
        assertEquals(CallState.Idle, App.component.callStateManager.currentState)
    }

    @Test
    fun withoutTheMicPermissionTheCallRingsInTheApp() {
        // Without the permission, the same event puts the app into Confirmed with the incoming
        // call. A second call, id 8, is then refused.
        App.component.telecomCallRouter.onIncomingCall(Event.CallIncoming(7, mia.id, ann.id, "Mia"))
        val state = App.component.callStateManager.currentState as CallState.Confirmed
        assertEquals(Call(7, mia.id, ann.id, "Mia", isIncoming = true), state.call)
        assertEquals(false, App.component.callStateManager.canAcceptIncomingCall(8))
        Screens.awaitText(callScreen(), app.getString(R.string.call_incoming))
    }

    private companion object {
        /**
         * A minimal SDP with PCMU and opus, used as the relayed offer or answer body.
         */
        const val OFFER = "v=0\r\no=- 1 2 IN IP4 127.0.0.1\r\ns=-\r\nt=0 0\r\nm=audio 9 UDP/TLS/RTP/SAVPF 0 111\r\na=rtpmap:0 PCMU/8000\r\na=rtpmap:111 opus/48000/2\r\n"
    }
}
