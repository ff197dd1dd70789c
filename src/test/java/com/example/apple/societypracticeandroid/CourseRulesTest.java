/*
 * Checks the course screens' rules and edge cases, using the helpers and CityGeocoder from
 * CourseJobsTest. It covers what a parent may not do, the back-press window, the sign-in time and
 * duplicate checks, validation and cancel on the write-up, past and open sessions, a sign screen
 * without a location, and screens destroyed before their replies arrive. Each test logs in, drives
 * the views, polls for replies, and checks toasts, visibility and background drawables.
 */
package com.example.apple.societypracticeandroid;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.RatingBar;

import com.example.apple.societypracticeandroid.tools.activity.first.CourseDetailsActivity;
import com.example.apple.societypracticeandroid.tools.activity.first.CourseSignActivity;
import com.example.apple.societypracticeandroid.tools.activity.first.RealRecordActivity;
import com.example.apple.societypracticeandroid.tools.activity.forth.UnShareDetailsActivity;
import com.example.apple.societypracticeandroid.tools.activity.main.SelectChildrenActivity;
import com.example.apple.societypracticeandroid.tools.activity.third.CourseFragment2;
import com.example.apple.societypracticeandroid.tools.activity.third.Tab3CourseDetailsActivity;
import com.example.apple.societypracticeandroid.tools.fragment.Tab1Fragment;
import com.example.apple.societypracticeandroid.tools.fragment.Tab3Fragment;
import com.example.apple.societypracticeandroid.tools.main.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.concurrent.Semaphore;

import static android.os.Looper.getMainLooper;
import static com.example.apple.societypracticeandroid.CourseJobsTest.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Uses the same geocoder shadow, so address lookups wait for a release.
 */
@Config(shadows = CourseJobsTest.CityGeocoder.class)
public class CourseRulesTest extends JobBase {

    @Test
    public void parentFollowsTheChildWithoutSigningOrApplying() {
        SelectChildrenActivity pick = login("13800000001", "123456", SelectChildrenActivity.class);
        ListView children = pick.findViewById(R.id.listView);
        waitFor(() -> children.getCount() == 1);
        children.performItemClick(null, 0, 0);
        MainActivity main = next(pick, MainActivity.class);
        // Reached through the child picker, the parent's third tab reads 课程查询 rather than the
        // student's 我要选课.
        assertTrue(shownText(main.findViewById(R.id.bottom_navigation_bar)).contains("课程查询"));
        View v = fragment(main, Tab1Fragment.class).getView();
        assertEquals("孩子的活动时长", text(v, R.id.tv_name));
        ListView lv = list(v);
        waitFor(() -> lv.getCount() == 5);
        // Rows 1 to 3 are the child's courses, and none shows a sign button to the parent.
        for (int i = 1; i < 4; i++) assertEquals(View.GONE, row(lv, i).findViewById(R.id.tv_sign).getVisibility());
        tab(main, 2);
        View t3 = fragment(main, Tab3Fragment.class).getView();
        assertEquals("课程查询", text(t3, R.id.tv_toolsbar_title));
        ListView courses = list(t3);
        waitFor(() -> courses.getCount() == 6);
        courses.performItemClick(row(courses, 2), 2, 2);
        ListView hours = waitForFragment(next(main, Tab3CourseDetailsActivity.class), CourseFragment2.class).findViewById(R.id.lv);
        waitFor(() -> hours.getCount() == 3);
        // No session offers apply to a parent, whatever its time.
        for (int i = 0; i < 3; i++) assertEquals(View.GONE, row(hours, i).findViewById(R.id.ll_apply).getVisibility());
    }

    @Test
    public void backAfterTwoSecondsAsksAgain() throws InterruptedException {
        MainActivity main = stu1();
        back(main);
        // Waits 2.1 seconds, just past the two seconds in the test name, and clears toasts so the
        // next press's prompt is seen fresh.
        Thread.sleep(2100);
        ShadowToast.reset();
        back(main);
        assertEquals("再按一次退出程序", toast());
        assertFalse(main.isFinishing());
    }

    @Test
    public void signingIsCheckedAgainstTheSessionTimeOnOpenAndOnConfirm() {
        Semaphore located = giveLocation();
        MainActivity main = stu1();
        ListView lv = myCourses(main);
        // Row 1's session has not started, so a toast explains and no sign screen opens.
        row(lv, 1).findViewById(R.id.tv_sign).performClick();
        waitFor(() -> toast() != null && toast().startsWith("未到签到时间，课程"));
        assertNull(shadowOf(main).getNextStartedActivity());
        row(lv, 2).findViewById(R.id.tv_sign).performClick();
        CourseSignActivity sign = next(main, CourseSignActivity.class);
        waitFor(() -> !textOf(sign, R.id.tv_name).isEmpty());
        located.release();
        waitFor(() -> textOf(sign, R.id.tv_address).equals("文三路100号"));
        // Records the sign-in after the screen opened. Confirming then gets the duplicate refusal,
        // so the check is made again on confirm and not only from what loaded on open.
        signInElsewhere(main);
        click(sign, R.id.tv_toolsbar_right);
        waitFor(() -> "已签到，不能重复签到".equals(toast()));
        assertFalse(sign.isFinishing());
    }

