/*
 * Hosts the settings screens in one Compose tree and switches between them through the observable
 * page field, not through separate activities. The list page leads to the notification, privacy,
 * hiding and password pages. Each page's back action, and the system back, sets page back to LIST.
 * Two SettingsTogglesViewModel instances, told apart by key, feed the notification and privacy
 * pages, and HideAccountViewModel and ChangePasswordViewModel feed the others. The hide status
 * arrives through LiveData and is copied into Compose state, and the follow-us links are fetched
 * when the content is first composed.
 */
package com.melvelor.settings

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import androidx.activity.compose.BackHandler
import androidx.activity.compose.setContent
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.ViewModelProvider
import app.compose.theme.AppTheme
import blockedusers.BlockedUsersLauncher
import com.melvelor.App
import com.melvelor.R
import com.melvelor.classes.MelvelorActivity
import com.melvelor.compose.components.BasicToolbar
import com.melvelor.compose.theme.MelvelorTheme
import com.melvelor.login.ForgotPassword
import com.melvelor.openUrl
import com.melvelor.password.changepassword.ui.ChangePasswordComposable
import com.melvelor.password.changepassword.ui.PasswordLoadingComposable
import com.melvelor.password.changepassword.viewmodel.ChangePasswordState
import com.melvelor.password.changepassword.viewmodel.ChangePasswordViewModel
import com.melvelor.settings.hide.api.HideAccountApi
import com.melvelor.settings.hide.logic.HideAccountViewModel
import com.melvelor.settings.list.api.FollowUsLinks
import com.melvelor.settings.notifications.ui.NotificationSettingsScreenComposable
import com.melvelor.settings.privacy.ui.PrivacySettingsScreenComposable
import com.melvelor.settings.privacy.ui.showLocationAlertDialog
import hideaccount.HideAccountScreenComposable

/**
 * The settings the `settings` link opens: a list leading to notification and privacy settings,
 * hiding the account and changing the password, with the app's follow-us links below.
 */
class SettingsActivity : MelvelorActivity() {

    /**
     * Which screen the content shows; LIST is the start page and the one every back action returns
     * to.
     */
    enum class Page { LIST, NOTIFICATIONS, PRIVACY, HIDE, PASSWORD }

    /**
     * Compose state, so assigning it recomposes the content with another page.
     */
    private var page by mutableStateOf(Page.LIST)
    /**
     * Stays null while the fetch runs or after it fails, and then the list has no follow-us
     * section.
     */
    private var followUsLinks by mutableStateOf<FollowUsLinks?>(null)
    /**
     * Mirror of the hide view model's LiveData, so the HIDE page recomposes when the status
     * changes; null until the first value arrives.
     */
    private var hideStatus by mutableStateOf<HideAccountApi.HideStatus?>(null)

