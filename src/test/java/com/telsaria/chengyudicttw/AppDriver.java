/*
 * Drives the app from MainActivity on Robolectric's paused main looper. Each action works on the
 * views of the current top fragment and then runs the looper until it is idle, so assertions see
 * the finished result. Finders walk the top fragment's view tree, and texts collects what the
 * visible views show.
 */
package com.telsaria.chengyudicttw;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;
import com.telsaria.chengyudicttw.activity.MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * Starts the app from its launcher activity under Robolectric and works it as a user would.
 */
public class AppDriver {

    public final MainActivity activity;

    public AppDriver() {
        // Runs AsyncTask bodies inline on the calling thread, so background loads have finished
        // and only the posting of their results waits for idle().
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** The topmost screen. */
    public Fragment top() {
        List<Fragment> fragments = activity.getSupportFragmentManager().getFragments();
        // The last fragment in the list is the most recently added one. This throws when there are
        // no fragments.
        return fragments.get(fragments.size() - 1);
    }

    public <T extends View> T find(int id) {
        // requireView throws if the top fragment has no view yet.
        return top().requireView().findViewById(id);
    }

    public void click(int id) {
        find(id).performClick();
        idle();
    }

    public void drawer(int itemId) {
        NavigationView navView = activity.findViewById(R.id.nav_view);
        navView.getMenu().performIdentifierAction(itemId, 0);
        idle();
    }

    public void back() {
        activity.onBackPressed();
        idle();
    }

    /** The texts that the view shows, depth first. */
    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        // A hidden view, whether INVISIBLE or GONE, drops its whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return texts;
        }
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }

    /** The first shown row of the list that shows the text. */
    public View row(int listId, String text) {
        RecyclerView list = find(listId);
        // Only rows the RecyclerView has laid out are searched, so rows off screen are never
        // found.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(text)) {
                return list.getChildAt(i);
            }
        }
        // The message lists the texts that were shown, to make the failure readable.
        throw new AssertionError(text + " is not in " + texts(list));
    }

    /** Taps the first shown row of the list that shows the text. */
    public void tapRow(int listId, String text) {
        row(listId, text).performClick();
        idle();
    }
}