    @Test
    public void writeUpNeedsStarsAndTextAndCancelKeepsIt() {
        MainActivity main = stu1();
        ListView lv = myCourses(main);
        RealRecordActivity rec = openRecord(main, lv);
        ((RatingBar) rec.findViewById(R.id.ratingBar)).setRating(0);
        click(rec, R.id.tv_share2);
        assertEquals("请选择星级", toast());
        ((RatingBar) rec.findViewById(R.id.ratingBar)).setRating(3);
        type(rec, R.id.et_content, " ");
        click(rec, R.id.tv_share1);
        assertEquals("评价不能为空", toast());
        assertNull(ShadowDialog.getLatestDialog());
        type(rec, R.id.et_content, "改过的评价");
        click(rec, R.id.tv_share2);
        // Cancelling the confirm leaves the edit unsaved, and leaving then asks to discard.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_cancel).performClick();
        click(rec, R.id.tv_toolsbar_left);
        sure("您确定放弃保存当前页面吗？");
        assertTrue(rec.isFinishing());
        rec = openRecord(main, lv);
        // Reopening shows the earlier text, so neither the cancel nor the discard saved.
        assertEquals("老师讲解清楚，活动安排合理。", textOf(rec, R.id.et_content));
    }

    @Test
    public void pastSessionIsGreyAndRefusedAndAnOpenOneIsRed() {
        MainActivity main = stu1();
        tab(main, 2);
        ListView courses = list(fragment(main, Tab3Fragment.class).getView());
        waitFor(() -> courses.getCount() == 6);
        courses.performItemClick(row(courses, 2), 2, 2);
        ListView hours = waitForFragment(next(main, Tab3CourseDetailsActivity.class), CourseFragment2.class).findViewById(R.id.lv);
        waitFor(() -> hours.getCount() == 3);
        View past = row(hours, 0);
        // getCreatedFromResId tells which drawable the background came from: grey for the ended
        // session and red for the open one at position 2.
        assertEquals(R.drawable.shape_rectangular_gray, shadowOf(past.findViewById(R.id.ll_apply).getBackground()).getCreatedFromResId());
        assertEquals(View.GONE, past.findViewById(R.id.tv_rest).getVisibility());
        past.findViewById(R.id.ll_apply).performClick();
        // The ended session still takes the click and answers with a refusal toast.
        waitFor(() -> "该课时已结束，不能报名".equals(toast()));
        assertEquals(R.drawable.shape_red_btn, shadowOf(row(hours, 2).findViewById(R.id.ll_apply).getBackground()).getCreatedFromResId());
    }

    @Test
    public void aFailedLocationLeavesTheCoursePlaceAndTheMap() {
        MainActivity main = stu1();
        // No giveLocation here, so no permission or last location is set up. The sign screen keeps
        // the course place and puts no marker on the map.
        row(myCourses(main), 2).findViewById(R.id.tv_sign).performClick();
        CourseSignActivity sign = next(main, CourseSignActivity.class);
        waitFor(() -> !textOf(sign, R.id.tv_name).isEmpty());
        // Lets pending work run before checking that the address stayed the same.
        settle();
        assertEquals("市植物园东门", textOf(sign, R.id.tv_address));
        assertEquals(0, markers(sign.findViewById(R.id.map)));
    }

    @Test
    public void screensLeftBeforeTheirRepliesOrTheSpinnerCloseDoNotCrash() throws Exception {
        stu1();
        // The extras give each screen a course or record to load, so each one starts a request.
        Intent course = new Intent().putExtra("courseId", "c3").putExtra("createType", "2");
        Intent rec = new Intent().putExtra("courseId", "c1").putExtra("detailId", "d12").putExtra("recordType", "1");
        // The server answers only after all these screens are gone.
        synchronized (server) {
            ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
            // Starts a refresh whose reply lands after the main screen is destroyed.
            pull(fragment(main.get(), Tab1Fragment.class).getView(), true);
            main.pause().stop().destroy();
            Robolectric.buildActivity(Tab3CourseDetailsActivity.class, course).setup().pause().stop().destroy();
            Robolectric.buildActivity(CourseDetailsActivity.class, course).setup().pause().stop().destroy();
            Robolectric.buildActivity(RealRecordActivity.class, rec).setup().pause().stop().destroy();
            Robolectric.buildActivity(CourseSignActivity.class, rec).setup().pause().stop().destroy();
            Robolectric.buildActivity(UnShareDetailsActivity.class, rec).setup().pause().stop().destroy();
        }
        // Gives the server time to answer, then idles so the late replies and spinner closes reach
        // the destroyed screens. The test passes if nothing throws.
        Thread.sleep(500);
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
    }
}
