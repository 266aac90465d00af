package renderer

import android.app.Activity
import com.melvelor.data.referrer.tracking.Referrer

/** Opens the report flow for a user: the activity, the user's id, the report's url and where it came from. */
typealias AnimatedContentRenderer = (activity: Activity, destUserId: Long, reportUrl: String, referrer: Referrer?) -> Unit
