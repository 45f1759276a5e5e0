/*
 * Full-screen dialog base. onCreateView inflates a fixed frame layout and onViewCreated adds the
 * subclass's createContentView result into it, so the fragment's view is that frame, not the
 * content. configureDialog applies BaseDialog's settings first. It then stretches the window over
 * the screen, clears the status bar colour, and lets content draw behind the system bars and into
 * display cutouts.
 */
package com.ixsavo.widget.dialog

import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import androidx.activity.ComponentDialog
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsControllerCompat
import com.ixsavo.widget.R
import windowutil.ViewUtils
import app.util2.resDrawable

/**
 * 全屏布局
 * - 透明状态栏
 *
 * 注意!!!
 * - [FullScreenDialog] 获取到的是全屏布局根视图, 请使用 [createContentView] 方法获取/操作实际布局
 *
 */
abstract class FullScreenDialog : BaseDialog() {

    init {
        cancelable = false
    }

    final override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // This uses the fragment's layoutInflater, not the parameter. The layout's root must be a
        // FrameLayout, because onViewCreated casts it.
        return layoutInflater.inflate(R.layout.widget_dialog_full_screen, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (view as FrameLayout).addView(createContentView(layoutInflater))
    }

    override fun configureDialog(dialog: ComponentDialog) {
        super.configureDialog(dialog)

        // 沉浸式处理
        dialog.window?.apply {


            // window按大小区域展示内容
            setLayout(
                ViewGroup.LayoutParams.MATCH_PARENT, // 宽度
                ViewGroup.LayoutParams.MATCH_PARENT  // 高度
            )

            // 透明导航栏, 绘制系统栏背景
            addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION)
            addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)

            // 状态栏背景透明
            statusBarColor = Color.TRANSPARENT
            // 刘海屏下内容延伸到异形区域
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                attributes = attributes.apply {
                    // LAYOUT_IN_DISPLAY_CUTOUT_MODE_ALWAYS exists only from API 30. API 28 and 29
                    // use SHORT_EDGES.
                    layoutInDisplayCutoutMode = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                        WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_ALWAYS
                    } else {
                        WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
                    }
                }
            }
            // 设置窗口内容不适配系统窗口
            WindowCompat.setDecorFitsSystemWindows(this, false)
            // WindowInsetsController 设置内部区域浅色模式
            val windowInsetsController = WindowInsetsControllerCompat(this, decorView)
            // A light appearance gives dark status-bar icons, drawn over whatever lies under the
            // transparent bar.
            windowInsetsController.isAppearanceLightStatusBars = true

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                ViewUtils.setDebugOnly(this)
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                ViewUtils.trySetStatusBarsDelta(this)
            }

            // 背景色
            setBackgroundDrawable(resDrawable(2131100819))

        }
    }

    abstract fun createContentView(inflater: LayoutInflater): View

}
