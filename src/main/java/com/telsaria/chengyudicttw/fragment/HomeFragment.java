/*
 * Builds the main screen: a toolbar tied to a navigation drawer, two buttons that open the index
 * and search screens, and a list filled by IdiomDao.queryTenRandomRecords on a background thread.
 * Most drawer entries push another fragment over this one with a back stack entry. The home entry
 * replaces the container without a back stack entry, and the feedback, share and help entries
 * start an intent chooser or a dialog without changing fragments. Every screen change goes through
 * the activity's fragment manager on fmContainer. The list adapter is created right after the
 * loader task starts and gets its data in onPostExecute; row taps read the mListIdioms field,
 * which that task fills.
 */
package com.telsaria.chengyudicttw.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;
import com.telsaria.chengyudicttw.R;
import com.telsaria.chengyudicttw.adapter.ListRecyclerAdapter;
import com.telsaria.chengyudicttw.bean.Idiom;
import com.telsaria.chengyudicttw.db.IdiomDao;
import com.telsaria.chengyudicttw.util.LogUtils;

import java.util.List;

import me.drakeet.materialdialog.MaterialDialog;

/**
 * A simple {@link Fragment} subclass.
 */
public class HomeFragment extends BaseFragment {

    private Toolbar mToolbar;
    private DrawerLayout mDrawerLayout;
    private NavigationView mNavigationView;
    private ActionBarDrawerToggle mToggle;
    private ListRecyclerAdapter mAdapter = null;
    private List<Idiom> mListIdioms = null;
    private MaterialDialog mMaterialDialog;
    private View mRootView = null;

