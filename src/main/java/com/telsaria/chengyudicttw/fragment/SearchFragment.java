/*
 * Searches idioms as the user types in or submits a SearchView, lists the matches, and opens a
 * detail fragment when one is tapped. Both query callbacks normalise the text and drop input made
 * only of ?, % and # marks. They then post the single shared SearchTask to mHandler after a delay,
 * removing any pending run first, so a burst of typing runs only the last query. SearchTask calls
 * doSearchAction, which queries IdiomDao, shows either a result list or a message, and then hides
 * the progress bar. onActivityCreated sets up the views, toolbar, search view and list in that
 * order.
 */
package com.telsaria.chengyudicttw.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telsaria.chengyudicttw.R;
import com.telsaria.chengyudicttw.activity.BaseActivity;
import com.telsaria.chengyudicttw.adapter.SearchRecyclerAdapter;
import com.telsaria.chengyudicttw.bean.Idiom;
import com.telsaria.chengyudicttw.db.IdiomDao;

import java.sql.SQLException;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.sqlcipher.database.SQLiteException;

public class SearchFragment extends BaseFragment {

    private SearchView mSearchView;
    private RecyclerView mRecyclerViewIdioms;
    private SearchRecyclerAdapter mAdapter;
    private ProgressBar mPbSearch;
    private TextView mTvSearchTips;
    private LinearLayout ll_search_tips;
    private SharedPreferences sp;
    private boolean isRecyclerViewInit = false;
    private List<Idiom> mListIdioms = null;
    private View mRootView = null;
    private Toolbar mToolbar;
    private TextView mTvNoSearchResult;

