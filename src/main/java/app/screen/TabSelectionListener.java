/*
 * Keeps a TabLayout in step with a ViewPager: when a page is selected, the tab at the same index
 * is selected too. Kind 0 treats target as a MainActivity and uses its binding's tabLayout, while
 * any other kind treats target as a DelayRowBinding. Scroll callbacks are ignored.
 */
package app.screen;

import com.google.android.material.tabs.TabLayout;
import com.ixsavo.app.ui.activity.MainActivity;

import androidx.viewpager.widget.ViewPager;
import rows.DelayRowBinding;

public final class TabSelectionListener implements ViewPager.OnPageChangeListener {
    public final int kind;
    /**
     * Its runtime type must match kind, or onPageSelected fails with ClassCastException.
     */
    public final Object target;

    public TabSelectionListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override  // ViewPager.OnPageChangeListener
    public final void onPageScrollStateChanged(int i) { }

    @Override  // ViewPager.OnPageChangeListener
    public final void onPageSelected(int i) {
        switch (kind) {
            case 0:
                MainActivity activity = (MainActivity) target;
                activity.getBinding().tabLayout.selectTab(activity.getBinding().tabLayout.getTabAt(i), true);
                break;
            default:
                DelayRowBinding vb = (DelayRowBinding) target;
                TabLayout tabs2 = vb.getTabLayout();

                tabs2.selectTab(tabs2.getTabAt(i), true);
                break;
        }
    }

    @Override  // ViewPager.OnPageChangeListener
    public final void onPageScrolled(int i, float f, int i2) { }
}
