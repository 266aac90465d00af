/*
 * bind fills every field of the inflated layout from one User and an optional prompt, setting both
 * text and visibility each time, so a reused view keeps nothing from the user it showed before.
 */
package com.melvelor.zapping.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import app.ui.binding.ZappingUserInfoBinding
import com.melvelor.communities.prompt.data.CommunityPrompt
import com.melvelor.data.User
import com.melvelor.setVisible

/**
 * The lower part of a user's zapping card: name and age, where they are, whether they are online,
 * verified or subscribed, what they wrote about themselves and their answer to a community prompt.
 */
class ZappingUserInfoView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : Hilt_ZappingUserInfoView(context, attrs, defStyleAttr) {

    private val binding = ZappingUserInfoBinding.inflate(LayoutInflater.from(context), this)

    fun bind(user: User, communityPrompt: CommunityPrompt? = null) = with(binding) {
        username.text = user.name
        age.text = user.age?.toString()
        // Age, location and the about text hide when missing; a blank about text counts as missing
        // too.
        age.setVisible(user.age != null)
        info.text = user.locationCaption
        info.setVisible(user.locationCaption != null)
        aboutMe.text = user.aboutMe
        aboutMe.setVisible(!user.aboutMe.isNullOrBlank())
        // The badges show only on an explicit true; a null status or state hides them.
        onlineStatus.setVisible(user.onlineStatus?.isOnline == true)
        verificationBadge.setVisible(user.verificationState?.verified == true)
        subscriptionStatusBadge.badge = user.badgeInfo
        communityPromptZappingView.prompt = communityPrompt
        // bind always hides the request message view.
        requestMessageView.setVisible(false)
    }
}
