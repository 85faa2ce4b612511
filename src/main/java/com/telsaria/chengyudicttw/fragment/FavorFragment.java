/*
 * Lists the idioms marked as favourites, read through IdiomDao, under a toolbar with a back arrow
 * and above an empty-state text. onActivityCreated binds the toolbar, runs the favourites query on
 * the main thread, builds the adapter and switches the empty text on or off. setRefreshFragment
 * repeats the query and updates the same adapter and text, so it needs onActivityCreated to have
 * run first. Tapping a row swaps the container content for that idiom's detail screen, and back
 * restores it.
 */
package com.telsaria.chengyudicttw.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telsaria.chengyudicttw.R;
import com.telsaria.chengyudicttw.activity.BaseActivity;
import com.telsaria.chengyudicttw.adapter.ListRecyclerAdapter;
import com.telsaria.chengyudicttw.bean.Idiom;
import com.telsaria.chengyudicttw.db.IdiomDao;
import com.telsaria.chengyudicttw.util.LogUtils;

import java.util.List;

/**
 * A simple {@link Fragment} subclass.
 */
public class FavorFragment extends BaseFragment {

    private Toolbar mToolbar;
    /**
     * The adapter, the list and the root view are shared by onActivityCreated, the row click
     * listener and setRefreshFragment.
     */
    private ListRecyclerAdapter mAdapter=null;
    private List<Idiom> mListIdioms=null;
    private View mRootView=null;
    /**
     * Required empty public constructor
     */
    public FavorFragment() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        setHasOptionsMenu(true);
        mRootView=inflater.inflate(R.layout.fragment_favor, container, false);
        return mRootView;
    }

    private void findViews() {
        mToolbar=mRootView.findViewById(R.id.toolbar);
    }

    private void setupToolbar() {
        ((AppCompatActivity)mActivity).setSupportActionBar(mToolbar);
        ((AppCompatActivity)mActivity).getSupportActionBar().setTitle(getString(R.string.nav_favor_str));
        ((AppCompatActivity)mActivity).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        mToolbar.setNavigationIcon(R.drawable.ic_arrow_back_white_24dp);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((BaseActivity)mActivity).onBackPressed();
            }
        });
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu,inflater);
        // Clears every menu item, so this screen's toolbar shows no actions.
        menu.clear();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        LogUtils.w("");
        //初始化Toolbar
        findViews();
        setupToolbar();

        //设置RecyclerView
        RecyclerView recyclerView=mRootView.findViewById(R.id.recyclerview_idoms);
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        IdiomDao idiomDao=new IdiomDao();
        // The query runs on the main thread; the result is checked for null below and a null
        // result counts as empty.
        mListIdioms=idiomDao.queryFavorIdioms(mContext);
        mAdapter=new ListRecyclerAdapter(mActivity, mListIdioms);
        mAdapter.setOnItemClickListener(new ListRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onClick(int position) {
                IdiomDetailFragment idiomDetFm=new IdiomDetailFragment();
                Bundle bundle=new Bundle();
                // The listener reads the mListIdioms field at tap time, so after
                // setRefreshFragment positions refer to the reloaded list.
                bundle.putString("name", mListIdioms.get(position).getName());
                idiomDetFm.setArguments(bundle);
                FragmentTransaction trans=mActivity.getSupportFragmentManager().beginTransaction()
                        .setCustomAnimations(android.R.anim.fade_in, android.R.anim.slide_out_right);
                // replace takes the current fragments out of the container; the back stack entry
                // brings them back on back.
                trans.replace(R.id.fmContainer, idiomDetFm);
                trans.addToBackStack(null);
                trans.commit();
            }

            @Override
            public void onLongClick(int position) {

            }
        });
        recyclerView.setAdapter(mAdapter);
        // A null or empty list shows the no-favourites text; otherwise the text is hidden.
        if (mListIdioms==null || mListIdioms.size()==0)
            mRootView.findViewById(R.id.tv_no_favor_added).setVisibility(View.VISIBLE);
        else
            mRootView.findViewById(R.id.tv_no_favor_added).setVisibility(View.GONE);


    }

    /**
     * 重新读取收藏列表并刷新界面
     */
    public void setRefreshFragment(){
        // Depends on mAdapter and mRootView, which are assigned only in onCreateView and
        // onActivityCreated, so it must not run before those.
        IdiomDao idiomDao=new IdiomDao();
        mListIdioms=idiomDao.queryFavorIdioms(mContext);
        mAdapter.setData(mListIdioms);
        mRootView.findViewById(R.id.tv_no_favor_added).setVisibility(
                mListIdioms==null || mListIdioms.size()==0 ? View.VISIBLE : View.GONE);
    }
}
