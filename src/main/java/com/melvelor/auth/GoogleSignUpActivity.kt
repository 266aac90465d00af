/*
 * Bridges a callback-style sign-in into an Rx Single. signUp starts the provider's sign-in and
 * returns a subject, and onActivityResult later completes that subject with the token or the
 * error. Only one request is held at a time, in pendingSubject, and a new call replaces it.
 * Subscriptions made on activity results are disposed in onDestroy.
 */
package com.melvelor.auth

import android.content.Intent
import com.melvelor.App
import com.melvelor.classes.MelvelorActivity
import com.melvelor.classes.Publisher
import com.melvelor.signup.model.SignUpService
import io.reactivex.Scheduler
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.subjects.SingleSubject
import javax.inject.Inject
import javax.inject.Named

open class GoogleSignUpActivity : MelvelorActivity() {

    @Inject
    lateinit var googleAuthProvider: AuthSessionManager

    @Inject
    lateinit var publisher: Publisher

    @Inject
    @Named("main")
    lateinit var observeScheduler: Scheduler

    @Inject
    @Named("io")
    lateinit var subscribeScheduler: Scheduler

    private val disposables = CompositeDisposable()

    override fun inject() {
        super.inject()
        App.component.injectGoogleSignUpActivity(this)
    }

    private var pendingSubject: SingleSubject<String>? = null

    private fun startSignIn(permissions: List<String>): Single<String> {
        // The request is launched before the subject exists. The Single resolves only once
        // onActivityResult forwards the outcome to handleSuccess or handleError.
        googleAuthProvider.requestSignIn(this, permissions)
        return SingleSubject.create<String>()
            .also { pendingSubject = it }
            .subscribeOn(subscribeScheduler)
            .observeOn(observeScheduler)
    }

    /**
     * Only the service id "google" is supported; any other id yields an immediate error Single
     * naming the service.
     */
    fun signUp(service: SignUpService): Single<String> =
        when (service.id) {
            "google" -> startSignIn(service.permissions)
            else -> Single.error(Exception("Unsupported sign up service: ${service.name}"))
        }

    private fun handleSuccess(token: String) {
        pendingSubject?.onSuccess(token)
        // Clearing after emitting means a later result that arrives with no request pending is
        // dropped.
        pendingSubject = null
    }

    private fun handleError(throwable: Throwable) {
        pendingSubject?.onError(throwable)
        pendingSubject = null
    }

    @Suppress("DEPRECATION")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        googleAuthProvider.handleActivityResult(requestCode, resultCode, data)
            .subscribeOn(subscribeScheduler)
            .observeOn(observeScheduler)
            .subscribe(
                this@GoogleSignUpActivity::handleSuccess,
                this@GoogleSignUpActivity::handleError
            )
            .addTo(disposables)
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onDestroy() {
        disposables.dispose()
        super.onDestroy()
    }
}
