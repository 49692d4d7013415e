/*
 * Builds equal-width title tabs and keeps them in step with a ViewPager. A tap on a tab sets the
 * pager's page. A page-change listener records the scroll position and the selected page,
 * recolours the titles and triggers a redraw. dispatchDraw paints a 4-pixel underline, one tab
 * wide, under the position the pager has scrolled to. Call setTabNum and then initView before
 * setTabItemTitles, highLightTextView or setViewPager, because those read the TextViews that
 * initView creates.
 */
package com.gartavo.fupin.View;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

/**
 * A row of title tabs over a ViewPager: a tap selects the page, the selected title is highlighted
 * and an underline follows the scroll.
 */
public class ViewPagerIndicator extends LinearLayout {
    private static final int COLOR_NORMAL = Color.GRAY;
    private static final int COLOR_HIGHLIGHT = 0xFFE53935;

    /**
     * Number of tabs. initView builds this many titles, and the underline width divides the row by
     * it, so the underline lines up only when there is one tab per page.
     */
    private int tabNum;
    private int selected;
    /**
     * Page index plus the scroll fraction: for example 1.25 when the pager is a quarter of the way
     * from page 1 to page 2. dispatchDraw uses it as the underline's left edge, counted in tabs.
     */
    private float scrollPosition;
    private ViewPager viewPager;
    private Paint paint = new Paint();

    public ViewPagerIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(COLOR_HIGHLIGHT);
    }

    public void setTabNum(int tabNum) {
        this.tabNum = tabNum;
    }

    // 按 tabNum 建出标题栏
    public void initView() {
        setOrientation(HORIZONTAL);
        // Old tabs are removed first, so calling initView again rebuilds the row instead of adding
        // to it.
        removeAllViews();
        for (int i = 0; i < tabNum; i++) {
            // The loop index is copied into a final local, so each anonymous listener captures its
            // own tab index.
            final int index = i;
            TextView tab = new TextView(getContext());
            tab.setGravity(Gravity.CENTER);
            tab.setTextColor(COLOR_NORMAL);
            tab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (viewPager != null) {
                        viewPager.setCurrentItem(index);
                    }
                }
            });
            // Width 0 with weight 1 shares the row's width equally among the tabs.
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
    }

    public void setViewPager(ViewPager viewPager, int position) {
        this.viewPager = viewPager;
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // positionOffset runs from 0 to 1 as the pager moves toward position+1.
                // Invalidating on every scroll frame makes the underline slide continuously.
                scrollPosition = position + positionOffset;
                invalidate();
            }

            @Override
            public void onPageSelected(int position) {
                // The new page is highlighted and recorded as selected first; resetTextViewColor
                // then greys the other titles. In the reverse order both the old and the new title
                // would stay highlighted.
                highLightTextView(position);
                resetTextViewColor();
            }
        });
        // The selection and underline are also set directly below, so the titles and underline are
        // right even when no page-change callback fires.
        viewPager.setCurrentItem(position);
        selected = position;
        scrollPosition = position;
        resetTextViewColor();
    }

    /**
     * Puts the i-th title on the i-th tab built by initView.
     */
    public void setTabItemTitles(List<String> titles) {
        for (int i = 0; i < titles.size(); i++) {
            ((TextView) getChildAt(i)).setText(titles.get(i));
        }
    }

    public void highLightTextView(int position) {
        // Only this title is coloured here; any title highlighted before keeps its colour until
        // resetTextViewColor runs.
        selected = position;
        ((TextView) getChildAt(position)).setTextColor(COLOR_HIGHLIGHT);
    }

    // 未选中的标题恢复普通颜色，选中的保持高亮
    public void resetTextViewColor() {
        for (int i = 0; i < getChildCount(); i++) {
            ((TextView) getChildAt(i)).setTextColor(i == selected ? COLOR_HIGHLIGHT : COLOR_NORMAL);
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // The underline is drawn after the children, so it sits on top of the titles.
        super.dispatchDraw(canvas);
        // Skipped until tabNum is set, which avoids dividing by zero.
        if (tabNum > 0) {
            // Example: a 600-pixel row with 3 tabs gives a tab width of 200, and scrollPosition
            // 1.5 draws the underline from x 300 to x 500 along the bottom 4 pixels.
            float width = getWidth() / (float) tabNum;
            canvas.drawRect(scrollPosition * width, getHeight() - 4, (scrollPosition + 1) * width, getHeight(), paint);
        }
    }
}
