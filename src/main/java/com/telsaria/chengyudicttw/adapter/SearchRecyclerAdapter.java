/*
 * Shows search results in a RecyclerView, one compact row per Idiom holding only its name and
 * explanation. onCreateViewHolder inflates the result row and the static RecVH caches its two
 * TextViews; onBindViewHolder fills them from the list and forwards taps and long presses by
 * position to the OnItemClickListener set through setOnItemClickListener. The list is kept by
 * reference and there is no replace method, so a caller that changes it must call the adapter's
 * notify methods itself.
 */
package com.telsaria.chengyudicttw.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.telsaria.chengyudicttw.R;
import com.telsaria.chengyudicttw.bean.Idiom;
import com.telsaria.chengyudicttw.db.IdiomDao;

import java.util.ArrayList;
import java.util.List;

public class SearchRecyclerAdapter extends RecyclerView.Adapter<SearchRecyclerAdapter.RecVH> {

    List<Idiom> mIdioms = new ArrayList<>();
    private OnItemClickListener mOnItemClickListener;
    private Context mContext;
    private IdiomDao mIdiomDao = new IdiomDao();

    public SearchRecyclerAdapter(Context context, List<Idiom> idiomList) {
        // There is no null guard here: the list must be non-null, because getItemCount calls
        // size() on it directly.
        mIdioms = idiomList;
        mContext = context;
    }


    @Override
    public RecVH onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).
                inflate(R.layout.search_resultlist_item, parent, false);
        return new RecVH(v);
    }

    @Override
    public void onBindViewHolder(final RecVH holder, final int position) {
        Idiom idiom = mIdioms.get(position);
        holder.tvIdiomName.setText(idiom.getName());
        holder.tvIdiomExp.setText(idiom.getExp());

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Needs a listener already set, since it is called without a null check.
                mOnItemClickListener.onClick(position);
            }
        });

        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                mOnItemClickListener.onLongClick(position);
                // Returning false leaves the long press unconsumed, so a plain click can follow
                // it.
                return false;
            }
        });

    }

    @Override
    public int getItemCount() {
        return mIdioms.size();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onClick(int position);

        void onLongClick(int position);
    }

    public static class RecVH extends RecyclerView.ViewHolder {
        TextView tvIdiomName;
        TextView tvIdiomExp;

        public RecVH(View view) {
            super(view);

            tvIdiomName = view.findViewById(R.id.tv_idiom_name);
            tvIdiomExp = view.findViewById(R.id.tv_idiom_exp);
        }
    }
}
