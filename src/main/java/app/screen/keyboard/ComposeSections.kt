/*
 * Builds the reusable Compose pieces of a keyboard-settings screen: icon-and-label buttons, rows
 * of KeyCode options, a paged content area with a dot indicator, a loading backdrop and
 * shortcut-key cards. A press on an option goes from OptionLabel's onInteraction Boolean, through
 * OptionItem (which attaches the KeyCode), to the caller's onSelect. Selection is shared through a
 * caller-owned SnapshotStateList of KeyCode. CheckableSelector reads that list to colour each
 * option, so adding or removing a key recolours the row without new parameters. ContentSection and
 * ScreenScaffold keep only remembered pager and list state and pass everything else on to
 * PagerBody and ScaffoldBody.
 */
package app.screen.keyboard

import android.view.View
import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.AnimationSpec
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.scaleIn
import androidx.compose.animation.scaleOut
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Checkbox
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.keycode.KeyCode
import app.remote.entity.CustomShortcutKey
import app.ui.compose.AlignedText
import app.ui.compose.dashBorder
import uikit.noRippleClickable
import uikit.onInteraction
import app.ui.compose.rememberBooleanState
import kotlinx.collections.immutable.ImmutableList

/**
 * Holds no state of its own; it only groups the composables so callers refer to them as
 * ComposeSections members.
 */
object ComposeSections {

    /**
     * 虚线边框的图标按钮
     */
    @Composable
    fun DashedIconButton(modifier: Modifier, onClick: () -> Unit) {
        // The clip and dashBorder both use this radius so the dashes follow the clipped rounded
        // outline; changing only one would misalign them.
        val cornerRadius = 4.dp
        // Same colour resource that IconWithLabel uses as its tint, so the border matches the icon
        // and text inside.
        val dashColor = colorResource(2131099764)
        // The caller's modifier comes first so its width constraint feeds aspectRatio. Clip
        // precedes background so the fill is rounded, and the click handler goes last so it covers
        // the whole shape.
        IconWithLabel(
            2131231074,
            2131951649,
            modifier
                .aspectRatio(1.7857143f, true)
                .clip(RoundedCornerShape(cornerRadius))
                .background(colorResource(2131099720), RectangleShape)
                .dashBorder(dashLength = 5, cornerRadius = cornerRadius, color = dashColor)
                .noRippleClickable(onClick = onClick)
        )
    }

    /**
     * 图标 + 文字的纵向组合
     */
    @Composable
    fun IconWithLabel(iconRes: Int, textRes: Int, modifier: Modifier) {
        // Content is centred on both axes with a 2.dp gap, so the pair stays centred in whatever
        // height the caller's aspect ratio produces.
        Column(
            modifier = modifier,
            verticalArrangement = Arrangement.spacedBy(2.dp, Alignment.CenterVertically),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            val tint = colorResource(2131099764)
            // The null content description leaves the visible text as the only label.
            Icon(painterResource(iconRes), null, Modifier.size(14.dp), tint = tint)
            Text(
                text = stringResource(textRes),
                color = tint,
                fontSize = 16.sp,
                fontWeight = FontWeight.SemiBold,
                lineHeight = 24.sp,
            )
        }
    }

