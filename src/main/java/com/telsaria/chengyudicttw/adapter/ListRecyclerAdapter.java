/*
 * Feeds a RecyclerView with card rows built from a list of Idiom objects, each row showing
 * phonetic, spell, name and explanation text. onCreateViewHolder inflates the card layout and
 * RecVH looks up its four TextViews once, so onBindViewHolder only copies the Idiom at a position
 * into them and wires click handlers. Taps and long presses are forwarded by row position to the
 * one OnItemClickListener given to setOnItemClickListener, and setData can swap the list later.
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

public class ListRecyclerAdapter extends RecyclerView.Adapter<ListRecyclerAdapter.RecVH> {

    /**
     * Starts as an empty list, so a null list given to the constructor still gives a count of zero
     * instead of a failed size() call.
     */
    List<Idiom> mIdioms = new ArrayList<>();
    private OnItemClickListener mOnItemClickListener;
    private Context mContext;
    private IdiomDao mIdiomDao = new IdiomDao();

    public ListRecyclerAdapter(Context context, List<Idiom> idioms) {
        if (idioms != null) {
            mIdioms = idioms;
        }
        mContext = context;
    }

    /**
     * Replaces the backing list by reference, and notifyDataSetChanged makes the RecyclerView
     * rebind every visible row rather than animate single changes.
     */
    public void setData(List<Idiom> idioms) {
        mIdioms = idioms;
        notifyDataSetChanged();
    }

    @Override
    public RecVH onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).
                inflate(R.layout.cardview_list_item, parent, false);
        return new RecVH(v);
    }

    @Override
    public void onBindViewHolder(final RecVH holder, final int position) {
        Idiom idiom = mIdioms.get(position);

        holder.tvIdiomPhonetic.setText(idiom.getPhonetic());

        holder.tvIdiomPy.setText(idiom.getSpell());
        holder.tvIdiomName.setText(idiom.getName());
        holder.tvIdiomExp.setText(idiom.getExp());


        // The listener is called without a null check, so setOnItemClickListener must run before
        // any row is tapped; the position passed is the one captured at bind time.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOnItemClickListener.onClick(position);
            }
        });

        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                mOnItemClickListener.onLongClick(position);
                // Returning false leaves the long press unconsumed, so a normal click can also
                // follow when the finger lifts.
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

    public class RecVH extends RecyclerView.ViewHolder {
        TextView tvIdiomPhonetic;
        TextView tvIdiomPy;
        TextView tvIdiomName;
        TextView tvIdiomExp;

        public RecVH(View view) {
            super(view);

            tvIdiomPhonetic = view.findViewById(R.id.tv_idiom_phonetic);
            tvIdiomPy = view.findViewById(R.id.tv_idiom_py);
            tvIdiomName = view.findViewById(R.id.tv_idiom_name);
            tvIdiomExp = view.findViewById(R.id.tv_idiom_exp);
        }
    }
}