    /**
     * Required empty public constructor
     */
    public HomeFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Makes the framework call onCreateOptionsMenu and onOptionsItemSelected for this
        // fragment.
        setHasOptionsMenu(true);
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        LogUtils.w(this.toString());
        mRootView = inflater.inflate(R.layout.fragment_home, container, false);
        return mRootView;
    }

    private void findViews() {
        mToolbar = mRootView.findViewById(R.id.toolbar);
        mDrawerLayout = mRootView.findViewById(R.id.drawer_layout);
        mNavigationView = mRootView.findViewById(R.id.nav_view);
    }

    /**
     * setup Toolbar
     */
    private void setupToolbar() {
        ((AppCompatActivity) mActivity).setSupportActionBar(mToolbar);
        ((AppCompatActivity) mActivity).getSupportActionBar().setTitle(getString(R.string.nav_home_str));
        ((AppCompatActivity) mActivity).getSupportActionBar().setHomeButtonEnabled(true);
        ((AppCompatActivity) mActivity).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    /**
     * Each drawer selection is checked, handled by selectDrawerItem and then closes the drawer;
     * returning true tells NavigationView the item was handled and should show as selected.
     */
    private void setupDrawerContent(NavigationView mNavigationView) {
        mNavigationView.setNavigationItemSelectedListener(new NavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(MenuItem menuItem) {
                menuItem.setChecked(true);
                selectDrawerItem(menuItem);
                mDrawerLayout.closeDrawers();
                return true;
            }
        });
    }

    private ActionBarDrawerToggle setupDrawerToggle() {
        // The toggle ties the toolbar's navigation button to opening and closing the drawer, and
        // the two strings are its accessibility descriptions.
        return new ActionBarDrawerToggle(mActivity, mDrawerLayout, mToolbar, R.string.drawer_open, R.string.drawer_close);
    }

    public void selectDrawerItem(MenuItem menuItem) {
        Fragment fragment = null;
        // args stays empty and is attached to whichever fragment the switch picks.
        Bundle args = new Bundle();
        switch (menuItem.getItemId()) {
            case R.id.nav_home:
                // Home builds a fresh HomeFragment and replaces the container without a back stack
                // entry; the return skips the shared add code below.
                HomeFragment homeFm = new HomeFragment();
                FragmentTransaction trans = mActivity.getSupportFragmentManager().beginTransaction();
                trans.replace(R.id.fmContainer, homeFm);
                trans.commit();
                return;
            case R.id.nav_search:
                fragment = new SearchFragment();
                break;
            case R.id.nav_dict:
                fragment = new IndexFragment();
                break;
            case R.id.nav_favor:
                fragment = new FavorFragment();
                break;
            case R.id.nav_feedback:
                // Feedback opens a chooser of mail apps through ACTION_SENDTO with a mailto URI
                // and a subject built from the app name, and leaves fragment null so no screen is
                // pushed.
                Uri uri = Uri.parse("mailto:feedback@mail.example");
                Intent intent = new Intent(Intent.ACTION_SENDTO, uri);
                intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name) + "：問題回饋");
                mActivity.startActivity(Intent.createChooser(intent, "請選擇郵件類應用"));
                fragment = null;
                break;
            case R.id.nav_share:
                Intent share_intent = new Intent();
                share_intent.setAction(Intent.ACTION_SEND);
                share_intent.setType("text/*");
                share_intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.share));
                // The shared text is the app name, a share message and a store link built from
                // this app's package name.
                share_intent.putExtra(Intent.EXTRA_TEXT, getResources().getString(R.string.app_name) + getString(R.string.share_info) + "https://play.google.com/store/apps/details?id=" + mActivity.getPackageName());
                share_intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mActivity.startActivity(Intent.createChooser(share_intent, getString(R.string.share_to)));
                fragment = null;
                break;
            case R.id.nav_help:
                // The dialog is kept in mMaterialDialog so the OK button's listener can dismiss
                // that same instance.
                mMaterialDialog = new MaterialDialog(mActivity)
                        .setTitle(getString(R.string.nav_help_str))
                        .setMessage(getString(R.string.help_msg))
                        .setPositiveButton(getString(R.string.ok), new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                mMaterialDialog.dismiss();
                            }
                        });
                mMaterialDialog.show();
                fragment = null;
                break;
            case R.id.nav_about:
                fragment = new AboutFragment();
                break;
            case R.id.nav_classify:
                fragment = new ClassifyFragment();
                break;
            default:
                fragment = null;
                break;
        }
        // Only search, index, favourites, about and classify reach here with a fragment; it is
        // added over the home screen and recorded on the back stack, so back returns here.
        if (fragment != null) {
            fragment.setArguments(args);
            FragmentTransaction trans = mActivity.getSupportFragmentManager().beginTransaction();
            trans.add(R.id.fmContainer, fragment);
            trans.addToBackStack(null);
            trans.commit();
        }
    }

    /**
     * Both drawer helpers allow for a null mDrawerLayout, which is assigned only in findViews
     * during onActivityCreated.
     */
    protected boolean isNavDrawerOpen() {
        return mDrawerLayout != null && mDrawerLayout.isDrawerOpen(Gravity.START);
    }

    protected void closeNavDrawer() {
        if (mDrawerLayout != null) {
            mDrawerLayout.closeDrawer(Gravity.START);
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        LogUtils.w("onCreateOptionsMenu");
        // Clears the menu before calling super, so this toolbar carries no menu items of its own.
        menu.clear();
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // A search menu item opens SearchFragment over this screen with a back stack entry; every
        // item, handled or not, is still passed to super.
        if (item.getItemId() == R.id.action_search) {
            Fragment fragment = new SearchFragment();
            FragmentTransaction trans = mActivity.getSupportFragmentManager().beginTransaction()
                    .setCustomAnimations(android.R.anim.fade_in, android.R.anim.slide_out_right);
            trans.add(R.id.fmContainer, fragment);
            trans.addToBackStack(null);
            trans.commit();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        LogUtils.w("HomeFragment:" + this.toString());
        findViews();
        setupToolbar();
        setupDrawerContent(mNavigationView);
        // The toggle is created after findViews and setupToolbar because it needs both
        // mDrawerLayout and mToolbar; syncState matches its icon to the drawer's current state,
        // and the drawer listener keeps it in step as the drawer moves.
        mToggle = setupDrawerToggle();
        mToggle.syncState();
        mDrawerLayout.addDrawerListener(mToggle);

        // The index button opens IndexFragment over the home screen with a fade animation and a
        // back stack entry.
        ImageButton actionIndex = mRootView.findViewById(R.id.action_index);
        actionIndex.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                IndexFragment indexFm = new IndexFragment();
                FragmentTransaction trans = mActivity.getSupportFragmentManager().beginTransaction()
                        .setCustomAnimations(android.R.anim.fade_in, android.R.anim.slide_out_right);
                trans.add(R.id.fmContainer, indexFm);
                trans.addToBackStack(null);
                trans.commit();
            }
        });

        // The search button does the same for SearchFragment.
        ImageButton actionSearch = mRootView.findViewById(R.id.action_search);
        actionSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SearchFragment searchFm = new SearchFragment();
                FragmentTransaction trans = mActivity.getSupportFragmentManager().beginTransaction()
                        .setCustomAnimations(android.R.anim.fade_in, android.R.anim.slide_out_right);
                trans.add(R.id.fmContainer, searchFm);
                trans.addToBackStack(null);
                trans.commit();
            }
        });

        RecyclerView recyclerView = mRootView.findViewById(R.id.recyclerview_idoms);
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));

        // The task's onPostExecute runs on the main thread only after this method returns, so
        // mAdapter, created next, already exists when setData is called on it.
        new MySyncTask().execute();
        mAdapter = new ListRecyclerAdapter(mActivity, mListIdioms);
        mAdapter.setOnItemClickListener(new ListRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onClick(int position) {
                Fragment idiomDetFm = new IdiomDetailFragment();
                Bundle bundle = new Bundle();
                // Reads the mListIdioms field at tap time; by then the loader task has filled it.
                bundle.putString("name", mListIdioms.get(position).getName());
                idiomDetFm.setArguments(bundle);

                FragmentTransaction trans = mActivity.getSupportFragmentManager().beginTransaction()
                        .setCustomAnimations(android.R.anim.fade_in, android.R.anim.slide_out_right);
                // The detail fragment is added with the tag detail so the fragment manager can
                // find it by that tag.
                trans.add(R.id.fmContainer, idiomDetFm, "detail");
                trans.addToBackStack(null);
                trans.commit();
            }

            @Override
            public void onLongClick(int position) {

            }
        });
        recyclerView.setAdapter(mAdapter);
    }


    /**
     * Runs the query off the main thread and stores the result in the shared field that the row
     * click listener reads.
     */
    private class MySyncTask extends AsyncTask<Void, Void, List<Idiom>> {

        @Override
        protected List<Idiom> doInBackground(Void... voids) {
            IdiomDao idiomDao = new IdiomDao();
            return idiomDao.queryTenRandomRecords(mContext);
        }

        @Override
        protected void onPostExecute(List<Idiom> idioms) {
            super.onPostExecute(idioms);
            LogUtils.w("onPostExecute");
            // The field is assigned as well as passed to the adapter, so row positions from taps
            // index into the list that is shown.
            mListIdioms = idioms;
            mAdapter.setData(mListIdioms);//mlist也要是声明在最外层才有用
        }
    }
}
