/*
 * Shows one bundled HTML page in a WebView under a toolbar with a back arrow, picking the page and
 * the title from the "webName" argument. newInstance attaches the arguments. onCreateView inflates
 * the layout and turns on the options menu. onActivityCreated then finds the toolbar, sets it up
 * and loads the page, so it relies on mRootView having been inflated first.
 */
package com.telsaria.chengyudicttw.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.telsaria.chengyudicttw.R;
import com.telsaria.chengyudicttw.activity.BaseActivity;

public class AboutDetailFragment extends BaseFragment {
    private View mRootView = null;
    private Toolbar mToolbar;

    public static AboutDetailFragment newInstance(Bundle bundle) {
        AboutDetailFragment fragment = new AboutDetailFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Turns on the onCreateOptionsMenu callback, where the menu is cleared so no menu items
        // show on this page.
        setHasOptionsMenu(true);
        mRootView = inflater.inflate(R.layout.fragment_about_detail, container, false);
        return mRootView;
    }

    private void findViews() {
        mToolbar = mRootView.findViewById(R.id.toolbar);
    }

    private void setupToolbar() {
        ((AppCompatActivity) mActivity).setSupportActionBar(mToolbar);
        ((AppCompatActivity) mActivity).getSupportActionBar().setTitle(getString(R.string.nav_about_str));
        ((AppCompatActivity) mActivity).getSupportActionBar().setDisplayHomeAsUpEnabled(true); // 显示返回键
        // Set after setDisplayHomeAsUpEnabled, so this icon replaces the default up arrow.
        mToolbar.setNavigationIcon(R.drawable.ic_arrow_back); // 更改导航栏返回键图标

        // 导航栏返回键的点击事件
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((BaseActivity) mActivity).onBackPressed();
            }
        });
    }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        menu.clear();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        findViews();
        setupToolbar();
        String urlStr = "";
        String webName = getArguments().getString("webName");
        Log.w("webName=======", webName);
        // Calling equals on the constant still works when webName is null; any other value,
        // including WEB_PROD_DETAIL or an empty string, loads the product page.
        if (AboutFragment.WEB_PRIVACY_DETAIL.equals(webName)) {
            ((AppCompatActivity) mActivity).getSupportActionBar().setTitle(getString(R.string.privacy));
            urlStr = "file:///android_asset/privacy_detail.html";
        } else if (AboutFragment.WEB_CONTRACT_DETAIL.equals(webName)) {
            ((AppCompatActivity) mActivity).getSupportActionBar().setTitle(getString(R.string.contract));
            urlStr = "file:///android_asset/contract_detail.html";
        } else {
            ((AppCompatActivity) mActivity).getSupportActionBar().setTitle(getString(R.string.prod_desc));
            urlStr = "file:///android_asset/prod_detail.html";
        }
        // The title set in setupToolbar has already been replaced by the branch above, so the bar
        // shows the page's own title.
        WebView webView = mRootView.findViewById(R.id.webView);
        webView.loadUrl(urlStr);
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
    }
}
