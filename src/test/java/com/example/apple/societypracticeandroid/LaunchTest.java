/*
 * Checks both ways BootPageActivity can start the app. On a first run it shows a three-page guide
 * whose next button appears only on the last page; clicking it opens LoginActivity, finishes the
 * guide and stores the "BootPageActivity" flag. On a later run with "isLogin" also stored, it goes
 * straight to MainActivity with five tabs. The first test relies on shared preferences starting
 * empty in each Robolectric test.
 */
package com.example.apple.societypracticeandroid;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.ashokvarma.bottomnavigation.BottomNavigationBar;
import com.cyf.nfcproject.tools.SPTools;
import com.example.apple.societypracticeandroid.tools.activity.LoginActivity;
import com.example.apple.societypracticeandroid.tools.activity.main.BootPageActivity;
import com.example.apple.societypracticeandroid.tools.main.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class LaunchTest extends JobBase {
    @Test
    public void firstRunShowsTheGuideWhoseLastPageOpensLogin() {
        BootPageActivity boot = Robolectric.buildActivity(BootPageActivity.class).setup().get();
        View next = boot.findViewById(R.id.btn_next);
        // The slideshow view wraps its pager as its first child, so the page count is read from
        // that child's adapter.
        ViewPager pager = (ViewPager) ((ViewGroup) boot.findViewById(R.id.slideShowView)).getChildAt(0);
        assertEquals(3, pager.getAdapter().getCount());
        // Pages 0 and 1 keep the button hidden; only page 2, the last, shows it.
        assertEquals(View.GONE, next.getVisibility());
        pager.setCurrentItem(1);
        assertEquals(View.GONE, next.getVisibility());
        pager.setCurrentItem(2);
        assertEquals(View.VISIBLE, next.getVisibility());
        click(boot, R.id.btn_next);
        next(boot, LoginActivity.class);
        assertTrue(boot.isFinishing());
        // This stored flag is what makes the next launch skip the guide.
        assertTrue(SPTools.INSTANCE.get(boot, "BootPageActivity", false));
    }

    @Test
    public void laterRunGoesToLoginOrWhenLoggedInToTheFiveTabs() {
        // Sets the guide flag and passes through one boot, so a second boot with isLogin set goes
        // past login.
        startAtLogin();
        SPTools.INSTANCE.put(RuntimeEnvironment.getApplication(), "isLogin", true);
        BootPageActivity boot = Robolectric.buildActivity(BootPageActivity.class).setup().get();
        MainActivity main = next(boot, MainActivity.class);
        BottomNavigationBar bar = main.findViewById(R.id.bottom_navigation_bar);
        assertEquals(5, countTabs(bar));
        assertEquals(5, main.getSupportFragmentManager().getFragments().size());
    }

    /**
     * Tabs are counted as the children of the navigation library's own item container.
     */
    private static int countTabs(BottomNavigationBar bar) {
        return ((ViewGroup) bar.findViewById(com.ashokvarma.bottomnavigation.R.id.bottom_navigation_bar_item_container)).getChildCount();
    }
}
