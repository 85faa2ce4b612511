/*
 * Shows an idiom index as two lists: on the left, expandable index groups read from a JSON asset
 * chosen by the search mode; on the right, a sectioned list of the idioms that IdiomDao returns
 * for the selected left entry. onActivityCreated binds the views, the toolbar and both adapters
 * first, then starts MySyncTask. That task builds the left list and the first right result off the
 * UI thread and hands both to the adapters in onPostExecute. Switching the radio group changes
 * mSearchMode and reruns the task. Tapping a left row queries the right list directly, and tapping
 * an idiom runs OpenDetailTask to open its detail fragment.
 */
package com.telsaria.chengyudicttw.fragment;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.snackbar.Snackbar;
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
import com.telsaria.chengyudicttw.util.LogUtils;

import java.util.List;
import java.util.Map;

public class IndexFragment extends BaseFragment {

    /**
     * Search mode, one of IdiomDao's MODE_ZHUYIN, MODE_PINYIN, MODE_BUSHOU (radical) and MODE_BIHUA
     * (stroke); initRecViewDatas, initView and the click handler all branch on these four values.
     */
    private int mSearchMode = IdiomDao.MODE_PINYIN;
    /**
     * mRec1 shows the left index groups, and mRec2 shows the idioms found for the selected entry.
     */
    private RecyclerView mRec1, mRec2;
    private RecyclerExpandAdapter mExpandAdapter;
    private GroupItemsSectionAdapter mGisAdapter;
    /**
     * Each group has a parent label and string children. The list is replaced whole on every load,
     * and the left click handler reads it by group index.
     */
    private List<ExpandGroupItemEntity<String, String>> mLeftNavList;
    private List<SectionGroupItemEntity<String, Map<String, Object>>> mRightResultList;
    private Toolbar mToolbar;
    private RadioGroup mRadioGroup;
    private View mRootView;
    /**
     * A new instance is made in each initRecViewDatas, so it is null until the first MySyncTask
     * has run in the background.
     */
    private IdiomDao idiomDao;

    public IndexFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        mRootView = inflater.inflate(R.layout.fragment_index, container, false);
        return mRootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // This call is needed for onCreateOptionsMenu below to be called for this fragment.
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Removes any items already in the menu, so the toolbar shows no menu while this fragment
        // is shown.
        menu.clear();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Order matters: initView finds the views that showRecViews and setupToolbar use, and the
        // load starts last because its onPostExecute pushes data into adapters that showRecViews
        // creates.
        initView();

        setupToolbar();

        showRecViews();

