/*
 * A base bottom-sheet dialog fragment that applies a fixed dialog theme on creation and, once the
 * activity exists, clears the sheet container's background and sets up its behavior.
 * onActivityCreated is final, so subclasses adjust it only through the hideable property and by
 * overriding setupSheetBehavior. By default the sheet opens fully expanded, skips the collapsed
 * state and dismisses the fragment when swiped to hidden.
 */
package unnamed

import android.content.DialogInterface
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.melvelor.R.style
import com.melvelor.classes.BaseActivity
import com.pinkapp.R

open class SheetDialogFragment : BaseBottomSheet() {
    open protected val hideable = true

    final override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // If the dialog or its design_bottom_sheet container is missing, no background or behavior
        // setup happens.
        dialog?.findViewById<FrameLayout>(R.id.design_bottom_sheet)?.let { bottomSheet ->
            bottomSheet.background = ColorDrawable(0)
            BottomSheetBehavior.from(bottomSheet).apply {
                // Assigned before setupSheetBehavior, so overrides see the final hideable value.
                isHideable = hideable
                setupSheetBehavior(this)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(0, style.Melvelor_BottomSheetDialog)
    }

    open fun setupSheetBehavior(bottomSheetBehavior: BottomSheetBehavior<*>) {
        // When hideable is on, dragging down from expanded goes straight to hidden, and the
        // callback below turns that into a dismiss.
        bottomSheetBehavior.skipCollapsed = true
        // Replaces every callback already registered on the behavior
        bottomSheetBehavior.setBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                    // Makes a swiped-away sheet close the whole dialog fragment as well.
                    dismiss()
                }
            }

            override fun onSlide(bottomSheet: View, slideOffset: Float) {}
        })
        bottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
        // Replaces any show listener set earlier on the dialog and passes it this same behavior.
        dialog?.setOnShowListener(SheetShowListener(bottomSheetBehavior))
    }

    override fun onDismiss(dialog: DialogInterface) {
        (activity as? BaseActivity)?.let { activity ->
            activity.supportFragmentManager.fragments.forEach {
            }
        }
        super.onDismiss(dialog)
    }
}
