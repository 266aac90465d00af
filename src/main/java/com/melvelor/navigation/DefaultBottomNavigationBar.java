/*
 * Builds every tab in code and keeps the selected section apart from the tabs, so a rebuild by
 * setSections restores it. setSelectedTab restyles all tabs, setUnseen fills their badges, and
 * taps pass through onTabClicked. label and icon fall back to the profile resources for any
 * section they do not match.
 */
package com.melvelor.navigation;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.melvelor.R;
import com.melvelor.screenshot.AppSection;
import com.melvelor.unseen.Unseen;

import java.util.ArrayList;
import java.util.List;

/**
 * The bottom navigation the home layout inflates; its Hilt base injects it. A tap on a tab other
 * than the selected one selects it and tells the listener; the selected tab shows its filled icon.
 */
public class DefaultBottomNavigationBar extends BottomNavigationBar {

    private final List<Tab> tabs = new ArrayList<>();
    /**
     * Null until a tab is selected; it is kept even when the current sections no longer contain
     * it.
     */
    private AppSection selected;

    public DefaultBottomNavigationBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(ContextCompat.getColor(context, R.color.home_bar_background));
    }

    @Override
    public void setSections(List<AppSection> sections) {
        // Old views and old tabs are dropped together, so tabs and child views stay in the same
        // order and number.
        removeAllViews();
        tabs.clear();
        for (AppSection section : sections) {
            Tab tab = new Tab(section);
            tabs.add(tab);
            // Zero width with weight 1 gives each tab an equal share, e.g. five tabs on a 1080 px
            // bar get 216 px each.
            addView(tab.view, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        }
        // Restores the earlier choice on the new tabs; if that section is gone, every tab shows as
        // unselected.
        if (selected != null) {
            setSelectedTab(selected);
        }
    }

    @Override
    public void setSelectedTab(AppSection section) {
        selected = section;
        for (Tab tab : tabs) {
            // Every tab is restyled, so the previously selected one returns to its outlined icon.
            tab.setSelected(tab.section.equals(section));
        }
    }

    @Override
    public void setUnseen(Unseen unseen) {
        for (Tab tab : tabs) {
            // Only existing tabs get counts, so this needs setSections to have run first.
            tab.setCount(unseen.countFor(tab.section));
        }
    }

    private void onTabClicked(AppSection section) {
        // A tap on the current tab neither restyles anything nor tells the listener.
        if (section.equals(selected)) {
            return;
        }
        setSelectedTab(section);
        // The listener may be unset; the tab still switches.
        if (onNavigationItemSelectedListener != null) {
            onNavigationItemSelectedListener.onNavigationSelected(section);
        }
    }

    private static int label(AppSection section) {
        // Zapping is matched by type, so any Zapping instance shares these resources; the other
        // sections are matched by their single instance.
        if (section instanceof AppSection.Zapping) return R.string.home_tab_zapping;
        if (section == AppSection.UserList.INSTANCE) return R.string.home_tab_likes;
        if (section == AppSection.Inbox.INSTANCE) return R.string.home_tab_inbox;
        if (section == AppSection.Communities.INSTANCE) return R.string.home_tab_communities;
        return R.string.home_tab_profile;
    }

    private static int icon(AppSection section, boolean filled) {
        // Each section has a filled icon for the selected state and an outlined one otherwise.
        if (section instanceof AppSection.Zapping) return filled ? R.drawable.ic_icon_zapping_filled : R.drawable.ic_icon_zapping_outlined;
        if (section == AppSection.UserList.INSTANCE) return filled ? R.drawable.ic_icon_heart_filled : R.drawable.ic_icon_heart_outlined;
        if (section == AppSection.Inbox.INSTANCE) return filled ? R.drawable.ic_icon_messages_filled : R.drawable.ic_icon_messages_outlined;
        if (section == AppSection.Communities.INSTANCE) return filled ? R.drawable.ic_icon_users_filled : R.drawable.ic_icon_users_outlined;
        return filled ? R.drawable.ic_icon_profile_filled : R.drawable.ic_icon_profile_outlined;
    }

    private final class Tab {
        final AppSection section;
        final LinearLayout view;
        final ImageView icon;
        final TextView label;
        final TextView badge;

        Tab(AppSection section) {
            this.section = section;
            Context context = getContext();
            // The sizes below are in dp, converted to pixels and truncated, e.g. 28 dp at density
            // 2.625 gives 73 px.
            float density = getResources().getDisplayMetrics().density;
            view = new LinearLayout(context);
            view.setOrientation(VERTICAL);
            view.setGravity(Gravity.CENTER_HORIZONTAL);
            view.setPadding(0, (int) (8 * density), 0, (int) (8 * density));
            view.setOnClickListener(v -> onTabClicked(section));

            FrameLayout iconFrame = new FrameLayout(context);
            icon = new ImageView(context);
            iconFrame.addView(icon, new FrameLayout.LayoutParams((int) (28 * density), (int) (28 * density)));
            badge = new TextView(context);
            badge.setBackgroundResource(R.drawable.home_tab_badge);
            badge.setTextColor(0xFFFFFFFF);
            badge.setTextSize(10);
            badge.setGravity(Gravity.CENTER);
            badge.setVisibility(View.GONE);
            // An 18 dp square badge, placed at the top end of the 40 by 28 dp icon frame.
            FrameLayout.LayoutParams badgeParams = new FrameLayout.LayoutParams((int) (18 * density), (int) (18 * density));
            badgeParams.gravity = Gravity.TOP | Gravity.END;
            badgeParams.leftMargin = (int) (18 * density);
            iconFrame.addView(badge, badgeParams);
            view.addView(iconFrame, new LinearLayout.LayoutParams((int) (40 * density), (int) (28 * density)));

            label = new TextView(context);
            label.setText(label(section));
            label.setTextSize(12);
            label.setGravity(Gravity.CENTER_HORIZONTAL);
            view.addView(label);
            // Every tab starts unselected; setSections restores the selection afterwards.
            setSelected(false);
        }

        void setSelected(boolean isSelected) {
            view.setSelected(isSelected);
            icon.setImageResource(icon(section, isSelected));
            label.setTextColor(ContextCompat.getColor(getContext(), isSelected ? R.color.home_tab_selected : R.color.home_tab_unselected));
        }

        void setCount(int count) {
            badge.setText(String.valueOf(count));
            // A count of zero or less hides the badge, though its text is still updated.
            badge.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
        }
    }
}
