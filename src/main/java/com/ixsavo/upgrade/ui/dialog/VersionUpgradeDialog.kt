/*
 * Upgrade prompt dialog that shows change-log lines, continue and reject buttons, and a download
 * percentage with a progress bar. onViewCreated sizes the window, outlines the text views, fills
 * in the change log and attaches debounced click listeners. The upgrade info is resolved lazily on
 * first use, which happens in onViewCreated.
 */
package com.ixsavo.upgrade.ui.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import delegates.inflateDialogContentBinding
import com.ixsavo.upgrade.databinding.DialogVersionUpgradeBinding
import com.ixsavo.widget.dialog.AnimationDialog
import kotlin.math.roundToInt
import app.task2.CaseRunner
import app.ui3.setDebouncedClickListener
import app.ui3.setStrokeOutline
import update.ItemClickListener
import app.util2.dpToPx

class VersionUpgradeDialog : AnimationDialog() {

    private val binding by inflateDialogContentBinding(DialogVersionUpgradeBinding::inflate)

    private val versionInfo by lazy(CaseRunner(24, this) as () -> app.model2.UpgradeInfo)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setDialogStyle(2132017171)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // 设置dialog大小
        val actualWidth: Int
        // Tablets get a fixed 288dp width. Other devices use the screen width minus a 30dp margin
        // on each side: a 1080px-wide screen at 3 px per dp gives 1080 - 90*2 = 900px.
        if (isTablet()) {
            actualWidth = dpToPx(288)
        } else {
            val widthPixels = requireContext().resources.displayMetrics.widthPixels
            actualWidth = widthPixels - dpToPx(resources, 30) * 2
        }
        // The width computed above is applied with a height that matches the parent.
        dialog?.window?.setLayout(actualWidth, ViewGroup.LayoutParams.MATCH_PARENT)

        binding.run {
            setStrokeOutline(titleTv)
            setStrokeOutline(continueTv)
            setStrokeOutline(rejectTv)

            val infoList = versionInfo.changeLogs
            // One change-log entry per line; an empty list leaves the text blank.
            tvVersionInfo.text = infoList.joinToString("\n")
            // Both buttons share ItemClickListener and are told apart only by the index, 0 or 1.
            continueTv.setDebouncedClickListener(ItemClickListener(this@VersionUpgradeDialog, 0))
            rejectTv.setDebouncedClickListener(ItemClickListener(this@VersionUpgradeDialog, 1))
        }

        // Progress is a fraction from 0 to 1, turned into a whole percent: 0.0 shows 0%, and 0.456
        // would round to 46.
        val progress = 0.0f
        binding.run {
            val percent = (100 * progress).roundToInt()
            tvDownloadPercent.text = "$percent%"
            progressBar.setProgress(percent)
        }
    }

    companion object {
        /** A dialog for the given upgrade; it reads the info back from its arguments. */
        fun create(info: app.model2.UpgradeInfo): VersionUpgradeDialog = VersionUpgradeDialog().apply {
            arguments = android.os.Bundle().apply { putParcelable("releaseInfo", info) }
        }
    }
}
