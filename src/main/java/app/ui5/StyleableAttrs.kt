package app.ui5

import com.ixsavo.app.R

/**
 * The attribute sets of the app's custom views, in the index order each view reads them
 * (obtainStyledAttributes needs them in ascending id order, which the names in attrs_views.xml keep).
 */
object StyleableAttrs {
    @JvmField
    val ROUND_CORNER = intArrayOf(
        R.attr.rc_a_radius, R.attr.rc_b_ratio, R.attr.rc_c_bottom_left_radius,
        R.attr.rc_d_top_left_radius, R.attr.rc_e_bottom_right_radius, R.attr.rc_f_top_right_radius
    )
    @JvmField
    val roundCorner = intArrayOf(R.attr.rc_a_radius, R.attr.rc_b_ratio)
    @JvmField
    val refreshLoadLayout = intArrayOf(R.attr.rl_a_auto_load_more, R.attr.rl_b_content_view)
    @JvmField
    val toolbarView = intArrayOf(
        R.attr.tb_a_drawable, R.attr.tb_b_left_text, R.attr.tb_c_right_text, R.attr.tb_d_title, R.attr.tb_e_color
    )
    @JvmField
    val mediumBoldTextView = intArrayOf(R.attr.mb_stroke_width)
    @JvmField
    val shimmerLayout = intArrayOf(R.attr.sl_a_item_count, R.attr.sl_b_layout)
    @JvmField
    val SWITCH = intArrayOf(
        R.attr.sw_a_unchecked_track_color, R.attr.sw_b_checked_track_color, R.attr.sw_c_border_width,
        R.attr.sw_d_height, R.attr.sw_e_thumb_size, R.attr.sw_f_thumb_inset, R.attr.sw_g_width,
        R.attr.sw_h_thumb_color, R.attr.sw_i_unchecked_inner_color, R.attr.sw_j_checked_inner_color
    )
}
