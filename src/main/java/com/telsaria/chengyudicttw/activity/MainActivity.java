package com.telsaria.chengyudicttw.activity;

import android.os.Bundle;

import com.telsaria.chengyudicttw.R;
import com.telsaria.chengyudicttw.fragment.HomeFragment;

/**
 * Launcher activity: every screen is a fragment in R.id.fmContainer, starting with the home screen.
 */
public class MainActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // After a recreation the fragment manager restores the home fragment itself, so adding it
        // again would stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fmContainer, new HomeFragment())
                    .commit();
        }
    }
}
