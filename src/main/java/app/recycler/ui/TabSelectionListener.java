/*
 * Routes TabLayout selection changes to one of four owners, chosen by kind. On selection, the
 * ViewPager case sets the page directly and the ObnoDexDiscoveryFragment case looks up a stored
 * page index. The ScreenKeyboardFragment case posts a DispatchRunnable, and the TextTabLayout case
 * only forwards the position to its callback. Unselection does work only for kind 1, where it
 * resets the tab's typeface, and reselection does nothing for any kind.
 */
package app.recycler.ui;

import app.devices.ui.ObnoDexViewModel;
import app.ui.binding.PageBinding;
import app.util.DispatchRunnable;

import android.view.View;

import androidx.viewpager.widget.ViewPager;
import androidx.viewpager2.widget.ViewPager2;

import com.ixsavo.app.ui.fragment.obnodex.ObnoDexDiscoveryFragment;
import com.ixsavo.app.ui.fragment.screen.ScreenKeyboardFragment;
import com.ixsavo.widget.view.TextTabLayout;

import java.util.List;

import kotlin.jvm.functions.Function1;

import com.google.android.material.tabs.TabLayout.Tab;
import com.google.android.material.tabs.TabLayout;

/**
 * Tab listener whose behaviour depends on kind: 0 forwards to a TextTabLayout, 1 drives a
 * ObnoDexDiscoveryFragment pager, 2 a ScreenKeyboardFragment, and any other value a ViewPager. The
 * owner must be that type or the cast throws.
 */
public class TabSelectionListener implements TabLayout.OnTabSelectedListener {
    /**
     * Fixed at construction and checked in every callback.
     */
    public final int kind;
    public final Object owner;

    public TabSelectionListener(int i, Object obj) {
        this.kind = i;
        this.owner = obj;
    }

    private final void onTabHighlight(Tab tab) {
    }

    public void onTabReselected(Tab tab) {
    }

    @Override
    public final void onTabUnselected(Tab tab) {
        switch (this.kind) {
            case 0:
                break;
            case 1:
                if (tab != null) {
                    // Passes false here and true on selection, so the flag follows whether the tab
                    // is selected; null tabs are skipped.
                    ObnoDexDiscoveryFragment.updateTabTypeface((ObnoDexDiscoveryFragment) this.owner,
                            tab.getPosition(), false);
                    return;
                }
                return;
            default:
                return;
        }
    }

    @Override
    public void onTabSelected(Tab tab) {
        switch (this.kind) {
            case 0:
                int pos = tab.getPosition();
                // Negative positions are dropped without calling the callback.
                if (pos >= 0) {
                    TextTabLayout textTabLayout = (TextTabLayout) this.owner;
                    Function1 function1 = textTabLayout.getOnTabSelected();
                    if (function1 != null) {
                        function1.invoke(pos);
                        return;
                    }
                    return;
                }
                return;
            case 1:
                ObnoDexDiscoveryFragment obnoDexDiscoveryFragment = (ObnoDexDiscoveryFragment) this.owner;
                PageBinding build = obnoDexDiscoveryFragment.getBinding();
                // The binding, the adapter and a stored page for the tab must all be present; if
                // any is missing, the call ends without changing the page or the typeface.
                if (build != null) {
                    ObnoDexViewModel obnoDexViewModel = obnoDexDiscoveryFragment.getPagerAdapter();
                    if (obnoDexViewModel != null) {
                        int i = tab.getPosition();
                        // Maps a tab index to a page index. If tab 2 maps to page 5 and there are
                        // 4 items, the page does not change but the typeface is still updated.
                        Integer num = obnoDexDiscoveryFragment.getPageStatesByTab().get(i);
                        if (num != null) {
                            int intValue = num.intValue();
                            // The bound check keeps setCurrentItem within the item list.
                            if (intValue < ((List) obnoDexViewModel.getItems()).size()) {
                                ((ViewPager2) build.titleView).setCurrentItem(intValue);
                            }
                            ObnoDexDiscoveryFragment.updateTabTypeface(obnoDexDiscoveryFragment, i, true);
                            return;
                        }
                        return;
                    }
                    return;
                }
                return;
            case 2:
                ScreenKeyboardFragment keyboardFragment2 =
                        (ScreenKeyboardFragment) this.owner;
                // Nothing happens unless the fragment is resumed; otherwise the work is posted to
                // the root view, so it runs after this callback returns.
                if (keyboardFragment2.isResumed()) {
                    View rootView = keyboardFragment2.getBinding().getRoot();
                    rootView.post(new DispatchRunnable(keyboardFragment2, rootView, tab, 7));
                    return;
                }
                return;
            // Reached for kind 3 and for any other value not handled above.
            default:
                ((ViewPager) this.owner).setCurrentItem(tab.getPosition());
                return;
        }
    }
}
