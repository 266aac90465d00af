/*
 * Connects one inflated emoji picker layout to typed references for its search field, category
 * icons, drag handle, background and list. inflate creates the view tree from the layout resource
 * and hands its root to bind. bind looks up each required child by id and either builds the
 * binding or throws, naming the first id it could not find. Every reference is final and set once
 * in the private constructor, so a binding only exists when all fourteen child views were found.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.melvelor.R;

public final class EmojiPickerBinding implements ViewBinding {
    /**
     * Root of the tree passed to bind, cast to ConstraintLayout there; getRoot returns it.
     */
    private final ConstraintLayout rootLayout;

    @NonNull
    public final ImageView background;

    @NonNull
    public final ConstraintLayout categoryIconsRow;

    @NonNull
    public final ImageView dragHandle;

    @NonNull
    public final AppCompatEditText editTextSearch;

    @NonNull
    public final AppCompatImageView iconActivity;

    @NonNull
    public final AppCompatImageView iconAnimals;

    @NonNull
    public final AppCompatImageView iconFlags;

    @NonNull
    public final AppCompatImageView iconFood;

    @NonNull
    public final AppCompatImageView iconObjects;

    @NonNull
    public final AppCompatImageView iconRecent;

    @NonNull
    public final AppCompatImageView iconSmileys;

    @NonNull
    public final AppCompatImageView iconSymbols;

    @NonNull
    public final AppCompatImageView iconTravel;

    @NonNull
    public final RecyclerView recyclerView;

    /**
     * Only bind calls this, and only after every lookup has succeeded, so no field is ever left
     * null.
     */
    private EmojiPickerBinding(@NonNull ConstraintLayout rootLayout,
                               @NonNull ImageView background,
                               @NonNull ConstraintLayout categoryIconsRow,
                               @NonNull ImageView dragHandle,
                               @NonNull AppCompatEditText editTextSearch,
                               @NonNull AppCompatImageView iconActivity,
                               @NonNull AppCompatImageView iconAnimals,
                               @NonNull AppCompatImageView iconFlags,
                               @NonNull AppCompatImageView iconFood,
                               @NonNull AppCompatImageView iconObjects,
                               @NonNull AppCompatImageView iconRecent,
                               @NonNull AppCompatImageView iconSmileys,
                               @NonNull AppCompatImageView iconSymbols,
                               @NonNull AppCompatImageView iconTravel,
                               @NonNull RecyclerView recyclerView) {
        this.rootLayout = rootLayout;
        this.background = background;
        this.categoryIconsRow = categoryIconsRow;
        this.dragHandle = dragHandle;
        this.editTextSearch = editTextSearch;
        this.iconActivity = iconActivity;
        this.iconAnimals = iconAnimals;
        this.iconFlags = iconFlags;
        this.iconFood = iconFood;
        this.iconObjects = iconObjects;
        this.iconRecent = iconRecent;
        this.iconSmileys = iconSmileys;
        this.iconSymbols = iconSymbols;
        this.iconTravel = iconTravel;
        this.recyclerView = recyclerView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static EmojiPickerBinding inflate(@NonNull LayoutInflater inflater,
                                             @Nullable ViewGroup parent,
                                             boolean attachToParent) {
        // Passing parent with attachToParent false lets the inflater build layout params from
        // parent without attaching the view. The view is then added by hand only when asked. With
        // attachToParent true, parent must be non-null or addView throws NullPointerException.
        View root = inflater.inflate(R.layout.layout_emoji_picker, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static EmojiPickerBinding bind(@NonNull View rootView) {
        // Holds the id of the lookup in progress. Since it is set before each search, after a
        // break it still names the view that was missing.
        int id;
        // Any missing child view leaves this block and reports its id below.
        missingId: {
        // Lookups run in a fixed order and stop at the first failure, so only one missing id is
        // ever reported, even if several views are absent.
        id = R.id.background;
        // findChildViewById searches only when rootView is a ViewGroup and otherwise returns null.
        // A root without children therefore fails on the first id, R.id.background.
        ImageView background = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
        if (background == null) {
            break missingId;
        }

        id = R.id.categoryIconsRow;
        ConstraintLayout categoryIconsRow = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
        if (categoryIconsRow == null) {
            break missingId;
        }

        id = R.id.dragHandle;
        ImageView dragHandle = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
        if (dragHandle == null) {
            break missingId;
        }

        id = R.id.editTextSearch;
        AppCompatEditText editTextSearch = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
        if (editTextSearch == null) {
            break missingId;
        }

        id = R.id.iconActivity;
        AppCompatImageView iconActivity = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
        if (iconActivity == null) {
            break missingId;
        }

        id = R.id.iconAnimals;
        AppCompatImageView iconAnimals = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
        if (iconAnimals == null) {
            break missingId;
        }

        id = R.id.iconFlags;
        AppCompatImageView iconFlags = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
        if (iconFlags == null) {
            break missingId;
        }

        id = R.id.iconFood;
        AppCompatImageView iconFood = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
        if (iconFood == null) {
            break missingId;
        }

        id = R.id.iconObjects;
        AppCompatImageView iconObjects = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
        if (iconObjects == null) {
            break missingId;
        }

        id = R.id.iconRecent;
        AppCompatImageView iconRecent = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
        if (iconRecent == null) {
            break missingId;
        }

        id = R.id.iconSmileys;
        AppCompatImageView iconSmileys = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
        if (iconSmileys == null) {
            break missingId;
        }

        id = R.id.iconSymbols;
        AppCompatImageView iconSymbols = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
        if (iconSymbols == null) {
            break missingId;
        }

        id = R.id.iconTravel;
        AppCompatImageView iconTravel = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
        if (iconTravel == null) {
            break missingId;
        }

        id = R.id.recyclerView;
        RecyclerView recyclerView = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
        if (recyclerView == null) {
            break missingId;
        }

        // The root is cast to ConstraintLayout only after all lookups pass. A root of another type
        // throws ClassCastException here rather than the missing-view error.
        return new EmojiPickerBinding((ConstraintLayout) rootView, background, categoryIconsRow,
                dragHandle, editTextSearch, iconActivity, iconAnimals, iconFlags, iconFood,
                iconObjects, iconRecent, iconSmileys, iconSymbols, iconTravel, recyclerView);
        }
        // getResourceName gives the full "package:type/entry" name. For example, if iconFood is
        // absent, id still equals R.id.iconFood and the message ends with ":id/iconFood" after the
        // package name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
