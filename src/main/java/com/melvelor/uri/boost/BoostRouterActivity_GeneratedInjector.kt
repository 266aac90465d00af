/*
 * Hilt entry point through which BoostRouterActivity gets its injected fields filled.
 */
package com.melvelor.uri.boost

interface BoostRouterActivity_GeneratedInjector {
    fun injectBoostRouterActivity(activity: BoostRouterActivity)
}
