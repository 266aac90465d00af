/*
 * Binds the zapping_user_info layout into an existing parent, adding its views there and then
 * binding against that parent. bind looks up twelve children in order, among them text fields, an
 * online-status image, a request-message row, two badge views and two views for community content,
 * and throws naming the first one it cannot find. Because the root is the caller's parent, getRoot
 * returns that container rather than a view created from the layout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.compose.ui.platform.ComposeView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melvelor.R;
import com.melvelor.communities.prompt.ui.CommunityPromptZappingView;
import com.melvelor.verification.VerificationBadge;
import com.melvelor.vip.components.SubscriptionStatusBadgeView;

public final class ZappingUserInfoBinding implements ViewBinding {
  /**
   * Plain View typing lets any container act as root; through inflate it is the parent argument.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView aboutMe;

  @NonNull
  public final TextView age;

  /**
   * A ComposeView child that hosts Compose content within this view-based layout.
   */
  @NonNull
  public final ComposeView communitiesComposeView;

  @NonNull
  public final CommunityPromptZappingView communityPromptZappingView;

  @NonNull
  public final TextView info;

  @NonNull
  public final ImageView onlineStatus;

  @NonNull
  public final TextView requestMessageText;

  @NonNull
  public final TextView requestMessageTime;

  /**
   * A LinearLayout found by id; requestMessageText and requestMessageTime are bound as separate
   * fields rather than reached through it.
   */
  @NonNull
  public final LinearLayout requestMessageView;

  /**
   * A custom view type; if the view under this id has another class, the lookup fails with
   * ClassCastException instead of null.
   */
  @NonNull
  public final SubscriptionStatusBadgeView subscriptionStatusBadge;

  @NonNull
  public final TextView username;

  @NonNull
  public final VerificationBadge verificationBadge;

  private ZappingUserInfoBinding(@NonNull View rootView, @NonNull TextView aboutMe,
      @NonNull TextView age, @NonNull ComposeView communitiesComposeView,
      @NonNull CommunityPromptZappingView communityPromptZappingView, @NonNull TextView info,
      @NonNull ImageView onlineStatus, @NonNull TextView requestMessageText,
      @NonNull TextView requestMessageTime, @NonNull LinearLayout requestMessageView,
      @NonNull SubscriptionStatusBadgeView subscriptionStatusBadge, @NonNull TextView username,
      @NonNull VerificationBadge verificationBadge) {
    this.rootView = rootView;
    this.aboutMe = aboutMe;
    this.age = age;
    this.communitiesComposeView = communitiesComposeView;
    this.communityPromptZappingView = communityPromptZappingView;
    this.info = info;
    this.onlineStatus = onlineStatus;
    this.requestMessageText = requestMessageText;
    this.requestMessageTime = requestMessageTime;
    this.requestMessageView = requestMessageView;
    this.subscriptionStatusBadge = subscriptionStatusBadge;
    this.username = username;
    this.verificationBadge = verificationBadge;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ZappingUserInfoBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The annotation is not enforced at runtime, so this check makes a null parent fail here with
    // the parameter name.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate adds the layout's content to parent; the returned view is not kept.
    inflater.inflate(R.layout.zapping_user_info, parent);
    // Binding on parent means every lookup searches beneath the caller's container.
    return bind(parent);
  }

  @NonNull
  public static ZappingUserInfoBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one ends the search.
    int id;
    // A null result from any of the twelve lookups breaks out here and skips the constructor.
    missingId: {
      id = R.id.aboutMe;
      TextView aboutMe = ViewBindings.findChildViewById(rootView, id);
      if (aboutMe == null) {
        break missingId;
      }

      id = R.id.age;
      TextView age = ViewBindings.findChildViewById(rootView, id);
      if (age == null) {
        break missingId;
      }

      id = R.id.communitiesComposeView;
      ComposeView communitiesComposeView = ViewBindings.findChildViewById(rootView, id);
      if (communitiesComposeView == null) {
        break missingId;
      }

      id = R.id.communityPromptZappingView;
      CommunityPromptZappingView communityPromptZappingView = ViewBindings.findChildViewById(rootView, id);
      if (communityPromptZappingView == null) {
        break missingId;
      }

      id = R.id.info;
      TextView info = ViewBindings.findChildViewById(rootView, id);
      if (info == null) {
        break missingId;
      }

      id = R.id.onlineStatus;
      ImageView onlineStatus = ViewBindings.findChildViewById(rootView, id);
      if (onlineStatus == null) {
        break missingId;
      }

      id = R.id.requestMessageText;
      TextView requestMessageText = ViewBindings.findChildViewById(rootView, id);
      if (requestMessageText == null) {
        break missingId;
      }

      id = R.id.requestMessageTime;
      TextView requestMessageTime = ViewBindings.findChildViewById(rootView, id);
      if (requestMessageTime == null) {
        break missingId;
      }

      id = R.id.requestMessageView;
      LinearLayout requestMessageView = ViewBindings.findChildViewById(rootView, id);
      if (requestMessageView == null) {
        break missingId;
      }

      id = R.id.subscriptionStatusBadge;
      SubscriptionStatusBadgeView subscriptionStatusBadge = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionStatusBadge == null) {
        break missingId;
      }

      id = R.id.username;
      TextView username = ViewBindings.findChildViewById(rootView, id);
      if (username == null) {
        break missingId;
      }

      id = R.id.verificationBadge;
      VerificationBadge verificationBadge = ViewBindings.findChildViewById(rootView, id);
      if (verificationBadge == null) {
        break missingId;
      }

      // No cast is applied to the root, so it may be any View that contains all twelve children.
      return new ZappingUserInfoBinding(rootView, aboutMe, age, communitiesComposeView,
          communityPromptZappingView, info, onlineStatus, requestMessageText, requestMessageTime,
          requestMessageView, subscriptionStatusBadge, username, verificationBadge);
    }
    // Example: if aboutMe through subscriptionStatusBadge are found but username is not, id is
    // R.id.username and the message shows a name of the form package:id/username.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
