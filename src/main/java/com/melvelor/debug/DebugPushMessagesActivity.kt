/*
 * Shows the push token stored for the user, or a placeholder when there is none, and the simple
 * class name of the active token provider, formatted into one string resource.
 */
package com.melvelor.debug

import android.os.Bundle
import app.ui.binding.DebugPushMessagesBinding
import com.melvelor.App
import com.melvelor.R
import com.melvelor.classes.MelvelorActivity

/**
 * The push debug screen: the token registered for the signed-in user and the provider it came
 * from. Huawei push is not in this build, so its button stays off.
 */
class DebugPushMessagesActivity : MelvelorActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = DebugPushMessagesBinding.inflate(layoutInflater)
        setContentView(binding.root)
        val component = App.component
        // A missing token falls back to the no-token string. The provider is identified only by
        // its runtime class's simple name.
        binding.textView.text = getString(
            R.string.debug_push_state,
            component.pushTokenStorage.token ?: getString(R.string.debug_push_no_token),
            component.pushTokenProvider.javaClass.simpleName,
        )
        binding.forceHuaweiButton.isEnabled = false
    }
}
