/*
 * Runs student accounts through the course screens from start to end. It covers tab switching and
 * the double back press to leave, my-courses paging, signing in and out at a set device location,
 * the write-up with pictures and sharing, the trail of sign records, and finding, collecting and
 * applying for courses. Tests act on views or call the refresh listeners directly, poll for
 * replies, and check text, counts and toasts. CourseRulesTest imports the static helpers, and the
 * CityGeocoder shadow holds each address lookup until the test releases it.
 */
package com.example.apple.societypracticeandroid;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RatingBar;

import com.amap.api.maps2d.MapView;
import com.ashokvarma.bottomnavigation.BottomNavigationBar;
import com.cyf.cyfimageselector.recycler.PhotoPreRecyclerView;
import com.example.apple.societypracticeandroid.tools.activity.LoginActivity;
import com.example.apple.societypracticeandroid.tools.activity.first.ChooseClassFragment;
import com.example.apple.societypracticeandroid.tools.activity.first.CourseDetailsActivity;
import com.example.apple.societypracticeandroid.tools.activity.first.CourseIntroductionFragment;
import com.example.apple.societypracticeandroid.tools.activity.first.CourseSignActivity;
import com.example.apple.societypracticeandroid.tools.activity.first.RealRecordActivity;
import com.example.apple.societypracticeandroid.tools.activity.main.SelectAreaActivity;
import com.example.apple.societypracticeandroid.tools.activity.third.CourseFragment1;
import com.example.apple.societypracticeandroid.tools.activity.third.CourseFragment2;
import com.example.apple.societypracticeandroid.tools.activity.third.Tab3CourseDetailsActivity;
import com.example.apple.societypracticeandroid.tools.fragment.ShareFragment01;
import com.example.apple.societypracticeandroid.tools.fragment.Tab1Fragment;
import com.example.apple.societypracticeandroid.tools.fragment.Tab2Fragment;
import com.example.apple.societypracticeandroid.tools.fragment.Tab3Fragment;
import com.example.apple.societypracticeandroid.tools.fragment.Tab5Fragment;
import com.example.apple.societypracticeandroid.tools.main.MainActivity;
import com.example.apple.societypracticeandroid.tools.tools.NetTools;
import com.example.apple.societypracticeandroid.tools.tools.Urls;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowInstrumentation;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;


import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Every test in this class gets CityGeocoder in place of the platform Geocoder.
 */
@Config(shadows = CourseJobsTest.CityGeocoder.class)
public class CourseJobsTest extends JobBase {

    @Test
    public void mainTabsSwitchAndBackTwiceLeaves() {
        MainActivity main = stu1();
        // Tabs are visited ending back at 0. After each one, only the fragment named
        // Tab(i+1)Fragment may be shown, and every other Tab fragment must be hidden.
        for (int i : new int[]{1, 2, 3, 4, 0}) {
            tab(main, i);
            for (Fragment f : main.getSupportFragmentManager().getFragments())
                if (f.getClass().getSimpleName().startsWith("Tab"))
                    assertEquals(f.getClass().getSimpleName().equals("Tab" + (i + 1) + "Fragment"), !f.isHidden());
        }
        // The first press only warns with a toast, and a second press straight after leaves.
        back(main);
        assertEquals("再按一次退出程序", toast());
        assertFalse(main.isFinishing());
        back(main);
        assertTrue(main.isFinishing());
    }

    @Test
    public void myCoursesListPagesAndOpensTheCourse() throws Exception {
        MainActivity main = stu1();
        ListView lv = myCourses(main);
        Tab1Fragment tab1 = fragment(main, Tab1Fragment.class);
        View v = tab1.getView();
        assertEquals("2小时", text(v, R.id.tv_time));
        assertEquals("2名", text(v, R.id.tv_ranking));
        assertEquals(4f, ((RatingBar) v.findViewById(R.id.ratingBar)).getRating(), 0);
        assertEquals("签到", text(row(lv, 1), R.id.tv_sign));
        assertEquals("签到", text(row(lv, 2), R.id.tv_sign));
        assertTrue(shownText(row(lv, 3)).contains("已签到\n已签退\n写实记录"));
        // With two per page, a refresh leaves 4 entries and loading more brings back 5. Rows 1 to
        // 3 hold the courses, so the count runs two above them.
        tab1.pageSize = 2;
        pull(v, true);
        waitFor(() -> lv.getCount() == 4);
        pull(v, false);
        waitFor(() -> lv.getCount() == 5);
        assertTrue(shownText(row(lv, 3)).contains("写实记录"));
        pull(v, true);
        waitFor(() -> lv.getCount() == 4);
        lv.performItemClick(row(lv, 1), 1, 1);
        CourseDetailsActivity details = next(main, CourseDetailsActivity.class);
        // The intro and the hour list are separate fragments that load on their own, so each is
        // awaited.
        View intro = waitForFragment(details, CourseIntroductionFragment.class);
        waitFor(() -> text(intro, R.id.tv_name).equals("植物园科普考察"));
        assertEquals(View.VISIBLE, intro.findViewById(R.id.ll_restNum).getVisibility());
        ListView hours = waitForFragment(details, ChooseClassFragment.class).findViewById(R.id.lv);
        waitFor(() -> hours.getCount() == 3);
        assertEquals("已报名", text(row(hours, 1), R.id.tv_apply));
    }

