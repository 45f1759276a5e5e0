/*
 * Inflates the emulator settings layout and builds a FragmentMumuSettingsBinding from it,
 * verifying the expected children one after another. Views the binding keeps are held in locals
 * and passed positionally to the constructor, while labels and some containers are only checked
 * for presence. Any absence ends in missingId's NullPointerException, so a layout edit that
 * removes or renames an id breaks this screen at inflation time rather than later.
 */
package app.ui.settings

import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import com.ixsavo.app.databinding.FragmentMumuSettingsBinding as MuMuSettingsBinding
import com.ixsavo.app.R
import com.ixsavo.widget.view.RoundCornerConstraintLayout
import com.ixsavo.widget.view.TextTabLayout
import androidx.viewbinding.ViewBindings

object MuMuSettingsBindingInflater : (LayoutInflater) -> MuMuSettingsBinding {
    override fun invoke(inflater: LayoutInflater): MuMuSettingsBinding {
        // With a null parent and attachToRoot false, the root comes back detached and the layout
        // parameters on its own XML tag are not applied; the caller must attach it.
        val root = inflater.inflate(R.layout.fragment_mumu_settings, null, false)
        // Every view is required; the first one that is missing aborts the inflation.
        val closeIconSettingPurpose = ViewBindings.findChildViewById<View>(root, R.id.close_icon_setting_purpose) as AppCompatImageView?
            ?: missingId(root, R.id.close_icon_setting_purpose)
        val content = ViewBindings.findChildViewById<View>(root, R.id.content) as NestedScrollView?
            ?: missingId(root, R.id.content)
        val contentLayout = ViewBindings.findChildViewById<View>(root, R.id.content_layout) as LinearLayout?
            ?: missingId(root, R.id.content_layout)
        val efuse = ViewBindings.findChildViewById<View>(root, R.id.efuse) as AppCompatTextView?
            ?: missingId(root, R.id.efuse)
        // Presence-only checks like this keep their result nowhere; a view of the wrong type
        // throws ClassCastException from the cast instead of reaching missingId.
        if (ViewBindings.findChildViewById<View>(root, R.id.efuse_desc) as AppCompatTextView? == null)
            missingId(root, R.id.efuse_desc)
        val efuseLayout = ViewBindings.findChildViewById<View>(root, R.id.efuse_layout) as LinearLayoutCompat?
            ?: missingId(root, R.id.efuse_layout)
        if (ViewBindings.findChildViewById<View>(root, R.id.efuse_title) as AppCompatTextView? == null)
            missingId(root, R.id.efuse_title)
        // favorite, gid and xposed are edit fields while efuse and imei are plain text views, so
        // changing a view's type in XML requires changing both the cast here and the binding's
        // field.
        val favorite = ViewBindings.findChildViewById<View>(root, R.id.favorite) as AppCompatEditText?
            ?: missingId(root, R.id.favorite)
        if (ViewBindings.findChildViewById<View>(root, R.id.favorite_desc) as AppCompatTextView? == null)
            missingId(root, R.id.favorite_desc)
        val favoriteLayout = ViewBindings.findChildViewById<View>(root, R.id.favorite_layout) as LinearLayoutCompat?
            ?: missingId(root, R.id.favorite_layout)
        val favoriteTitle = ViewBindings.findChildViewById<View>(root, R.id.favorite_title) as AppCompatTextView?
            ?: missingId(root, R.id.favorite_title)
        val gid = ViewBindings.findChildViewById<View>(root, R.id.gid) as AppCompatEditText?
            ?: missingId(root, R.id.gid)
        if (ViewBindings.findChildViewById<View>(root, R.id.gid_desc) as AppCompatTextView? == null)
            missingId(root, R.id.gid_desc)
        val imei = ViewBindings.findChildViewById<View>(root, R.id.imei) as AppCompatTextView?
            ?: missingId(root, R.id.imei)
        if (ViewBindings.findChildViewById<View>(root, R.id.imei_desc) as AppCompatTextView? == null)
            missingId(root, R.id.imei_desc)
        if (ViewBindings.findChildViewById<View>(root, R.id.layoutResolution) as RoundCornerConstraintLayout? == null)
            missingId(root, R.id.layoutResolution)
        // resolution and rooted are TextTabLayout instances, the only tab-style controls this
        // binding exposes.
        val resolution = ViewBindings.findChildViewById<View>(root, R.id.resolution) as TextTabLayout?
            ?: missingId(root, R.id.resolution)
        if (ViewBindings.findChildViewById<View>(root, R.id.resolution_desc) as LinearLayoutCompat? == null)
            missingId(root, R.id.resolution_desc)
        if (ViewBindings.findChildViewById<View>(root, R.id.resolution_title) as AppCompatTextView? == null)
            missingId(root, R.id.resolution_title)
        // The id root names a descendant container, not the inflated root; findChildViewById only
        // searches the root's children and their subtrees, so it never matches the root view
        // itself.
        val rootContainer = ViewBindings.findChildViewById<View>(root, R.id.root) as LinearLayoutCompat?
            ?: missingId(root, R.id.root)
        val rootCheckOption = ViewBindings.findChildViewById<View>(root, R.id.root_check_option) as RoundCornerConstraintLayout?
            ?: missingId(root, R.id.root_check_option)
        if (ViewBindings.findChildViewById<View>(root, R.id.root_option) as RoundCornerConstraintLayout? == null)
            missingId(root, R.id.root_option)
        val rootOptionDesc = ViewBindings.findChildViewById<View>(root, R.id.root_option_desc) as AppCompatTextView?
            ?: missingId(root, R.id.root_option_desc)
        val rooted = ViewBindings.findChildViewById<View>(root, R.id.rooted) as TextTabLayout?
            ?: missingId(root, R.id.rooted)
        if (ViewBindings.findChildViewById<View>(root, R.id.roots) as LinearLayoutCompat? == null)
            missingId(root, R.id.roots)
        if (ViewBindings.findChildViewById<View>(root, R.id.roott) as AppCompatTextView? == null)
            missingId(root, R.id.roott)
        val save = ViewBindings.findChildViewById<View>(root, R.id.save) as AppCompatTextView?
            ?: missingId(root, R.id.save)
        if (ViewBindings.findChildViewById<View>(root, R.id.tab_desc) as AppCompatTextView? == null)
            missingId(root, R.id.tab_desc)
        // topDivider is not cast, so any View type satisfies it; ScrollDividerListener toggles its
        // visibility as the content scrolls.
        val topDivider = ViewBindings.findChildViewById<View>(root, R.id.top_divider)
            ?: missingId(root, R.id.top_divider)
        val uid = ViewBindings.findChildViewById<View>(root, R.id.uid) as LinearLayoutCompat?
            ?: missingId(root, R.id.uid)
        val uidDesc = ViewBindings.findChildViewById<View>(root, R.id.uid_desc) as AppCompatTextView?
            ?: missingId(root, R.id.uid_desc)
        val xposed = ViewBindings.findChildViewById<View>(root, R.id.xposed) as AppCompatEditText?
            ?: missingId(root, R.id.xposed)
        if (ViewBindings.findChildViewById<View>(root, R.id.xposed_desc) as AppCompatTextView? == null)
            missingId(root, R.id.xposed_desc)
        // Arguments are positional and must follow the binding constructor's parameter order;
        // efuseLayout, favoriteLayout, rootContainer and uid are all LinearLayoutCompat, so
        // swapping two of them would still compile yet bind the wrong view.
        return MuMuSettingsBinding(root as ConstraintLayout, closeIconSettingPurpose, content, contentLayout, efuse, efuseLayout, favorite, favoriteLayout, favoriteTitle, gid, imei, resolution, rootContainer, rootCheckOption, rootOptionDesc, rooted, save, topDivider, uid, uidDesc, xposed)
    }

    /**
     * Same contract as the advanced-options helper but private here: it never returns and reports
     * the missing id by resource name.
     */
    private fun missingId(root: View, viewId: Int): Nothing {
        val missingId = root.resources.getResourceName(viewId)
        throw NullPointerException("Missing required view with ID: ".plus(missingId))
    }
}
