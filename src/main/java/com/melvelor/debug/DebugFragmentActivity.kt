/*
 * Hosts any debug fragment that start() names by class. The class name travels in an intent extra,
 * and on first creation the fragment manager's factory builds the fragment from it and adds it to
 * the root view.
 */
package com.melvelor.debug

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import app.ui.binding.ComposeFragmentContainerBinding
import com.melvelor.classes.MelvelorActivity

/** Hosts one of the debug menu's fragments, named by its class in the intent. */
class DebugFragmentActivity : MelvelorActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = ComposeFragmentContainerBinding.inflate(layoutInflater, null, false)
        setContentView(binding.root)
        // On recreation the fragment manager restores the added fragment by itself. Adding it
        // again here would stack a second copy.
        if (savedInstanceState == null) {
            // The extra is required, and a start without it throws here. start() always puts it.
            val fragment = supportFragmentManager.fragmentFactory.instantiate(classLoader, intent.getStringExtra(EXTRA_FRAGMENT)!!)
            // commitNow adds the fragment before onCreate returns, with the root view itself as
            // the container.
            supportFragmentManager.beginTransaction().add(binding.root.id, fragment).commitNow()
        }
    }

    companion object {
        private const val EXTRA_FRAGMENT = "fragment"

        fun start(activity: Activity, fragment: Class<out Fragment>) =
            activity.startActivity(Intent(activity, DebugFragmentActivity::class.java).putExtra(EXTRA_FRAGMENT, fragment.name))
    }
}
