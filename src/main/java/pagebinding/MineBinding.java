/*
 * Binds the profile page's layout to typed fields. inflate builds layout_home_profile without
 * attaching it, adds it to the parent itself when asked, then hands the root to bind. bind
 * searches the root's descendants by id one after another. It passes each included layout's view
 * to that layout's own binding class, and it builds a MineBinding from the ten results or throws
 * at the first absent id. The instance only holds these references.
 */
package pagebinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.ixsavo.app.R;
import headerbinding.GroupHeaderBinding;
import itembinding.SettingItemBinding;
import viewbinding.MineHeaderBinding;

/**
 * View binding for res/layout/layout_home_profile.xml, the profile page, written by hand in the form the build tools generate.
 */
public final class MineBinding implements ViewBinding {
    /**
     * The layout's top element; bind casts the root to ScrollView, so the layout must keep a
     * ScrollView at its top.
     */
    @NonNull
    private final ScrollView rootView;

    @NonNull
    public final SettingItemBinding aboutItem;

    @NonNull
    public final SettingItemBinding feedbackItem;

    @NonNull
    public final MineHeaderBinding header;

    @NonNull
    public final GroupHeaderBinding preferenceItem;

    @NonNull
    public final SettingItemBinding screenItem;

    @NonNull
    public final LinearLayout scrollContent;

    @NonNull
    public final SettingItemBinding settingItem;

    @NonNull
    public final LinearLayout settingList;

    @NonNull
    public final ComposeView vipInfo;

    @NonNull
    public final SettingItemBinding walletItem;

    /**
     * Stores the views as given and checks nothing, so a caller other than bind must pass the
     * matching views itself.
     */
    public MineBinding(@NonNull ScrollView rootView, @NonNull SettingItemBinding aboutItem, @NonNull SettingItemBinding feedbackItem, @NonNull MineHeaderBinding header, @NonNull GroupHeaderBinding preferenceItem, @NonNull SettingItemBinding screenItem, @NonNull LinearLayout scrollContent, @NonNull SettingItemBinding settingItem, @NonNull LinearLayout settingList, @NonNull ComposeView vipInfo, @NonNull SettingItemBinding walletItem) {
        this.rootView = rootView;
        this.aboutItem = aboutItem;
        this.feedbackItem = feedbackItem;
        this.header = header;
        this.preferenceItem = preferenceItem;
        this.screenItem = screenItem;
        this.scrollContent = scrollContent;
        this.settingItem = settingItem;
        this.settingList = settingList;
        this.vipInfo = vipInfo;
        this.walletItem = walletItem;
    }

    @Override
    @NonNull
    public ScrollView getRoot() {
        return rootView;
    }

    /** The account header, under the name the title collector uses. */
    @NonNull
    public MineHeaderBinding getHeaderSection() {
        return header;
    }

    @NonNull
    public static MineBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MineBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false lets the parent supply layout params without attaching, so the addView
        // below attaches exactly once; attachToParent true therefore needs a non-null parent.
        View root = inflater.inflate(R.layout.layout_home_profile, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Looks up every required child; a missing one throws with its resource name. */
    @NonNull
    public static MineBinding bind(@NonNull View rootView) {
        // One variable is reused for every lookup, so the failing branch always reports the id
        // that was just searched for.
        int id;
        id = R.id.about_item;
        View aboutItemView = ViewBindings.findChildViewById(rootView, id);
        if (aboutItemView == null) {
            return missing(rootView, id);
        }
        // The included row's view goes to its own binding's bind, which looks up that row's
        // children and may itself throw for one of them.
        SettingItemBinding aboutItem = SettingItemBinding.bind(aboutItemView);
        id = R.id.feedback_item;
        View feedbackItemView = ViewBindings.findChildViewById(rootView, id);
        if (feedbackItemView == null) {
            return missing(rootView, id);
        }
        SettingItemBinding feedbackItem = SettingItemBinding.bind(feedbackItemView);
        id = R.id.header;
        View headerView = ViewBindings.findChildViewById(rootView, id);
        if (headerView == null) {
            return missing(rootView, id);
        }
        MineHeaderBinding header = MineHeaderBinding.bind(headerView);
        id = R.id.preference_item;
        View preferenceItemView = ViewBindings.findChildViewById(rootView, id);
        if (preferenceItemView == null) {
            return missing(rootView, id);
        }
        GroupHeaderBinding preferenceItem = GroupHeaderBinding.bind(preferenceItemView);
        id = R.id.screen_item;
        View screenItemView = ViewBindings.findChildViewById(rootView, id);
        if (screenItemView == null) {
            return missing(rootView, id);
        }
        SettingItemBinding screenItem = SettingItemBinding.bind(screenItemView);
        id = R.id.scroll_content;
        // The result is cast to the declared type by assignment, so a view with this id of another
        // class fails with a ClassCastException rather than the missing-view error.
        LinearLayout scrollContent = ViewBindings.findChildViewById(rootView, id);
        if (scrollContent == null) {
            return missing(rootView, id);
        }
        id = R.id.setting_item;
        View settingItemView = ViewBindings.findChildViewById(rootView, id);
        if (settingItemView == null) {
            return missing(rootView, id);
        }
        SettingItemBinding settingItem = SettingItemBinding.bind(settingItemView);
        id = R.id.setting_list;
        LinearLayout settingList = ViewBindings.findChildViewById(rootView, id);
        if (settingList == null) {
            return missing(rootView, id);
        }
        id = R.id.vip_info;
        ComposeView vipInfo = ViewBindings.findChildViewById(rootView, id);
        if (vipInfo == null) {
            return missing(rootView, id);
        }
        id = R.id.wallet_item;
        View walletItemView = ViewBindings.findChildViewById(rootView, id);
        if (walletItemView == null) {
            return missing(rootView, id);
        }
        SettingItemBinding walletItem = SettingItemBinding.bind(walletItemView);
        // By this point all ten children were found; the cast of the root is the last check that
        // can fail.
        return new MineBinding((ScrollView) rootView, aboutItem, feedbackItem, header, preferenceItem, screenItem, scrollContent, settingItem, settingList, vipInfo, walletItem);
    }

    /**
     * Declared to return MineBinding so that bind can write return missing(...), but it always
     * throws, with the id's full resource name in the message.
     */
    private static MineBinding missing(View rootView, int id) {
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
