/*
 * Checks that an invitation link saved as the pending deep link before Home exists is accepted for
 * Ann once Home opens. The backend must record exactly one invite/accept answer carrying the code
 * taken from the link's path.
 */
package com.melvelor.invitation

import android.net.Uri
import com.melvelor.App
import com.melvelor.announcements.forgetLoadedAnnouncement
import com.melvelor.announcements.openHome
import com.melvelor.awaitMain
import com.melvelor.startBackend
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.backend.homeHelpers

@RunWith(RobolectricTestRunner::class)
class InvitationManagerTest {
    private val backend = startBackend()
    private val ann = backend.addAccount("ann@example.com", "secret", "Ann")

    @After
    fun stop() = backend.close()

    @Test
    fun anInvitationLinkOpenedBeforeLoginIsAcceptedOnceHomeOpens() {
        forgetLoadedAnnouncement()
        // The link is stored before Home is opened, so the test passes only if Home picks it up on
        // opening rather than from a live intent.
        App.component.pendingDeepLink.setPendingUri(Uri.parse("pinkapp://invite/c0ffee"))
        openHome(backend)
        awaitMain { backend.homeHelpers.answers(ann.id, "invite/accept").isNotEmpty() }
        assertEquals(listOf(mapOf("code" to "c0ffee")), backend.homeHelpers.answers(ann.id, "invite/accept"))
    }
}
