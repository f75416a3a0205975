package me.leefeng.lfrecyclerview;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Stand-in for LFRecyclerView (me.leefeng.lfrecyclerview), which no registry serves: a vertical
 * RecyclerView that shows an optional header view as its first row and the foot text as its last
 * row around the app's adapter (whose positions stay its own), and reports pull-to-refresh (a
 * downward drag at the top, or {@link #refresh()}) and load-more (scrolling to the end, or
 * {@link #loadMore()}) to its {@link LFRecyclerViewListener}.
 */
public class LFRecyclerView extends RecyclerView {

    public interface LFRecyclerViewListener {
        void onRefresh();

        void onLoadMore();
    }

    public interface LFRecyclerViewScrollChange {
        void onRecyclerViewScrollChange(View view, int i, int i1);
    }

    private static final int TYPE_HEADER = Integer.MIN_VALUE + 1;
    private static final int TYPE_FOOTER = Integer.MIN_VALUE + 2;
    private static final int PULL_DISTANCE_DP = 60;

    private LFRecyclerViewListener mListener;
    private LFRecyclerViewScrollChange mScrollChange;
    private boolean mRefreshEnabled = true;
    private boolean mLoadMoreEnabled = true;
    private boolean mRefreshing;
    private boolean mLoadingMore;
    private View mHeaderView;
    private String mFootText = "";
    private Adapter mAppAdapter;
    private WrapAdapter mWrapAdapter;
    private float mDownY = -1;

    private final AdapterDataObserver mObserver = new AdapterDataObserver() {
        @Override
        public void onChanged() {
            mWrapAdapter.notifyDataSetChanged();
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            mWrapAdapter.notifyDataSetChanged();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            mWrapAdapter.notifyDataSetChanged();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            mWrapAdapter.notifyDataSetChanged();
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            mWrapAdapter.notifyDataSetChanged();
        }
    };

    public LFRecyclerView(Context context) {
        this(context, null);
    }

    public LFRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(new LinearLayoutManager(context));
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (mScrollChange != null) {
                    mScrollChange.onRecyclerViewScrollChange(LFRecyclerView.this, dx, dy);
                }
                if (dy > 0 && !canScrollVertically(1)) {
                    loadMore();
                }
            }
        });
    }

    public void setLFRecyclerViewListener(LFRecyclerViewListener listener) {
        mListener = listener;
    }

    public void setScrollChangeListener(LFRecyclerViewScrollChange scrollChange) {
        mScrollChange = scrollChange;
    }

    public void setRefresh(boolean enabled) {
        mRefreshEnabled = enabled;
    }

    public void setLoadMore(boolean enabled) {
        mLoadMoreEnabled = enabled;
    }

    /** Starts a refresh as the pull gesture does: calls onRefresh() unless refresh is off or running. */
    public void refresh() {
        if (mRefreshEnabled && !mRefreshing && mListener != null) {
            mRefreshing = true;
            mListener.onRefresh();
        }
    }

    /** Asks for the next page as reaching the end does: calls onLoadMore() unless off or running. */
    public void loadMore() {
        if (mLoadMoreEnabled && !mLoadingMore && !mRefreshing && mListener != null) {
            mLoadingMore = true;
            mListener.onLoadMore();
        }
    }

    public void stopRefresh(boolean success) {
        mRefreshing = false;
    }

    public void stopLoadMore() {
        mLoadingMore = false;
    }

    /** The stand-in shows no refresh time, so there is nothing to hide. */
    public void hideTimeView() {
    }

    /** The stand-in has no "no data" row of its own: the screens show their own empty views. */
    public void setNoDateShow() {
    }

    public void setFootText(String text) {
        mFootText = text == null ? "" : text;
        if (mWrapAdapter != null) {
            mWrapAdapter.notifyDataSetChanged();
        }
    }

    public void setHeaderView(View headerView) {
        mHeaderView = headerView;
        if (mWrapAdapter != null) {
            mWrapAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void setAdapter(Adapter adapter) {
        if (mAppAdapter != null) {
            mAppAdapter.unregisterAdapterDataObserver(mObserver);
        }
        mAppAdapter = adapter;
        mWrapAdapter = adapter == null ? null : new WrapAdapter();
        if (adapter != null) {
            adapter.registerAdapterDataObserver(mObserver);
        }
        super.setAdapter(mWrapAdapter);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = canScrollVertically(-1) ? -1 : ev.getY();
                break;
            case MotionEvent.ACTION_UP:
                float pull = PULL_DISTANCE_DP * getResources().getDisplayMetrics().density;
                if (mDownY >= 0 && ev.getY() - mDownY > pull && !canScrollVertically(-1)) {
                    refresh();
                }
                mDownY = -1;
                break;
            case MotionEvent.ACTION_CANCEL:
                mDownY = -1;
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    private static class RowHolder extends ViewHolder {
        RowHolder(View itemView) {
            super(itemView);
        }
    }

    private class WrapAdapter extends Adapter<ViewHolder> {

        private int headerCount() {
            return mHeaderView == null ? 0 : 1;
        }

        @Override
        public int getItemCount() {
            return headerCount() + mAppAdapter.getItemCount() + (mFootText.length() == 0 ? 0 : 1);
        }

        @Override
        public int getItemViewType(int position) {
            if (position < headerCount()) {
                return TYPE_HEADER;
            }
            if (position - headerCount() >= mAppAdapter.getItemCount()) {
                return TYPE_FOOTER;
            }
            return mAppAdapter.getItemViewType(position - headerCount());
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType == TYPE_HEADER) {
                FrameLayout box = new FrameLayout(parent.getContext());
                box.setLayoutParams(new RecyclerView.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                return new RowHolder(box);
            }
            if (viewType == TYPE_FOOTER) {
                TextView foot = new TextView(parent.getContext());
                foot.setGravity(Gravity.CENTER);
                int pad = (int) (12 * parent.getResources().getDisplayMetrics().density);
                foot.setPadding(pad, pad, pad, pad);
                foot.setLayoutParams(new RecyclerView.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                return new RowHolder(foot);
            }
            return mAppAdapter.onCreateViewHolder(parent, viewType);
        }

        @SuppressWarnings("unchecked")
        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            int type = holder.getItemViewType();
            if (type == TYPE_HEADER) {
                FrameLayout box = (FrameLayout) holder.itemView;
                if (mHeaderView.getParent() != box) {
                    if (mHeaderView.getParent() != null) {
                        ((ViewGroup) mHeaderView.getParent()).removeView(mHeaderView);
                    }
                    ViewGroup.LayoutParams lp = mHeaderView.getLayoutParams();
                    box.removeAllViews();
                    box.addView(mHeaderView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                            lp == null ? ViewGroup.LayoutParams.WRAP_CONTENT : lp.height));
                }
            } else if (type == TYPE_FOOTER) {
                ((TextView) holder.itemView).setText(mFootText);
            } else {
                mAppAdapter.onBindViewHolder(holder, position - headerCount());
            }
        }
    }
}