    @Test
    public void signInThenOutAtTheDevicesPlace() {
        // The semaphore starts with no permits, so each address lookup waits for a release below.
        // This lets the screen show the course before the device's address.
        Semaphore located = giveLocation();
        MainActivity main = stu1();
        ListView lv = myCourses(main);
        // Both passes click the same row 2 button and expect a screen titled for that step.
        for (String type : new String[]{"签到", "签退"}) {
            row(lv, 2).findViewById(R.id.tv_sign).performClick();
            CourseSignActivity sign = next(main, CourseSignActivity.class);
            View s = sign.getWindow().getDecorView();
            waitFor(() -> text(s, R.id.tv_name).equals("植物园科普考察"));
            located.release();
            waitFor(() -> text(s, R.id.tv_address).equals("文三路100号"));
            assertEquals("课程" + type, text(s, R.id.tv_toolsbar_title));
            // The date line carries the current time, so only its label and the first two digits
            // of the year are checked.
            assertTrue(text(s, R.id.tv_date).startsWith(type + "时间： 20"));
            assertEquals(1, markers(sign.findViewById(R.id.map)));
            click(sign, R.id.tv_toolsbar_right);
            waitFor(sign::isFinishing);
            assertTrue(toast().startsWith(type + "成功"));
            // The pause/resume makes the tab reload and show the new state of the row.
            comeBack(main);
            waitFor(() -> shownText(row(lv, 2)).contains("已" + type));
        }
        assertTrue(shownText(row(lv, 2)).contains("已签到\n已签退\n写实记录"));
        // After signing out, the total grows from the 2 hours seen on first load to 8.
        assertEquals("8小时", text(fragment(main, Tab1Fragment.class).getView(), R.id.tv_time));
    }

    @Test
    public void writeUpWithPicturesIsSavedAndShared() throws Exception {
        // This run starts at the login screen, so the area is picked before the credentials are
        // typed.
        MainActivity main = loginWithArea();
        ListView lv = myCourses(main);
        RealRecordActivity rec = openRecord(main, lv);
        assertEquals(4f, ((RatingBar) rec.findViewById(R.id.ratingBar)).getRating(), 0);
        assertEquals("第一次仔细观察植物的叶脉，很有收获。", textOf(rec, R.id.et_felling));
        PhotoPreRecyclerView grid = rec.findViewById(R.id.grapeGridview);
        assertEquals(1, grid.getSelectList().size());
        // Position 1 is the slot after the one stored picture, and it asks for a picture with
        // ACTION_GET_CONTENT.
        grid.performItemClick(null, 1, 1);
        Intent pick = shadowOf(rec).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        File photo = new File(rec.getFilesDir(), "photo.png");
        // A small file in the app's files dir is handed back by Uri as the picker's result, which
        // adds it as the second picture.
        try (FileOutputStream out = new FileOutputStream(photo)) { out.write("picture".getBytes()); }
        shadowOf(rec).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        assertEquals(2, grid.getSelectList().size());
        // Deletes the first picture through its delete button in a row the adapter builds.
        grid.getAdapter().getView(0, null, grid).findViewById(R.id.tv_photo_delete).performClick();
        assertEquals(1, grid.getSelectList().size());
        type(rec, R.id.et_content, "讲解很好");
        // The confirm titles show which button does what: tv_share2 submits the record, and
        // tv_share1 below shares it.
        click(rec, R.id.tv_share2);
        sure("确定提交？");
        waitFor(rec::isFinishing);
        rec = openRecord(main, lv);
        assertEquals("讲解很好", textOf(rec, R.id.et_content));
        grid = rec.findViewById(R.id.grapeGridview);
        assertEquals(1, grid.getSelectList().size());
        // The kept picture now comes back as a server path, so saving uploaded it.
        assertTrue(grid.getSelectList().get(0).contains("/files/upload/"));
        click(rec, R.id.tv_share1);
        sure("您确定将您的心得体会分享给其他人吗？");
        waitFor(rec::isFinishing);
        tab(main, 4);
        // Logs out and in as stu2 to check that the shared write-up shows to another account under
        // the writer's name.
        click(fragment(main, Tab5Fragment.class).getView(), R.id.btn_logout);
        LoginActivity login = next(main, LoginActivity.class);
        type(login, R.id.et_account, "stu2");
        type(login, R.id.et_password, "123456");
        click(login, R.id.btn_login);
        MainActivity other = next(login, MainActivity.class);
        tab(other, 3);
        View shares = waitForFragment(other, ShareFragment01.class);
        waitFor(() -> shownText(shares).contains("张小明"));
    }

