/*
 * Walks the sign-up flow activity through its steps, from the login screen to home, against a
 * local test backend that holds one existing account, and checks the answers the backend stored.
 * Tests reach the flow by building Splash, following its intent to Login and clicking the sign-up
 * text, each hop checked by the started component's class name. Steps mix classic views and
 * Compose, so helpers tap views by id and find Compose click actions in the semantics tree. Each
 * step change is awaited by polling the flow's state while the main looper advances in frame-sized
 * slices. Further tests cover the email error, the age gate, back navigation, recreation, a
 * cancelled Google sign-in, the signup link and the locked-account message.
 */
package com.melvelor.signup

import android.app.Activity
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.getOrNull
import com.melvelor.App
import com.melvelor.R
import com.melvelor.Screens
import com.melvelor.awaitMain
import com.melvelor.home.HomeActivity
import com.melvelor.login.Login
import com.melvelor.login.Splash
import com.melvelor.signup.model.SignUpStep
import com.melvelor.startBackend
import org.joda.time.LocalDate
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit
import stubs.backend.signups

@RunWith(RobolectricTestRunner::class)
class SignUpFlowTest {
    /**
     * The existing account makes its email already taken at the email step.
     */
    private val backend = startBackend().apply { addAccount("ann@example.com", "secret", "Ann") }

    /** Lets the pending frames run, so that Compose's frame dispatch does not stay waiting into the next test. */
    @After
    fun stop() {
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        backend.close()
    }

    /**
     * Reads the next started intent, asserts its target class and sets the activity up from it;
     * the test fails if nothing was started.
     */
    private fun <T : Activity> next(from: Activity, type: Class<T>): T {
        val intent = shadowOf(from).nextStartedActivity
        assertEquals(type.name, intent.component!!.className)
        return Robolectric.buildActivity(type, intent).setup().get()
    }

    /** Splash sends a new user to the login screen, whose sign-up entry opens the flow. */
    private fun flowFromLogin(): SignUpFlowActivity = flowControllerFromLogin().get()

    private fun flowControllerFromLogin(): ActivityController<SignUpFlowActivity> {
        val splash = Robolectric.buildActivity(Splash::class.java).setup().get()
        val login = next(splash, Login::class.java)
        // The clickable text is the two strings joined by a single space.
        Screens.click(login, login.getString(R.string.signup_no_account) + " " + login.getString(R.string.signup))
        val intent = shadowOf(login).nextStartedActivity
        assertEquals(SignUpFlowActivity::class.java.name, intent.component!!.className)
        return Robolectric.buildActivity(SignUpFlowActivity::class.java, intent).setup()
    }

    /**
     * Throws instead of returning null when the id is not in the current layout.
     */
    private fun <T : View> Activity.v(id: Int): T = requireNotNull(findViewById<T>(id))