        new MySyncTask().execute();
    }

    /**
     * 初始化RecvlerView数据
     */
    private void initRecViewDatas(MySyncTask task) {
        // Runs on the AsyncTask worker thread and writes its lists only into the task's fields,
        // not into mLeftNavList or mRightResultList.
        String leftDatas = "";

        //索引 json 文件名称
        String jsonFileName = "";
        // At most one of the four blocks matches; any other mode value leaves leftDatas as the
        // empty string for the parser.
        if (mSearchMode == IdiomDao.MODE_ZHUYIN) {
            jsonFileName = "phoneticIndex.json";
            leftDatas = JsonTools.getJsonString(jsonFileName, mContext);
        }

        if (mSearchMode == IdiomDao.MODE_PINYIN) {
            jsonFileName = "pinyinIndex.json";
            leftDatas = JsonTools.getJsonString(jsonFileName, mContext);
        }

        if (mSearchMode == IdiomDao.MODE_BUSHOU) {
            jsonFileName = "bushouIndex.json";
            leftDatas = JsonTools.getJsonString(jsonFileName, mContext);
        }

        if (mSearchMode == IdiomDao.MODE_BIHUA) {
            jsonFileName = "bihuaIndex.json";
            leftDatas = JsonTools.getJsonString(jsonFileName, mContext);
        }

        // A whole new left list, so a previous mode's expand state is dropped. It is built in the
        // task and only replaces mLeftNavList in onPostExecute, so a tap during the reload still
        // reads the list that its rows were built from.
        task.leftNavList = JsonTools.parseJsonArray(leftDatas);

        //特别处理笔画筛选
        if (mSearchMode == IdiomDao.MODE_BIHUA) {
            // In stroke mode each child label gets a "起筆 " prefix, so child "一" becomes "起筆 一",
            // the form that the stroke keys here and in the left click handler use.
            for (int i = 0; i < task.leftNavList.size(); i++) {
                for (int j = 0; j < task.leftNavList.get(i).getChildList().size(); j++) {
                    task.leftNavList.get(i).getChildList().set(j, "起筆 " + task.leftNavList.get(i).getChildList().get(j));
                }
            }
        }


        // Expands the first group; this needs the index file to parse to at least one group.
        task.leftNavList.get(0).setExpand(true);

        idiomDao = new IdiomDao();

        // Fixed key for the right list shown before any tap, while onPostExecute selects entry
        // (0,0,0). In stroke mode the key has the form "parent&child", here "一畫" and "起筆 一", the
        // same shape the click handler builds.
        String key = "";
        if (mSearchMode == IdiomDao.MODE_BIHUA) {
            key = "一畫&起筆 一";
        } else if (mSearchMode == IdiomDao.MODE_BUSHOU) {
            key = "\u4e28";
        } else if (mSearchMode == IdiomDao.MODE_PINYIN) {
            key = "a";
        } else if (mSearchMode == IdiomDao.MODE_ZHUYIN) {
            key = "\u311a";
        }

        task.rightResultList = idiomDao.getSectionGroupItemList(mContext, mSearchMode, key);
    }

    /**
     * 显示初始化RecyclerView
     */
    private void showRecViews() {
        // Both lists are still null here because MySyncTask has not finished; onPostExecute later
        // passes the loaded data in through setData.
        mExpandAdapter = new RecyclerExpandAdapter(mLeftNavList);
        mExpandAdapter.setSelectedIndex(new ExpandGroupIndexEntity(0, 0, 0));//选中第一项
        mRec1.addItemDecoration(new DividerItemDecoration(mContext, DividerItemDecoration.VERTICAL));
        mRec1.setAdapter(mExpandAdapter);
        mExpandAdapter.setOnItemClickListener(new RecyclerExpandAdapter.OnItemClickListener() {
            @Override
            public void onClick(int position) {
                // mIndexMap maps an adapter position to its group and child indices. If it has no
                // entry for the position, the tap ends with a short Snackbar and nothing is
                // loaded.
                ExpandGroupIndexEntity entity = mExpandAdapter.mIndexMap.get(position);
                LogUtils.w("onClick mLeftNavList=========" + mLeftNavList);
                LogUtils.w("onClick mIndexMap=========" + mExpandAdapter.mIndexMap.toString());
                if (null == entity) {
                    LogUtils.w("========================请重试======================");
                    Snackbar.make(mRootView, R.string.err_device_insufficient_memory,
                            Snackbar.LENGTH_SHORT).
                            show();
                    return;
                }
                ExpandGroupItemEntity<String, String> groupItemEntity = mLeftNavList.get(entity
                        .getGroupIndex());

                String childItem;
                // A child index of -1 marks a group header row, so tapping a header loads that
                // group's first child.
                if (mExpandAdapter.mIndexMap.get(position).getChildIndex() == -1) {
                    //当点击父item时，加载第一个子item的内容
                    childItem = groupItemEntity.getChildList().get(0);
                } else {
                    childItem = groupItemEntity.getChildList().get(entity.getChildIndex());
                }

                // Stroke keys also carry the group label: group "一畫" with child "起筆 一" gives
                // "一畫&起筆 一".
                if (mSearchMode == IdiomDao.MODE_BIHUA) {
                    childItem = groupItemEntity.getParent() + "&" + childItem;
                }

                mExpandAdapter.setData(mLeftNavList);

                // Unlike the initial load, this query runs inside the click callback, and its
                // result replaces mRightResultList.
                mRightResultList = idiomDao.getSectionGroupItemList(mContext, mSearchMode,
                        childItem);

                mGisAdapter.setData(mRightResultList);

                TextView tv_index_no_idioms = mRootView.findViewById(R.id.tv_index_no_idioms);

                // A null or empty result hides the idiom list and shows the empty-state text. The
                // next tap that finds idioms, or the next mode reload, shows the list again.
                if (mRightResultList == null || mRightResultList.size() == 0) {
                    mRec2.setVisibility(View.GONE);
                    tv_index_no_idioms.setVisibility(View.VISIBLE);
                } else {
                    mRec2.setVisibility(View.VISIBLE);
                    tv_index_no_idioms.setVisibility(View.GONE);
                }

            }
        });


        mGisAdapter = new GroupItemsSectionAdapter(mContext, mRightResultList);
        mRec2.setLayoutManager(new LinearLayoutManager(mContext));
        mRec2.setAdapter(mGisAdapter);
        mGisAdapter.setOnItemClickListener(new GroupItemsSectionAdapter.OnItemClickListener() {

            @Override
            public void onClick(int groupPosition, int childPosition) {
                // Looks the row up in the adapter's own data by section and row, then reads its
                // "name" entry; a missing entry becomes the text "null" through the string
                // concatenation.
                SectionGroupItemEntity<String, Map<String, Object>> entity =
                        mGisAdapter.getData().get(groupPosition);
                Map<String, Object> map = entity.getChildList().get(childPosition);
                String idiomName = "" + map.get("name");
                // The idiom record is fetched off the UI thread, and OpenDetailTask then opens the
                // detail screen.
                new OpenDetailTask().execute(idiomName);
            }

        });


    }


    /**
     * 初始化控件
     */
    private void initView() {
        mToolbar = mRootView.findViewById(R.id.toolbar);
        mRec1 = mRootView.findViewById(R.id.recv1);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        //设置布局管理器
        layoutManager.setOrientation(OrientationHelper.VERTICAL);
        mRec1.setLayoutManager(layoutManager);

        mRec2 = mRootView.findViewById(R.id.recv2);
        mRadioGroup = mRootView.findViewById(R.id.rg_search_mode);

        // The radio button is checked before the listener below is attached, so this first check
        // does not start a second load.
        switch (mSearchMode) {
            case IdiomDao.MODE_PINYIN:
                mRadioGroup.check(R.id.rb_pinyin);
                break;
            case IdiomDao.MODE_BUSHOU:
                mRadioGroup.check(R.id.rb_bushou);
                break;
            case IdiomDao.MODE_BIHUA:
                mRadioGroup.check(R.id.rb_bihua);
                break;
            case IdiomDao.MODE_ZHUYIN:
                mRadioGroup.check(R.id.rb_zhuyin);
                break;
        }


        mRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Drops the rows shown for the old mode before the new load. A checked id outside
                // the four cases keeps the current mode but still reloads.
                mRec1.removeAllViews();
                mRec2.removeAllViews();
                switch (checkedId) {
                    case R.id.rb_bihua:
                        mSearchMode = IdiomDao.MODE_BIHUA;
                        break;
                    case R.id.rb_pinyin:
                        mSearchMode = IdiomDao.MODE_PINYIN;
                        break;
                    case R.id.rb_bushou:
                        mSearchMode = IdiomDao.MODE_BUSHOU;
                        break;
                    case R.id.rb_zhuyin:
                        mSearchMode = IdiomDao.MODE_ZHUYIN;
                        break;
                }

                new MySyncTask().execute();
            }
        });
    }


    /**
     * 设置Toolbar
     */
    private void setupToolbar() {
        ((AppCompatActivity) mActivity).setSupportActionBar(mToolbar);
        ((AppCompatActivity) mActivity).getSupportActionBar().setTitle("");
        ((AppCompatActivity) mActivity).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        mToolbar.setNavigationIcon(R.drawable.ic_arrow_back);
        // The back arrow hands the press to the hosting BaseActivity's onBackPressed.
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((BaseActivity) mActivity).onBackPressed();
            }
        });
    }

    /**
     * Carries one mode load. doInBackground fills leftNavList and rightResultList through
     * initRecViewDatas, and onPostExecute publishes both on the UI thread, so the fields and
     * adapters switch to the new left and right lists at the same point.
     */
    private class MySyncTask extends AsyncTask<Void, Void, Void> {
        private List<ExpandGroupItemEntity<String, String>> leftNavList;
        private List<SectionGroupItemEntity<String, Map<String, Object>>> rightResultList;

        @Override
        protected Void doInBackground(Void... voids) {
            initRecViewDatas(this);
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // Resets the left selection to the first child of the first group, to go with the
            // fixed key used for rightResultList.
            ExpandGroupIndexEntity initItem = new ExpandGroupIndexEntity(0, 0, 0);
            mLeftNavList = leftNavList;
            mRightResultList = rightResultList;
            mExpandAdapter.setSelectedIndex(initItem);
            mExpandAdapter.setData(mLeftNavList);
            mGisAdapter.setData(mRightResultList);
            // Reverses the empty-state view that an earlier tap may have left.
            mRec2.setVisibility(View.VISIBLE);
            mRootView.findViewById(R.id.tv_index_no_idioms).setVisibility(View.GONE);
        }
    }

    /**
     * Looks the idiom up by name in the background, then on the UI thread adds an
     * IdiomDetailFragment that carries that name.
     */
    private class OpenDetailTask extends AsyncTask<String, Void, Idiom> {
        @Override
        protected Idiom doInBackground(String... strings) {
            String idiomName = strings[0];
            Idiom idiom = idiomDao.queryRecordByIdiomName(mContext, idiomName);
            return idiom;
        }

        @Override
        protected void onPostExecute(Idiom idiom) {
            super.onPostExecute(idiom);

            Fragment f = new IdiomDetailFragment();
            Bundle b = new Bundle();
            // The detail fragment gets the name from the loaded record, not from the clicked text.
            b.putString("name", idiom.getName());
            f.setArguments(b);

            FragmentTransaction transaction = mActivity.getSupportFragmentManager().beginTransaction()
                    .setCustomAnimations(android.R.anim.fade_in, android.R.anim.slide_out_right);
            // add keeps this fragment underneath in fmContainer, and the back stack entry lets
            // Back remove the detail fragment again.
            transaction.add(R.id.fmContainer, f);
            transaction.addToBackStack(null);
            transaction.commit();

        }
    }


}
