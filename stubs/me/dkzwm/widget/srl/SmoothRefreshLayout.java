// Stand-in for the pull-to-refresh layout (library not served): pull down at the top to refresh, pull up at the bottom to load more.
package me.dkzwm.widget.srl;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import me.dkzwm.widget.srl.extra.IRefreshView;
import me.dkzwm.widget.srl.indicator.IIndicator;

public class SmoothRefreshLayout extends FrameLayout {

    public interface OnRefreshListener {
        void onRefreshing();

        void onLoadingMore();
    }

    private static final int IDLE = 0;
    private static final int REFRESHING = 1;
    private static final int LOADING_MORE = 2;

    private final int touchSlop;
    private final DragIndicator indicator = new DragIndicator();
    private IRefreshView<IIndicator> headerView;
    private IRefreshView<IIndicator> footerView;
    private OnRefreshListener listener;
    private int state = IDLE;
    private float downX;
    private float downY;
    // 1 while pulling down, -1 while pulling up, 0 when not dragging.
    private int dragDirection;

    public SmoothRefreshLayout(Context context) {
        this(context, null);
    }

    public SmoothRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SmoothRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The refresh threshold is fixed here at a multiple of the touch slop. The library instead
        // works it out from the header's height and a ratio.
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // Twice the slop, so a small wobble on release does not refresh.
        indicator.offsetToRefresh = 2 * touchSlop;
    }

    public IRefreshView<IIndicator> getHeaderView() {
        return headerView;
    }

    public void setHeaderView(IRefreshView<IIndicator> header) {
        headerView = swap(headerView, header, Gravity.TOP);
    }

    public IRefreshView<IIndicator> getFooterView() {
        return footerView;
    }

    public void setFooterView(IRefreshView<IIndicator> footer) {
        footerView = swap(footerView, footer, Gravity.BOTTOM);
    }

    // Replaces an old header/footer child with a new one, hidden until a drag or refresh shows it.
    private IRefreshView<IIndicator> swap(IRefreshView<IIndicator> old, IRefreshView<IIndicator> next,
                                          int gravity) {
        if (old != null) {
            removeView(old.getView());
        }
        if (next != null) {
            View view = next.getView();
            view.setVisibility(GONE);
            addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, gravity));
            next.onReset();
        }
        return next;
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.listener = listener;
    }

    public boolean isRefreshing() {
        return state == REFRESHING;
    }

    public boolean isLoadingMore() {
        return state == LOADING_MORE;
    }

    // Ends a refresh or a load: hides the header and footer and puts the content back.
    public void refreshComplete() {
        // The layout snaps back here at once. The library's refreshComplete scrolls the content
        // and the header back with an animation instead.
        state = IDLE;
        dragDirection = 0;
        indicator.offset = 0;
        View content = content();
        if (content != null) {
            content.setTranslationY(0);
        }
        hide(headerView);
        hide(footerView);
    }

    private static void hide(IRefreshView<IIndicator> view) {
        if (view != null) {
            view.getView().setVisibility(GONE);
            view.onReset();
        }
    }

    // The content is the first child that is neither the header nor the footer.
    private View content() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if ((headerView == null || child != headerView.getView())
                    && (footerView == null || child != footerView.getView())) {
                return child;
            }
        }
        return null;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Steal the gesture from the content once it becomes a pull.
        return track(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        track(ev);
        // Keep receiving the gesture even when the content did not take the down event.
        return true;
    }

    // Follows one gesture; returns true while it is a pull this layout handles.
    private boolean track(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                dragDirection = 0;
                return false;
            case MotionEvent.ACTION_MOVE:
                if (state != IDLE) {
                    return false;
                }
                float dy = ev.getY() - downY;
                if (dragDirection == 0) {
                    dragDirection = startDirection(ev.getX() - downX, dy);
                }
                if (dragDirection != 0) {
                    pull(dragDirection > 0 ? Math.max(0f, dy) : Math.min(0f, dy));
                    return true;
                }
                return false;
            case MotionEvent.ACTION_UP:
                if (dragDirection != 0) {
                    release();
                    return true;
                }
                return false;
            case MotionEvent.ACTION_CANCEL:
                if (dragDirection != 0 && state == IDLE) {
                    refreshComplete();
                }
                dragDirection = 0;
                return false;
            default:
                return dragDirection != 0;
        }
    }

    // A mostly vertical move past the slop, towards an edge the content cannot scroll past.
    private int startDirection(float dx, float dy) {
        if (Math.abs(dy) <= touchSlop || Math.abs(dy) <= Math.abs(dx)) {
            return 0;
        }
        View content = content();
        if (dy > 0 && (content == null || !content.canScrollVertically(-1))) {
            return 1;
        }
        if (dy < 0 && (content == null || !content.canScrollVertically(1))) {
            return -1;
        }
        return 0;
    }

    private void pull(float dy) {
        indicator.offset = Math.round(dy);
        View content = content();
        if (content != null) {
            // Half the finger's travel, so the pull feels resisted.
            content.setTranslationY(dy / 2);
        }
        IRefreshView<IIndicator> edge = dragDirection > 0 ? headerView : footerView;
        if (edge != null) {
            edge.getView().setVisibility(VISIBLE);
            edge.onPull(indicator);
        }
    }

    private void release() {
        int direction = dragDirection;
        dragDirection = 0;
        if (Math.abs(indicator.offset) <= indicator.offsetToRefresh) {
            refreshComplete();
            return;
        }
        IRefreshView<IIndicator> edge = direction > 0 ? headerView : footerView;
        View content = content();
        if (content != null) {
            // Rest the content just clear of the header or footer while busy.
            int edgeHeight = edge == null ? 0 : edge.getView().getHeight();
            content.setTranslationY(direction > 0 ? edgeHeight : -edgeHeight);
        }
        if (edge != null) {
            edge.getView().setVisibility(VISIBLE);
            edge.onRefreshBegin(indicator);
        }
        // The state is set first, so a listener that completes at once leaves the layout idle.
        state = direction > 0 ? REFRESHING : LOADING_MORE;
        if (listener != null) {
            if (direction > 0) {
                listener.onRefreshing();
            } else {
                listener.onLoadingMore();
            }
        }
    }

    private static final class DragIndicator implements IIndicator {
        int offset;
        int offsetToRefresh;

        @Override
        public int getOffset() {
            return offset;
        }

        @Override
        public int getOffsetToRefresh() {
            return offsetToRefresh;
        }
    }
}
