package app.plan.ui

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.MultiLayoutBinding

/*******************************************************************************************
 * Class:       TitleViewHolder
 * Parent:      ViewHolder
 * Constructor: (binding: MultiLayoutBinding)
 * Methods:     none
 ******************************************************************************************/
class TitleViewHolder(val binding : MultiLayoutBinding) : RecyclerView.ViewHolder(binding.rootView as TextView)
