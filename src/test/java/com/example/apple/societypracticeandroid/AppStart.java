package com.example.apple.societypracticeandroid;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.apple.societypracticeandroid.tools.activity.main.BootPageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

/**
 * The app's start under Robolectric, its host here (README: mvn -q test -Dtest=AppStart): starts the
 * server stand-in (port from -Dstub.port, default 8080), points the app at it and opens the launcher
 * activity, then prints what its first screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {
    @Test
    public void start() throws Exception {
        StubServer server = StubServer.start(Integer.getInteger("stub.port", 8080));
        System.setProperty("server.url", server.getBaseUrl());
        Activity activity = Robolectric.buildActivity(BootPageActivity.class).setup().get();
        shadowOf(getMainLooper()).idle();
        System.out.println("Server stand-in at " + server.getBaseUrl());
        System.out.println("Screen: " + activity.getClass().getSimpleName());
        print(activity.getWindow().getDecorView(), "  ");
        server.stop();
    }

    /** Prints the shown views, with the text of each text view. */
    static void print(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) return;
        // Ids made in code (View.generateViewId) have no package byte and no name.
        String id = view.getId() > 0 && view.getId() >>> 24 != 0 ? view.getResources().getResourceEntryName(view.getId()) : "";
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        if (view instanceof ViewPager) {
            ViewPager pager = (ViewPager) view;
            text = " page " + (pager.getCurrentItem() + 1) + " of " + pager.getAdapter().getCount();
        }
        if (!id.isEmpty() || !text.isEmpty() || view instanceof ImageView)
            System.out.println(indent + view.getClass().getSimpleName() + " " + id + text);
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
    }
}
