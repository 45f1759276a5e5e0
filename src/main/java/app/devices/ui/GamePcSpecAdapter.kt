/*
 * Adapts a list of items for a RecyclerView in one of two fixed modes, chosen by which constructor
 * is called. The no-argument constructor gives mode 0, where items are card entries: DefaultState
 * rows become padded frames and PcSpecCardItem rows become selectable spec cards. The list
 * constructor gives mode 1, where every item is a String row in a popup. In mode 0,
 * getItemViewType picks the layout code, onCreateViewHolder inflates the matching binding, and
 * onBindViewHolder fills it. Both modes read items and selectedIndex on every bind, so a change to
 * either shows only after the affected rows are bound again.
 */
package app.devices.ui

import android.graphics.Typeface
import android.text.SpannableString
import android.text.Spanned
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.card.MaterialCardView
import app.dispatch2.CallbackDispatcher
import app.screen.ClickDispatcher
import app.ui.binding3.ItemPopupBinding
import app.ui.binding3.FormCardBinding
import app.ui.binding3.SimpleFrameBinding
import app.ui.bindingutil.inflateBinding
import app.ui3.gone
import app.ui3.setMarginsOptional
import app.ui3.setPaddingOptional
import app.ui3.show
import app.util2.getScaledWidth
import app.util2.isTablet
import java.util.ArrayList
import app.util2.dpToPx
import app.util2.resString
import app.util2.isLandscape

/**
 * Every override branches first on the instance field viewType, which holds the mode and never
 * changes after construction; it is separate from the per-row view type that RecyclerView passes
 * into onCreateViewHolder.
 */