    /** Waits for the step, letting the frames go by that lay out and animate the screens. */
    private fun SignUpFlowActivity.await(step: SignUpStep) = awaitMain {
        ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS)
        // A step counts as reached only when the state names it and the container is visible, so a
        // transition still under way is not taken for the step.
        state.currentStep?.type == step && v<View>(R.id.fragmentContainer).isShown
    }

    private fun SignUpFlowActivity.tap(id: Int) {
        v<View>(id).performClick()
        // Idles so the work posted by the click runs before the next check.
        ShadowLooper.idleMainLooper()
    }

    private fun SignUpFlowActivity.type(text: String) {
        // The text steps share the editName field, so the email is typed there as well.
        v<EditText>(R.id.editName).setText(text)
        tap(R.id.buttonContinue)
    }

    private fun SignUpFlowActivity.choose(id: Int) {
        v<SignupRadioButton>(id).binding.container.performClick()
        tap(R.id.buttonContinue)
    }

    private fun SignUpFlowActivity.birthday(date: LocalDate) = v<BirthDateEntryView>(R.id.datePicker).setDate(date.year, date.monthOfYear, date.dayOfMonth)

    /** Taps the Compose step's continue chevron: the last clickable element, drawn after the rest. */
    private fun SignUpFlowActivity.continueCompose() {
        // Half a second of looper time lets the step's composition and enter animation settle
        // before the tree is read.
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS)
        fun tree(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap(::tree)
        // Descends the view hierarchy to each compose root and switches to its semantics tree
        // there; other leaf views add nothing.
        fun nodes(view: View): List<SemanticsNode> = when (view) {
            is ViewRootForTest -> tree(view.semanticsOwner.unmergedRootSemanticsNode)
            is android.view.ViewGroup -> (0 until view.childCount).flatMap { nodes(view.getChildAt(it)) }
            else -> emptyList()
        }
        // Relies on draw order: the last clickable node in depth-first order is taken as the
        // chevron, so a clickable element added later in the step would get this tap instead.
        nodes(window.decorView).last { it.config.getOrNull(SemanticsActions.OnClick) != null }.config[SemanticsActions.OnClick].action!!.invoke()
        ShadowLooper.idleMainLooper()
    }

    private fun SignUpFlowActivity.throughNameAndBirthday(email: String) {
        tap(R.id.secondarySignupButton)
        await(SignUpStep.Email)
        type(email)
        await(SignUpStep.Name)
        type("Bea")
        await(SignUpStep.Birthday)
    }

    @Test
    fun aNewUserSignsUpFromTheLoginScreenThroughEveryStepToHome() {
        val flow = flowFromLogin()
        flow.throughNameAndBirthday("bea@example.com")
        // Thirty years back is well past the age gate.
        flow.birthday(LocalDate.now().minusYears(30))
        flow.tap(R.id.buttonContinue)
        flow.await(SignUpStep.Gender)
        flow.choose(R.id.radioButton1)
        flow.await(SignUpStep.LookingForGender)
        flow.choose(R.id.radioButton2)
        flow.await(SignUpStep.RelationshipSearch)
        flow.choose(R.id.radioButton1)
        flow.await(SignUpStep.DatingRelationshipSearch)
        flow.choose(R.id.radioButton2)
        flow.await(SignUpStep.BrandPrivacy)
        // Picks a choice by its label, then continues with the chevron.
        Screens.click(flow, "Everyone")
        flow.continueCompose()
        flow.await(SignUpStep.SensitiveInfoConsent)
        Screens.click(flow, "I agree")
        flow.continueCompose()
        flow.await(SignUpStep.Photo)
        flow.continueCompose()
        flow.await(SignUpStep.NotificationServices)
        flow.continueCompose()
        flow.await(SignUpStep.LocationPermission)
        flow.tap(R.id.buttonPermissionNegative)
        flow.await(SignUpStep.NotificationsPermission)
        flow.tap(R.id.buttonPermissionNegative)
        // The last permission step finishes the flow, which then starts home.
        awaitMain { flow.isFinishing }

        next(flow, HomeActivity::class.java)
        assertEquals("Bea", App.component.sessionManager.user?.name)
        // Answers are kept per email, as string values by field name.
        val answers = backend.signups.completed.getValue("bea@example.com")
        assertEquals(LocalDate.now().minusYears(30).toString(), answers["birthday"])
        // Declined permissions are stored as false, the skipped photo step as an empty string and
        // the chosen notification services as a comma-separated list.
        assertEquals(
            listOf("female", "male", "dating", "casual", "public", "true", "", "messages,matches", "false", "false"),
            listOf("gender", "looking_for_gender", "relationship_search", "dating_relationship_search", "brand_privacy", "sensitive_info_consent", "photos", "notifications_services", "location_permission", "notifications_permission").map(answers::getValue),
        )
    }

    @Test
    fun anEmailAlreadyTakenShowsTheBackendsError() {
        val flow = flowFromLogin()
        flow.tap(R.id.secondarySignupButton)
        flow.await(SignUpStep.Email)
        flow.type("ann@example.com")
        val error = flow.v<TextView>(R.id.textErrorMessage)
        // The error is awaited because it shows only after the backend answers.
        awaitMain { error.isShown }
        assertEquals("This e-mail address is already registered.", error.text.toString())
        // The flow stays on the email step after the refusal.
        assertEquals(SignUpStep.Email, flow.state.currentStep?.type)
    }

    @Test
    fun aBirthdayUnder18IsRefusedByTheAgeGate() {
        val flow = flowFromLogin()
        flow.throughNameAndBirthday("cid@example.com")
        // One day short of 18 years disables continue and shows the age message, while exactly 18
        // years enables it.
        flow.birthday(LocalDate.now().minusYears(18).plusDays(1))
        assertFalse(flow.v<View>(R.id.buttonContinue).isEnabled)
        assertEquals(flow.getString(R.string.signup_too_young, 18), flow.v<TextView>(R.id.textAgeErrorMessage).text.toString())
        flow.birthday(LocalDate.now().minusYears(18))
        assertTrue(flow.v<View>(R.id.buttonContinue).isEnabled)
    }

    @Test
    fun backReturnsToThePreviousStepWithItsAnswerAndThenToTheWelcomeScreen() {
        val flow = flowFromLogin()
        flow.throughNameAndBirthday("dan@example.com")
        // Each back press returns to the previous step with its earlier answer, and back from the
        // email step shows the welcome buttons without closing the activity.
        flow.onBackPressedDispatcher.onBackPressed()
        flow.await(SignUpStep.Name)
        assertEquals("Bea", flow.v<EditText>(R.id.editName).text.toString())
        flow.onBackPressedDispatcher.onBackPressed()
        flow.await(SignUpStep.Email)
        flow.onBackPressedDispatcher.onBackPressed()
        assertTrue(flow.v<View>(R.id.secondarySignupButton).isShown)
        assertFalse(flow.isFinishing)
    }

    @Test
    fun aRecreatedFlowGoesOnAtItsStepInTheSameSession() {
        val controller = flowControllerFromLogin()
        controller.get().throughNameAndBirthday("eve@example.com")
        // The session is taken before recreation so it can be compared by equality afterwards.
        val session = controller.get().state.session
        val flow = controller.recreate().get()
        flow.await(SignUpStep.Birthday)
        assertEquals(session, flow.state.session)
        flow.onBackPressedDispatcher.onBackPressed()
        flow.await(SignUpStep.Name)
        assertEquals("Bea", flow.v<EditText>(R.id.editName).text.toString())
    }

    @Test
    fun googleSignUpThatGetsNoAccountShowsItsFailure() {
        val flow = flowFromLogin()
        flow.tap(R.id.primarySignupButton)
        // The Google button starts an activity for a result; a cancelled result with no data is
        // how this test gets no account.
        val signIn = shadowOf(flow).nextStartedActivityForResult
        shadowOf(flow).receiveResult(signIn.intent, Activity.RESULT_CANCELED, null)
        val text = flow.v<TextView>(R.id.retryText)
        awaitMain { text.isShown }
        assertEquals(flow.getString(R.string.signup_google_failed), text.text.toString())
        // No session is created on this failure.
        assertEquals(null, flow.state.session)
    }

    @Test
    fun theSignupLinkOpensTheFlowWhileSignedOut() {
        val splash = Robolectric.buildActivity(Splash::class.java).setup().get()
        val login = next(splash, Login::class.java)
        // Opening the signup link while signed out must start the flow from the login screen.
        App.component.openUrlAction("pinkapp://signup/optin")
        assertEquals(SignUpFlowActivity::class.java.name, shadowOf(login).nextStartedActivity.component!!.className)
    }

    @Test
    fun theAccountLockedMessageShowsOnTheWelcomeScreen() {
        // The message is put in through the flow's own extra helper, so the test does not depend
        // on the extra's key.
        val extras = android.os.Bundle().also { SignUpFlowActivity.addAccountLockedMessageExtra(it, "Your account is locked.") }
        val intent = android.content.Intent(App.component.context, SignUpFlowActivity::class.java).putExtras(extras)
        val flow = Robolectric.buildActivity(SignUpFlowActivity::class.java, intent).setup().get()
        assertTrue(Screens.texts(flow).contains("Your account is locked."))
    }
}
