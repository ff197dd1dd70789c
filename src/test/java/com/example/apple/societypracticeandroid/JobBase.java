package com.example.apple.societypracticeandroid;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.cyf.nfcproject.tools.SPTools;
import com.example.apple.societypracticeandroid.tools.activity.LoginActivity;
import com.example.apple.societypracticeandroid.tools.activity.main.BootPageActivity;
import com.example.apple.societypracticeandroid.tools.tools.Urls;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

import stubserver.StubServer;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app under Robolectric against the server stand-in, started in-process on a free port for
 * each test; the app is pointed at it through the server.url setting that Urls reads.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class JobBase {
    protected StubServer server;

    @Before
    public void startServer() throws Exception {
        server = StubServer.start(0);
        System.setProperty("server.url", server.getBaseUrl());
        // Urls keeps an area chosen in an earlier test of the same class loader.
        Urls.Companion.setBase_url(server.getBaseUrl());
        Urls.Companion.setHigh_base_url(server.getBaseUrl());
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Idles the main looper, where server replies arrive, until cond holds (10 s at most). */
    protected static void waitFor(BooleanSupplier cond) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(getMainLooper()).idle();
            if (cond.getAsBoolean()) return;
            assertTrue("timed out", System.currentTimeMillis() < end);
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Lets replies to requests already sent land. */
    protected static void settle() {
        try {
            Thread.sleep(300);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        shadowOf(getMainLooper()).idle();
    }

    /** Waits for the screen that from starts next and opens it as Android would. */
    protected static <T extends Activity> T next(Activity from, Class<T> expected) {
        return open(from, expected).get();
    }

    /** As next, keeping the controller for pausing and resuming the screen. */
    protected static <T extends Activity> ActivityController<T> open(Activity from, Class<T> expected) {
        Intent[] intent = new Intent[1];
        waitFor(() -> (intent[0] = shadowOf(from).getNextStartedActivity()) != null);
        assertEquals(expected.getName(), intent[0].getComponent().getClassName());
        return Robolectric.buildActivity(expected, intent[0]).setup();
    }

    /** The fragment of that class that the activity holds, itself or in a fragment's pages, or null. */
    protected static <T extends Fragment> T fragment(FragmentActivity a, Class<T> c) {
        return fragment(a.getSupportFragmentManager(), c);
    }

    private static <T extends Fragment> T fragment(FragmentManager m, Class<T> c) {
        for (Fragment f : m.getFragments()) {
            if (c.isInstance(f)) return c.cast(f);
            T inner = f.isAdded() ? fragment(f.getChildFragmentManager(), c) : null;
            if (inner != null) return inner;
        }
        return null;
    }

    protected static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    protected static void click(Activity a, int id) {
        assertTrue(a.findViewById(id).performClick());
        shadowOf(getMainLooper()).idle();
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Waits for a toast with this text. */
    protected static void waitForToast(String text) {
        waitFor(() -> text.equals(toast()));
    }

    /** Every text shown under root, for finding a row or a label. */
    protected static String shownText(View root) {
        if (root.getVisibility() != View.VISIBLE) return "";
        StringBuilder b = new StringBuilder();
        if (root instanceof TextView) b.append(((TextView) root).getText()).append('\n');
        if (root instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++)
                b.append(shownText(((ViewGroup) root).getChildAt(i)));
        return b.toString();
    }

    /** The app's start on a later run: the guide was seen, so BootPageActivity opens LoginActivity. */
    protected static LoginActivity startAtLogin() {
        SPTools.INSTANCE.put(RuntimeEnvironment.getApplication(), "BootPageActivity", true);
        BootPageActivity boot = Robolectric.buildActivity(BootPageActivity.class).setup().get();
        return next(boot, LoginActivity.class);
    }

    /** Logs in from LoginActivity as a user would and returns the screen that opens next. */
    protected static <T extends Activity> T login(String user, String pwd, Class<T> expected) {
        LoginActivity login = startAtLogin();
        type(login, R.id.et_account, user);
        type(login, R.id.et_password, pwd);
        click(login, R.id.btn_login);
        T screen = next(login, expected);
        assertNotNull(screen);
        return screen;
    }
}
