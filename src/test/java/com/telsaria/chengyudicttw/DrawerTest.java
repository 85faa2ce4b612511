/*
 * Drives each drawer entry and the back paths. About opens three asset pages in a web view and
 * returns with the toolbar arrow. Help shows a dialog until OK is pressed. Feedback and share
 * start chooser intents. The last test checks that back returns to the screen below, that home
 * starts a fresh screen with nothing under it, and that back there finishes the activity.
 */
package com.telsaria.chengyudicttw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageButton;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.telsaria.chengyudicttw.fragment.AboutDetailFragment;
import com.telsaria.chengyudicttw.fragment.AboutFragment;
import com.telsaria.chengyudicttw.fragment.HomeFragment;
import com.telsaria.chengyudicttw.fragment.IndexFragment;
import com.telsaria.chengyudicttw.fragment.SearchFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Scanner;

@RunWith(RobolectricTestRunner.class)
public class DrawerTest {

    private final AppDriver app = new AppDriver();

    /**
     * The navigation arrow is the toolbar's first ImageButton child. The looper is run so that the
     * pop has taken effect before the caller asserts.
     */
    private void tapToolbarArrow() {
        Toolbar toolbar = app.find(R.id.toolbar);
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                toolbar.getChildAt(i).performClick();
                AppDriver.idle();
                return;
            }
        }
        throw new AssertionError("the toolbar has no arrow");
    }

    private String asset(String name) throws Exception {
        try (InputStream in = app.activity.getAssets().open(name)) {
            // "\\A" matches only at the start of the input, so the one token is the whole file.
            return new Scanner(in, StandardCharsets.UTF_8.name()).useDelimiter("\\A").next();
        }
    }

    @Test
    public void aboutShowsTheVersionAndOpensEachPage() throws Exception {
        app.drawer(R.id.nav_about);
        assertTrue(app.top() instanceof AboutFragment);
        assertEquals(Arrays.asList("關於", "1.0"), AppDriver.texts(app.top().requireView()).subList(0, 2));

        int[] links = {R.id.tv_prod_detail, R.id.tv_privacy_detail, R.id.tv_contract_detail};
        String[] titles = {"產品說明", "隱私權政策", "使用條款"};
        String[] pages = {"prod_detail.html", "privacy_detail.html", "contract_detail.html"};
        // Each link opens its page. The test checks the title, the URL handed to the web view, and
        // that the asset's heading matches the title. It then goes back so that the next link is
        // tapped from About again.
        for (int i = 0; i < links.length; i++) {
            app.click(links[i]);
            assertTrue(app.top() instanceof AboutDetailFragment);
            assertEquals(titles[i], ((Toolbar) app.find(R.id.toolbar)).getTitle().toString());
            WebView webView = app.find(R.id.webView);
            assertEquals("file:///android_asset/" + pages[i], shadowOf(webView).getLastLoadedUrl());
            assertTrue(asset(pages[i]).contains("<h1>" + titles[i] + "</h1>"));
            tapToolbarArrow();
            assertTrue(app.top() instanceof AboutFragment);
        }
    }

    /**
     * Depth first, returning the first button with exactly this text, or null if no button
     * matches.
     */
    private static Button findButton(View view, String text) {
        if (view instanceof Button && ((Button) view).getText().toString().equals(text)) {
            return (Button) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                Button button = findButton(((ViewGroup) view).getChildAt(i), text);
                if (button != null) {
                    return button;
                }
            }
        }
        return null;
    }

    @Test
    public void helpShowsHowToUseTheAppUntilOk() {
        app.drawer(R.id.nav_help);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        View content = dialog.getWindow().getDecorView();
        // The dialog's text must be the help string resource itself.
        assertTrue(AppDriver.texts(content).contains(app.activity.getString(R.string.help_msg)));

        // The dialog must be closed by its confirm button, not dismissed from the test.
        findButton(content, "確定").performClick();
        AppDriver.idle();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void feedbackAndShareOpenChoosers() {
        app.drawer(R.id.nav_feedback);
        // Each drawer entry starts a chooser; the wrapped intent carries the actual request.
        Intent chooser = shadowOf(app.activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto", mail.getData().getScheme());
        assertEquals("成語詞典：問題回饋", mail.getStringExtra(Intent.EXTRA_SUBJECT));

        app.drawer(R.id.nav_share);
        chooser = shadowOf(app.activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith("成語詞典，"));
        // The shared text starts with the app's title and ends with its package name.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("com.telsaria.chengyudicttw"));
    }

    @Test
    public void backReturnsToTheScreenBelowAndHomeStartsAfresh() {
        Fragment home = app.top();
        app.click(R.id.action_search);
        assertTrue(app.top() instanceof SearchFragment);
        // The arrow pops the search screen, the same as back.
        tapToolbarArrow();
        assertTrue(app.top() instanceof HomeFragment);

        app.drawer(R.id.nav_dict);
        assertTrue(app.top() instanceof IndexFragment);
        app.back();
        assertTrue(app.top() instanceof HomeFragment);

        app.drawer(R.id.nav_home);
        assertTrue(app.top() instanceof HomeFragment);
        // A new HomeFragment instance, not the first one returned to.
        assertNotSame(home, app.top());
        // Only one fragment remains, so nothing lies below the new home screen.
        assertEquals(1, app.activity.getSupportFragmentManager().getFragments().size());

        app.back();
        // With nothing below to return to, back falls through to the activity and finishes it.
        assertTrue(app.activity.isFinishing());
    }
}
