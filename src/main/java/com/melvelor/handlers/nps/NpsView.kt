/*
 * Inflates the survey into this view when it is shown, wiring the seek bar, the send button and
 * the close button to an NpsViewModel kept by the activity. The score enables sending. The state
 * swaps the button for a progress bar and hides the view once done, and hiding also dismisses the
 * announcement.
 */
package com.melvelor.handlers.nps

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.SeekBar
import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider
import app.ui.binding.NpsBinding
import com.melvelor.R
import com.melvelor.announcements.RemoteAnnouncement

/**
 * The place of the NPS survey on the home screen; it stays hidden until an "nps" announcement is
 * shown in it, and hides again once the survey is sent or closed.
 */
class NpsView(context: Context, attributeSet: AttributeSet?) : Hilt_NpsView(context, attributeSet, 0) {

    fun show(activity: ComponentActivity, announcement: RemoteAnnouncement) {
        // Clears any earlier survey so a second show does not stack layouts.
        removeAllViews()
        val binding = NpsBinding.inflate(LayoutInflater.from(context), this)
        val viewModel = ViewModelProvider(activity, NpsViewModelFactory(announcement.announcement))
            .get("nps" + System.identityHashCode(announcement), NpsViewModel::class.java)
        binding.title.text = viewModel.title ?: context.getString(R.string.nps_title)
        binding.tickSeekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            // Every progress change, from the user or not, becomes the score.
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) = viewModel.select(progress)
            override fun onStartTrackingTouch(seekBar: SeekBar) = Unit
            override fun onStopTrackingTouch(seekBar: SeekBar) = viewModel.select(seekBar.progress)
        })
        binding.submitButton.setOnClickListener { viewModel.submit() }
        // Closing hides the view at once, without waiting for the backend's answer.
        binding.closeButton.setOnClickListener {
            viewModel.close()
            hide(announcement)
        }
        // Send stays disabled until a score is picked.
        viewModel.score.observe(activity) { binding.submitButton.isEnabled = it != null }
        viewModel.state.observe(activity) { state ->
            val sending = state == NpsViewModel.State.Sending
            binding.progressBar.visibility = if (sending) View.VISIBLE else View.GONE
            binding.submitButton.visibility = if (sending) View.GONE else View.VISIBLE
            // Done hides the view; Failed shows the button again for another try.
            if (state == NpsViewModel.State.Done) hide(announcement)
        }
        visibility = View.VISIBLE
    }

    private fun hide(announcement: RemoteAnnouncement) {
        // Makes hide run only once, so a close followed by Done dismisses the announcement a
        // single time.
        if (visibility == View.GONE) return
        visibility = View.GONE
        announcement.dismiss()
    }
}
