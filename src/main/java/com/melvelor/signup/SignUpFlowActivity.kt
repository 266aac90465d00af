/*
 * Drives the sign-up through a single serializable SignupState, which onSaveInstanceState saves
 * and onCreate restores. showStep alone turns that state into the screen: the welcome content at
 * index -1, otherwise the fragment for the current step. answer posts the current step's key and
 * answer through the repository. onAnswered then either signs in with a returned token or appends
 * the next step, cutting off any steps after the current one. Back moves through the state via
 * SignupBackStepResolver and redraws.
 */
package com.melvelor.signup

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import app.ui.binding.SignupFlowBinding
import auth.toInitializedAccessToken
import com.melvelor.App
import com.melvelor.R
import com.melvelor.auth.GoogleSignUpActivity
import com.melvelor.auth.data.AccessTokenResponse
import com.melvelor.home.HomeActivity
import com.melvelor.login.Login
import com.melvelor.login.LoginFailed
import com.melvelor.login.LoginSucceeded
import com.melvelor.signup.brandprivacy.ui.SignUpBrandPrivacyFragment
import com.melvelor.signup.model.SignUpService
import com.melvelor.signup.model.SignUpSessionResponse
import com.melvelor.signup.model.SignUpStep
import com.melvelor.signup.notificationservices.ui.SignUpFlowNotificationServicesFragment
import com.melvelor.signup.photo.ui.SignUpFlowPhotoFragment
import com.melvelor.signup.sensitiveinfo.ui.SignUpSensitiveInfoConsentFragment
import com.melvelor.util.LoginHelper
import io.reactivex.disposables.CompositeDisposable
import kotlinx.coroutines.launch

/**
 * Host of the sign-up. It opens on the welcome screen (Google, e-mail, or back to the login), then
 * asks the backend for one step after another, shows each in its fragment and sends the answer.
 * The last answer brings the new account's token: the user is signed in and Home opens. It also
 * shows the message it was started with, such as the one telling that the account is locked.
 */
class SignUpFlowActivity : GoogleSignUpActivity() {

    /**
     * Set in onCreate before any listener or showStep can touch it.
     */
    private lateinit var binding: SignupFlowBinding
    /**
     * Holds the Google sign-up subscription so onDestroy can dispose it if the activity goes away
     * mid-request.
     */
    private val subscriptions = CompositeDisposable()