    @Test
    public void trailShowsSignedSessionsAndReloadsOnReturn() {
        MainActivity main = stu1();
        tab(main, 1);
        ExpandableListView trail = list(fragment(main, Tab2Fragment.class).getView());
        // The adapter is set only once the reply arrives, so both the null check and the group
        // count are polled.
        waitFor(() -> trail.getExpandableListAdapter() != null && trail.getExpandableListAdapter().getGroupCount() == 1);
        ExpandableListAdapter a = trail.getExpandableListAdapter();
        assertEquals(PullToRefreshBase.Mode.BOTH, ((PullToRefreshBase<?>) fragment(main, Tab2Fragment.class).getView().findViewById(R.id.lv)).getMode());
        assertTrue(trail.isGroupExpanded(0));
        // The first day's label is kept to compare after the new record is added.
        String day = shownText(a.getGroupView(0, true, null, trail));
        assertTrue(shownText(a.getChildView(0, 0, false, null, trail)).contains("签退：植物园科普考察"));
        tab(main, 0);
        // Adds a sign-in on the server directly, and the return to the tab reloads the list to two
        // days, both expanded.
        signInElsewhere(main);
        tab(main, 1);
        waitFor(() -> a.getGroupCount() == 2);
        assertTrue(trail.isGroupExpanded(0) && trail.isGroupExpanded(1));
        assertTrue(shownText(a.getChildView(0, 0, false, null, trail)).contains("签到：植物园科普考察\n杭州市"));
        // The new record's day now heads the list, so group 0's label differs from before.
        assertFalse(day.equals(shownText(a.getGroupView(0, true, null, trail))));
    }

