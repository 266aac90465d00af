/*
 * Holds seven ConversationReactionBadge views from the reactions grid layout, exposed as fixed
 * numbered fields rather than a list. inflate adds the grid's views into the given parent and
 * binds that parent. bind requires all seven badges to be present, so every binding it returns
 * carries exactly seven.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melvelor.R;
import com.melvelor.messages.conversation.ui.adapter.ConversationReactionBadge;

public final class ReactionsGridBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  /**
   * Each badge field must hold a ConversationReactionBadge or a subclass. A view of another type
   * under one of these ids fails with ClassCastException during bind.
   */
  @NonNull
  public final ConversationReactionBadge reaction1;

  @NonNull
  public final ConversationReactionBadge reaction2;

  @NonNull
  public final ConversationReactionBadge reaction3;

  @NonNull
  public final ConversationReactionBadge reaction4;

  @NonNull
  public final ConversationReactionBadge reaction5;

  @NonNull
  public final ConversationReactionBadge reaction6;

  @NonNull
  public final ConversationReactionBadge reaction7;

  private ReactionsGridBinding(@NonNull View rootView,
      @NonNull ConversationReactionBadge reaction1,
      @NonNull ConversationReactionBadge reaction2,
      @NonNull ConversationReactionBadge reaction3,
      @NonNull ConversationReactionBadge reaction4,
      @NonNull ConversationReactionBadge reaction5,
      @NonNull ConversationReactionBadge reaction6,
      @NonNull ConversationReactionBadge reaction7) {
    this.rootView = rootView;
    this.reaction1 = reaction1;
    this.reaction2 = reaction2;
    this.reaction3 = reaction3;
    this.reaction4 = reaction4;
    this.reaction5 = reaction5;
    this.reaction6 = reaction6;
    this.reaction7 = reaction7;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Searches reaction1 through reaction7 in number order and stops at the first gap. For example,
   * with reaction5 absent, reaction1 to reaction4 are found and id is set to R.id.reaction5.
   * reaction6 and reaction7 are then never looked up, and the exception names reaction5. The root
   * is kept as a plain View without a cast.
   */
  @NonNull
  public static ReactionsGridBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing.
    int id;
    missingId: {
      id = R.id.reaction1;
      ConversationReactionBadge reaction1 = ViewBindings.findChildViewById(rootView, id);
      if (reaction1 == null) {
        break missingId;
      }

      id = R.id.reaction2;
      ConversationReactionBadge reaction2 = ViewBindings.findChildViewById(rootView, id);
      if (reaction2 == null) {
        break missingId;
      }

      id = R.id.reaction3;
      ConversationReactionBadge reaction3 = ViewBindings.findChildViewById(rootView, id);
      if (reaction3 == null) {
        break missingId;
      }

      id = R.id.reaction4;
      ConversationReactionBadge reaction4 = ViewBindings.findChildViewById(rootView, id);
      if (reaction4 == null) {
        break missingId;
      }

      id = R.id.reaction5;
      ConversationReactionBadge reaction5 = ViewBindings.findChildViewById(rootView, id);
      if (reaction5 == null) {
        break missingId;
      }

      id = R.id.reaction6;
      ConversationReactionBadge reaction6 = ViewBindings.findChildViewById(rootView, id);
      if (reaction6 == null) {
        break missingId;
      }

      id = R.id.reaction7;
      ConversationReactionBadge reaction7 = ViewBindings.findChildViewById(rootView, id);
      if (reaction7 == null) {
        break missingId;
      }

      // The constructor receives the badges in the same numbered order, so field reactionN always
      // holds the view found under id reactionN.
      return new ReactionsGridBinding(rootView, reaction1, reaction2, reaction3, reaction4,
          reaction5, reaction6, reaction7);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ReactionsGridBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Parent must be non-null since it receives the inflated grid and then becomes the binding's
    // root.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.view_conversation_reactions_grid, parent);
    return bind(parent);
  }
}
