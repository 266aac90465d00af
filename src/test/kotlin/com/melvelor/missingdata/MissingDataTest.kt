/*
 * Exercises the missing-data dialog, which asks for a birthday, location, verification, email,
 * name or photo, against a local stub backend. Most tests sign in through OAuth, open a bare
 * MelvelorActivity, trigger the dialog with a missing-data link, and then find the dialog's window
 * through the fragment tagged missingData. The dialog's content is Compose, so helpers walk each
 * view tree down to its Compose roots and read the unmerged semantics tree to find texts, text
 * fields and the Save button, and they invoke semantics actions directly. Checks on the backend's
 * stored values confirm what each form sent.
 */
package com.melvelor.missingdata

import android.app.Activity
import android.app.DatePickerDialog
import android.content.DialogInterface
import android.widget.EditText
import com.melvelor.missingdata.handler.Birthday
import java.time.Period
import java.util.Calendar
import org.robolectric.shadows.ShadowDatePickerDialog
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.AutoCompleteTextView
import android.widget.Spinner
import androidx.appcompat.app.AlertDialog
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import com.melvelor.App
import com.melvelor.auth.OAuth
import com.melvelor.awaitMain
import com.melvelor.classes.MelvelorActivity
import com.melvelor.network.Callbacks
import com.melvelor.network.Helper
import com.melvelor.photopicker.PhotoPicker
import com.melvelor.signup.BirthDateEntryView
import com.melvelor.videoverification.ui.VideoVerificationActivity
import java.time.LocalDate
import com.melvelor.startBackend
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import stubs.backend.birthdayOf
import stubs.backend.emailOf
import stubs.backend.forgetBirthday
import stubs.backend.forgetEmail
import stubs.backend.photoOf

/**
 * An empty MelvelorActivity subclass gives the tests a host for the missing-data fragment without
 * any screen of its own.
 */
class MissingDataScreen : MelvelorActivity()

@RunWith(RobolectricTestRunner::class)
class MissingDataTest {
    private val backend = startBackend()
    private val account = backend.addAccount("ann@example.com", "secret", "Ann")

    @After
    fun stop() = backend.close()

    /**
     * Recurses through the view hierarchy; at each Compose root it switches to that root's
     * unmerged semantics tree, and plain leaf views add nothing.
     */
    private fun nodes(view: View): List<SemanticsNode> = when (view) {
        is ViewRootForTest -> all(view.semanticsOwner.unmergedRootSemanticsNode)
        is ViewGroup -> (0 until view.childCount).flatMap { nodes(view.getChildAt(it)) }
        else -> emptyList()
    }

    /**
     * Flattens a semantics subtree in pre-order, so a parent always comes before its children.
     */
    private fun all(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap { all(it) }

    /**
     * Collects a node's own Text entries and then those of every descendant, so a button's label
     * is found on the clickable parent node too.
     */
    private fun SemanticsNode.texts(): List<String> =
        config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } + children.flatMap { it.texts() }

    /**
     * Waits until the OAuth token arrives, so later backend calls are authorized, and only then
     * builds the activity; window focus is granted so the dialog's Compose content can take input.
     */
    private fun signedInScreen(): MissingDataScreen {
        var signedIn = false
        App.component.oAuth.login("ann@example.com", "secret", object : OAuth.TokenRequestListener {
            override fun onTokenReceived(accessToken: OAuth.AccessToken) { signedIn = true }
            override fun onTokenError(error: OAuth.TokenRequestErrorResponse) = Unit
        })
        awaitMain { signedIn }
        return Robolectric.buildActivity(MissingDataScreen::class.java).setup().windowFocusChanged(true).get()
    }

    /**
     * The pre-order walk returns the outermost clickable node whose subtree contains Save, which
     * is the button itself rather than its inner text node.
     */
    private fun save(window: View) = nodes(window).first { it.config.getOrNull(SemanticsActions.OnClick) != null && "Save" in it.texts() }

    /**
     * Flattens a view tree in pre-order, which lets the tests pick the single widget of one type
     * from the dialog.
     */
    private fun views(view: View): List<View> =
        listOf(view) + ((view as? ViewGroup)?.let { group -> (0 until group.childCount).flatMap { views(group.getChildAt(it)) } } ?: emptyList())

