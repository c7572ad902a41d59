// Replacement for BaseRecyclerViewAdapterHelper 2.x: a RecyclerView adapter over a list of T with one
// row layout, optional header and footer views, item / child click listeners, load-more paging
// and a fade-in of new rows. Listener positions are data positions (headers not counted).
package com.chad.library.adapter.base;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public abstract class BaseQuickAdapter<T, K extends BaseViewHolder> extends RecyclerView.Adapter<K> {

    public interface OnItemClickListener {
        void onItemClick(BaseQuickAdapter adapter, View view, int position);
    }

    public interface OnItemChildClickListener {
        void onItemChildClick(BaseQuickAdapter adapter, View view, int position);
    }

    public interface OnItemChildLongClickListener {
        boolean onItemChildLongClick(BaseQuickAdapter adapter, View view, int position);
    }

    public interface RequestLoadMoreListener {
        void onLoadMoreRequested();
    }

    private static final int HEADER_VIEW = 0x111;
    private static final int LOADING_VIEW = 0x222;
    private static final int FOOTER_VIEW = 0x333;

    private static final int LOAD_IDLE = 0;
    private static final int LOAD_LOADING = 1;
    private static final int LOAD_END = 2;

    protected Context mContext;
    private final int mLayoutResId;
    private List<T> mData;
    private RecyclerView mRecyclerView;
    private LinearLayout mHeaderLayout;
    private LinearLayout mFooterLayout;

    private OnItemClickListener mOnItemClickListener;
    private OnItemChildClickListener mOnItemChildClickListener;
    private OnItemChildLongClickListener mOnItemChildLongClickListener;

    private RequestLoadMoreListener mLoadMoreListener;
    private boolean mLoadMoreEnable;
    private boolean mNotFullPageCheck;
    private int mLoadState = LOAD_IDLE;

    private boolean mOpenAnimation;
    private int mLastAnimatedPosition = -1;

    public BaseQuickAdapter(int layoutResId, List<T> data) {
        mLayoutResId = layoutResId;
        mData = data == null ? new ArrayList<T>() : data;
    }

    public BaseQuickAdapter(int layoutResId) {
        this(layoutResId, null);
    }

    protected abstract void convert(K helper, T item);

    // ----- data -----

    /** Shows this list (null means empty); paging starts again. */
    public void setNewData(List<T> data) {
        mData = data == null ? new ArrayList<T>() : data;
        mLoadState = LOAD_IDLE;
        mLastAnimatedPosition = -1;
        notifyDataSetChanged();
    }

    public void addData(Collection<? extends T> newData) {
        boolean loadingShown = loadMoreShown();
        int start = mData.size();
        mData.addAll(newData);
        notifyItemRangeInserted(headerCount() + start, newData.size());
        if (!loadingShown && loadMoreShown()) notifyItemInserted(getItemCount() - 1);
    }

    public List<T> getData() {
        return mData;
    }

    /** The item at a data position, or null outside the list. */
    public T getItem(int position) {
        return position >= 0 && position < mData.size() ? mData.get(position) : null;
    }

    public void bindToRecyclerView(RecyclerView recyclerView) {
        // A second call rebinds to the new list without complaint, unlike the library, which
        // throws a RuntimeException when the adapter is already bound to a RecyclerView.
        mRecyclerView = recyclerView;
        recyclerView.setAdapter(this);
    }

    // ----- header and footer -----

    public void addHeaderView(View header) {
        boolean created = mHeaderLayout == null;
        if (created) mHeaderLayout = newWrapper(header.getContext());
        mHeaderLayout.addView(header);
        if (created) notifyItemInserted(0);
    }

    public void addFooterView(View footer) {
        boolean created = mFooterLayout == null;
        if (created) mFooterLayout = newWrapper(footer.getContext());
        mFooterLayout.addView(footer);
        if (created) notifyItemInserted(headerCount() + mData.size());
    }

    private static LinearLayout newWrapper(Context context) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setLayoutParams(new RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return layout;
    }

    private int headerCount() {
        return mHeaderLayout == null ? 0 : 1;
    }

    // ----- listeners -----

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public void setOnItemChildClickListener(OnItemChildClickListener listener) {
        mOnItemChildClickListener = listener;
    }

    public void setOnItemChildLongClickListener(OnItemChildLongClickListener listener) {
        mOnItemChildLongClickListener = listener;
    }

    void onChildClick(View view, BaseViewHolder holder) {
        if (mOnItemChildClickListener != null) {
            mOnItemChildClickListener.onItemChildClick(this, view, holder.getLayoutPosition() - headerCount());
        }
    }

    boolean onChildLongClick(View view, BaseViewHolder holder) {
        return mOnItemChildLongClickListener != null
                && mOnItemChildLongClickListener.onItemChildLongClick(this, view, holder.getLayoutPosition() - headerCount());
    }

    // ----- load more -----

    /**
     * When the loading row at the end of a non-empty list is bound or comes into view, the listener is asked
     * for the next page; loadMoreComplete() allows the next request, loadMoreEnd() stops paging
     * until setNewData.
     */
    public void setOnLoadMoreListener(RequestLoadMoreListener listener, RecyclerView recyclerView) {
        mLoadMoreListener = listener;
        mLoadMoreEnable = true;
        if (mRecyclerView == null) mRecyclerView = recyclerView;
        notifyDataSetChanged();
    }

    public void setEnableLoadMore(boolean enable) {
        mLoadMoreEnable = enable;
        notifyDataSetChanged();
    }

    /** No page is requested while the rows do not fill the list (it cannot scroll). */
    public void disableLoadMoreIfNotFullPage() {
        // This only sets a flag that each later request checks, so load more stays enabled. The
        // library instead checks once whether the page is full and switches load more off when it
        // is not.
        mNotFullPageCheck = true;
    }

    public void loadMoreComplete() {
        if (mLoadState != LOAD_LOADING) return;
        mLoadState = LOAD_IDLE;
        if (loadMoreShown()) notifyItemChanged(getItemCount() - 1);
    }

    /** No more pages: the loading row is removed (gone or not, there is no "end" row). */
    public void loadMoreEnd(boolean gone) {
        if (mLoadState == LOAD_END) return;
        boolean shown = loadMoreShown();
        mLoadState = LOAD_END;
        if (shown) notifyItemRemoved(getItemCount());
    }

    private boolean loadMoreShown() {
        return mLoadMoreListener != null && mLoadMoreEnable && mLoadState != LOAD_END && !mData.isEmpty();
    }

    private void requestLoadMore() {
        if (mLoadState != LOAD_IDLE || mRecyclerView == null) return;
        mRecyclerView.post(() -> {
            if (mLoadState != LOAD_IDLE || !loadMoreShown()) return;
            RecyclerView.LayoutManager layoutManager = mRecyclerView.getLayoutManager();
            if (layoutManager == null || layoutManager.findViewByPosition(getItemCount() - 1) == null) return;
            if (mNotFullPageCheck && !mRecyclerView.canScrollVertically(-1) && !mRecyclerView.canScrollVertically(1)) {
                return;
            }
            mLoadState = LOAD_LOADING;
            mLoadMoreListener.onLoadMoreRequested();
        });
    }

    // ----- animation -----

    /** New rows fade in the first time they are shown. */
    public void openLoadAnimation() {
        mOpenAnimation = true;
    }

    @Override
    public void onViewAttachedToWindow(K holder) {
        super.onViewAttachedToWindow(holder);
        int type = holder.getItemViewType();
        if (type == LOADING_VIEW) requestLoadMore();
        if (!mOpenAnimation || type == HEADER_VIEW || type == FOOTER_VIEW || type == LOADING_VIEW) return;
        if (holder.getLayoutPosition() > mLastAnimatedPosition) {
            mLastAnimatedPosition = holder.getLayoutPosition();
            holder.itemView.setAlpha(0f);
            holder.itemView.animate().alpha(1f).setDuration(300).start();
        }
    }

    // ----- RecyclerView.Adapter -----

    @Override
    public int getItemCount() {
        return headerCount() + mData.size() + (mFooterLayout == null ? 0 : 1) + (loadMoreShown() ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        int header = headerCount();
        if (position < header) return HEADER_VIEW;
        int dataPosition = position - header;
        if (dataPosition < mData.size()) return getDefItemViewType(dataPosition);
        if (mFooterLayout != null && dataPosition == mData.size()) return FOOTER_VIEW;
        return LOADING_VIEW;
    }

    /** The view type of the item at a data position; 0 unless a subclass has several. */
    protected int getDefItemViewType(int position) {
        return 0;
    }

    @Override
    public K onCreateViewHolder(ViewGroup parent, int viewType) {
        mContext = parent.getContext();
        K holder;
        switch (viewType) {
            case HEADER_VIEW:
                holder = createBaseViewHolder(detach(mHeaderLayout));
                break;
            case FOOTER_VIEW:
                holder = createBaseViewHolder(detach(mFooterLayout));
                break;
            case LOADING_VIEW:
                holder = createBaseViewHolder(newLoadingRow());
                break;
            default:
                holder = createBaseViewHolder(LayoutInflater.from(mContext)
                        .inflate(getLayoutResId(viewType), parent, false));
                final K itemHolder = holder;
                holder.itemView.setOnClickListener(v -> {
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onItemClick(this, v, itemHolder.getLayoutPosition() - headerCount());
                    }
                });
        }
        holder.adapter = this;
        return holder;
    }

    /** The row layout of a view type. */
    protected int getLayoutResId(int viewType) {
        return mLayoutResId;
    }

    /** The row shown at the end while paging: a small spinner. */
    private View newLoadingRow() {
        FrameLayout row = new FrameLayout(mContext);
        int height = (int) (48 * mContext.getResources().getDisplayMetrics().density);
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        ProgressBar progressBar = new ProgressBar(mContext);
        row.addView(progressBar, new FrameLayout.LayoutParams(height / 2, height / 2, Gravity.CENTER));
        return row;
    }

    private static View detach(View view) {
        if (view.getParent() instanceof ViewGroup) ((ViewGroup) view.getParent()).removeView(view);
        return view;
    }

    @SuppressWarnings("unchecked")
    private K createBaseViewHolder(View view) {
        // The holder is always a plain BaseViewHolder cast to K. An adapter declaring a
        // BaseViewHolder subclass as K gets a ClassCastException where the holder is used as K,
        // unlike the library, which creates an instance of that subclass by reflection.
        return (K) new BaseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(K holder, int position) {
        int viewType = holder.getItemViewType();
        if (viewType == LOADING_VIEW) {
            requestLoadMore();
        } else if (viewType != HEADER_VIEW && viewType != FOOTER_VIEW) {
            convert(holder, mData.get(position - headerCount()), viewType);
        }
    }

    /** Binds one item; subclasses with several view types pick the binder here. */
    protected void convert(K helper, T item, int viewType) {
        convert(helper, item);
    }
}
