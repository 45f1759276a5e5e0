package app.ui.callbacks

import androidx.fragment.app.Fragment
import app.remote.entity.PlanSource

/** Contains tab info */
data class TabData(val titleId: Int, val owner: PlanSource, val newFragment: () -> Fragment)
