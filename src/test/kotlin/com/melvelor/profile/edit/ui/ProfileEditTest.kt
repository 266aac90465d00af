/*
 * Tests the profile edit screen. One test covers the completeness percentage and the switch to
 * preview. One covers sublistBetweenAssets, which moves a photo to another photo's place. One
 * covers editing About me from its row. openEdit routes the edit link from the host and returns
 * the ActivityController so a test can pause and resume the screen. That makes the screen show
 * data changed in the backend.
 */
package com.melvelor.profile.edit.ui

import android.net.Uri
import com.melvelor.App
import android.widget.Button
import android.widget.EditText
import com.melvelor.R
import com.melvelor.Screens
import com.melvelor.data.ImageAsset
import com.melvelor.data.ImageAssets
import com.melvelor.data.Photo
import com.melvelor.profile.edit.fields.EditProfileFieldActivity
import com.melvelor.profile.edit.logic.sublistBetweenAssets
import com.melvelor.auth.OAuth
import com.melvelor.awaitMain
import com.melvelor.classes.Screen
import com.melvelor.startBackend
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ProfileEditTest {
    private val backend = startBackend()
    /**
     * The account has a name and age 31, which the screen shows among its texts.
     */
    private val me = backend.addAccount("ann@example.com", "secret", "Ann").apply { age = 31 }
    private val host = Robolectric.buildActivity(Screen::class.java).setup().get()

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
     * Asserts the router result, builds the edit screen from the host's next started intent and
     * waits for its sections to show before returning the controller.
     */
    private fun openEdit() = Robolectric.buildActivity(ProfileEditActivity::class.java, run {
        assertEquals(4, App.component.uriRouter.handleUri(host, Uri.parse("pinkapp://profile_edit")))
        shadowOf(host).nextStartedActivity
    }).setup().also { Screens.awaitText(it.get(), "Basics") }

    @Test
    fun theEditScreenShowsTheSectionsAndHowCompleteTheProfileIs() {
        val controller = openEdit()
        val screen = controller.get()
        // With only the starting data the profile reads 40%.
        assertTrue(Screens.texts(screen).toString(), Screens.texts(screen).containsAll(listOf("40%", "About me", "Tell others about yourself", "Ann", "31")))
        me.aboutMe = "I like long walks"
        me.cityCaption = "Berlin"
        // The backend values changed behind the screen; pausing and resuming makes it show them,
        // and adding About me and a city lifts the figure from 40% to 80%.
        controller.pause().resume()
        Screens.awaitText(screen, "80%")
        Screens.click(screen, "Preview")
        Screens.awaitText(screen, "I like long walks")
        // Preview replaces the sections, so the section title is gone.
        assertFalse(Screens.texts(screen).contains("Basics"))
    }

    @Test
    fun draggingAPhotoMovesItBetweenTheOthersAndAnUnknownPhotoMovesNothing() {
        // Photos are told apart by their asset URL, so photo(1) built again still matches the
        // first item.
        fun photo(id: Int) = Photo(id, assets = ImageAssets(ImageAsset("https://i.example/$id")))
        val photos = listOf(photo(1), photo(2), photo(3))
        // Moving photo 1 to photo 3's place turns [1, 2, 3] into [2, 3, 1]. Moving photo 3 to
        // photo 1's place gives [3, 1, 2]. An unknown photo 9 leaves the list as it is.
        assertEquals(listOf(2, 3, 1), photos.sublistBetweenAssets(photo(1).assets!!, photo(3).assets!!).map { it.id })
        assertEquals(listOf(3, 1, 2), photos.sublistBetweenAssets(photo(3).assets!!, photo(1).assets!!).map { it.id })
        assertEquals(photos, photos.sublistBetweenAssets(photo(9).assets!!, photo(1).assets!!))
    }

    @Test
    fun editingAboutMeSavesItAndTheEditScreenShowsTheNewText() {
        val controller = openEdit()
        Screens.click(controller.get(), "Tell others about yourself")
        // The field editor is taken from the host's next started intent.
        val editor = Robolectric.buildActivity(EditProfileFieldActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        val text = editor.requireViewById<EditText>(R.id.aboutMeEditText)
        // Waits for the current user to load before typing, so the editor has its data first.
        awaitMain { App.component.me.currentUser() != null }
        text.setText("I like long walks")
        editor.requireViewById<Button>(R.id.saveButton).performClick()
        awaitMain { editor.isFinishing }
        assertEquals("I like long walks", me.aboutMe)
        // Saving updates both the backend account and the cached current user.
        assertEquals("I like long walks", App.component.me.currentUser()?.aboutMe)
        // Pausing and resuming makes the edit screen show the new text.
        controller.pause().resume()
        Screens.awaitText(controller.get(), "I like long walks")
    }
}