    @Test
    fun theMissingDataLinkOpensTheBirthdayDialogThatRefusesAnUnderageDate() {
        val screen = signedInScreen()
        // The account's birthday is cleared first, so the birthday form has something to ask for.
        backend.forgetBirthday(account)
        App.component.uriRouter.handleUri(screen, Uri.parse("pinkapp://missingdata/birthday"))
        awaitMain { screen.supportFragmentManager.findFragmentByTag("missingData") != null }
        // Idling once more lets the dialog's content compose before its window is read.
        ShadowLooper.idleMainLooper()
        val window = (screen.supportFragmentManager.findFragmentByTag("missingData") as MissingDataFragment).requireDialog().window!!.decorView
        assertTrue(nodes(window).flatMap { it.texts() }.contains("When is your birthday?"))
        val entry = views(window).filterIsInstance<BirthDateEntryView>().single()

        // A date ten years back is under age, so Save must carry the Disabled property.
        entry.setDate(LocalDate.now().year - 10, 1, 1)
        ShadowLooper.idleMainLooper()
        assertTrue(save(window).config.contains(SemanticsProperties.Disabled))
        entry.setDate(1990, 3, 7)
        ShadowLooper.idleMainLooper()
        // The OnClick action is called directly instead of through a touch event, and the awaited
        // backend value confirms it was sent.
        save(window).config[SemanticsActions.OnClick].action!!.invoke()
        awaitMain { backend.birthdayOf(account) == "1990-03-07" }
    }

    @Test
    fun aMissingLocationOpensTheLocationFormWhosePlaceTheBackendChecks() {
        val screen = signedInScreen()
        App.component.uriRouter.handleUri(screen, Uri.parse("pinkapp://missingdata/location"))
        awaitMain { screen.supportFragmentManager.findFragmentByTag("missingData") != null }
        ShadowLooper.idleMainLooper()
        val window = (screen.supportFragmentManager.findFragmentByTag("missingData") as MissingDataFragment).requireDialog().window!!.decorView
        val country = views(window).filterIsInstance<Spinner>().single()
        // The country list is filled asynchronously, so the test waits for a non-empty adapter
        // before it searches for the entry.
        awaitMain { (country.adapter?.count ?: 0) > 0 }
        country.setSelection((0 until country.adapter.count).first { country.adapter.getItem(it) == "Germany" })
        ShadowLooper.idleMainLooper()
        val place = views(window).filterIsInstance<AutoCompleteTextView>().single()

        // A place the backend rejects must leave the account's location unset and end in a toast.
        place.setText("99999")
        ShadowLooper.idleMainLooper()
        save(window).config[SemanticsActions.OnClick].action!!.invoke()
        awaitMain { ShadowToast.getTextOfLatestToast() == "We know no such place in this country." }
        assertNull(account.location)

        place.setText("Frankfurt")
        ShadowLooper.idleMainLooper()
        save(window).config[SemanticsActions.OnClick].action!!.invoke()
        // An accepted place brings up a choice of two entries; the test picks the second and
        // expects the location to be stored.
        awaitMain { (ShadowDialog.getLatestDialog() as? AlertDialog)?.listView?.count == 2 }
        (ShadowDialog.getLatestDialog() as AlertDialog).listView.performItemClick(null, 1, 1)
        awaitMain { account.location == "Frankfurt" }
    }

    @Test
    fun aMissingVerificationOpensTheVideoVerification() {
        val screen = signedInScreen()
        App.component.uriRouter.handleUri(screen, Uri.parse("pinkapp://missingdata/verification"))
        awaitMain { screen.supportFragmentManager.findFragmentByTag("missingData") != null }
        ShadowLooper.idleMainLooper()
        val window = (screen.supportFragmentManager.findFragmentByTag("missingData") as MissingDataFragment).requireDialog().window!!.decorView
        nodes(window).first { it.config.getOrNull(SemanticsActions.OnClick) != null && "Verify" in it.texts() }
            .config[SemanticsActions.OnClick].action!!.invoke()
        ShadowLooper.idleMainLooper()
        // Verify sends the user to the video verification activity, which must be the next started
        // intent.
        assertEquals(VideoVerificationActivity::class.java.name, shadowOf(screen).nextStartedActivity.component!!.className)
    }

