/*
 * Checks, through Robolectric's toast shadow, that the app component's square toast puts the
 * message in its text view and shows either the icon or, when image assets are given, the picture
 * instead. A backend is started for each test instance and closed after the test, and it serves
 * the photo URL that the second toast loads.
 */
package com.melvelor.view

import android.view.View
import android.widget.TextView
import com.melvelor.App
import com.melvelor.R
import com.melvelor.classes.Screen
import com.melvelor.data.ImageAsset
import com.melvelor.data.ImageAssets
import com.melvelor.startBackend
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class ShowMelvelorToastTest {
    /**
     * JUnit builds a new instance for each test, so each test gets a fresh backend whose base URL
     * forms the photo link.
     */
    private val backend = startBackend()

    @After
    fun stop() = backend.close()

    @Test
    fun theSquareToastShowsTheMessageWithThePictureOrElseTheIcon() {
        val screen = Robolectric.buildActivity(Screen::class.java).setup().get()
        val toast = App.component.showMelvelorToast

        // With null assets the icon view stays visible and the picture view is gone.
        toast.show(screen, "Saved", R.drawable.ic_jr3_check_marck, null, 1_000)
        // getLatestToast returns the most recently shown toast, so each check has to follow its
        // own show call.
        val plain = ShadowToast.getLatestToast()
        assertEquals("Saved", plain.view!!.requireViewById<TextView>(R.id.messageText).text.toString())
        assertEquals(View.VISIBLE, plain.view!!.requireViewById<View>(R.id.iconImage).visibility)
        assertEquals(View.GONE, plain.view!!.requireViewById<View>(R.id.assetsImage).visibility)

        // Giving assets reverses the views: the icon is hidden even though an icon resource is
        // still passed.
        toast.show(screen, "Mia likes you", R.drawable.ic_jr3_check_marck, ImageAssets(ImageAsset("${backend.baseUrl}photos/1.jpg", 100, 100)), null)
        val picture = ShadowToast.getLatestToast().view!!
        assertEquals(View.GONE, picture.requireViewById<View>(R.id.iconImage).visibility)
        assertEquals(View.VISIBLE, picture.requireViewById<View>(R.id.assetsImage).visibility)
    }
}
