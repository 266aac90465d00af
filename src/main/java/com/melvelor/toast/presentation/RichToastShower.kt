/*
 * Implements RichToastShowable by passing each toast to the repository's show, with no filtering
 * or changes of its own.
 */
package com.melvelor.toast.presentation

import com.melvelor.toast.data.RichToast
import com.melvelor.toast.data.RichToastRepository
import javax.inject.Inject
import toast.RichToastShowable

class RichToastShower @Inject constructor(
    private val richToastRepository: RichToastRepository
) : RichToastShowable {
    override fun show(richToast: RichToast) {
        richToastRepository.show(richToast)
    }
}
