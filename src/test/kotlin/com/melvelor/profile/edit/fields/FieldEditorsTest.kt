/*
 * Tests one profile field editor per test. Each test routes a profile_fill link from a plain host
 * Screen, builds EditProfileFieldActivity from the intent that was started, and drives its views.
 * It then checks the value the backend account holds and, where needed, the cached current user
 * and a freshly opened edit screen. The field initializers create the backend, the account and the
 * host. The init block signs in before any test runs, and stop() closes the backend after each
 * one.
 */
package com.melvelor.profile.edit.fields

import android.app.Activity
import android.net.Uri
import android.widget.Button
import android.widget.EditText
import android.widget.NumberPicker
import com.melvelor.App
import com.melvelor.R
import com.melvelor.Screens
import com.melvelor.auth.OAuth
import com.melvelor.awaitMain
import com.melvelor.classes.Screen
import com.melvelor.profile.edit.ui.ProfileEditActivity
import com.melvelor.signup.BirthDateEntryView
import com.melvelor.startBackend
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Each editor opens from its `profile_fill` link, saves to the stand-in, and the edit screen then shows the value. */
@RunWith(RobolectricTestRunner::class)
class FieldEditorsTest {
    private val backend = startBackend()
    /**
     * The account starts at age 31 so the edit screen has an age to show.
     */
    private val me = backend.addAccount("ann@example.com", "secret", "Ann").apply { age = 31 }
    private val host = Robolectric.buildActivity(Screen::class.java).setup().get()

    /**
     * Logs in with the account's credentials and blocks until either listener fires. Both success
     * and error end the wait, so a failed login only shows up later as missing data.
     */
    init {
        var token: Any? = null
        App.component.oAuth.login("ann@example.com", "secret", object : OAuth.TokenRequestListener {
            override fun onTokenReceived(accessToken: OAuth.AccessToken) { token = accessToken }
            override fun onTokenError(error: OAuth.TokenRequestErrorResponse) { token = error }
        })
        awaitMain { token != null }
    }

    @After
    fun stop() = backend.close()

