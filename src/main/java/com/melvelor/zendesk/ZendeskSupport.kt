package com.melvelor.zendesk

import com.melvelor.zendesk.sdk.ZendeskSdkManager
import support.SupportProvider

/** The app's support, bound to the SDK's provider type, over the shared [sdkManager]. */
class ZendeskSupport(val sdkManager: ZendeskSdkManager) : SupportProvider
