// Stand-in for the auto image slider library (com.smarteist.autoimageslider), which no registry
// serves: shows its adapter's pages one at a time and moves to the next page every scroll time,
// in the direction it is set to. It draws no indicator and switches pages without animation.
package com.smarteist.autoimageslider;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Pages change only by the timer, where the library also lets the user swipe between them.
 */
public class SliderView extends FrameLayout {

    public static final int AUTO_CYCLE_DIRECTION_RIGHT = 0;
    public static final int AUTO_CYCLE_DIRECTION_LEFT = 1;
    public static final int AUTO_CYCLE_DIRECTION_BACK_AND_FORTH = 2;

    private SliderViewAdapter<SliderViewAdapter.ViewHolder> adapter;
    private int position;
    private int direction = AUTO_CYCLE_DIRECTION_RIGHT;
    private boolean forward = true;
    private int scrollTimeInSec = 2;
    private boolean autoCycle;

    private final Runnable cycle = new Runnable() {
        @Override
        public void run() {
            if (!autoCycle || adapter == null || adapter.getCount() < 2) {
                return;
            }
            int last = adapter.getCount() - 1;
            if (direction == AUTO_CYCLE_DIRECTION_RIGHT) {
                position = position >= last ? 0 : position + 1;
            } else if (direction == AUTO_CYCLE_DIRECTION_LEFT) {
                position = position <= 0 ? last : position - 1;
            } else {
                if (position >= last) {
                    forward = false;
                } else if (position <= 0) {
                    forward = true;
                }
                position += forward ? 1 : -1;
            }
            showPage();
            postDelayed(this, scrollTimeInSec * 1000L);
        }
    };

    public SliderView(Context context) {
        super(context);
    }

    public SliderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @SuppressWarnings("unchecked")
    public void setSliderAdapter(SliderViewAdapter<? extends SliderViewAdapter.ViewHolder> sliderAdapter) {
        adapter = (SliderViewAdapter<SliderViewAdapter.ViewHolder>) sliderAdapter;
        adapter.setDataSetObserver(this::showPage);
        position = 0;
        showPage();
    }

    public void setIndicatorEnabled(boolean enabled) {
        // the stand-in draws no indicator
    }

    public void setSliderTransformAnimation(SliderAnimations animation) {
        // the stand-in switches pages without animation
    }

    public void setAutoCycleDirection(int direction) {
        this.direction = direction;
    }

    public void setScrollTimeInSec(int seconds) {
        scrollTimeInSec = seconds;
    }

    public void setAutoCycle(boolean autoCycle) {
        this.autoCycle = autoCycle;
    }

    public void startAutoCycle() {
        removeCallbacks(cycle);
        postDelayed(cycle, scrollTimeInSec * 1000L);
    }

    private void showPage() {
        removeAllViews();
        int count = adapter.getCount();
        if (count == 0) {
            return;
        }
        position = Math.min(position, count - 1);
        // Builds a fresh holder for each page shown and keeps just one page attached, where the
        // library pages through a ViewPager.
        SliderViewAdapter.ViewHolder holder = adapter.onCreateViewHolder(this);
        adapter.onBindViewHolder(holder, position);
        addView(holder.itemView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }
}
