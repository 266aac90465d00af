/*
 * Its one method takes the activity whose fields get injected.
 */
package com.melvelor.zendesk.ui

/** The component that [Hilt_ZendeskEmailRequestActivity] injects through. */
interface ZendeskEmailRequestActivity_GeneratedInjector {
    fun injectZendeskEmailRequestActivity(activity: ZendeskEmailRequestActivity)
}
