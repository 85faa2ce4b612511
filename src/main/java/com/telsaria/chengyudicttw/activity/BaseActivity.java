package com.telsaria.chengyudicttw.activity;

import androidx.appcompat.app.AppCompatActivity;

import com.telsaria.chengyudicttw.util.HandleBackUtil;

/**
 * Host of the fragments: back is offered to the visible fragments and the back stack first.
 */
public class BaseActivity extends AppCompatActivity {

    /**
     * Only when no fragment and no back stack entry takes the press does the default handling run,
     * which finishes the activity.
     */
    @Override
    public void onBackPressed() {
        if (!HandleBackUtil.handleBackPress(this)) {
            super.onBackPressed();
        }
    }
}