    /**
     * Made with the fragment, so it binds to the looper of the thread that builds the fragment;
     * SearchTask runs there and changes views directly.
     */
    private Handler mHandler = new Handler();
    /**
     * One reusable task: each new query overwrites its query field and reposts it, so a pending
     * search always uses the latest text.
     */
    private SearchTask searchTask = new SearchTask();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        setHasOptionsMenu(true);
        mRootView = inflater.inflate(R.layout.fragment_search, container, false);
        return mRootView;
    }

    private void findViews() {
        mToolbar = mRootView.findViewById(R.id.toolbar);
        mPbSearch = mRootView.findViewById(R.id.pb_search);
        mTvSearchTips = mRootView.findViewById(R.id.tv_search_tips);
        ll_search_tips = mRootView.findViewById(R.id.ll_search_tips);
        mTvNoSearchResult = mRootView.findViewById(R.id.tv_no_search_result);
    }

    /**
     * 设置Toolbar
     */
    private void setupToolbar() {
        ((AppCompatActivity) mContext).setSupportActionBar(mToolbar);
        ((AppCompatActivity) mContext).getSupportActionBar().setTitle(getString(R.string.nav_search_str));
        ((AppCompatActivity) mContext).getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        mToolbar.setNavigationIcon(R.drawable.ic_arrow_back_white_24dp);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Drops search focus first, then hands Back to the activity.
                mSearchView.clearFocus();
                ((BaseActivity) mContext).onBackPressed();
            }
        });
    }

    private void setupSearchView() {
        mSearchView = mRootView.findViewById(R.id.action_search);
        mSearchView.setQueryHint(getString(R.string.queryhint));
        // Opens the search field already expanded rather than as an icon.
        mSearchView.onActionViewExpanded();
        mSearchView.setIconified(false);

        mSearchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {

                // Normalises the query: all whitespace is removed, half-width commas become
                // full-width ones, and full-width question marks become "?". For example, "a , b？"
                // becomes "a，b?".
                String temp = query.replaceAll("\\s", "");
                temp = temp.replaceAll(",", "，");
                temp = temp.replaceAll("？", "?");

                // 过滤非法字符
                Pattern pattern = Pattern.compile("[\\?？%#]+");
                Matcher matcher = pattern.matcher(temp);
                // matches() needs the whole string to consist of those marks, so "??" is ignored
                // while "a?" is still searched.
                if (matcher.matches()) {
                    return true;
                }

                mTvNoSearchResult.setVisibility(View.GONE);

                // A submit waits 500 ms, half the typing delay, and also replaces any pending
                // typed search.
                if (!temp.equals("")) {

                    mHandler.removeCallbacks(searchTask);
                    searchTask.query = temp;
                    mHandler.postDelayed(searchTask, 500);

                }

                mSearchView.clearFocus();
                return true;
            }


            @Override
            public boolean onQueryTextChange(String newText) {
                String temp = newText.replaceAll("\\s", "");
                temp = temp.replaceAll(",", "，");
                temp = temp.replaceAll("？", "?");

                // 过滤非法字符
                Pattern pattern = Pattern.compile("[\\?%#]+");
                Matcher matcher = pattern.matcher(temp);
                if (matcher.matches()) {
                    return true;
                }

                mTvNoSearchResult.setVisibility(View.GONE);
                if (!temp.equals("")) {

                    // Shows progress while the delayed search is pending; SearchTask hides it
                    // after the search.
                    mPbSearch.setVisibility(View.VISIBLE);
                    ll_search_tips.setVisibility(View.GONE);

                    mHandler.removeCallbacks(searchTask);
                    searchTask.query = temp;
                    mHandler.postDelayed(searchTask, 1000);

                } else {
                    // Clearing the field cancels any pending search and returns to the tips view.
                    mPbSearch.setVisibility(View.GONE);
                    ll_search_tips.setVisibility(View.VISIBLE);
                    mRecyclerViewIdioms.setVisibility(View.GONE);
                    mHandler.removeCallbacks(searchTask);
                }
                return true;
            }
        });
    }

    private void initRecyclerView() {
        mRecyclerViewIdioms = mRootView.findViewById(R.id.recyclerview_idoms);
        mRecyclerViewIdioms.setLayoutManager(new LinearLayoutManager(mContext));
        // Keeps up to 20 off-screen rows bound for reuse.
        mRecyclerViewIdioms.setItemViewCacheSize(20);
        mRecyclerViewIdioms.setDrawingCacheEnabled(true);
        mRecyclerViewIdioms.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        mRecyclerViewIdioms.addItemDecoration(new DividerItemDecoration(mContext, DividerItemDecoration.VERTICAL));
    }

    private void doSearchAction(String query) {
        try {
            // Each search builds a new IdiomDao and later a new adapter; mListIdioms is the list
            // the click handler indexes into.
            mListIdioms = new IdiomDao().querySearchedIdioms(mContext, query);
            if (mListIdioms == null || mListIdioms.size() == 0) {
                mRecyclerViewIdioms.setVisibility(View.GONE);
                mTvNoSearchResult.setVisibility(View.VISIBLE);
                mTvNoSearchResult.setText(R.string.no_search_result);
                return;
            }
        } catch (SQLiteException e) {
            mTvNoSearchResult.setVisibility(View.VISIBLE);
            // The database message is lower-cased so "syntax error" matches in any case and gets
            // its own message; other database errors share a generic one.
            if (e.getMessage().toLowerCase().contains("syntax error")) {
                mTvNoSearchResult.setText(R.string.search_syntax_error);
            } else {
                mTvNoSearchResult.setText(R.string.search_sqlException);
            }
            e.printStackTrace();
            return;
        } catch (SQLException e) {
            mTvNoSearchResult.setVisibility(View.VISIBLE);
            mTvNoSearchResult.setText(R.string.search_sqlException);
            e.printStackTrace();
            return;
        }

        mAdapter = new SearchRecyclerAdapter(mContext, mListIdioms);
        mAdapter.setOnItemClickListener(new SearchRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onClick(int position) {

                // Returns early when the list is empty, because position indexes mListIdioms.
                if (mListIdioms == null || mListIdioms.size() == 0) {
                    return;
                }

                mSearchView.clearFocus();

                Fragment f = new IdiomDetailFragment();
                Bundle b = new Bundle();
                b.putString("name", mListIdioms.get(position).getName());
                f.setArguments(b);

                FragmentTransaction transaction = mActivity.getSupportFragmentManager().beginTransaction()
                        .setCustomAnimations(android.R.anim.fade_in, android.R.anim.slide_out_right);
                // As in the index screen, add keeps the search screen underneath, and Back pops
                // the detail fragment.
                transaction.add(R.id.fmContainer, f);
                transaction.addToBackStack(null);
                transaction.commit();
            }

            @Override
            public void onLongClick(int position) {
            }
        });
        mRecyclerViewIdioms.setAdapter(mAdapter);
        mRecyclerViewIdioms.setVisibility(View.VISIBLE);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        sp = mContext.getSharedPreferences("SP", Context.MODE_PRIVATE);
        // findViews runs first because setupToolbar needs mToolbar and the query callbacks use the
        // progress, tips and empty-state views.
        findViews();
        setupToolbar();
        setupSearchView();
        initRecyclerView();


    }

    private class SearchTask implements Runnable {

        public String query;

        @Override
        public void run() {
            // The progress bar is hidden after every run, whether the search found rows, found
            // none, or hit a database error.
            doSearchAction(query);
            mPbSearch.setVisibility(View.GONE);
        }
    }

}
