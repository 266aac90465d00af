/*
 * Pairs a dialog with an optional referrer and the dialog's expiry value.
 */
package zapping

import com.melvelor.data.PrinoZa

data class ZappingRequiredAction(
    val dialog: PrinoZa,
    val referrer: String?,
    val dialogExpiresIn: Int
)