    /**
     * 带勾选开关的选项行，选项颜色随勾选与选中状态渐变
     */
    @Composable
    fun CheckableSelector(
        checked: Boolean,
        onToggle: (Boolean) -> Unit,
        optionRowData: ImmutableList<KeyCode>,
        onSelect: (KeyCode, Boolean) -> Unit,
        measured: SnapshotStateList<KeyCode>,
        weightData: Dp,
        modifier: Modifier
    ) {
        // Lays out the toggle block first and then one equal-width cell per option, all separated
        // by weightData.
        Row(
            modifier = modifier,
            horizontalArrangement = Arrangement.spacedBy(weightData),
            verticalAlignment = Alignment.Top
        ) {
            // The whole toggle block is the tap target and reports the flipped value through
            // onToggle(!checked). No state is kept here, so the caller must feed the new value
            // back in as checked.
            Row(
                modifier = Modifier
                    .fillMaxHeight()
                    .padding(horizontal = 5.5.dp)
                    .noRippleClickable(onClick = { onToggle(!checked) }),
                horizontalArrangement = Arrangement.spacedBy(10.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Passing onCheckedChange as null makes the Checkbox display-only, so taps reach
                // the enclosing row's click handler instead.
                AnimatedContent(
                    targetState = checked,
                    contentAlignment = Alignment.Center,
                    label = "checkBox"
                ) { isChecked ->
                    Checkbox(checked = isChecked, onCheckedChange = null)
                }
                val textColor by animateColorAsState(
                    colorResource(if (checked) 2131099766 else 2131100844),
                    label = "textColor"
                )
                AlignedText(
                    text = stringResource(2131951819),
                    color = textColor,
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Medium,
                    alignment = Alignment.Center,
                    maxLines = 1,
                    lineHeightRatio = 1.375f,
                )
            }
            // With an empty optionRowData only the toggle block is drawn.
            optionRowData.forEach { op ->
                val isSelected = remember(op, measured) { derivedStateOf { op in measured } }
                val nameColor by animateColorAsState(
                    colorResource(if (isSelected.value) 2131099727 else 2131100844),
                    label = "nameColor"
                )
                // The border follows checked rather than selection, so every option's border
                // changes together. For example, checked true with op absent from measured gives
                // the checked border but the unselected name and background colours.
                val borderColor by animateColorAsState(
                    colorResource(if (checked) 2131099766 else 2131100819),
                    label = "borderColor"
                )
                val bgColor by animateColorAsState(
                    colorResource(if (isSelected.value) 2131099766 else 2131099819),
                    label = "bgColor"
                )
                // weight(1f) splits the width left after the toggle block and spacing equally, so
                // three options each get a third.
                OptionItem(
                    op,
                    nameColor,
                    Modifier
                        .weight(1f)
                        .fillMaxHeight()
                        .border(1.dp, borderColor, RoundedCornerShape(4.dp)),
                    bgColor,
                    onSelect
                )
            }
        }
    }

    /**
     * Uses the same aspect ratio and rounding as DashedIconButton, but without a background fill
     * or dashed border.
     */
    @Composable
    fun RetryButton(modifier: Modifier, onRetry: () -> Unit) {
        IconWithLabel(
            2131231191,
            2131952016,
            modifier
                .aspectRatio(1.7857143f, true)
                .clip(RoundedCornerShape(4.dp))
                .noRippleClickable(onClick = onRetry)
        )
    }

    /**
     * Adapts a KeyCode to OptionLabel: its name becomes the label, imgResId the icon, and the
     * KeyCode is bound into the callback. Because modifier has no default and sits between
     * defaulted parameters, callers relying on the defaults must name the later arguments, as
     * OptionList does.
     */
    @Composable
    fun OptionItem(
        data: KeyCode,
        fontColor: Color = colorResource(2131100848),
        modifier: Modifier,
        bg: Color = colorResource(2131099720),
        onSelect: (KeyCode, Boolean) -> Unit
    ) {
        OptionLabel(data.name, fontColor, data.imgResId, modifier, bg) { pressed -> onSelect(data, pressed) }
    }

    /**
     * 单个选项标签：有图标时显示图标，否则显示文字
     */
    @Composable
    fun OptionLabel(
        label: String,
        labelColor: Color,
        iconRes: Int?,
        modifier: Modifier,
        bgColor: Color,
        onClick: (Boolean) -> Unit
    ) {
        // The corner radius is reused as the inner padding.
        val cornerRadius = 4.dp
        // onInteraction is applied before padding, so the touch area is the whole clipped box,
        // padding included.
        Box(
            modifier = modifier
                .clip(RoundedCornerShape(cornerRadius))
                .background(bgColor, RectangleShape)
                .onInteraction(onClick)
                .padding(cornerRadius),
            contentAlignment = Alignment.Center
        ) {
            // When an icon exists, the label serves only as its content description, and
            // labelColor is ignored in favour of a fixed tint.
            if (iconRes != null) {
                Icon(painterResource(iconRes), label, tint = colorResource(2131100848))
            } else {
                AlignedText(
                    text = label,
                    color = labelColor,
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Medium,
                    alignment = Alignment.Center,
                    maxLines = 1,
                    lineHeightRatio = 1.375f,
                )
            }
        }
    }

    /**
     * 按权重排列的选项行，空位用 Spacer 占位
     */
    @Composable
    fun OptionList(
        optionData: ImmutableList<KeyCodeWeight>,
        spacing: Dp,
        modifier: Modifier,
        onSelect: (KeyCode, Boolean) -> Unit
    ) {
        Row(
            modifier = modifier,
            horizontalArrangement = Arrangement.spacedBy(spacing),
            verticalAlignment = Alignment.Top
        ) {
            // A null keyCode leaves a blank gap of the same weight. For example, weights 1, 2, 1
            // with a null middle give item, double-width gap, item. Compose's weight rejects
            // values that are not positive.
            optionData.forEach {
                val keyCode = it.keyCode
                if (keyCode != null) {
                    OptionItem(
                        keyCode,
                        modifier = Modifier.fillMaxHeight().weight(it.weight),
                        onSelect = onSelect
                    )
                } else {
                    Spacer(Modifier.weight(it.weight))
                }
            }
        }
    }

    @Composable
    fun IndicatorDot(color: Color, animationSpec: AnimationSpec<Color>) {
        // The colour animates over animationSpec each time the target colour changes, so a page
        // change fades dots instead of snapping them.
        val dotColor by animateColorAsState(color, animationSpec, label = "BannerIndicator")
        Box(Modifier.size(20.dp, 4.dp).background(dotColor, RoundedCornerShape(2.dp)))
    }

    /**
     * 页码指示器，当前页高亮
     */
    @Composable
    fun PageIndicator(
        currentPage: Int,
        totalPages: Int,
        modifier: Modifier,
        activeColor: Color = colorResource(2131100848),
        inactiveColor: Color = colorResource(2131100841),
        animationSpec: AnimationSpec<Color> = tween(600)
    ) {
        Row(
            modifier = modifier,
            horizontalArrangement = Arrangement.spacedBy(10.dp),
            verticalAlignment = Alignment.Top
        ) {
            // Example: currentPage 2 and totalPages 4 highlight the third dot. A totalPages of 0
            // draws nothing, and a currentPage outside the range leaves every dot inactive.
            for (i in 0 until totalPages) {
                IndicatorDot(if (i == currentPage) activeColor else inactiveColor, animationSpec)
            }
        }
    }

    /**
     * 全屏背景，visible 时显示加载动画
     */
    @Composable
    fun LoadingSpinner(visible: Boolean) {
        // The background box is always drawn; only the spinner animates in and out with visible.
        Box(
            modifier = Modifier.fillMaxSize().background(colorResource(2131099816), RectangleShape),
            contentAlignment = Alignment.Center,
        ) {
            AnimatedVisibility(visible = visible) {
                CircularProgressIndicator()
            }
        }
    }

    /**
     * 分页内容区 + 底部页码指示器
     */
    @Composable
    fun ContentSection(
        checked: Boolean,
        onToggle: (Boolean) -> Unit,
        optionRowData: ImmutableList<KeyCode>,
        onSelect: (KeyCode, Boolean) -> Unit,
        measured: SnapshotStateList<KeyCode>,
        pages: PageSource,
        pageContent: @Composable () -> Unit,
        scrollToEnd: Boolean
    ) {
        // The page count is read through a lambda, so the pager follows pages.pageCount as it
        // changes.
        val pagerState = rememberPagerState(pageCount = { pages.pageCount })
        // Keyed on Unit, this runs once on first composition, so scrollToEnd is read only then and
        // later changes to it are ignored. Example: 5 pages scroll to page 4.
        LaunchedEffect(Unit) {
            if (scrollToEnd) {
                pagerState.scrollToPage(pagerState.pageCount - 1)
            }
        }
        val flagState = rememberBooleanState()
        // compact mirrors flagState's value and is passed to PagerBody.
        val compact = remember(flagState.value) { derivedStateOf { flagState.value } }
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(colorResource(2131099816), RectangleShape)
                .padding(8.dp)
        ) {
            // weight(1f) gives the pager all the height left after the indicator below it.
            BoxWithConstraints(Modifier.fillMaxWidth().weight(1f)) {
                PagerBody(
                    pages,
                    compact,
                    checked,
                    onToggle,
                    optionRowData,
                    onSelect,
                    measured,
                    pagerState,
                    pageContent
                )
            }
            // Reading currentPage from pagerState makes the highlighted dot follow swipes and the
            // initial scroll.
            PageIndicator(
                pagerState.currentPage,
                pagerState.pageCount,
                Modifier.align(Alignment.CenterHorizontally).padding(vertical = 12.dp)
            )
        }
    }

