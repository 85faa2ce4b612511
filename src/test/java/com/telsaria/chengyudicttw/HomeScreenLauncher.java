package com.telsaria.chengyudicttw;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Starts the app (its launcher activity, with Robolectric as the host) and prints the home screen.
 * Run by name: mvn -B test -Dtest=HomeScreenLauncher
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp") // tall enough to show all ten rows
public class HomeScreenLauncher {

    @Test
    public void start() {
        AppDriver app = new AppDriver();
        System.out.println("== " + ((Toolbar) app.find(R.id.toolbar)).getTitle() + " ==");
        // Only laid-out rows are children of the list, which is why the screen is made tall.
        RecyclerView list = app.find(R.id.recyclerview_idoms);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            // Each row is printed as its texts, depth first, joined by " | ".
            System.out.println(String.join(" | ", AppDriver.texts(row)));
        }
    }
}