    /**
     * Every view model below comes from this provider, so they live in the activity's
     * ViewModelStore and outlast configuration changes.
     */
    private val provider by lazy { ViewModelProvider(this, App.component.settingsViewModelFactory) }
    /**
     * The two keys keep two separate instances of the same class for notifications and privacy;
     * which list each one loads is up to the factory.
     */
    private val notifications by lazy { provider["notifications", SettingsTogglesViewModel::class.java] }
    private val privacy by lazy { provider["privacy", SettingsTogglesViewModel::class.java] }
    private val hideAccount by lazy { provider[HideAccountViewModel::class.java] }
    private val changePassword by lazy { provider[ChangePasswordViewModel::class.java] }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Observed with the activity's lifecycle, so updates stop once it is destroyed; the status
        // change requested on the HIDE page comes back through here.
        hideAccount.statusData.observe(this) { hideStatus = it }
        setContent {
            MelvelorTheme {
                // Enabled only away from the list: there the system back leaves the activity, and
                // elsewhere it returns to the list.
                BackHandler(page != Page.LIST) { page = Page.LIST }
                // Keyed on Unit, so it runs once per composition of the content, which means again
                // after the activity is recreated; a failure is swallowed and leaves the links
                // null.
                LaunchedEffect(Unit) { followUsLinks = runCatching { App.component.fetchFollowUsLinks.fetch() }.getOrNull() }
                when (page) {
                    Page.LIST -> SettingsList(followUsLinks, onPage = { page = it }, onBack = ::finish)
                    Page.NOTIFICATIONS -> {
                        // Both flows are collected here, so a new list or a finished save redraws
                        // the screen; the privacy branch does the same with its own instance.
                        val toggles by notifications.toggles.collectAsState()
                        val saving by notifications.saving.collectAsState()
                        NotificationSettingsScreenComposable(
                            SettingsTogglesViewModel.notificationState(toggles, saving),
                            onBackClicked = { page = Page.LIST },
                            onItemClicked = notifications::toggle,
                        )
                    }
                    Page.PRIVACY -> {
                        val toggles by privacy.toggles.collectAsState()
                        val saving by privacy.saving.collectAsState()
                        PrivacySettingsScreenComposable(
                            SettingsTogglesViewModel.privacyState(toggles, saving),
                            onBackClicked = { page = Page.LIST },
                            onItemClicked = ::onPrivacyItemClicked,
                            onBlockUsersClicked = { BlockedUsersLauncher.openBlockedUsers(this@SettingsActivity) },
                            onPersonalizedAdsButtonClicked = { App.component.openUrlAction(CONSENT_LINK) },
                        )
                    }
                    Page.PASSWORD -> {
                        // Runs only while the password page is composed; leaving the page cancels
                        // the collection.
                        LaunchedEffect(Unit) { changePassword.result.collect(::onPasswordResult) }
                        // Loading shows a spinner that can still go back; Loaded shows the form
                        // with the state's data.
                        when (val state = changePassword.state.collectAsState().value) {
                            ChangePasswordState.Loading -> PasswordLoadingComposable(onBackClick = { page = Page.LIST })
                            is ChangePasswordState.Loaded -> ChangePasswordComposable(
                                state,
                                onBackClick = { page = Page.LIST },
                                onForgotPasswordClick = { ForgotPassword.start(this) },
                                onChangePasswordClick = changePassword::changePassword,
                            )
                        }
                    }
                    Page.HIDE -> {
                        HideAccountScreenComposable(
                            hideStatus,
                            onBackClicked = { page = Page.LIST },
                            onToggleClicked = { hideAccount.toggleAccountHidden(getPrinoZaHandler()) },
                        )
                    }
                }
            }
        }
    }

    /**
     * Shows the outcome of a password change as a long toast.
     */
    private fun onPasswordResult(result: ChangePasswordViewModel.Result) {
        val message = when (result) {
            // A success also returns to the list, which leaves the password page and so ends its
            // result collection.
            ChangePasswordViewModel.Result.Changed -> getString(R.string.reset_password_done).also { page = Page.LIST }
            is ChangePasswordViewModel.Result.Failed -> result.message ?: getString(R.string.error)
        }
        Toast.makeText(this, message, Toast.LENGTH_LONG).show()
    }

    /** Turning the location setting on first tells that others then see the distance. */
    private fun onPrivacyItemClicked(id: String) {
        // The dialog appears only when location is being turned on; turning it off, and every
        // other row, toggles at once. Declining leaves the setting unchanged.
        if (id == SettingsTogglesViewModel.LOCATION && !privacy.isEnabled(id)) {
            showLocationAlertDialog(this, onNegativeAction = {}, onPositiveAction = { privacy.toggle(id) })
        } else {
            privacy.toggle(id)
        }
    }

    companion object {
        /**
         * Opened through the app's URL action from the personalized-ads button on the privacy
         * page.
         */
        private const val CONSENT_LINK = "pinkapp://consent"

        /**
         * Starts from an existing activity, so the intent needs no new-task flag.
         */
        @JvmStatic
        fun start(activity: Activity) = activity.startActivity(Intent(activity, SettingsActivity::class.java))
    }
}

/**
 * The start page: four rows leading to the sub-pages, then the follow-us section once links have
 * arrived; the column scrolls, so a long list of links stays reachable.
 */
@Composable
private fun SettingsList(links: FollowUsLinks?, onPage: (SettingsActivity.Page) -> Unit, onBack: () -> Unit) {
    Column(Modifier.fillMaxSize().background(AppTheme.colors.background).verticalScroll(rememberScrollState())) {
        BasicToolbar(stringResource(R.string.settings), onBackClick = onBack, modifier = Modifier.fillMaxWidth().padding(16.dp))
        SettingsRow(stringResource(R.string.prefs_notifications2)) { onPage(SettingsActivity.Page.NOTIFICATIONS) }
        SettingsRow(stringResource(R.string.privacy)) { onPage(SettingsActivity.Page.PRIVACY) }
        SettingsRow(stringResource(R.string.hide_account)) { onPage(SettingsActivity.Page.HIDE) }
        SettingsRow(stringResource(R.string.change_password_title)) { onPage(SettingsActivity.Page.PASSWORD) }
        links?.let {
            Text(it.title, Modifier.padding(16.dp), style = AppTheme.typography.titleSmall)
            // Read inside the composable because opening a URL needs a Context, and this function
            // takes none as a parameter.
            val context = androidx.compose.ui.platform.LocalContext.current
            // One row per link, in the order the backend sent them.
            it.links.forEach { link -> SettingsRow(link.title) { context.openUrl(link.url) } }
        }
    }
}

/**
 * A full-width text row; clickable comes before padding, so the padded area is part of the tap
 * target.
 */
@Composable
private fun SettingsRow(title: String, onClick: () -> Unit) {
    Text(
        title,
        Modifier.fillMaxWidth().clickable(onClick = onClick).padding(horizontal = 16.dp, vertical = 20.dp),
        style = AppTheme.typography.bodyLarge,
    )
}
