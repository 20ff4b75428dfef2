/*
 * Exercises the app's custom widgets inside a plain activity: AlphaImageView's pressed and
 * disabled alpha, CustomScrollView's scroll callbacks, FlowLayout's row wrapping, and
 * ImageCycleView's looping auto-scroll, its pause on touch and its aspect-ratio sizing. Delays are
 * advanced with idle in milliseconds, so each timed assertion pins a delay the widget keeps.
 */
package com.galreria.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.galreria.AppTest;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;

public class WidgetsTest extends AppTest {
    private Activity activity;

    @Before
    public void create() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * A single-pointer event at (10, 10) stamped with the current uptime, used for both down and
     * up below.
     */
    private static MotionEvent touch(int action) {
        long now = SystemClock.uptimeMillis();
        return MotionEvent.obtain(now, now, action, 10, 10, 0);
    }

    @Test
    public void alphaImageViewDimsWhilePressedAndWhileDisabled() throws Exception {
        AlphaImageView view = new AlphaImageView(activity, null);
        activity.setContentView(view);
        view.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN));
        // Pressed alpha is 180 and still 180 right after release; full 255 returns only after 300
        // ms, so release restores it late. Disabled gives 90.
        assertEquals(180, view.getImageAlpha());
        view.dispatchTouchEvent(touch(MotionEvent.ACTION_UP));
        assertEquals(180, view.getImageAlpha());
        idle(300);
        assertEquals(255, view.getImageAlpha());
        view.setEnabled(false);
        assertEquals(90, view.getImageAlpha());
    }

    @Test
    public void customScrollViewPassesEveryScrollChange() throws Exception {
        CustomScrollView scroll = new CustomScrollView(activity, null);
        View content = new View(activity);
        content.setMinimumHeight(1000);
        scroll.addView(content);
        activity.setContentView(scroll, new ViewGroup.LayoutParams(100, 200));
        // Lets layout run so the 1000-pixel child gives the 200-pixel view room to scroll; the
        // listener is set afterwards, so only the two scrollTo calls are recorded, each as
        // new<old.
        idle(100);
        final ArrayList<String> changes = new ArrayList<>();
        scroll.setScrollChangedListener(new ScrollChangedListener() {
            @Override
            public void onScrollChanged(CustomScrollView view, int l, int t, int oldl, int oldt) {
                changes.add(t + "<" + oldt);
            }
        });
        scroll.scrollTo(0, 100);
        scroll.scrollTo(0, 150);
        assertEquals("[100<0, 150<100]", changes.toString());
    }

    @Test
    public void flowLayoutWrapsChildrenIntoRowsWithinItsPadding() {
        FlowLayout flow = new FlowLayout(activity, null);
        flow.setPadding(10, 5, 10, 5);
        for (int i = 0; i < 3; i++) {
            flow.addView(new View(activity), new ViewGroup.MarginLayoutParams(100, 40 + i * 10));
        }
        // a child added without layout params takes a row of its own
        flow.addView(new View(activity));
        flow.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        flow.layout(0, 0, 300, flow.getMeasuredHeight());
        // Content width is 300 - 10 - 10 = 280: children 0 and 1 fit at x 10 and 110, while child
        // 2 would end at 310 > 290 and wraps to x 10. Each row is as tall as its tallest child, 50
        // then 60, so with top padding 5 row two starts at 55 and the fourth child's row at 5 + 50
        // + 60 = 115; that child adds no height.
        assertEquals(5 + 50 + 60 + 5, flow.getMeasuredHeight());
        assertEquals(110, flow.getChildAt(1).getLeft());
        assertEquals(10, flow.getChildAt(2).getLeft());
        assertEquals(55, flow.getChildAt(2).getTop());
        assertEquals(115, flow.getChildAt(3).getTop());
    }

    /**
     * Each item is a distinct opaque colour titled by its index, so the title shows which item is
     * current.
     */
    private ImageCycleView cycle(int count) {
        ImageCycleView cycle = new ImageCycleView(activity, null);
        activity.setContentView(cycle, new ViewGroup.LayoutParams(300, 200));
        ArrayList<CycleItem> items = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            items.add(new CycleItem(new ColorDrawable(0xff000000 + i * 0x40), "title " + i));
        }
        cycle.setItems(items);
        return cycle;
    }

    @Test
    public void imageCycleViewShowsItsItemsAndScrollsThemInALoop() throws Exception {
        ImageCycleView cycle = cycle(3);
        assertEquals("title 0", cycle.titleView.getText().toString());
        assertEquals(View.VISIBLE, cycle.titleView.getVisibility());
        // Nothing moves before 5000 ms; at 5000 the pager, title and indicator all show item 1.
        idle(4900);
        assertEquals(0, cycle.viewPager.getCurrentItem());
        idle(100);
        assertEquals(1, cycle.viewPager.getCurrentItem());
        assertEquals("title 1", cycle.titleView.getText().toString());
        assertEquals(1, cycle.indicator.current);
        // Two steps of 450 ms, after which the current item must be back to 0.
        idle(450);
        idle(450);
        assertEquals(0, cycle.viewPager.getCurrentItem());

        // A held touch pauses auto-scroll: 6000 ms pass with no change, and after release the next
        // step comes within 5000 ms.
        cycle.viewPager.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN));
        idle(6000);
        assertEquals(0, cycle.viewPager.getCurrentItem());
        cycle.viewPager.dispatchTouchEvent(touch(MotionEvent.ACTION_UP));
        idle(5000);
        assertEquals(1, cycle.viewPager.getCurrentItem());

        cycle.setCanAutoScroll(false);
        idle(6000);
        assertEquals(1, cycle.viewPager.getCurrentItem());
    }

    @Test
    public void imageCycleViewNeedsTwoItemsToScrollAndKeepsItsAspectRatio() throws Exception {
        ImageCycleView cycle = cycle(1);
        // With one item startAutoScroll leaves autoScrollPaused true: a single item gives nothing
        // to scroll to.
        cycle.stopAutoScroll();
        cycle.startAutoScroll();
        assertTrue(cycle.autoScrollPaused);
        // Ratio 0.5 against an exact width of 300 gives height 150, even though the height spec
        // leaves it unspecified.
        cycle.setAspectRatio(0.5f);
        cycle.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        assertEquals(150, cycle.getMeasuredHeight());
    }
}
