package com.ixsavo.widget.util

import androidx.window.layout.WindowInfoTracker
import app.util2.ContextUtil

/**
 * The fold of a foldable screen as the session layouts use it: a horizontal fold
 * ([app.ui.FoldedHeightChange]), a vertical one ([app.ui.FoldedWidthChange]) or none
 * ([app.ui.NoFoldChange]). Null stands for "not known yet".
 */
abstract class FoldingScreen

/** Window layout changes (folds) of the app's activities. */
val windowInfoTracker: WindowInfoTracker
    get() = WindowInfoTracker.getOrCreate(ContextUtil.getApplication())
