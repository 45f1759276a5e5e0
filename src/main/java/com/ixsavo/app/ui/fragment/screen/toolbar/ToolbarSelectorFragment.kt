/*
 * Shows a full-screen Compose overlay with a single-choice list of strings, placed as a side panel
 * or a bottom sheet depending on the activity's landscape state. Content reads the fragment
 * arguments, keeps the highlighted index in saveable state and builds OptionList, which puts a
 * back bar, a divider shown only after scrolling, and a scrollbar-wrapped LazyColumn of OptionItem
 * rows in one column. A tap travels from OptionItem through OptionList's callback to a
 * ToolbarSelectionListener built around the same index state. The back bar's action pops the
 * navigation back stack, and getResultKey exposes the result key argument.
 */
package com.ixsavo.app.ui.fragment.screen.toolbar

import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.navigation.fragment.findNavController
import androidx.transition.TransitionSet
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import common.rememberIsTablet
import my.nanihadesuka.compose.LazyColumnScrollbar
import my.nanihadesuka.compose.ScrollbarSettings
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import transition.FadeTransition
import transition.SlideTransition
import app.device2.ScreenViewModel
import app.ui.settings.ToolbarSelectionListener
import widget.showBackBar

/**
 * Shows the string list from the "option_list" argument, with an empty list if it is missing. The
 * row at "selected_index" is highlighted; a tap hands the index back to the screen that asked, in its
 * back-stack entry's saved state under the "result_key" argument, and closes the list.
 */
class ToolbarSelectorFragment : ToolbarBaseFragment() {
    private val viewModel: ScreenViewModel by activityViewModel()