    /**
     * Asserts the router's result for the field link and builds the editor from the host's next
     * started intent. It then waits until the current user is loaded, because the editors fill
     * their views from it.
     */
    private fun openEditor(field: String): Activity {
        assertEquals(4, App.component.uriRouter.handleUri(host, Uri.parse("pinkapp://profile_fill/$field")))
        return Robolectric.buildActivity(EditProfileFieldActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
            .also { awaitMain { App.component.me.currentUser() != null } }
    }

    /**
     * Clicks save and waits for the editor to finish; the tests treat finishing as the moment the
     * backend has the value.
     */
    private fun save(editor: Activity) {
        editor.requireViewById<Button>(R.id.saveButton).performClick()
        awaitMain { editor.isFinishing }
    }

    /**
     * Opens a new edit screen through the router each time, so it shows the backend's current data
     * and not a stale screen.
     */
    private fun assertEditScreenShows(text: String) {
        assertEquals(4, App.component.uriRouter.handleUri(host, Uri.parse("pinkapp://profile_edit")))
        Screens.awaitText(Robolectric.buildActivity(ProfileEditActivity::class.java, shadowOf(host).nextStartedActivity).setup().get(), text)
    }

    @Test
    fun aBirthdaySavesTheDateAndTheAgeShows() {
        val editor = openEditor("birthday")
        val entry = editor.requireViewById<BirthDateEntryView>(R.id.birthdayPicker)
        // Waits until the picker has its minimum age before a date is entered, so the age check is
        // active.
        awaitMain { entry.minAge != null }
        // 29 February 2000 is a leap day, and the assertion below shows the month argument is
        // 1-based because it is stored as 2000-02-29.
        entry.setDate(2000, 2, 29)
        save(editor)
        assertEquals("2000-02-29", me.birthDate)
        // The expected text is the account's age read after the save, not a fixed number.
        assertEditScreenShows(me.age.toString())
    }

    @Test
    fun aTooYoungBirthdayCannotBeSaved() {
        val editor = openEditor("birthday")
        val entry = editor.requireViewById<BirthDateEntryView>(R.id.birthdayPicker)
        awaitMain { entry.minAge != null }
        // A date ten years back is under the minimum of 18, so save stays disabled and its label
        // becomes the too-young string formatted with 18.
        entry.setDate(java.time.LocalDate.now().year - 10, 1, 1)
        val button = editor.requireViewById<Button>(R.id.saveButton)
        assertFalse(button.isEnabled)
        assertEquals(editor.getString(R.string.too_young_to_use_app, 18), button.text)
    }

    @Test
    fun aHeightInFeetAndInchesIsSavedInCentimetresAndClearedAgain() {
        val editor = openEditor("size")
        val feet = editor.requireViewById<NumberPicker>(R.id.heightPicker1)
        // A maximum of 7 marks the pickers as set up for feet and inches.
        awaitMain { feet.maxValue == 7 }
        val inches = editor.requireViewById<NumberPicker>(R.id.heightPicker2)
        // The change listeners are called directly, since setting a NumberPicker value in code
        // does not notify them. 6 ft 0 in is 72 in × 2.54 = 182.88, which is stored as 183 cm.
        shadowOf(feet).onValueChangeListener.onValueChange(feet, feet.value, 6)
        shadowOf(inches).onValueChangeListener.onValueChange(inches, inches.value, 0)
        save(editor)
        assertEquals(183, me.height)
        assertEditScreenShows("183 cm")
        val again = openEditor("size")
        // Clear finishes the editor without save and removes the height both from the backend and
        // from the cached user's size.
        again.requireViewById<Button>(R.id.clearButton).performClick()
        awaitMain { again.isFinishing }
        assertNull(me.height)
        assertNull(App.component.me.currentUser()!!.size)
    }

    @Test
    fun aNewNameIsSaved() {
        me.birthDate = "1994-05-17"
        val editor = openEditor("username")
        val text = editor.requireViewById<EditText>(R.id.usernameEditText)
        // Waits for the field to be prefilled with the current name, so the new text is not
        // overwritten by the prefill.
        awaitMain { text.text.toString() == "Ann" }
        text.setText("Annie")
        save(editor)
        assertEquals("Annie", me.name)
        assertEditScreenShows("Annie")
    }

    @Test
    fun aJobIsSaved() {
        val editor = openEditor("job")
        editor.requireViewById<EditText>(R.id.jobEditText).setText("Baker")
        save(editor)
        assertEquals("Baker", me.job)
        assertEditScreenShows("Baker")
    }

    @Test
    fun aCityFoundByItsNameIsSavedAsTheLocation() {
        val editor = openEditor("hometown")
        val search = editor.requireViewById<EditText>(R.id.locationSearch)
        val results = editor.requireViewById<android.widget.LinearLayout>(R.id.locationResults)
        // The text is set again on every poll until exactly one result row is listed, which covers
        // a search that runs only after the view is ready.
        awaitMain { search.setText("Ham"); results.childCount == 1 }
        assertEquals("Hamburg", (results.getChildAt(0) as android.widget.TextView).text)
        results.getChildAt(0).performClick()
        awaitMain { editor.isFinishing }
        // Picking a result stores its name both as the city caption and as the cached user's
        // location.
        assertEquals("Hamburg", me.cityCaption)
        assertEquals("Hamburg", App.component.me.currentUser()?.location?.name)
        assertEditScreenShows("Hamburg")
    }

    @Test
    fun aListFieldTakesOneAnswerAndTheLanguagesSeveral() {
        // Opens the editor for a field, clicks each listed option by its text in order, then
        // saves.
        fun pick(field: String, vararg options: String) {
            val editor = openEditor(field)
            val list = editor.requireViewById<android.widget.LinearLayout>(R.id.profileListOptions)
            awaitMain { list.childCount > 0 }
            val views = (0 until list.childCount).map { list.getChildAt(it) as android.widget.CheckedTextView }
            options.forEach { option -> views.first { it.text == option }.performClick() }
            save(editor)
        }
        // Loads the current user up front; the empty handlers ignore both the result and any
        // error.
        App.component.me.getMe().subscribe({}, {})
        awaitMain { App.component.me.currentUser() != null }
        pick("religion", "Christian", "Buddhist")
        // Two clicks on a single-answer field leave one stored answer, and the whole map shows no
        // other field was written.
        assertEquals(mapOf("religion" to listOf(5)), me.fieldAnswers)
        pick("languages", "English", "French")
        // The languages field keeps both picks, in the order of the ids the backend holds.
        assertEquals(listOf(1, 3), me.fieldAnswers["languages"])
        assertEditScreenShows("English, French")
    }

    @Test
    fun whomTheUserLooksForIsSavedWithTheAgeRangePicked() {
        val editor = openEditor("lookingFor")
        val genders = editor.requireViewById<android.widget.LinearLayout>(R.id.lookingForGenders)
        // Save is disabled until at least one of the three gender rows is checked.
        awaitMain { genders.childCount == 3 }
        assertFalse(editor.requireViewById<Button>(R.id.saveButton).isEnabled)
        (0 until genders.childCount).map { genders.getChildAt(it) as android.widget.CheckedTextView }.first { it.text == "Women" }.performClick()
        editor.requireViewById<com.melvelor.view.MenuItemView>(R.id.lookingForAge).performClick()
        val dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog()
        // Searches depth first for the first RangeSlider inside the dialog's view tree, returning
        // null if there is none.
        fun android.view.View.slider(): com.google.android.material.slider.RangeSlider? = this as? com.google.android.material.slider.RangeSlider
            ?: (this as? android.view.ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { group.getChildAt(it).slider() } }
        dialog.window!!.decorView.slider()!!.values = listOf(25f, 40f)
        dialog.dismiss()
        // Runs the main looper after dismissing, so the picked range reaches the editor before
        // save is pressed.
        shadowOf(android.os.Looper.getMainLooper()).idle()
        save(editor)
        // The backend keeps lookingFor as genders, lowest age and highest age.
        assertEquals(Triple(listOf(2), 25, 40), me.lookingFor)
        assertEquals(listOf(2), App.component.me.currentUser()?.lookingFor?.genders)
        assertEditScreenShows("Women, 25 - 40")
    }
}