    @Test
    public void findCoursesCollectAndApply() throws Exception {
        MainActivity main = stu1();
        tab(main, 2);
        Tab3Fragment tab3 = fragment(main, Tab3Fragment.class);
        View v = tab3.getView();
        ListView lv = list(v);
        // The first load gives six entries. With three per page, a refresh gives 5 and one more
        // page gives 6.
        waitFor(() -> lv.getCount() == 6);
        assertEquals("我要选课", text(v, R.id.tv_toolsbar_title));
        tab3.pageSize = 3;
        pull(v, true);
        waitFor(() -> lv.getCount() == 5);
        pull(v, false);
        waitFor(() -> lv.getCount() == 6);
        row(lv, 1).findViewById(R.id.ll_collect).performClick();
        waitFor(() -> text(row(lv, 1), R.id.tv_collect).equals("取消收藏"));
        // After the collect, the count is 5 again, the size of a single page of three.
        assertEquals(5, lv.getCount());
        click(v, R.id.ll_select01);
        assertTrue(tab3.popupWindow.isShowing());
        // Picks position 3 from the popup's category grid. The list narrows to 3 entries and the
        // picked name shows in tv_select.
        tab3.gridView.performItemClick(null, 3, 3);
        waitFor(() -> lv.getCount() == 3);
        assertEquals("文化体验", text(v, R.id.tv_select));
        assertEquals("博物馆文化探访", text(row(lv, 1), R.id.tv_name));
        assertEquals("取消收藏", text(row(lv, 1), R.id.tv_collect));
        // Toggling twice checks both directions: the label goes to 收藏 and back.
        row(lv, 1).findViewById(R.id.ll_collect).performClick();
        waitFor(() -> text(row(lv, 1), R.id.tv_collect).equals("收藏"));
        row(lv, 1).findViewById(R.id.ll_collect).performClick();
        waitFor(() -> text(row(lv, 1), R.id.tv_collect).equals("取消收藏"));
        lv.performItemClick(row(lv, 1), 1, 1);
        Tab3CourseDetailsActivity details = next(main, Tab3CourseDetailsActivity.class);
        View intro = waitForFragment(details, CourseFragment1.class);
        waitFor(() -> text(intro, R.id.tv_name).equals("博物馆文化探访"));
        ListView hours = waitForFragment(details, CourseFragment2.class).findViewById(R.id.lv);
        waitFor(() -> hours.getCount() == 2);
        View d31 = row(hours, 1);
        assertEquals("我要报名", text(d31, R.id.tv_apply));
        assertEquals("15", text(d31, R.id.tv_rest));
        // Applying takes one place: 15 left drops to 14, and the button then reads applied.
        d31.findViewById(R.id.ll_apply).performClick();
        waitFor(() -> text(row(hours, 1), R.id.tv_rest).equals("14"));
        assertEquals("报名成功", toast());
        assertEquals("已报名", text(row(hours, 1), R.id.tv_apply));
        tab(main, 0);
        // The pause/resume reloads my courses, which now hold the new course as row 1, for 6
        // entries.
        comeBack(main);
        ListView mine = list(fragment(main, Tab1Fragment.class).getView());
        waitFor(() -> mine.getCount() == 6 && shownText(row(mine, 1)).contains("博物馆文化探访"));
        mine.performItemClick(row(mine, 1), 1, 1);
        CourseDetailsActivity my = next(main, CourseDetailsActivity.class);
        ListView myHours = waitForFragment(my, ChooseClassFragment.class).findViewById(R.id.lv);
        waitFor(() -> myHours.getCount() == 2);
        // In the details reached from my courses, the first session shows no apply button and the
        // second reads applied.
        assertEquals(View.GONE, row(myHours, 0).findViewById(R.id.ll_apply).getVisibility());
        assertEquals("已报名", text(row(myHours, 1), R.id.tv_apply));
    }

    /** The device's geocoder: ShadowGeocoder keeps its result per instance, and the AMap stand-in makes its own. */
    @Implements(Geocoder.class)
    public static class CityGeocoder {
        /**
         * The Geocoder instances are not reachable from the test, so they share this static field.
         * giveLocation swaps in a fresh one with no permits.
         */
        static Semaphore located = new Semaphore(0);

        @Implementation
        protected List<Address> getFromLocation(double lat, double lng, int max) throws InterruptedException {
            // Waits up to 10 seconds for a release from the test. The tryAcquire result is not
            // checked, so after the timeout the address is still returned.
            located.tryAcquire(10, TimeUnit.SECONDS);
            // A single address whose street and number the sign screen shows as 文三路100号, with
            // locality 杭州市.
            Address a = new Address(Locale.CHINA);
            a.setLocality("杭州市");
            a.setThoroughfare("文三路");
            a.setSubThoroughfare("100号");
            return Collections.singletonList(a);
        }
    }

