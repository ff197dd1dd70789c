package com.example.apple.societypracticeandroid.tools.view;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * Image pager: pages of images, optionally looping and playing by itself, reporting the page shown.
 */
public class SlideShowView extends FrameLayout {
    private static final long PLAY_DELAY = 3000;
    // Rounds of the images offered each way when looping.
    private static final int LOOP_SPAN = 1000;

    public interface OnMyPageChangeListener {
        void getPosition(int position);
    }

    private final ViewPager viewPager;
    private int[] images = new int[0];
    private boolean loop;
    private boolean autoPlay;
    private float ratio;
    private OnMyPageChangeListener listener;

    private final Runnable next = new Runnable() {
        @Override
        public void run() {
            int count = viewPager.getAdapter() == null ? 0 : viewPager.getAdapter().getCount();
            if (!autoPlay || count < 2) return;
            int item = viewPager.getCurrentItem() + 1;
            if (item >= count) item = 0;
            viewPager.setCurrentItem(item, loop || item != 0);
            postDelayed(this, PLAY_DELAY);
        }
    };

    public SlideShowView(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        viewPager.setId(View.generateViewId());
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                report();
            }
        });
    }

    // Whether the pages wrap around from the last to the first.
    public void setWhile(boolean loop) {
        this.loop = loop;
    }

    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
        removeCallbacks(next);
        if (autoPlay) postDelayed(next, PLAY_DELAY);
    }

    /**
     * Shows the images. ratio is the height as a share of the width (0 keeps the layout's height).
     */
    public void initUI(Context context, float ratio, int[] imgs) {
        this.ratio = ratio;
        this.images = imgs == null ? new int[0] : imgs;
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return loop && images.length > 1 ? images.length * LOOP_SPAN * 2 : images.length;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView iv = new ImageView(context);
                iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
                iv.setImageResource(images[position % images.length]);
                container.addView(iv, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));
                return iv;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        if (loop && images.length > 1) viewPager.setCurrentItem(images.length * LOOP_SPAN, false);
        requestLayout();
        setAutoPlay(autoPlay);
        report();
    }

    // Reports page changes, starting with the page shown now.
    public void setListener(OnMyPageChangeListener listener) {
        this.listener = listener;
        report();
    }

    private void report() {
        if (listener != null && images.length > 0) {
            listener.getPosition(viewPager.getCurrentItem() % images.length);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (ratio > 0) {
            int height = (int) (MeasureSpec.getSize(widthMeasureSpec) * ratio);
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        setAutoPlay(autoPlay);
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(next);
        super.onDetachedFromWindow();
    }
}
