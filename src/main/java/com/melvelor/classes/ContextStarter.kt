/*
 * Wraps either a Fragment or a FragmentActivity behind one API for permission requests, rationale
 * checks, activity results and Play services resolutions. Exactly one field is non-null, because
 * the private constructor is reached only through the two public ones. Each method calls the
 * matching API on whichever host is set, so results come back to that host.
 */
package com.melvelor.classes

import android.content.Intent
import android.content.IntentSender
import androidx.core.app.ActivityCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import com.google.android.gms.common.api.ResolvableApiException

class ContextStarter private constructor(
	private val fragment: Fragment?,
	private val activity: FragmentActivity?
) {

	constructor(activity: FragmentActivity) : this(null, activity)

	constructor(fragment: Fragment) : this(fragment, null)

	fun getActivity(): FragmentActivity? {
		// For a fragment this is null while the fragment is not attached.
		return activity ?: fragment?.activity
	}

	fun getLifecycle(): Lifecycle? {
		return fragment?.lifecycle ?: activity?.lifecycle
	}

	fun requestPermissions(permissions: List<String>, requestCode: Int) {
		fragment?.requestPermissions(permissions.toTypedArray(), requestCode)
		activity?.let { ActivityCompat.requestPermissions(it, permissions.toTypedArray(), requestCode) }
	}

	/**
	 * Returns true if any permission needs a rationale, and false for an empty list or when no
	 * activity is available.
	 */
	fun shouldShowRationale(requiredPermissions: List<String>): Boolean {
		getActivity()?.let { activity ->
			return requiredPermissions.any {
				ActivityCompat.shouldShowRequestPermissionRationale(
					activity,
					it
				)
			}
		}
		return false
	}

	fun startActivityForResult(intent: Intent, requestCode: Int) {
		fragment?.startActivityForResult(intent, requestCode)
		activity?.startActivityForResult(intent, requestCode)
	}

	@Throws(IntentSender.SendIntentException::class)
	fun startResolution(resolvable: ResolvableApiException, requestCode: Int) {
		// The fragment path launches the resolution's IntentSender itself so that the result is
		// delivered to the fragment.
		fragment?.startIntentSenderForResult(
			resolvable.resolution.intentSender,
			requestCode,
			null,
			0,
			0,
			0,
			null
		)
		activity?.let {
			resolvable.startResolutionForResult(
				it,
				requestCode
			)
		}
	}

	override fun toString(): String {
		return "ContextStarter{fragment=$fragment, activity=$activity}"
	}
}