    /** Grants location, puts the device at a place; the place's address is given out once per release. */
    static Semaphore giveLocation() {
        Application app = RuntimeEnvironment.getApplication();
        // Both location permissions are granted, and a GPS fix stamped with the current time is
        // set as the last known location.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        Location l = new Location(LocationManager.GPS_PROVIDER);
        l.setLatitude(30.2741);
        l.setLongitude(120.1551);
        l.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, l);
        // A fresh semaphore on each call means permits from an earlier test do not carry over. The
        // caller releases one for each address it wants given out.
        return CityGeocoder.located = new Semaphore(0);
    }

    static MainActivity stu1() {
        return login("stu1", "123456", MainActivity.class);
    }

    static ListView myCourses(MainActivity main) {
        ListView lv = list(fragment(main, Tab1Fragment.class).getView());
        // Five entries is the first load of three courses.
        waitFor(() -> lv.getCount() == 5);
        // The tab loads twice on opening (view made, then resumed): let the second reply land too.
        settle();
        return lv;
    }

    static void tab(MainActivity main, int i) {
        ((BottomNavigationBar) main.findViewById(R.id.bottom_navigation_bar)).selectTab(i);
        // Idling lets the fragment switch and any work it posts complete.
        shadowOf(getMainLooper()).idle();
    }

    static String textOf(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    /** stu1 signs in to d11 on another screen. */
    static void signInElsewhere(Activity a) {
        // Records a sign-in (recordType 1) for session d11 of course c1 at 杭州市, with the
        // coordinate given longitude first.
        Map<String, String> in = new HashMap<>();
        in.put("courseId", "c1");
        in.put("detailId", "d11");
        in.put("recordType", "1");
        in.put("courseAddr", "杭州市");
        in.put("coordinate", "120.1551,30.2741");
        // A one-element array lets the callback lambda set the flag, and waitFor polls it until
        // the reply arrives.
        boolean[] done = {false};
        NetTools.net(in, new Urls().getAttendLeave(), a, r -> done[0] = true);
        waitFor(() -> done[0]);
    }

    static MainActivity loginWithArea() {
        LoginActivity login = startAtLogin();
        click(login, R.id.ll_area);
        SelectAreaActivity area = next(login, SelectAreaActivity.class);
        GridView gv = area.findViewById(R.id.gv_area);
        // Picks the first area. The area screen finishes, leaving the login screen to take the
        // credentials.
        gv.performItemClick(null, 0, 0);
        waitFor(area::isFinishing);
        type(login, R.id.et_account, "stu1");
        type(login, R.id.et_password, "123456");
        click(login, R.id.btn_login);
        return next(login, MainActivity.class);
    }

    static RealRecordActivity openRecord(MainActivity main, ListView lv) {
        // Row 3's button reads 写实记录 and opens the write-up. Waiting on tv1 means the record reply
        // has loaded.
        row(lv, 3).findViewById(R.id.tv_sign).performClick();
        RealRecordActivity rec = next(main, RealRecordActivity.class);
        waitFor(() -> textOf(rec, R.id.tv1).equals("植物园科普考察"));
        return rec;
    }

    static void sure(String title) {
        // This reads the latest dialog, so it must run straight after the action that shows it.
        View d = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertEquals(title, text(d, R.id.tv_title));
        d.findViewById(R.id.tv_sure).performClick();
        shadowOf(getMainLooper()).idle();
    }

    static int markers(MapView map) {
        try {
            // Reads the private markers list of map.getMap()'s class by reflection. A missing
            // field fails the test as an assertion error rather than an error.
            Field f = map.getMap().getClass().getDeclaredField("markers");
            f.setAccessible(true);
            return ((List<?>) f.get(map.getMap())).size();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    static void back(Activity a) {
        // Sends only a key-down, then idles so any toast or finish is applied.
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        shadowOf(getMainLooper()).idle();
    }

    /** The user comes back to a screen another one covered. */
    static void comeBack(Activity a) {
        // Pause then resume, with no stop, as when a covering screen closes. The same activity
        // then runs its resume work again.
        ShadowInstrumentation.getInstrumentation().callActivityOnPause(a);
        ShadowInstrumentation.getInstrumentation().callActivityOnResume(a);
        shadowOf(getMainLooper()).idle();
    }

    static void click(View root, int id) {
        // performClick returns false when no click listener is set, so a view with no listener
        // fails here.
        assertTrue(root.findViewById(id).performClick());
        shadowOf(getMainLooper()).idle();
    }

    static View waitForFragment(FragmentActivity a, Class<? extends Fragment> c) {
        // Fragments and their views appear only after the activity is set up, so both are polled
        // before the view is returned.
        waitFor(() -> fragment(a, c) != null && fragment(a, c).getView() != null);
        return fragment(a, c).getView();
    }

    @SuppressWarnings("unchecked")
    static <T extends AbsListView> T list(View root) {
        // The caller picks T, a ListView or an ExpandableListView. A wrong choice fails with
        // ClassCastException where the result is used.
        return ((PullToRefreshBase<T>) root.findViewById(R.id.lv)).getRefreshableView();
    }

    static View row(ListView lv, int pos) {
        // Builds a new row from the adapter instead of reading the on-screen child, so rows not
        // laid out work too. Clicks on its inner views still run the listeners the adapter set.
        return lv.getAdapter().getView(pos, null, lv);
    }

    static void pull(View root, boolean down) throws Exception {
        PullToRefreshBase<?> v = root.findViewById(R.id.lv);
        // Calls the pull listener directly instead of faking a drag. The view must have an
        // OnRefreshListener2 set, or l is null.
        Field field = PullToRefreshBase.class.getDeclaredField("mOnRefreshListener2");
        field.setAccessible(true);
        PullToRefreshBase.OnRefreshListener2 l = (PullToRefreshBase.OnRefreshListener2) field.get(v);
        if (down) l.onPullDownToRefresh(v);
        else l.onPullUpToRefresh(v);
    }
}
