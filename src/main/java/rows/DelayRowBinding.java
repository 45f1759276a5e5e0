package rows;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;
import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.tabs.TabLayout;
import com.ixsavo.app.R;

/**
 * One binding class for the small layouts whose bindings were merged into one: a root, two
 * children c and d, and the kind of layout they came from. Each getter names a child the way the
 * callers of that layout read it. Kinds: 0 slot cell (lottie, textView1), 1 macro delay row
 * (delayEt, delayTv), 2 progress row, 3 tips header (two RoundCornerImageBinding), 4 recent
 * connections sheet (title, deviceList), 5 control-centre entry tile (iconTitleTv), 6 scroll-ball
 * roller (scrollBar), 7 tab page (tabs, viewPager2), 8 subtitle row (subtitleText), 9 network
 * status hint (networkStatus, signalIv), 10 two-text row or password dialog (prefix and detail,
 * input and checkBox), 11 closeable toast (close icon, text).
 */
public final class DelayRowBinding implements ViewBinding {
    @NonNull
    private final View root;

    /** A child view or a nested binding, depending on kind; null where the layout has none. */
    @Nullable
    public final Object c;

    /** A child view or a nested binding, depending on kind; null where the layout has none. */
    @Nullable
    public final Object d;

    public final int kind;

    public DelayRowBinding(@NonNull View root, @Nullable Object c, @Nullable Object d, int kind) {
        this.root = root;
        this.c = c;
        this.d = d;
        this.kind = kind;
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }

    public View getRootView() {
        return root;
    }

    public View getRootLayout() {
        return root;
    }

    public View getHeader() {
        return root;
    }

    public LottieAnimationView getLottie() {
        return (LottieAnimationView) c;
    }

    public AppCompatEditText getDelayEt() {
        return (AppCompatEditText) c;
    }

    public AppCompatTextView getIconTitleTv() {
        return (AppCompatTextView) c;
    }

    public TabLayout getTabs() {
        return (TabLayout) c;
    }

    public TabLayout getTabLayout() {
        return (TabLayout) c;
    }

    public TextView getPrefix() {
        return (TextView) c;
    }

    public AppCompatEditText getInput() {
        return (AppCompatEditText) c;
    }

    public TextView getNetworkStatus() {
        return (TextView) c;
    }

    public LinearLayout getContainer() {
        return (LinearLayout) c;
    }

    public AppCompatSeekBar getSeekBar() {
        return (AppCompatSeekBar) c;
    }

    /** The bitrate row (kind 2): the Compose view that shows the chosen bitrate. */
    public androidx.compose.ui.platform.ComposeView getComposeView() {
        return (androidx.compose.ui.platform.ComposeView) d;
    }

    public ImageView getScrollBar() {
        return (ImageView) c;
    }

    public TextView getTitleTv() {
        return (TextView) c;
    }

    public TextView getTextView1() {
        return (TextView) d;
    }

    public TextView getDelayTv() {
        return (TextView) d;
    }

    public RecyclerView getDeviceList() {
        return (RecyclerView) d;
    }

    public ViewPager getViewPager2() {
        return (ViewPager) d;
    }

    public ViewPager getPager() {
        return (ViewPager) d;
    }

    public TextView getDetail() {
        return (TextView) d;
    }

    public CheckBox getCheckBox() {
        return (CheckBox) d;
    }

    public ImageView getSignalIv() {
        return (ImageView) d;
    }

    public AppCompatTextView getHintView() {
        return (AppCompatTextView) d;
    }

    public TextView getSubtitleText() {
        return (TextView) d;
    }

    /** Kind 8 (a discovery page's section header): the title text. */
    public TextView getTitle() {
        return (TextView) c;
    }

    /** Kind 8 (a discovery page's section header): the subtitle text, hidden when there is none. */
    public TextView getSubtitle() {
        return (TextView) d;
    }

    @NonNull
    public static DelayRowBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DelayRowBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.layout_password_hint, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Works for the layouts bound by view lookup (kinds 5, 7 and 10; the others are built with the
     * constructor by their inflaters): the first id of a shape that is found picks the kind, and
     * the other ids of that shape are then required.
     */
    @NonNull
    public static DelayRowBinding bind(@NonNull View rootView) {
        Object first;
        first = ViewBindings.findChildViewById(rootView, R.id.tabs);
        if (first != null) {
            return new DelayRowBinding(rootView, first, required(rootView, R.id.viewPager2), 7);
        }
        first = ViewBindings.findChildViewById(rootView, R.id.prefix);
        if (first != null) {
            return new DelayRowBinding(rootView, first, required(rootView, R.id.detail), 10);
        }
        first = ViewBindings.findChildViewById(rootView, R.id.input);
        if (first != null) {
            return new DelayRowBinding(rootView, first, required(rootView, R.id.checkBox), 10);
        }
        first = ViewBindings.findChildViewById(rootView, R.id.iconTitleTv);
        if (first != null) {
            return new DelayRowBinding(rootView, first, null, 5);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.tabs)));
    }

    private static View required(View rootView, int id) {
        View view = ViewBindings.findChildViewById(rootView, id);
        if (view == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        return view;
    }

    /** Kind 6 (the scroll-ball roller): the ball that follows the finger. */
    public ImageView getBall() {
        return (ImageView) c;
    }

    /** Kind 6 (the scroll-ball roller): the track the ball moves in. */
    public ImageView getTrack() {
        return (ImageView) d;
    }

    /** A title-and-value row (kind 10): the value view, read and set by the network status page. */
    public Object getValue() {
        return d;
    }

    /** A title-and-value row (kind 10): the title view. */
    public Object getLabel() {
        return c;
    }
}
