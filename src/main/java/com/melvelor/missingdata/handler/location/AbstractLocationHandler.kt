/*
 * Wraps one Location form. The city id it resolves goes to the listener, its view comes from
 * createView, and each validity change reports the editPlz field's text through onLocationChanged.
 */
package com.melvelor.missingdata.handler.location

import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.melvelor.R
import com.melvelor.classes.MelvelorActivity
import com.melvelor.missingdata.handler.Location
import com.melvelor.missingdata.handler.MissingDataHandler
import com.melvelor.missingdata.handler.showMissingDataResult

/**
 * Asks for the user's city through the [Location] form (country, postcode or city, the city found
 * for the device's location); the backend checks what was typed before a city id is sent.
 */
abstract class AbstractLocationHandler(private val activity: MelvelorActivity) : MissingDataHandler() {
    private val location = Location(activity).apply {
        // listener() is looked up when the city id arrives, not here, so setListener may follow
        // construction as long as it comes before resolution.
        setDataResolvedListener { cityId -> listener().onDataResolved(cityId) }
    }

    /** Called with the typed place after each edit. */
    var onLocationChanged: (String) -> Unit = {}

    fun hasLocation(): Boolean = location.isValid

    /**
     * The validity listener is registered only here, so onLocationChanged fires only after
     * createView. A missing field reports an empty string.
     */
    fun createView(inflater: LayoutInflater): View = location.createView(inflater, null).also { view ->
        location.setValidityListener { onLocationChanged(view.findViewById<TextView>(R.id.editPlz)?.text?.toString().orEmpty()) }
    }

    override fun showResult(result: Result?, resultHandledListener: () -> Unit) =
        activity.showMissingDataResult(result, resultHandledListener)

    override fun submitData() = location.resolveData()
}