class GamePcSpecAdapter :
    RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Entries are cast during binding: to CardItem or PcSpecCardItem in mode 0, and to String in
     * mode 1, so an entry of another type throws when its row is bound.
     */
    val items: ArrayList<Any>

    val viewType: Int
    /**
     * Holds the adapter position drawn as selected; the no-argument constructor sets it to -1, so
     * no row matches.
     */
    var selectedIndex: Int
    /**
     * Only the list constructor assigns it; in mode 0 it stays null.
     */
    var onItemClick: ((Int) -> Any?)? = null

    constructor(
        items: List<Any>,
        selectedIndex: Int,
        onItemClick: (Int) -> Any?
    ) : super() {

        this.viewType = 1
        // Copies into a new ArrayList, so later changes to the caller's list do not reach the
        // adapter.
        this.items = ArrayList(items)
        this.selectedIndex = selectedIndex
        this.onItemClick = onItemClick

    }

    constructor() : super() {

        this.viewType = 0
        this.items = arrayListOf()
        this.selectedIndex = -1

    }

    override fun getItemCount(): Int {

        // Both branches return the same size, so the row count does not depend on the mode.
        return when (viewType) {

            0 -> items.size
            else -> items.size

        }



    }

    override fun getItemViewType(position: Int): Int {
        // In mode 0 the item class decides the code: DefaultState gives 1, PcSpecCardItem gives 2,
        // and any other CardItem throws. In mode 1 the default implementation gives 0 for every
        // row.
        return when (viewType) {
            0 -> when (val cardItem = items[position] as CardItem) {

                is DefaultState -> 1
                is PcSpecCardItem -> 2
                else -> throw IllegalArgumentException("Unknown card item: $cardItem")

            }
            else -> super.getItemViewType(position)


        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (viewType) {
            0 -> {

                // The holder class, created from the codes above, decides how the row is filled;
                // the frame holder receives no item data, only tablet padding.
                when (holder) {

                    is BindingViewHolder -> {

                        // On tablets, left and right padding comes from getScaledWidth applied to
                        // the landscape flag, which is stored under the name isLayoutRtl.
                        if (holder.binding.root.context.isTablet()) {
                            val root = holder.binding.root
                            val isLayoutRtl = root.resources.configuration.isLandscape()
                            val padding = isLayoutRtl.getScaledWidth(
                                context = root.context
                            )
                            holder.binding.root.setPaddingOptional(
                                left = padding,
                                right = padding
                            )
                        }

                    }

                    is CardViewHolder -> {

                        val item = items[position] as PcSpecCardItem
                        val isSelected = selectedIndex == position
                        // The click task captures this bind's position and item, so it refers to
                        // them until the row is bound again.
                        val onItemClick = DeferredTask(this, position, item, 0)

                        val binding = holder.binding
                        binding.clContent.setOnClickListener(ClickDispatcher(1, onItemClick))
                        val ivSelected = binding.ivSelected
                        val card = binding.root as MaterialCardView
                        // Both branches set both the icon visibility and the stroke, because a
                        // recycled card would otherwise keep the state of the row it showed
                        // before.
                        if (isSelected) {
                            ivSelected.show()
                            card.strokeWidth = dpToPx(1.5f)
                        } else {
                            ivSelected.gone()
                            card.strokeWidth = 0
                        }
                        binding.tvName.text = item.name

                        // Formats item.spec into a string resource before the highlight search
                        // runs on the result.
                        val spec = SpannableString(resString(2131951786, item.spec))
                        // Bold the part of the spec text matched by the highlight pattern.
                        val match = SpecTextPatterns.highlightRegex.find(spec)
                        // Only the first match is bolded. range.last is inclusive while the span
                        // end is exclusive, so a match covering 4..7 gets the span 4 to 8.
                        if (match != null) {
                            spec.setSpan(
                                StyleSpan(Typeface.BOLD),
                                match.range.first,
                                match.range.last + 1,
                                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                            )
                        }
                        binding.tvSpec.text = spec
                        binding.tvDescription.text = item.description
                        binding.tvNote.text = item.note
                        binding.tvRecommended.visibility =
                            if (!item.isRecommended) View.GONE else View.VISIBLE

                        // Tablet cards get start and end margins from the same scaled width that
                        // the frame rows use as padding.
                        if (card.context.isTablet()) {
                            val isLayoutRtl = card.resources.configuration.isLandscape()
                            val margin = isLayoutRtl.getScaledWidth(
                                context = card.context
                            )
                            binding.root.setMarginsOptional(
                                start = margin,
                                end = margin
                            )
                        }

                    }

                }


            }
            else -> {

                // In mode 1 every holder is expected to be a PopupViewHolder and every item a
                // String; the text view's selected flag is true only at selectedIndex.
                val holderVh = holder as PopupViewHolder
                val text = items[position] as String
                val isSelected = position == selectedIndex
                holderVh.binding.tvText.text = text
                holderVh.binding.tvText.isSelected = isSelected


            }
        }


    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {

        // In mode 0 payloads are ignored and a full bind runs; in mode 1 the base implementation
        // likewise falls back to the full bind.
        when (viewType) {
            0 -> {
                onBindViewHolder(holder, position)
            }

            else -> {
                super.onBindViewHolder(holder, position, payloads)
            }
        }


    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {

        // Branches on the adapter mode, and within mode 0 on the row code passed in by
        // RecyclerView.
        return when (this.viewType) {
            0 -> {
                val inflater = LayoutInflater.from(parent.context)
                when (viewType) {

                    1 -> {
                        val binding = SimpleFrameBinding.inflate(inflater, parent, false)
                        BindingViewHolder(binding)
                    }

                    2 -> {
                        val binding = FormCardBinding.inflate(inflater, parent, false)
                        CardViewHolder(binding)
                    }

                    else -> throw IllegalArgumentException("Unknown view type: $viewType")
                }


            }

            else -> {

                // Popup rows use a single layout, whatever the row code.
                val binding = parent.inflateBinding(ItemPopupBinding::inflate)
                PopupViewHolder(binding, CallbackDispatcher(20, this))

            }
        }


    }

}
