/*
 * A LinearLayout that takes a CommentAdapter and holds item click and long-click callbacks for it.
 * setAdapter gives this view to the adapter through bindListView. The two listeners are kept in
 * fields and read back only through their getters, so whatever needs them must fetch them from
 * here; each getter returns null until its setter is called.
 */
package com.Dorvimex.Gesoo.module.merchant.comments.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.Dorvimex.Gesoo.module.merchant.comments.adapter.CommentAdapter;

public class CommentListView extends LinearLayout {

    private OnItemClickListener mOnItemClickListener;
    private OnItemLongClickListener mOnItemLongClickListener;
    public CommentListView(Context context) {
        super(context);
    }

    public CommentListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CommentListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    /**
     * The adapter must not be null; a null argument throws NullPointerException on this line.
     */
    public void setAdapter(CommentAdapter adapter) {
       adapter.bindListView(this);
    }

    public void setOnItemClick(OnItemClickListener l){
        mOnItemClickListener = l;
    }
    public void setOnItemLongClick(OnItemLongClickListener l){
        mOnItemLongClickListener = l;
    }

    public interface OnItemClickListener{
        void onItemClick(int position);
    }
    public interface OnItemLongClickListener{
        void onItemLongClick(int position);
    }
    public OnItemClickListener getOnItemClickListener(){
        return mOnItemClickListener;
    }
    public OnItemLongClickListener getOnItemLongClickListener(){
        return mOnItemLongClickListener;
    }

}
