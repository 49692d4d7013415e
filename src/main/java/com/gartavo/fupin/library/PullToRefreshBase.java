/*
 * Wraps one scrolling child made by the subclass and turns a vertical drag at its start or end
 * into a listener call. onInterceptTouchEvent watches each gesture until it passes the touch slop
 * in a direction the child is ready for, then takes over the rest of the gesture. onTouchEvent
 * moves the child by half the drag. On release, if the drag passed 50 dp, it calls the listener
 * for that direction. Nothing is intercepted until setMode is given a non-null value.
 */
package com.gartavo.fupin.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

/**
 * Holds one scrolling view. Pulling down while it is at its start calls onPullDownToRefresh,
 * pulling up while it is at its end calls onPullUpToRefresh. The view stays shifted until
 * onRefreshComplete().
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    /**
     * The only value is BOTH: any non-null mode enables both directions, and a null mode disables
     * all handling.
     */
    public enum Mode {
        BOTH
    }

    public interface OnRefreshListener2<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    private T refreshableView;
    private Mode mode;
    private OnRefreshListener2<T> listener;
    /**
     * The system distance, in pixels, a finger must move before the gesture counts as a drag.
     */
    private int touchSlop;
    /**
     * The Y of the gesture's ACTION_DOWN; every later dy is measured from it.
     */
    private float downY;
    // 1 下拉，-1 上拉，0 未拉动
    private int pull;

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // This runs inside the superclass constructor, before the subclass's own fields are set,
        // so createRefreshableView must not rely on them.
        refreshableView = createRefreshableView(context);
        addView(refreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    protected abstract T createRefreshableView(Context context);

    protected abstract boolean isReadyForPullStart();

    protected abstract boolean isReadyForPullEnd();

    public T getRefreshableView() {
        return refreshableView;
    }

    public void setMode(Mode mode) {
        this.mode = mode;
    }

    public void setOnRefreshListener(OnRefreshListener2<T> listener) {
        this.listener = listener;
    }

    public void onRefreshComplete() {
        // Returns the child to rest. Until this is called, a fired refresh leaves it shifted.
        refreshableView.setTranslationY(0);
    }

    /**
     * Sign convention: a positive dy is a downward drag. A drag down past the slop counts only if
     * the child is at its start, and a drag up past the slop only if it is at its end. For
     * example, with a slop of 16, dy 20 at the top gives 1, but dy 20 mid-list gives 0. Once a
     * gesture has a non-zero direction it keeps it until the gesture ends.
     */
    private int direction(float dy) {
        if (dy > touchSlop && isReadyForPullStart()) {
            return 1;
        }
        if (dy < -touchSlop && isReadyForPullEnd()) {
            return -1;
        }
        return 0;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (mode == null) {
            return false;
        }
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
            // Clears the direction at each new gesture. The down event is not intercepted, so the
            // child still receives it and can scroll.
            pull = 0;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && pull == 0) {
            // While the direction stays 0 the child keeps scrolling normally.
            pull = direction(ev.getY() - downY);
        }
        // Returning true sends the child a cancel and routes the rest of the gesture to
        // onTouchEvent.
        return pull != 0;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (mode == null) {
            return false;
        }
        // dy is measured from the down point, so it includes the slop distance already moved.
        float dy = ev.getY() - downY;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // This is reached only when the down was not taken by the child. The true returned
                // below keeps the gesture in this view.
                downY = ev.getY();
                pull = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                if (pull == 0) {
                    pull = direction(dy);
                }
                // The child trails at half the finger's distance. An unclassified drag leaves it
                // in place.
                refreshableView.setTranslationY(pull == 0 ? 0 : dy / 2);
                break;
            case MotionEvent.ACTION_UP:
                // A gesture still unclassified at release gets its direction from the final dy, so
                // a quick drag can still refresh.
                if (pull == 0) {
                    pull = direction(dy);
                }
                // pull*dy is positive only when the release lies in the pull direction, and it
                // must exceed 50 dp: 100 px at density 2. Without a listener the child snaps back
                // instead.
                if (pull * dy > 50 * getResources().getDisplayMetrics().density && listener != null) {
                    refreshableView.setTranslationY(dy / 2);
                    if (pull > 0) {
                        listener.onPullDownToRefresh(this);
                    } else {
                        listener.onPullUpToRefresh(this);
                    }
                } else {
                    refreshableView.setTranslationY(0);
                }
                pull = 0;
                break;
            case MotionEvent.ACTION_CANCEL:
                // A cancelled gesture never refreshes and always returns the child to rest.
                refreshableView.setTranslationY(0);
                pull = 0;
                break;
        }
        // Claims every event, including a down the child left unhandled, so the whole gesture
        // reaches this view.
        return true;
    }
}
