/*
 * Shows one idiom read from the database by the "name" argument, and lets the user flip its
 * favourite flag and save a note. onCreateView only inflates the layout. onActivityCreated then
 * finds the views, installs the toolbar, reads the idiom and fills the screen, so every view
 * exists before showIdiom touches it. Each button writes through IdiomDao and then reads the row
 * again by id, so the screen shows what was stored. mIdiom is the state the two buttons share.
 */
package com.telsaria.chengyudicttw.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.telsaria.chengyudicttw.R;
import com.telsaria.chengyudicttw.activity.BaseActivity;
import com.telsaria.chengyudicttw.bean.Idiom;
import com.telsaria.chengyudicttw.db.IdiomDao;

/**
 * Detail of the idiom named by the argument "name": its fields, a favourite button and a note.
 */
public class IdiomDetailFragment extends BaseFragment {

    /**
     * Set in onCreateView; every later lookup searches it, so none of them may run before the view
     * is created.
     */
    private View mRootView = null;
    private Toolbar mToolbar;
    private Button mBtnFavor;
    private EditText mEtNote;
    private IdiomDao idiomDao = new IdiomDao();
    /**
     * Replaced on each reload; both click handlers take the id from it, so it must be read before
     * any click.
     */
    private Idiom mIdiom;

    public IdiomDetailFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Without this, onCreateOptionsMenu below is not called and the menu keeps its items.
        setHasOptionsMenu(true);
        mRootView = inflater.inflate(R.layout.fragment_idiom_detail, container, false);
        return mRootView;
    }

    /**
     * Needs mRootView, so it can only run after onCreateView.
     */
    private void findViews() {
        mToolbar = mRootView.findViewById(R.id.toolbar);
        mBtnFavor = mRootView.findViewById(R.id.btn_favor);
        mEtNote = mRootView.findViewById(R.id.et_note);
    }

    /**
     * The casts need mActivity to be an AppCompatActivity, and the arrow needs a BaseActivity. The
     * arrow goes through HandleBackUtil the same way the back key does.
     */
    private void setupToolbar() {
        ((AppCompatActivity) mActivity).setSupportActionBar(mToolbar);
        ((AppCompatActivity) mActivity).getSupportActionBar().setTitle(getString(R.string.idiom_detail_str));
        ((AppCompatActivity) mActivity).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        mToolbar.setNavigationIcon(R.drawable.ic_arrow_back);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((BaseActivity) mActivity).onBackPressed();
            }
        });
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Removes every item already in the menu, so items added elsewhere do not show on this
        // screen.
        menu.clear();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        findViews();
        setupToolbar();

        // getArguments() is null for a fragment made without arguments, so whoever opens this
        // screen must pass a "name".
        mIdiom = idiomDao.queryRecordByIdiomName(mContext, getArguments().getString("name"));
        showIdiom();

        mBtnFavor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A stored 1 becomes 0 and any other value becomes 1. For example, 0 writes 1, and
                // the reload then labels the button as remove.
                idiomDao.updateDictFav(mContext, mIdiom.getFav() == 1 ? 0 : 1, mIdiom.getId());
                reloadIdiom();
            }
        });

        mRootView.findViewById(R.id.btn_save_note).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The box's text is passed as typed, an empty box included.
                idiomDao.updateDictNote(mContext, mEtNote.getText().toString(), mIdiom.getId());
                reloadIdiom();
            }
        });
    }

    /**
     * 重新读取成语，显示已保存的收藏状态和笔记
     */
    private void reloadIdiom() {
        // Read by the id from the last read, and it replaces mIdiom for the next click.
        mIdiom = idiomDao.queryRecordByIdiomId(mContext, mIdiom.getId());
        showIdiom();
    }

    private void showIdiom() {
        ((TextView) mRootView.findViewById(R.id.tv_idiom_name)).setText(mIdiom.getName());
        showField(R.id.tv_idiom_phonetic, R.string.detail_phonetic, mIdiom.getPhonetic());
        showField(R.id.tv_idiom_py, R.string.detail_spell, mIdiom.getSpell());
        showField(R.id.tv_idiom_exp, R.string.detail_exp, mIdiom.getExp());
        showField(R.id.tv_idiom_from, R.string.detail_from, mIdiom.getFrom());
        showField(R.id.tv_idiom_sample, R.string.detail_sample, mIdiom.getSamples());
        showField(R.id.tv_idiom_similar, R.string.detail_similar, mIdiom.getSimilar());
        showField(R.id.tv_idiom_opposite, R.string.detail_opposite, mIdiom.getOpposite());
        showField(R.id.tv_idiom_grammar, R.string.detail_grammar, mIdiom.getGrammar());
        showField(R.id.tv_idiom_english, R.string.detail_english, mIdiom.getEnglish());
        showField(R.id.tv_idiom_story, R.string.detail_story, mIdiom.getStory());
        // Only a value of 1 counts as a favourite; any other value shows the add label.
        mBtnFavor.setText(mIdiom.getFav() == 1 ? R.string.remove_favor : R.string.add_favor);
        mEtNote.setText(mIdiom.getNote());
    }

    /**
     * Shows a labelled field, and hides it when the idiom has nothing for it.
     */
    private void showField(int viewId, int formatId, String value) {
        // The label is formatted with the value even when the row ends up hidden. value must not
        // be null, since isEmpty is called on it. For example, an empty story hides the story row.
        TextView textView = mRootView.findViewById(viewId);
        textView.setText(getString(formatId, value));
        textView.setVisibility(value.isEmpty() ? View.GONE : View.VISIBLE);
    }
}
