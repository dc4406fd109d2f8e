/*
 * Robolectric test that taps SecondActivity's three bottom tabs and checks, after each tap, which
 * pager page is current, which tab icon is selected and which page's content is on screen.
 */
package com.welvenix.saxophone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SecondActivityTest {

    @Test
    public void opensOnTunerAndTabsSwitchPages() {
        SecondActivity activity = Robolectric.buildActivity(SecondActivity.class).setup().get();
        ViewPager pager = activity.findViewById(R.id.activity_second_pager);
        // Before any tap, the activity is expected to open on the middle page, index 1, with the
        // tuner icon selected and the display shown.
        assertEquals(1, pager.getCurrentItem());
        assertTrue(activity.findViewById(R.id.activity_second_tuner_img).isSelected());
        assertTrue(activity.findViewById(R.id.activity_main_display).isShown());

        // The tool tab maps to page 0 and must move the selection from the tuner icon to its own.
        activity.findViewById(R.id.activity_second_tool_all).performClick();
        assertEquals(0, pager.getCurrentItem());
        assertTrue(activity.findViewById(R.id.activity_second_tool_img).isSelected());
        assertFalse(activity.findViewById(R.id.activity_second_tuner_img).isSelected());
        assertTrue(activity.findViewById(R.id.activity_setting_tuning).isShown());

        // The mine tab maps to page 2, and its label must be VISIBLE.
        activity.findViewById(R.id.activity_second_mine_all).performClick();
        assertEquals(2, pager.getCurrentItem());
        assertTrue(activity.findViewById(R.id.activity_second_mine_img).isSelected());
        assertTrue(activity.findViewById(R.id.fragment_mine_feedback).isShown());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.activity_second_mine_txt).getVisibility());

        // Clicking the mine page's close view must hide it as INVISIBLE, which keeps its layout
        // space, and not as GONE.
        View close = activity.findViewById(R.id.activity_second_mine_close);
        close.performClick();
        assertEquals(View.INVISIBLE, close.getVisibility());
    }
}