    override fun onCreateView(
        inflater: LayoutInflater,
        group: ViewGroup?,
        bundle: Bundle?,
    ): View {
        // The view fills its parent so that the weighted Spacer in Content can push the list
        // against the right or bottom edge.
        val composeView = ComposeView(requireContext()).apply {
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
            // Dispose of the Composition when the view's lifecycle is destroyed
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                this@ToolbarSelectorFragment.Content()
            }
        }
        return composeView
    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)
        // Transitions are set here rather than in onCreate because SlideTransition and
        // FadeTransition both take the created view. Entering slides and leaving fades, each over
        // 200 ms.
        enterTransition = TransitionSet().apply {
            addTransition(SlideTransition(view))
            setDuration(200L)
        }
        exitTransition = TransitionSet().apply {
            addTransition(FadeTransition(view))
            setDuration(200L)
        }
    }

    @Composable
    fun Content(){
        // rememberSaveable keeps the highlight across recreation, such as a rotation. The starting
        // value is the argument, or 0 when the key or the whole arguments bundle is missing, so
        // the first row is highlighted.
        val selectedIndex = rememberSaveable {
            mutableStateOf(arguments?.getInt("selected_index", 0) ?: 0)
        }
        val isTablet = rememberIsTablet()
        // Collecting the flow as state recomposes Content when the orientation flag changes, so
        // the list switches between the Row and Column layouts.
        val landscapeMode = viewModel.isLandscape.collectAsState().value
        // Landscape: the list sits on the right, portrait: at the bottom
        if(landscapeMode) Row(modifier= Modifier.fillMaxSize()) {
            Spacer(modifier= Modifier.weight(1f))
            // On phones the list is 34% of the width but never narrower than 274dp. For example,
            // 1000dp gives 340dp, while 600dp gives 204dp, raised to 274dp. Each tap updates the
            // local highlight first, then hands the result back and closes the list.
            OptionList(modifier= (if (isTablet.value) Modifier.width(340.dp)
                else Modifier.widthIn(min = 274.dp).fillMaxWidth(0.34f))
                .fillMaxHeight()
                .background(Color(0xE6242429), RectangleShape),
                arguments?.getStringArrayList("option_list") ?: emptyList(),selectedIndex= selectedIndex.value,
                onSelectedChange= ToolbarSelectionListener(this@ToolbarSelectorFragment, selectedIndex, 0) as (Int) -> Unit,
                onNavClick = { findNavController().navigateUp() })
        }
        else Column(modifier= Modifier.fillMaxSize()) {
            // In portrait the list spans the full width and 42% of the height on tablets or 38% on
            // phones. For example, on an 800dp-tall phone the list is 304dp tall.
            Spacer(modifier= Modifier.weight(1f))
            OptionList(modifier= Modifier
                .fillMaxWidth()
                .fillMaxHeight(if (isTablet.value) 0.42f else 0.38f)
                .background(Color(0xE6242429), RectangleShape),
                arguments?.getStringArrayList("option_list") ?: emptyList(),selectedIndex= selectedIndex.value,
                onSelectedChange= ToolbarSelectionListener(this@ToolbarSelectorFragment, selectedIndex, 0) as (Int) -> Unit,
                onNavClick = { findNavController().navigateUp() })
        }
    }
    @Composable
    fun OptionItem(description: String, selected: Boolean, onClick: () -> Unit){
        // A single remembered source is shared by clickable and collectIsPressedAsState, so the
        // press state that drives the colour comes from this row's own touches.
        val interactionSource = remember {
            MutableInteractionSource()
        }
        val pressed by interactionSource.collectIsPressedAsState()
        // Being selected outranks being pressed: a pressed selected row gets its own colour, and
        // an unselected row that is not pressed stays transparent.
        val backgroundColor = when {
            selected && pressed -> colorResource(2131100814)
            selected -> colorResource(2131100811)
            pressed -> colorResource(2131100810)
            else -> Color.Transparent
        }
        // The background uses a tween and the text colour the default spec, so state changes fade
        // instead of jumping.
        val bgColor by animateColorAsState(backgroundColor, tween(), label = "bgColor")
        val textColor by animateColorAsState(
            if (selected) Color.White else colorResource(2131100845),
            label = "textColor"
        )
        Row(modifier= Modifier
            .fillMaxWidth()
            .height(40.dp)
            .padding(horizontal = 16.dp)
            .background(bgColor, RoundedCornerShape(8.dp))
            .clickable(interactionSource = interactionSource, indication = null) { onClick() },
            verticalAlignment = Alignment.CenterVertically){
            Text(text=description,
                modifier = Modifier
                    .weight(1f)
                    .padding(start = 16.dp, end = if (selected) 0.dp else 16.dp),
                color = textColor)
            if (selected) {
                Icon(painter = painterResource(2131231418), contentDescription = null, tint = Color.White)
                Spacer(modifier = Modifier.width(16.dp))
            }
        }
    }
    @Composable
    fun OptionList(modifier: Modifier, items: List<String>, selectedIndex: Int, onSelectedChange: (Int) -> Unit, onNavClick: () -> Unit){
        val listState = rememberLazyListState()
        // derivedStateOf recomposes only when canScrollBackward flips, not on every scroll offset.
        // The divider therefore appears once the first row has scrolled away from the top.
        val showDivider by remember { derivedStateOf { listState.canScrollBackward } }
        Column(modifier = modifier) {
            // A missing title, or missing arguments, gives an empty bar title.
            val title = arguments?.getString("title", "") ?: ""
            showBackBar(title, onNavClick = onNavClick)
            androidx.compose.animation.AnimatedVisibility(visible = showDivider) {
                HorizontalDivider()
            }
            // The scrollbar is enabled only when the items overflow in either direction. A short
            // list that fits completely shows no thumb.
            LazyColumnScrollbar(
                state = listState,
                modifier = Modifier.weight(1f),
                settings = ScrollbarSettings(
                    enabled = listState.canScrollForward || listState.canScrollBackward,
                    scrollbarPadding = 2.dp,
                    thumbThickness = 4.dp,
                    thumbShape = RoundedCornerShape(2.dp),
                    thumbUnselectedColor = colorResource(2131099884),
                    thumbSelectedColor = colorResource(2131099884),
                ),
            ) {
                LazyColumn(state = listState) {
                    // Rows are matched by position, so an index outside the list, such as 5 with
                    // three items, highlights nothing. An empty list shows only the back bar.
                    itemsIndexed(items) { index, item ->
                        OptionItem(description = item, selected = index == selectedIndex) { onSelectedChange(index) }
                    }
                }
            }
        }
    }
    /**
     * Returns an empty string when the key or the arguments are absent.
     */
    fun getResultKey(): String = arguments?.getString("result_key", "") ?: ""
}
