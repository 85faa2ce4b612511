/*
 * Shows a two-pane idiom classification screen. The left pane is an expandable category tree read
 * from a bundled JSON asset, and the right pane is a sectioned list of idioms that IdiomDao
 * returns for the chosen category. onActivityCreated binds the views, sets up the toolbar and
 * builds both adapters, and then a background task loads the tree and a first category's idioms
 * and passes them to the adapters. Tapping a category queries the right list again and switches an
 * empty-state text on or off. Tapping an idiom looks it up in the background and stacks a detail
 * fragment on top. idiomDao is created inside the load task, so both click handlers depend on that
 * task having run.
 */
package com.telsaria.chengyudicttw.fragment;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telsaria.chengyudicttw.R;
import com.telsaria.chengyudicttw.activity.BaseActivity;
import com.telsaria.chengyudicttw.bean.Idiom;
import com.telsaria.chengyudicttw.db.IdiomDao;
import com.telsaria.chengyudicttw.expand.ExpandGroupIndexEntity;
import com.telsaria.chengyudicttw.expand.ExpandGroupItemEntity;
import com.telsaria.chengyudicttw.expand.RecyclerExpandAdapter;
import com.telsaria.chengyudicttw.json.JsonTools;
import com.telsaria.chengyudicttw.section.GroupItemsSectionAdapter;
import com.telsaria.chengyudicttw.section.SectionGroupItemEntity;

import java.util.List;
import java.util.Map;

/**
 * A simple {@link Fragment} subclass.
 */
//用bundle来传递参数
public class ClassifyFragment extends BaseFragment {
    private Toolbar mToolbar;
    private RecyclerView mRec1, mRec2;
    private RecyclerExpandAdapter mExpandAdapter;
    private GroupItemsSectionAdapter mGisAdapter;
    private List<ExpandGroupItemEntity<String, String>> mLeftNavList;
    private List<SectionGroupItemEntity<String, Map<String, Object>>> mRightResultList;
    private IdiomDao idiomDao;
    private View mRootView;
    public ClassifyFragment() {
        // Required empty public constructor
    }