    /**
     * The state is only ever replaced as a whole with copies, so one assignment followed by
     * showStep keeps the screen and the state in step.
     */
    var state = SignupState()
        private set

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Restored before showStep runs, so a recreated activity shows the same step and keeps its
        // history and session.
        savedInstanceState?.getSerializable(KEY_STATE)?.let { state = it as SignupState }
        binding = SignupFlowBinding.inflate(layoutInflater)
        setContentView(binding.root)
        intent.getStringExtra(EXTRA_ACCOUNT_LOCKED_MESSAGE)?.let { binding.disclaimer.text = it }
        // On the welcome screen there is no current step, so this sends a null step key with an
        // empty answer, which opens the session. A failure shows the retry text.
        binding.secondarySignupButton.setOnClickListener { answer(emptyMap(), ::showRetry) }
        binding.primarySignupButton.setOnClickListener { signUpWithGoogle() }
        // Leaving for the login finishes this activity, so back from the login does not return to
        // the sign-up.
        binding.signInButton.setOnClickListener {
            startActivity(Intent(this, Login::class.java))
            finish()
        }
        // Retry simply repeats the welcome request. showRetry makes the button visible only while
        // there is no session.
        binding.retryButton.setOnClickListener { binding.secondarySignupButton.performClick() }
        // For a fresh state at index -1 this shows the welcome content; for a restored state it
        // puts back the current step's fragment.
        showStep()
    }

    /**
     * The Google token from signUp becomes the answer under google_token; any error from that flow
     * shows a fixed Google failure message instead of the error's text.
     */
    private fun signUpWithGoogle() {
        subscriptions.add(
            signUp(SignUpService("google", "Google", listOf("email")))
                .subscribe({ token -> answer(mapOf("google_token" to token), ::showRetry) }, { showRetry(getString(R.string.signup_google_failed)) }),
        )
    }

    /**
     * Sends the answer to the step on screen, or opens the session from the welcome screen. On
     * success [update] records what the answer tells the back navigation; a refusal goes to [onError].
     */
    fun answer(answer: Map<String, String>, onError: (String) -> Unit, update: (SignupState) -> SignupState = { it }) {
        // The current step is captured before the coroutine starts, so the key sent is the one on
        // screen at the moment of the tap.
        val current = state.currentStep
        binding.progress.isVisible = true
        lifecycleScope.launch {
            // Any thrown error becomes a failure whose message, or the generic error string, goes
            // to onError.
            val result = runCatching { App.component.signUpRepository.answer(state.session, current?.type?.key, answer) }
            // The spinner is hidden before either branch, so it also clears on failure.
            binding.progress.isVisible = false
            result.onSuccess { onAnswered(it, answer, update) }
                .onFailure { onError(it.message ?: getString(R.string.error)) }
        }
    }

    /**
     * Folds one backend reply into the state and shows the result.
     */
    private fun onAnswered(response: SignUpSessionResponse, answer: Map<String, String>, update: (SignupState) -> SignupState) {
        // A token ends the flow: the user is signed in and the state is left untouched.
        response.token?.let { return signIn(it) }
        // A reply with neither a token nor a next step is shown as an error.
        val next = response.next ?: return showRetry(getString(R.string.error))
        // The history is cut after the current step and the answer is stored on that step. For
        // example, with steps [A, B, C] and index 0 after going back, the list becomes [A with its
        // answer, next] and the index becomes 1. From the welcome screen, take(0) leaves only
        // [next] at index 0.
        val steps = state.signUpStepDataList.take(state.currentStepIndex + 1).toMutableList()
        state.currentStep?.let { steps[state.currentStepIndex] = it.copy(answer = answer) }
        steps += SignUpStepData(next)
        // update runs on the old state first, and session, list, index and count are overwritten
        // after it, so update cannot change those four.
        state = update(state).copy(session = response.session, signUpStepDataList = steps, currentStepIndex = steps.lastIndex, count = response.count)
        showStep()
    }

    /**
     * The server-issued token is stored first, because startSession relies on it. Home opens only
     * on success, and a failed login shows its message with the retry text.
     */
    private fun signIn(token: AccessTokenResponse) {
        App.component.authManager.accessTokenStore.setToken(token.toInitializedAccessToken(isServerIssued = true))
        LoginHelper().startSession(this) { result ->
            when (result) {
                is LoginSucceeded -> {
                    startActivity(HomeActivity.getIntent(this))
                    finish()
                }
                is LoginFailed -> showRetry(result.errorMessage)
            }
        }
    }

    private fun showRetry(message: String) {
        binding.retryText.text = message
        binding.retryText.isVisible = true
        // Once a session exists, a retry from the welcome screen would start over, so only the
        // message is shown.
        binding.retryButton.isVisible = state.session == null
    }

    private fun showStep() {
        val step = state.currentStep
        // The welcome content and the fragment container are never visible together.
        binding.contentWrapper.isVisible = step == null
        binding.fragmentContainer.isVisible = step != null
        // The background gets the step position and the backend's step count, both taken straight
        // from the state.
        binding.signupBackground.index = state.currentStepIndex
        binding.signupBackground.count = state.count
        val transaction = supportFragmentManager.beginTransaction()
        // Back at the welcome screen, the step fragment is removed so that it no longer sits
        // behind the welcome content.
        if (step == null) {
            supportFragmentManager.findFragmentById(R.id.fragmentContainer)?.let(transaction::remove)
        } else {
            // A new fragment instance replaces the old one on every showStep, including on redraws
            // of the same step.
            transaction.replace(R.id.fragmentContainer, fragmentFor(step.type))
        }
        // commitNow applies the change before returning, so the fragments match the state
        // immediately rather than on a later pass.
        transaction.commitNow()
    }

    /**
     * The when covers the enum exhaustively, so a new SignUpStep will not compile until it gets a
     * fragment here. Several step kinds share one fragment class.
     */
    private fun fragmentFor(step: SignUpStep): Fragment = when (step) {
        SignUpStep.Email -> SignUpFlowEmailFragment()
        SignUpStep.Name -> SignUpFlowNameFragment()
        SignUpStep.Gender -> SignUpFlowGenderFragment()
        SignUpStep.LookingForGender -> SignUpFlowGenericDataFragment()
        SignUpStep.RelationshipSearch, SignUpStep.DatingRelationshipSearch -> SignUpFlowRelationshipFragment()
        SignUpStep.BrandPrivacy -> SignUpBrandPrivacyFragment()
        SignUpStep.SensitiveInfoConsent -> SignUpSensitiveInfoConsentFragment()
        SignUpStep.Photo -> SignUpFlowPhotoFragment()
        SignUpStep.NotificationServices -> SignUpFlowNotificationServicesFragment()
        SignUpStep.Birthday, SignUpStep.LocationPermission, SignUpStep.NotificationsPermission -> SignUpFlowFragment()
    }

    /**
     * The whole state, including stored answers, goes into the bundle, which is why every type it
     * holds is java.io.Serializable.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putSerializable(KEY_STATE, state)
    }

    /**
     * Disposes pending Rx work before the activity is torn down.
     */
    override fun onDestroy() {
        subscriptions.dispose()
        super.onDestroy()
    }

    /** Back goes to the step [SignupBackStepResolver] names; before the first step, to the welcome screen. */
    override fun handleBackNavigation() {
        // Index -1 is the welcome screen, where back keeps the parent's behaviour.
        if (state.currentStepIndex < 0) return super.handleBackNavigation()
        // When the resolver returns null the state stays as it is, but showStep still redraws the
        // current step.
        state = SignupBackStepResolver.resolveBackTarget(state) ?: state
        showStep()
    }

    /**
     * Extras written by the static helpers and read back in onCreate.
     */
    companion object {
        private const val EXTRA_ACCOUNT_LOCKED_MESSAGE = "accountLockedMessage"
        private const val KEY_STATE = "signupState"

        @JvmStatic
        fun addAccountLockedMessageExtra(extras: Bundle, message: String) = extras.putString(EXTRA_ACCOUNT_LOCKED_MESSAGE, message)

        @JvmStatic
        fun show(context: Context, extras: Bundle) {
            val intent = Intent(context, SignUpFlowActivity::class.java).putExtras(extras)
            // Starting an activity from a context that is not an Activity needs
            // FLAG_ACTIVITY_NEW_TASK.
            if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
    }
}