    @Test
    fun aMissingEmailOpensTheEmailDialogThatRefusesAnInvalidAddress() {
        val screen = signedInScreen()
        backend.forgetEmail(account)
        var answered = false
        // No link is handled here; after the email has been cleared, the test waits for this
        // request to finish and expects the missing-data dialog to be showing afterwards.
        Helper(screen).httpGet("mail/address", object : Callbacks.StringCallback() {
            override fun onRequestFinished() { answered = true }
            override fun onSuccess(data: String) = Unit
        })
        awaitMain { answered }
        ShadowLooper.idleMainLooper()
        val fragment = screen.supportFragmentManager.findFragmentByTag("missingData") as MissingDataFragment
        val window = fragment.requireDialog().window!!.decorView
        assertTrue(nodes(window).flatMap { it.texts() }.contains("What is your e-mail address?"))

        // Writes the text through the first SetText action in the dialog and idles, so Save's
        // enabled state is recomposed before it is checked.
        fun type(text: String) {
            nodes(window).first { it.config.getOrNull(SemanticsActions.SetText) != null }
                .config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(text))
            ShadowLooper.idleMainLooper()
        }

        // An address without an at sign keeps Save disabled; a well-formed one enables it.
        type("ann at example")
        assertTrue(save(window).config.contains(SemanticsProperties.Disabled))
        type("ann@example.org")
        assertFalse(save(window).config.contains(SemanticsProperties.Disabled))
        save(window).config[SemanticsActions.OnClick].action!!.invoke()
        awaitMain { backend.emailOf(account) == "ann@example.org" }
        awaitMain { ShadowDialog.getLatestDialog() is AlertDialog }
        // The confirmation's title is read from the AppCompat alert title view, since the
        // AlertDialog gives no getter for its title.
        assertEquals("Thank you", (ShadowDialog.getLatestDialog() as AlertDialog).let {
            it.findViewById<android.widget.TextView>(androidx.appcompat.R.id.alertTitle)!!.text.toString()
        })
    }

    /**
     * Runs the link, waits for the tagged fragment and idles, then returns the decor view of the
     * dialog's window, so each test can start from an open form.
     */
    private fun openByLink(screen: MissingDataScreen, type: String): View {
        App.component.uriRouter.handleUri(screen, Uri.parse("pinkapp://missingdata/$type"))
        awaitMain { screen.supportFragmentManager.findFragmentByTag("missingData") != null }
        ShadowLooper.idleMainLooper()
        return (screen.supportFragmentManager.findFragmentByTag("missingData") as MissingDataFragment).requireDialog().window!!.decorView
    }

    @Test
    fun theMissingDataLinkOpensTheEmailForm() {
        val screen = signedInScreen()
        backend.forgetEmail(account)
        val window = openByLink(screen, "email")
        nodes(window).first { it.config.getOrNull(SemanticsActions.SetText) != null }
            .config[SemanticsActions.SetText].action!!.invoke(AnnotatedString("ann@example.net"))
        ShadowLooper.idleMainLooper()
        save(window).config[SemanticsActions.OnClick].action!!.invoke()
        awaitMain { backend.emailOf(account) == "ann@example.net" }
    }

    @Test
    fun aMissingNameIsAskedAndTheBackendChecksTheOneGiven() {
        val screen = signedInScreen()
        // Emptying the name makes the name form apply to this account.
        account.name = ""
        val window = openByLink(screen, "name")
        assertTrue(nodes(window).flatMap { it.texts() }.contains("What is your name?"))
        fun send(name: String) {
            nodes(window).first { it.config.getOrNull(SemanticsActions.SetText) != null }
                .config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(name))
            ShadowLooper.idleMainLooper()
            save(window).config[SemanticsActions.OnClick].action!!.invoke()
        }
        // A one-letter name must come back as a toast; the second call with a longer name must
        // then be stored.
        send("A")
        awaitMain { ShadowToast.getTextOfLatestToast() == "Please choose a name of two letters or more." }
        send("Anna")
        awaitMain { account.name == "Anna" }
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun theMissingPhotoFormSendsThePickedPhotoCropped() {
        val screen = signedInScreen()
        val window = openByLink(screen, "photo")
        nodes(window).first { it.config.getOrNull(SemanticsActions.OnClick) != null && "Choose a photo" in it.texts() }
            .config[SemanticsActions.OnClick].action!!.invoke()
        val toPicker = shadowOf(screen).nextStartedActivityForResult
        // The request code is asserted as given; the screen later gets the picker's result through
        // the same intent.
        assertEquals(1345, toPicker.requestCode)
        val picker = Robolectric.buildActivity(PhotoPicker.PhotoPickerActivity::class.java, toPicker.intent).setup().get()
        val toGallery = shadowOf(picker).nextStartedActivityForResult.intent
        assertEquals(Intent.ACTION_GET_CONTENT, toGallery.action)
        val file = java.io.File(App.context.cacheDir, "me.png")
        // An 800 by 1200 PNG in the cache dir stands in for the gallery pick; native graphics mode
        // is needed so the bitmap really encodes and decodes.
        file.outputStream().use { Bitmap.createBitmap(800, 1200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        shadowOf(picker).receiveResult(toGallery, Activity.RESULT_OK, Intent().setData(Uri.fromFile(file)))
        assertTrue(picker.isFinishing)
        // Robolectric does not forward results between activities, so the picker's result code and
        // intent are handed to the screen by hand.
        shadowOf(screen).receiveResult(toPicker.intent, shadowOf(picker).resultCode, shadowOf(picker).resultIntent)
        // The dialog's spinner animates while the photo is sent: the main looper never idles.
        val end = System.currentTimeMillis() + 10_000
        // Runs main-looper tasks one at a time with a 10 second deadline, since idling the looper
        // would never return.
        while (backend.photoOf(account) == null && System.currentTimeMillis() < end) {
            ShadowLooper.runMainLooperOneTask()
            Thread.sleep(1)
        }
        val photo = backend.photoOf(account)!!.let { BitmapFactory.decodeByteArray(it, 0, it.size) }
        // The 800 by 1200 source is expected back as a 600 by 600 square, so the upload is cropped
        // and scaled.
        assertEquals(600 to 600, photo.width to photo.height)
        // The test expects the account's photo id to match the account id once the upload has been
        // stored.
        assertEquals(account.id.toInt(), account.photoId)
    }

    @Test
    fun theBirthdayFormOffersAdultDatesAndSendsThePickedOne() {
        // This test neither signs in nor uses the dialog; it builds the Birthday form on its own
        // inside a bare screen.
        val screen = Robolectric.buildActivity(MissingDataScreen::class.java).setup().get()
        var answer: String? = null
        val form = Birthday(screen).apply { setDataResolvedListener { answer = it } }
        // With a null parent the form's view is a plain EditText, and the form counts as invalid
        // until a date is picked.
        val field = form.createView(screen.layoutInflater, null) as EditText
        assertFalse(form.isValid)

        field.performClick()
        val picker = ShadowDatePickerDialog.getLatestDialog() as DatePickerDialog
        // The picker's maximum date falls in the year eighteen years back, so only adult dates can
        // be chosen.
        assertEquals(Calendar.getInstance().get(Calendar.YEAR) - 18, Calendar.getInstance().apply { timeInMillis = picker.datePicker.maxDate }.get(Calendar.YEAR))
        // DatePicker months count from zero, so 2 is March and the date is 1990-03-07.
        picker.updateDate(1990, 2, 7)
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        ShadowLooper.idleMainLooper()

        // The field shows the age rather than the date; for example, on 2030-03-07 Period.between
        // gives 40 years.
        assertEquals("${Period.between(LocalDate.of(1990, 3, 7), LocalDate.now()).years} years old", field.text.toString())
        form.resolveData()
        // resolveData hands the picked date to the listener in year-month-day form.
        assertEquals("1990-03-07", answer)
    }
}