    /**
     * Factory that attaches the given bundle as arguments; the empty public constructor stays so
     * the framework can recreate the fragment from those arguments.
     */
    public static  ClassifyFragment newInstance(Bundle bundle){
        ClassifyFragment fragment = new ClassifyFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        setHasOptionsMenu(true);
        // setHasOptionsMenu above makes the framework call onCreateOptionsMenu for this fragment;
        // attachToRoot is false because the fragment manager inserts the returned view into the
        // container itself.
        mRootView=inflater.inflate(R.layout.fragment_classify, container, false);
        return mRootView;
    }


    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu,inflater);
        // Removes every item already placed in the shared toolbar menu, so this screen shows no
        // actions from the host or an earlier fragment.
        menu.clear();

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        //step1 init views and set listener
        initView();
        //step2 init and set data to recycleviews
        setupToolbar();
        // The adapters are built here before any data exists; the task started next loads both
        // lists off the main thread, and its onPostExecute runs on the main thread only after this
        // method has returned.
        showRecViews();
        new MySyncTask().execute();
    }


    private void initRecViewDatas() {
        //left rec datas by json
        String json = JsonTools.getJsonString("classifyIndex.json", mContext);
        // Runs on MySyncTask's background thread. The first group is marked expanded so that the
        // default selection at index 0 is visible.
        mLeftNavList = JsonTools.parseJsonArray(json);
        mLeftNavList.get(0).setExpand(true);

        //right rec datas by db
        idiomDao = new IdiomDao();
        // The right list starts with the idioms of one fixed category name; later taps replace it.
        mRightResultList = idiomDao.getClassifySectionGroupItemList(mContext, "描寫人物神態");
    }

    private void showRecViews() {
        //设置mExpandAdapter
        mExpandAdapter = new RecyclerExpandAdapter(mLeftNavList);
        // Selects the first entry by default; the same selection is set again in onPostExecute
        // together with the loaded list.
        ExpandGroupIndexEntity selectedIndex=new ExpandGroupIndexEntity(0,0,0); //传的数据有二级元素，就初始化position。注意参数一三
        mExpandAdapter.setSelectedIndex(selectedIndex);//默认选中
        mRec1.addItemDecoration(new DividerItemDecoration(mContext, DividerItemDecoration.VERTICAL));
        mRec1.setAdapter(mExpandAdapter);
        //点击事件
        mExpandAdapter.setOnItemClickListener(new RecyclerExpandAdapter.OnItemClickListener() {
            @Override
            public void onClick(int position) {
                // mIndexMap turns a flat adapter position into group and child indices; a child
                // index of -1 means a group row rather than a child row.
                ExpandGroupIndexEntity indexEntity=mExpandAdapter.mIndexMap.get(position);
                //这个position只用于单item无二级展开的点击
                ExpandGroupItemEntity<String,String> parent=mLeftNavList.get(indexEntity.getGroupIndex());
                String child;
                // Example: tapping a group row gives childIndex -1, so child 0 of that group
                // becomes the category; tapping the third child of group 1 gives childIndex 2, and
                // getChildList().get(2) is used.
                if (mExpandAdapter.mIndexMap.get(position).getChildIndex()==-1)
                    child=parent.getChildList().get(0); //会先进入单item无二级展开的点击事件，此时给默认值为选中第一个
                else
                    child=parent.getChildList().get(indexEntity.getChildIndex()); //再进入二级点击

                mExpandAdapter.setData(mLeftNavList);
                // This query runs on the main thread, unlike the first load.
                mRightResultList=idiomDao.getClassifySectionGroupItemList(mContext, child);
                mGisAdapter.setData(mRightResultList);

                TextView tvNoIdioms=mRootView.findViewById(R.id.tv_index_no_idioms);
                // A null or empty result hides the right list and shows the no-idioms text; any
                // non-empty result does the reverse.
                if (mRightResultList==null || mRightResultList.size()==0){
                    mRec2.setVisibility(View.GONE);
                    tvNoIdioms.setVisibility(View.VISIBLE);
                }
                else{
                    mRec2.setVisibility(View.VISIBLE);
                    tvNoIdioms.setVisibility(View.GONE);
                }
            }
        });

        //设置mGisAdapter
        mGisAdapter = new GroupItemsSectionAdapter(mContext, mRightResultList);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        mRec2.setLayoutManager(layoutManager);
        mRec2.setAdapter(mGisAdapter);
        //点击事件
        mGisAdapter.setOnItemClickListener(new GroupItemsSectionAdapter.OnItemClickListener() {
            @Override
            public void onClick(int section, int position) {
                // section picks the group and position picks the row inside it; each row is a map,
                // and adding an empty string turns its name value into a String for the lookup.
                String idiomName = mGisAdapter.getData().get(section).getChildList().get(position).get("name") + "";
                 // The record is fetched off the main thread, and the detail screen opens in
                 // onPostExecute.
                 new OpenDetailTask().execute(idiomName);
            }
        });
    }

    /**
     * init views and set listener
     */
    private void initView() {
        mToolbar=mRootView.findViewById(R.id.toolbar);
        mRec1 = mRootView.findViewById(R.id.recv1);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRec1.setLayoutManager(layoutManager);
        mRec2 = mRootView.findViewById(R.id.recv2);
    }

    /**
     * 设置ToolBar
     */
    private void setupToolbar(){
        ((AppCompatActivity)mActivity).setSupportActionBar(mToolbar);
        ((AppCompatActivity)mActivity).getSupportActionBar().setTitle(getString(R.string.nav_classify_str));
        ((AppCompatActivity)mActivity).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The back arrow calls the activity's onBackPressed, so it acts like the system back key
        // and pops the back stack.
        mToolbar.setNavigationIcon(R.drawable.ic_arrow_back);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((BaseActivity)mActivity).onBackPressed();
            }
        });
    }

    /**
     * Loads both data sets on a background thread and hands them to the adapters on the main
     * thread.
     */
    private class MySyncTask extends AsyncTask<Void,Void,Void>{

        @Override
        protected Void doInBackground(Void... voids) {
            initRecViewDatas();
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            ExpandGroupIndexEntity selectedIndex=new ExpandGroupIndexEntity(0,0,0); //传的数据有二级元素，就初始化position。注意参数一三
            mExpandAdapter.setSelectedIndex(selectedIndex);//默认选中
            // Only here do the adapters receive the loaded lists; until then they hold whatever
            // the fields held when showRecViews ran.
            mExpandAdapter.setData(mLeftNavList);
            mGisAdapter.setData(mRightResultList);
        }
    }

    /**
     * Looks up one idiom by name in the background and opens its detail screen with that name as
     * the argument.
     */
    private class OpenDetailTask extends AsyncTask<String,Void,Idiom>{

        @Override
        protected Idiom doInBackground(String... strings) {
            String idiomName=strings[0];
            Idiom idiom=idiomDao.queryRecordByIdiomName(mContext,idiomName);
            return idiom;
        }

        @Override
        protected void onPostExecute(Idiom idiom) {
            super.onPostExecute(idiom);
            Bundle bundle=new Bundle();
            // The detail fragment gets the name stored in the fetched record, not the tapped text,
            // under the key name.
            bundle.putString("name",idiom.getName());
            IdiomDetailFragment idiomDetFm = new IdiomDetailFragment();
            idiomDetFm.setArguments(bundle);

            FragmentTransaction trans = mActivity.getSupportFragmentManager().beginTransaction()
                    .setCustomAnimations(android.R.anim.fade_in, android.R.anim.slide_out_right);
            // add keeps this fragment underneath the detail screen; with the back stack entry,
            // back removes the detail and returns here with state intact.
            trans.add(R.id.fmContainer, idiomDetFm);
            trans.addToBackStack(null);
            trans.commit();
        }
    }
}
