/*
 * Declares the one call that shows a RichToast.
 */
package toast

import com.melvelor.toast.data.RichToast

/** Shows a toast over whatever screen is in front. */
interface RichToastShowable {
    fun show(richToast: RichToast)
}