    @Composable
    fun SettingRow(
        item: CustomShortcutKey,
        isLoading: Boolean,
        onClick: (CustomShortcutKey) -> Unit,
        modifier: Modifier
    ) {
        // keyName becomes the first text line and keyAlias the second; the item is bound into the
        // click callback.
        TitledRow(item.keyName, item.keyAlias, isLoading, { onClick(item) }, modifier)
    }

    /**
     * 文字卡片，右上角按钮随 isLoading 显隐
     */
    @Composable
    fun TitledRow(iconTitle: String, title: String, isLoading: Boolean, onClick: () -> Unit, modifier: Modifier) {
        Box(modifier = modifier, contentAlignment = Alignment.TopStart) {
            // The string is rebuilt only when either input changes. The newline splits it into two
            // lines to match maxLines = 2, and longer text is cut with an ellipsis.
            val text by remember(iconTitle, title) { derivedStateOf { "$iconTitle\n$title" } }
            AlignedText(
                text = text,
                modifier = Modifier
                    .align(Alignment.Center)
                    .padding(2.dp)
                    .aspectRatio(1.7857143f, true)
                    .clip(RoundedCornerShape(4.dp))
                    .background(colorResource(2131099720), RectangleShape),
                color = colorResource(2131100848),
                fontSize = 16.sp,
                fontWeight = FontWeight.Medium,
                letterSpacing = 0.sp,
                alignment = Alignment.Center,
                overflow = TextOverflow.Ellipsis,
                maxLines = 2,
                lineHeightRatio = 1.4375f,
            )
            // Only the close icon is clickable, and it exists only while isLoading is true. The
            // card itself takes no taps.
            AnimatedVisibility(
                visible = isLoading,
                modifier = Modifier.align(Alignment.TopEnd).size(20.dp),
                enter = fadeIn() + scaleIn(),
                exit = scaleOut() + fadeOut(),
            ) {
                Icon(Icons.Filled.Close, null, Modifier.noRippleClickable(onClick = onClick))
            }
        }
    }

    @Composable
    fun ScreenScaffold(
        measured: SnapshotStateList<KeyCode>,
        checked: Boolean,
        onSelect: (KeyCode, Boolean) -> Unit,
        onToggle: (Boolean) -> Unit,
        onItemClick: (Int) -> Unit,
        onBack: () -> Unit,
        onClear: () -> Unit,
        content: @Composable () -> Unit
    ) {
        // The host View is read from the composition and passed down, and listState is remembered
        // here so the scroll position survives recomposition of the body.
        val view: View = LocalView.current
        val listState = rememberLazyListState()
        // The constraints scope fills the screen with the background colour before the body is
        // laid out inside it.
        BoxWithConstraints(
            Modifier.fillMaxSize().background(colorResource(2131099816), RectangleShape)
        ) {
            ScaffoldBody(
                listState,
                content,
                view,
                checked,
                onClear,
                onBack,
                measured,
                onItemClick,
                onToggle,
                onSelect
            )
        }
    }
}
