package com.telsaria.chengyudicttw.util;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.telsaria.chengyudicttw.myinterface.HandleBackInterface;

import java.util.List;

/**
 * Passes a back press to the visible HandleBackInterface fragments, topmost first, and else pops
 * the back stack.
 */
public class HandleBackUtil {

    /**
     * @return whether one of the activity's fragments or its back stack took the back press
     */
    public static boolean handleBackPress(FragmentActivity activity) {
        return handleBackPress(activity.getSupportFragmentManager());
    }

    /**
     * @return whether one of the fragment's child fragments or its child back stack took the back
     * press
     */
    public static boolean handleBackPress(Fragment fragment) {
        return handleBackPress(fragment.getChildFragmentManager());
    }

    private static boolean handleBackPress(FragmentManager fragmentManager) {
        List<Fragment> fragments = fragmentManager.getFragments();
        // Walks from the end of the list, where the most recently added fragment is, so the screen
        // on top gets the press first.
        for (int i = fragments.size() - 1; i >= 0; i--) {
            Fragment fragment = fragments.get(i);
            // Hidden fragments are skipped, so a screen lying under another one cannot take the
            // press.
            if (fragment.isVisible() && fragment instanceof HandleBackInterface
                    && ((HandleBackInterface) fragment).onBackPressed()) {
                return true;
            }
        }
        if (fragmentManager.getBackStackEntryCount() > 0) {
            // popBackStack is asynchronous, so true is returned before the screen below is shown.
            fragmentManager.popBackStack();
            return true;
        }
        return false;
    }
}
