/*
 * About screen: shows the app's version name and three text links, each of which opens
 * AboutDetailFragment with a matching page name. onCreateView inflates the layout.
 * onActivityCreated then wires up the toolbar, the version label and the click listeners. The
 * fragment is itself the click listener: onClick maps the clicked view's id to a page name and
 * adds the detail fragment into fmContainer on the back stack.
 */
package com.telsaria.chengyudicttw.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentTransaction;

import com.telsaria.chengyudicttw.R;
import com.telsaria.chengyudicttw.activity.BaseActivity;

public class AboutFragment extends BaseFragment implements View.OnClickListener {

    private View mRootView = null;
    private Toolbar mToolbar;

    /**
     * Passed under the key "webName" and compared in AboutDetailFragment; WEB_PROD_DETAIL is not
     * compared there and reaches its default branch, the product page.
     */
    public static final String WEB_PRIVACY_DETAIL = "privacy_detail";
    public static final String WEB_CONTRACT_DETAIL = "contract_detail";
    public static final String WEB_PROD_DETAIL = "prod_detail";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setHasOptionsMenu(true);
        mRootView = inflater.inflate(R.layout.fragment_about, container, false);
        return mRootView;
    }

    private void findViews() {
        mToolbar = mRootView.findViewById(R.id.toolbar);
    }

    private void setupToolbar() {
        ((AppCompatActivity) mActivity).setSupportActionBar(mToolbar);
        ((AppCompatActivity) mActivity).getSupportActionBar().setTitle(getString(R.string.nav_about_str));
        ((AppCompatActivity) mActivity).getSupportActionBar().setDisplayHomeAsUpEnabled(true); // 显示返回键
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


        TextView tvVersionName = mRootView.findViewById(R.id.tv_version_name);
        String versionName = "";
        try {
            // If the package lookup throws, the label shows an empty string.
            versionName = mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0).versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        tvVersionName.setText(versionName);

        TextView tvProdDetail = mRootView.findViewById(R.id.tv_prod_detail);
        TextView tvPrivacyPolicy = mRootView.findViewById(R.id.tv_privacy_detail);
        TextView tvContract = mRootView.findViewById(R.id.tv_contract_detail);
        tvProdDetail.setOnClickListener(this);
        tvPrivacyPolicy.setOnClickListener(this);
        tvContract.setOnClickListener(this);

    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Stays empty for any id other than the three, which makes the detail page fall back to
        // the product page.
        String webName = "";
        switch (id) {
            case R.id.tv_prod_detail: {
                webName = WEB_PROD_DETAIL;
                break;
            }
            case R.id.tv_privacy_detail: {
                webName = WEB_PRIVACY_DETAIL;
                break;
            }
            case R.id.tv_contract_detail: {
                webName = WEB_CONTRACT_DETAIL;
                break;
            }
        }
        Bundle bundle = new Bundle();
        bundle.putString("webName", webName);
        AboutDetailFragment aboutDetailFragment = AboutDetailFragment.newInstance(bundle);
        // Fade-in applies to the detail page entering; the exit animation applies only to
        // fragments removed in this transaction.
        FragmentTransaction ft = mActivity.getSupportFragmentManager().beginTransaction()
                .setCustomAnimations(android.R.anim.fade_in, android.R.anim.slide_out_right);
        // Using add rather than replace keeps this screen under the detail page, and the
        // back-stack entry lets back remove the detail page and show this screen unchanged.
        ft.add(R.id.fmContainer, aboutDetailFragment);
        // Add this transaction to the back stack
        ft.addToBackStack(null);
        // Commit the transaction
        ft.commit();
    }
}
