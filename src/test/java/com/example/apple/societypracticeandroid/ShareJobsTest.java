/*
 * Drives the sharing tab, index 3 of MainActivity's bottom bar, against the server that JobBase
 * starts. Its pager shows friends' shares on page 0 (ShareFragment01) and the user's own courses
 * with their share state on page 1 (ShareFragment02). Each test logs in through shareTab, reads
 * rows with row and shownText, and acts through taps, the confirm dialog in tapShare and finger
 * drags in pull, which trigger the pull-to-refresh list's reload or next page. A list's count is
 * always two more than its entries, so 3 means one entry and 22 means twenty.
 */
package com.example.apple.societypracticeandroid;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.RatingBar;

import com.ashokvarma.bottomnavigation.BottomNavigationBar;
import com.cyf.nfcproject.tools.SPTools;
import com.example.apple.societypracticeandroid.tools.activity.LoginActivity;
import com.example.apple.societypracticeandroid.tools.activity.forth.FriendRecordActivity;
import com.example.apple.societypracticeandroid.tools.activity.forth.ShareDetailsActivity;
import com.example.apple.societypracticeandroid.tools.activity.forth.UnShareDetailsActivity;
import com.example.apple.societypracticeandroid.tools.bean.CommentListBean;
import com.example.apple.societypracticeandroid.tools.fragment.ShareFragment01;
import com.example.apple.societypracticeandroid.tools.fragment.ShareFragment02;
import com.example.apple.societypracticeandroid.tools.main.MainActivity;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.time.Duration;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ShareJobsTest extends JobBase {
    // A friend's share with stars and counts, liked in the list, unliked and commented on in FriendRecordActivity.
    @Test
    public void friendsSharesAreLikedAndCommented() {
        // stu1 opens page 0 to see one friend's share.
        MainActivity main = shareTab(startAtLogin(), "stu1", 0).get();
        ListView lv = list(fragment(main, ShareFragment01.class).getView());
        waitFor(() -> lv.getCount() == 3);
        // The date line changes from run to run, so only its year prefix is matched.
        assertTrue(shownText(row(lv, 1)).matches("社区志愿服务\n分享人：李小红\n帮社区整理了两百多本书，累但开心。\n\\d{4}-.*\n点赞：1\n评论：1\n赞一个\n"));
        assertEquals(5f, ((RatingBar) row(lv, 1).findViewById(R.id.ratingBar)).getRating(), 0);
        // A like in the list raises the count from 1 to 2 and switches the button to its unlike
        // label.
        row(lv, 1).findViewById(R.id.ll_praise).performClick();
        waitFor(() -> shownText(row(lv, 1)).endsWith("点赞：2\n评论：1\n取消点赞\n"));
        lv.performItemClick(row(lv, 1), 1, 1);
        FriendRecordActivity fr = next(main, FriendRecordActivity.class);
        View d = fr.getWindow().getDecorView();
        // The details screen loads the count after the like, shown in the unlike label as 2.
        waitFor(() -> text(d, R.id.tv_praise).equals("取消(2)"));
        assertEquals("帮社区整理了两百多本书，累但开心。", text(d, R.id.tv_content));
        click(fr, R.id.iv_status);
        click(fr, R.id.ll_praise);
        waitFor(() -> text(d, R.id.tv_praise).equals("点赞(1)"));
        ListView cl = list(d);
        // One comment so far: 1 + 2 = 3 rows.
        waitFor(() -> cl.getCount() == 3);
        // The date line is cut out so that only the name and text are compared.
        assertEquals("李秀英\n真棒，继续加油！", shownText(row(cl, 1)).replaceAll("\n\\d{4}-.*", "").trim());
        click(fr, R.id.tv_comment);
        click(fr, R.id.bt_send);
        // Checked at once, without waiting, because the empty input is refused before any request.
        assertEquals("请输入评论内容！", toast());
        type(fr, R.id.et_comment, "好样的");
        click(fr, R.id.bt_send);
        waitForToast("评论成功");
        // The new comment becomes row 1 because comments come newest first; the count grows to 4.
        waitFor(() -> cl.getCount() == 4);
        assertTrue(shownText(row(cl, 1)).matches("张小明\n\\d{4}-.*\n好样的\n"));
        assertEquals(View.GONE, fr.findViewById(R.id.ll_comment).getVisibility());
    }

    // My courses by share state; an unshared one is shared from UnShareDetailsActivity, a shared one opens its details and is withdrawn; friends then see the change.
    @Test
    public void mySharesAreSharedViewedAndWithdrawn() {
        // stu2 opens page 1; the controller is kept so the screen can be paused and resumed later.
        ActivityController<MainActivity> mc = shareTab(startAtLogin(), "stu2", 1);
        MainActivity main = mc.get();
        ListView lv = list(fragment(main, ShareFragment02.class).getView());
        // Three courses: 3 + 2 = 5 rows.
        waitFor(() -> lv.getCount() == 5);
        assertTrue(shownText(row(lv, 1)).startsWith("社区志愿服务\n已分享\n发起方名称：第一实验中学\n点赞1\n评论1\n取消分享"));
        assertTrue(shownText(row(lv, 2)).startsWith("植物园科普考察\n未分享\n发起方名称：市植物园\n点赞0\n评论0\n分享"));
        // Row 1 is shared, so clicking it opens its details.
        lv.performItemClick(row(lv, 1), 1, 1);
        View sd = next(main, ShareDetailsActivity.class).getWindow().getDecorView();
        waitFor(() -> list(sd).getCount() == 3
                && shownText(sd).contains("社区志愿服务\n帮社区整理了两百多本书，累但开心。\n点赞1\n李秀英\n李秀英\n"));
        assertTrue(shownText(sd).contains("真棒，继续加油！"));
        // On an unshared row the share button asks first; confirming opens UnShareDetailsActivity.
        assertTrue(tapShare(lv, 2, "tv_sure").startsWith("您还没有分享此条消息"));
        // Paused as Android would when another screen covers it, so that the later resume reloads
        // the list.
        mc.pause();
        UnShareDetailsActivity u = next(main, UnShareDetailsActivity.class);
        View ud = u.getWindow().getDecorView();
        // The course details arrive from the server; the role line is the last of them to wait
        // for.
        waitFor(() -> text(ud, R.id.tv_role).equals("承担角色：观察员"));
        assertTrue(shownText(ud).matches("(?s).*植物园科普考察\n课程类别：科普教育\n上课时间：\\d{4}年.*\n课程地点：市植物园东门\n.*"));
        // An empty share text is refused with a toast.
        click(u, R.id.tv_toolsbar_right);
        assertEquals("请输入分享内容!", toast());
        type(u, R.id.et_content, "认识了很多植物");
        click(u, R.id.tv_toolsbar_right);
        waitForToast("分享成功");
        // A successful share closes the screen.
        assertTrue(u.isFinishing());
        // Resuming reloads the list, so row 2 now reads as shared.
        mc.resume();
        waitFor(() -> shownText(row(lv, 2)).contains("已分享"));
        // Withdrawing row 1 asks for confirmation; tv_sure accepts.
        assertEquals("您是否确定要取消此条分享消息？", tapShare(lv, 1, "tv_sure"));
        waitFor(() -> shownText(row(lv, 1)).contains("未分享"));
        ((BottomNavigationBar) main.findViewById(R.id.bottom_navigation_bar)).selectTab(4);
        // Logging out from tab 4 leads back to login; stu1 then still sees one share, because the
        // withdrawn one has left and the new one has taken its place.
        click(main, R.id.btn_logout);
        ListView friends = list(fragment(shareTab(next(main, LoginActivity.class), "stu1", 0).get(), ShareFragment01.class).getView());
        waitFor(() -> friends.getCount() == 3);
        assertTrue(shownText(row(friends, 1)).startsWith("植物园科普考察\n分享人：李小红\n认识了很多植物\n"));
    }

    // Rule: only a shared row opens its details, and cancelling the withdraw dialog keeps it shared.
    @Test
    public void onlySharedRowsOpenDetailsAndCancelKeepsTheState() {
        MainActivity main = shareTab(startAtLogin(), "stu2", 1).get();
        ListView lv = list(fragment(main, ShareFragment02.class).getView());
        waitFor(() -> lv.getCount() == 5);
        lv.performItemClick(row(lv, 2), 2, 2);
        // The unshared row starts no screen.
        assertNull(shadowOf(main).getNextStartedActivity());
        assertEquals("您是否确定要取消此条分享消息？", tapShare(lv, 1, "tv_cancel"));
        // Cancelling closes the dialog without withdrawing the share.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        lv.performItemClick(row(lv, 1), 1, 1);
        View sd = next(main, ShareDetailsActivity.class).getWindow().getDecorView();
        waitFor(() -> text(sd, R.id.tv_title).equals("社区志愿服务"));
        assertTrue(shownText(row(lv, 1)).contains("已分享"));
    }

    // Rule: comments come newest first, 20 a page; pull up adds the next page, pull down starts again from the first.
    @Test
    public void commentsArePagedByPullUpAndPullDown() {
        MainActivity main = shareTab(startAtLogin(), "stu1", 0).get();
        ListView lv = list(fragment(main, ShareFragment01.class).getView());
        waitFor(() -> lv.getCount() == 3);
        lv.performItemClick(row(lv, 1), 1, 1);
        FriendRecordActivity fr = next(main, FriendRecordActivity.class);
        ListView cl = list(fr.getWindow().getDecorView());
        waitFor(() -> cl.getCount() == 3);
        // Adds 25 comments straight through the server with the record id the screen was opened
        // with, making 26 in all.
        for (int i = 1; i <= 25; i++) post("sendComment", "recordId", fr.getIntent().getStringExtra("recordId"), "content", "c" + i);
        // A pull down loads the first page: the 20 newest (c25 down to c6), so 22 rows.
        pull(cl, true);
        waitFor(() -> cl.getCount() == 22);
        assertTrue(shownText(row(cl, 1)).contains("c25"));
        // A pull up appends the remaining 6: 26 + 2 = 28.
        pull(cl, false);
        waitFor(() -> cl.getCount() == 28);
        // Adapter position 0 is the header, so position 20 is the 20th comment, c6.
        assertEquals("c6", ((CommentListBean.DataBean) cl.getAdapter().getItem(20)).getContent());
        // Position 26 is the 26th and oldest comment, the one that was there at the start.
        assertEquals("真棒，继续加油！", ((CommentListBean.DataBean) cl.getAdapter().getItem(26)).getContent());
        pull(cl, true);
        waitFor(() -> cl.getCount() == 22);
    }

    // Rule: after a pull-up to a later page, coming back or a like reloads friends' shares from the first page.
    @Test
    public void friendsSharesReloadFromTheFirstPageAfterComingBackOrALike() {
        ActivityController<MainActivity> mc = shareTab(startAtLogin(), "stu1", 0);
        ShareFragment01 friends = fragment(mc.get(), ShareFragment01.class);
        ListView lv = list(friends.getView());
        waitFor(() -> lv.getCount() == 3);
        // With a page size of 1, a pull up asks for a later page.
        friends.pageSize = 1;
        pull(lv, false);
        // settle rather than waitFor, because the expected count does not change and so cannot
        // signal that replies have landed.
        settle();
        mc.pause().resume();
        settle();
        // Coming back reloaded the first page: one share, 3 rows.
        assertEquals(3, lv.getCount());
        pull(lv, false);
        settle();
        // A like made after moving to a later page reloads from the first page with the new count.
        row(lv, 1).findViewById(R.id.ll_praise).performClick();
        waitFor(() -> lv.getCount() == 3 && shownText(row(lv, 1)).contains("点赞：2"));
    }

    // Rule: after a pull-up to a later page, coming back or a withdrawn share reloads my shares from the first page.
    @Test
    public void mySharesReloadFromTheFirstPageAfterComingBackOrAWithdraw() {
        ActivityController<MainActivity> mc = shareTab(startAtLogin(), "stu2", 1);
        ShareFragment02 mine = fragment(mc.get(), ShareFragment02.class);
        ListView lv = list(mine.getView());
        waitFor(() -> lv.getCount() == 5);
        // A page size of 2 splits the three courses into pages of 2 and 1.
        mine.pageSize = 2;
        pull(lv, true);
        // A reload shows the first page only: 2 + 2 = 4 rows.
        waitFor(() -> lv.getCount() == 4);
        pull(lv, false);
        // A pull up adds the third course: 5 rows.
        waitFor(() -> lv.getCount() == 5);
        mc.pause().resume();
        settle();
        // Coming back reset the list to the first page.
        assertEquals(4, lv.getCount());
        pull(lv, false);
        waitFor(() -> lv.getCount() == 5);
        tapShare(lv, 1, "tv_sure");
        // The withdraw reloads the first page: 4 rows, with row 1 now unshared.
        waitFor(() -> lv.getCount() == 4 && shownText(row(lv, 1)).startsWith("社区志愿服务\n未分享"));
    }

    // Rule: a main screen rebuilt, as on rotation, holds each tab once and its share pages still load.
    @Test
    public void aRebuiltMainHoldsEachTabOnceAndItsSharePages() {
        ActivityController<MainActivity> mc = shareTab(startAtLogin(), "stu1", 0);
        mc.recreate();
        // Lets the recreated fragments attach before they are counted.
        shadowOf(getMainLooper()).idle();
        MainActivity main = mc.get();
        // The app's own fragments only: Glide keeps one of its own there too.
        assertEquals(5, main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f.getClass().getName().startsWith("com.example")).count());
        ((BottomNavigationBar) main.findViewById(R.id.bottom_navigation_bar)).selectTab(3);
        shadowOf(getMainLooper()).idle();
        // The share fragment is looked up again because recreation replaced the old instances.
        ListView lv = list(fragment(main, ShareFragment01.class).getView());
        waitFor(() -> lv.getCount() == 3);
    }

    /** Logs in and opens page 0 (friends) or 1 (mine) of the sharing tab. */
    private static ActivityController<MainActivity> shareTab(LoginActivity login, String user, int page) {
        type(login, R.id.et_account, user);
        type(login, R.id.et_password, "123456");
        click(login, R.id.btn_login);
        ActivityController<MainActivity> mc = open(login, MainActivity.class);
        ((BottomNavigationBar) mc.get().findViewById(R.id.bottom_navigation_bar)).selectTab(3);
        ((ViewPager) mc.get().findViewById(R.id.viewpager)).setCurrentItem(page);
        // Lets the tab switch and the page change settle before any list is read.
        shadowOf(getMainLooper()).idle();
        return mc;
    }

    private static ListView list(View root) {
        // The detail screens and both fragments all use the id lv for a pull-to-refresh wrapper;
        // the ListView is the view inside it.
        return ((PullToRefreshListView) root.findViewById(R.id.lv)).getRefreshableView();
    }

    /** The shown row at list position pos (0 is the pull header), after a layout pass. */
    private static View row(ListView lv, int pos) {
        // Idling first lets a layout pass create rows. Only shown rows are children, so pos is
        // offset by the first visible position: with position 18 first, pos 20 is child 2.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
        return lv.getChildAt(pos - lv.getFirstVisiblePosition());
    }

    /** Taps a my-shares row's share button, then the dialog's button; returns the dialog's question. */
    private static String tapShare(ListView lv, int pos, String button) {
        row(lv, pos).findViewById(R.id.ll_share).performClick();
        // The title is read before the button click, because the click may close the dialog.
        Dialog d = ShadowDialog.getLatestDialog();
        String q = text(d.getWindow().getDecorView(), R.id.tv_title);
        d.findViewById(button.equals("tv_sure") ? R.id.tv_sure : R.id.tv_cancel).performClick();
        return q;
    }

    /** Drags the list down from its top or up from its bottom, as a finger would. */
    private static void pull(ListView lv, boolean down) {
        // The drag goes to the view two levels above the list, which receives the touch events for
        // the pull.
        View v = (View) lv.getParent().getParent();
        // Position count - 2 is the last entry, since the final position is the footer: with 22
        // rows, position 20.
        lv.setSelection(down ? 0 : lv.getCount() - 2);
        long t = SystemClock.uptimeMillis();
        // Called only for its layout pass, so that the scroll from setSelection has taken place
        // before the drag.
        row(lv, 0);
        // The drag starts mid-height and moves ten steps of a tenth of the height each, a full
        // height in all; it moves down for a refresh and up for the next page.
        float y0 = v.getHeight() / 2f, dy = (down ? 1 : -1) * v.getHeight() / 10f;
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, y0, 0));
        for (int i = 1; i <= 10; i++) v.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, 10, y0 + dy * i, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, 10, y0 + dy * 10, 0));
        // A second of looper time lets the release start the refresh or load request.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** A call to the server with the app's saved token, for data a test needs in bulk. */
    private void post(String name, String... kv) {
        try {
            StringBuilder b = new StringBuilder("token=" + SPTools.INSTANCE.get(RuntimeEnvironment.getApplication(), "token", ""));
            // kv holds name and value pairs; only values are URL-encoded.
            for (int i = 0; i < kv.length; i += 2) b.append('&').append(kv[i]).append('=').append(URLEncoder.encode(kv[i + 1], "UTF-8"));
            HttpURLConnection c = (HttpURLConnection) new URL(server.getBaseUrl() + name).openConnection();
            c.setDoOutput(true);
            c.getOutputStream().write(b.toString().getBytes("UTF-8"));
            // The server's reply must report code "0" for the call to count as done.
            assertTrue(new String(c.getInputStream().readAllBytes(), "UTF-8").contains("\"code\":\"0\""));
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }
}
