/*
 * Base for the app's fragments: it keeps the attached Context and, when that context is a
 * FragmentActivity, the activity for subclasses. It also sends back presses to HandleBackUtil.
 * mActivity is set only in onAttach, so getTopFragment and subclass code that use it need an
 * attached fragment.
 */
package com.telsaria.chengyudicttw.fragment;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.telsaria.chengyudicttw.myinterface.HandleBackInterface;
import com.telsaria.chengyudicttw.util.HandleBackUtil;

public class BaseFragment extends Fragment implements HandleBackInterface {
    protected Context mContext;
    protected FragmentActivity mActivity;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.mContext = context;
        if (context instanceof FragmentActivity) {
            this.mActivity = (FragmentActivity) context;
        }
    }

    @Override
    public boolean onBackPressed() {
        return HandleBackUtil.handleBackPress(this);//自定义的方法
    }

    public Fragment getTopFragment() {
        FragmentManager fm = mActivity.getSupportFragmentManager();
        if (fm.getBackStackEntryCount() == 0) {
            return null;
        }
        // The top entry's name is used as a fragment tag, so a fragment is found only if its tag
        // equals that back-stack name.
        FragmentManager.BackStackEntry entry = fm.getBackStackEntryAt(fm.getBackStackEntryCount() - 1);
        return fm.findFragmentByTag(entry.getName());
    }
}
