/*
 * Builds one equal-width vertical tab, icon over label, for each pager page up to the three fixed
 * icons, and keeps the tabs' selected state in step with the pager. A tap sets the page without
 * animation, and a page change selects the matching tab.
 */
package com.cytaria.clock.dingtone.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.cytaria.clock.dingtone.R;

/** The main screen's bottom tab bar: icon and label per page; the selection follows the pager. */
public class TabLayout extends LinearLayout {
    private static final int[] ICONS = {R.drawable.tab_wifi, R.drawable.tab_clean, R.drawable.tab_mine};
    private static final int[] LABELS = {R.string.tab_wifi, R.string.tab_clean, R.string.tab_mine};

    public TabLayout(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
    }

    public TabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setupViewPager(final ViewPager viewPager) {
        // Clears earlier tabs, so calling this again rebuilds the bar rather than appending to it.
        removeAllViews();
        // The pager must already have an adapter; pages past the third get no tab.
        int count = Math.min(viewPager.getAdapter().getCount(), ICONS.length);
        for (int i = 0; i < count; i++) {
            LinearLayout tab = new LinearLayout(getContext());
            tab.setOrientation(VERTICAL);
            tab.setGravity(Gravity.CENTER);
            ImageView icon = new ImageView(getContext());
            icon.setImageResource(ICONS[i]);
            TextView label = new TextView(getContext());
            label.setText(LABELS[i]);
            label.setTextSize(12);
            label.setTextColor(ContextCompat.getColorStateList(getContext(), R.color.tab_text));
            label.setGravity(Gravity.CENTER);
            tab.addView(icon);
            tab.addView(label);
            final int position = i;
            tab.setOnClickListener(v -> viewPager.setCurrentItem(position, false));
            // Width 0 with weight 1 splits the bar evenly among the tabs.
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                select(position);
            }
        });
        // The listener only reports later changes, so the current page is selected once here.
        select(viewPager.getCurrentItem());
    }

    private void select(int position) {
        for (int i = 0; i < getChildCount(); i++) {
            // setSelected passes down to the icon and label, which lets the tab_text color list
            // follow the selection; a position with no tab clears all of them.
            getChildAt(i).setSelected(i == position);
        }
    }
}
