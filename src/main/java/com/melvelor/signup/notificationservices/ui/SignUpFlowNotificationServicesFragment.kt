/*
 * Shows the notification-services step as a Compose column with one toggle per service the step
 * offers. The toggle list is Compose state local to the view, seeded from the backend's defaults
 * or from the earlier answer. Continue writes the final list to the app's
 * NotificationServicesStore and sends the enabled ids as the answer. It also marks the step as
 * shown in the flow's state.
 */
package com.melvelor.signup.notificationservices.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.compose.theme.AppTheme
import app.signup.ui.ContinueButtonComposable
import app.signup.ui.SignupHeader
import com.melvelor.App
import com.melvelor.compose.components.Toggle
import com.melvelor.signup.composeStep
import com.melvelor.signup.currentStep
import com.melvelor.signup.model.SignUpStepResponse
import com.melvelor.signup.notificationservices.logic.hasAnyEnabled
import com.melvelor.signup.notificationservices.logic.toggleService
import com.melvelor.signup.previousAnswer
import com.melvelor.signup.signUpFlow
import com.melvelor.signup.toastError

interface SignUpFlowNotificationServicesFragmentComponent {
    fun injectSignUpFlowNotificationServicesFragment(fragment: SignUpFlowNotificationServicesFragment)
}

/**
 * Which kinds of notifications the user wants; at least one stays on. The choice is kept in the
 * [com.melvelor.signup.notificationservices.logic.NotificationServicesStore] and sent as the answer.
 */
class SignUpFlowNotificationServicesFragment : SignUpFlowNotificationServicesFragmentBase() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val step = currentStep<SignUpStepResponse.NotificationServicesStepResponse>()
        // The earlier answer is the comma-joined list of ids that were on; null when there is no
        // earlier answer.
        val chosen = previousAnswer(step.type.key)?.split(',')
        // With an earlier answer, a service is on exactly when its id was listed; for example,
        // answer a,c over services a, b and c turns b off. Without an earlier answer, the
        // backend's flags stand.
        var services by mutableStateOf(step.services.map { if (chosen == null) it else it.copy(isEnabled = it.id in chosen) })
        return composeStep {
            Column(Modifier.fillMaxSize().padding(16.dp), verticalArrangement = Arrangement.spacedBy(12.dp)) {
                SignupHeader(step.title.orEmpty(), step.subtitle.orEmpty(), signUpFlow.state.progress, signUpFlow::handleBackNavigation)
                services.forEach { service ->
                    Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
                        Text(service.name, style = AppTheme.typography.body, modifier = Modifier.weight(1f))
                        // toggleService gives back a list, and assigning it to the state
                        // recomposes the rows.
                        Toggle(checked = service.isEnabled, onCheckedChange = { services = services.toggleService(service) })
                    }
                }
                Spacer(Modifier.weight(1f))
                ContinueButtonComposable(
                    enabled = services.hasAnyEnabled(),
                    onClicked = {
                        App.component.notificationServicesStore.updateServices(services.toSet())
                        val answer = services.filter { it.isEnabled }.joinToString(",") { it.id }
                        signUpFlow.answer(mapOf(step.type.key to answer), ::toastError) { it.copy(notificationsServicesStepShown = true) }
                    },
                    modifier = Modifier.align(Alignment.End),
                )
            }
        }
    }
}
