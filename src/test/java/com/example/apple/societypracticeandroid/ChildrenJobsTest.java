/*
 * Drives a parent account through the child screens against the stub server. The parent first
 * picks the only child, then adds a second parent account's children from the me tab, then
 * switches to the new child. Each step acts on a view, polls for the reply, and checks toasts,
 * finished screens and the school/grade/class ids the app stores. The controllers are paused and
 * resumed by hand, as a covered screen would be, so the screens reload when the user returns to
 * them.
 */
package com.example.apple.societypracticeandroid;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;

import com.ashokvarma.bottomnavigation.BottomNavigationBar;
import com.cyf.nfcproject.tools.SPTools;
import com.example.apple.societypracticeandroid.tools.activity.main.SelectChildren2Activity;
import com.example.apple.societypracticeandroid.tools.activity.main.SelectChildren3Activity;
import com.example.apple.societypracticeandroid.tools.activity.main.SelectChildrenActivity;
import com.example.apple.societypracticeandroid.tools.fragment.Tab1Fragment;
import com.example.apple.societypracticeandroid.tools.main.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ChildrenJobsTest extends JobBase {
    // A parent picks a child, adds another parent account's children from the me tab, then switches to one of them.
    @Test
    public void parentPicksAddsAndSwitchesChildren() {
        SelectChildrenActivity first = login("13800000001", "123456", SelectChildrenActivity.class);
        ListView fl = first.findViewById(R.id.listView);
        waitFor(() -> fl.getCount() == 1);
        assertEquals("张小明\n初一1班\n", shownText(row(fl, 0)));
        // Picking the row closes the picker and opens the main screen, and the stored ids end in
        // the first child's class 10111.
        fl.performItemClick(row(fl, 0), 0, 0);
        ActivityController<MainActivity> mc = open(first, MainActivity.class);
        assertEquals("已切换到张小明", toast());
        assertTrue(first.isFinishing());
        assertEquals("101/1011/10111", saved());
        MainActivity main = mc.get();
        View tab1 = fragment(main, Tab1Fragment.class).getView();
        waitFor(() -> shownText(tab1).contains("植物园科普考察"));
        BottomNavigationBar bar = main.findViewById(R.id.bottom_navigation_bar);
        bar.selectTab(4);
        click(main, R.id.tv_children);
        // The main screen is paused while the child list covers it, and resumed near the end so
        // its tab reloads for the new child.
        mc.pause();
        ActivityController<SelectChildrenActivity> sc = open(main, SelectChildrenActivity.class);
        SelectChildrenActivity s = sc.get();
        ListView lv = s.findViewById(R.id.listView);
        waitFor(() -> lv.getCount() == 1);
        click(s, R.id.btn_add);
        // Resuming this list later is what makes it fetch again and show the added child.
        sc.pause();
        SelectChildren2Activity s2 = next(s, SelectChildren2Activity.class);
        // The account is checked before the password, so each toast names only the first blank
        // field.
        click(s2, R.id.btn_check);
        assertEquals("用户名不能为空", toast());
        type(s2, R.id.et_account, "13800000002");
        click(s2, R.id.btn_check);
        assertEquals("密码不能为空", toast());
        type(s2, R.id.et_password, "123456");
        click(s2, R.id.btn_check);
        SelectChildren3Activity s3 = next(s2, SelectChildren3Activity.class);
        assertTrue(shownText(s3.findViewById(R.id.myGridView)).equals("李小红\n初一2班\n"));
        click(s3, R.id.btn_submit);
        waitForToast("添加成功");
        assertTrue(s2.isFinishing() && s3.isFinishing());
        sc.resume();
        waitFor(() -> lv.getCount() == 2);
        assertEquals("李小红\n初一2班\n", shownText(row(lv, 1)));
        lv.performItemClick(row(lv, 1), 1, 1);
        waitForToast("已切换到李小红");
        assertTrue(s.isFinishing());
        // Picking from this list only finishes it and falls back to the existing main screen,
        // without starting a new one.
        assertNull(shadowOf(s).getNextStartedActivity());
        assertEquals("101/1011/10112", saved());
        mc.resume();
        bar.selectTab(0);
        waitFor(() -> shownText(tab1).contains("社区志愿服务"));
    }

    /**
     * Joins the stored ids with slashes, each empty if unset, so nothing stored reads "//".
     */
    private static String saved() {
        android.content.Context a = org.robolectric.RuntimeEnvironment.getApplication();
        return SPTools.INSTANCE.get(a, "schoolId", "") + "/" + SPTools.INSTANCE.get(a, "gradeId", "") + "/" + SPTools.INSTANCE.get(a, "classId", "");
    }

    private static View row(ListView lv, int pos) {
        // Idling lets the list lay out rows for newly loaded data. The returned view is the
        // on-screen child, offset by the first visible position, so a row that is off screen gives
        // null.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
        return lv.getChildAt(pos - lv.getFirstVisiblePosition());
    }
}
