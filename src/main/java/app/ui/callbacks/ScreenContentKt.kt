/*
 * Builds two Compose settings screens from stateless pieces: a key-selection list and an options
 * screen whose sections appear only while a master toggle is on. Settings values come in as
 * parameters and each user change leaves through a callback, so the caller owns that state and
 * must feed updated values back before the UI changes. Both screens use the same TopBar header,
 * then pad their body by the cutout insets from rememberWindowInsets. The smaller rows, IconLabel,
 * ToggleRow and CheckboxRow, nest into each other and into OptionsSection, which ActionPanel shows
 * under its main switch.
 */
package app.ui.callbacks

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.displayCutout
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.components.ConfigureButton
import app.components.OptionDropdown
import components.ToggleSwitch
import components.StepSlider as ValueSlider
import app.controls.TopBar
import app.keys.KeyItem
import app.keys.KeyItemRow
import app.options.OptionGroup
import app.scroll.rememberScrollbarState
import app.scroll.verticalScrollbar

/**
 * Lists the keys in visibleKeys and lets the user flip them one at a time or all at once. It reads
 * both lists but never changes them; each change is a new KeyItem handed to onKeyChange, so the
 * caller must write it back into the matching MutableState for the switches to move.
 */
@Composable
fun SettingsPanel(
    onBack: () -> Unit,
    allKeys: SnapshotStateList<MutableState<KeyItem>>,
    visibleKeys: SnapshotStateList<MutableState<KeyItem>>,
    onKeyChange: (KeyItem) -> Unit,
) {
    // The outer column paints one background over the whole screen; the header spans the full
    // width, while the body below is inset from the cutout.
    Column(Modifier.fillMaxSize().background(colorResource(2131099720))) {
        TopBar(
            stringResource(2131952810),
            Modifier.fillMaxWidth().height(46.dp).padding(horizontal = 60.dp),
            0,
            colorResource(2131099742),
            null,
            onBack,
        )
        // Reading .value inside the padding ties this column to the derived state, so it
        // recomposes with new start and end padding when the cutout insets change.
        val cutoutPadding = rememberWindowInsets()
        Column(
            Modifier
                .padding(start = cutoutPadding.value.first, end = cutoutPadding.value.second)
                .fillMaxWidth()
        ) {
            val selectAllLabel = stringResource(2131952779)
            // The "select all" switch is on only while every listed key is selected
            val allSelected = visibleKeys.all { it.value.selected }
            // Because all returns true on an empty list, the switch shows on when visibleKeys is
            // empty. Flipping it sends one copy per key in allKeys, hidden keys included, so three
            // keys give three onKeyChange calls, while the shown state is still read from
            // visibleKeys only.
            CheckboxRow(
                selectAllLabel,
                allSelected,
                Modifier
                    .fillMaxWidth()
                    .padding(top = 16.dp)
                    .background(colorResource(2131099886), RoundedCornerShape(8.dp))
                    .padding(horizontal = 12.dp, vertical = 14.dp),
                { checked -> allKeys.forEach { onKeyChange(it.value.copy(selected = checked)) } },
            )
            Text(
                stringResource(2131952780),
                Modifier.padding(top = 12.dp, bottom = 4.dp),
                colorResource(2131100842),
                12.sp,
                fontWeight = FontWeight.Medium,
                lineHeight = 18.sp,
            )
            // Each visible key gets a row built from its current value, and KeyItemRow reports its
            // edits through the same onKeyChange used by the select-all switch.
            LazyColumn(Modifier.fillMaxWidth()) {
                items(visibleKeys) { key -> KeyItemRow(key.value, onKeyChange) }
            }
        }
    }
}

/**
 * Draws a 24.dp icon followed by a resource string, centered vertically; the 8.dp row spacing plus
 * the text's 4.dp start padding put 12.dp between them. The icon has no content description, so
 * the label alone describes the row to screen readers.
 */
@Composable
fun IconLabel(
    iconRes: Int,
    labelRes: Int,
    modifier: Modifier = Modifier,
) {
    Row(
        modifier,
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Icon(painterResource(iconRes), null, Modifier.size(24.dp), colorResource(2131100730))
        Text(
            stringResource(labelRes),
            Modifier.padding(start = 4.dp),
            colorResource(2131100830),
            13.sp,
            fontWeight = FontWeight.Medium,
            lineHeight = 16.sp,
        )
    }
}

/**
 * Puts an IconLabel, with an optional smaller hint below it, at the start and a ToggleSwitch sized
 * 32 by 20 dp at the end, pushed apart by SpaceBetween. The switch shows only the checked value it
 * is given; the new value goes to onCheckedChange and the caller must pass it back in. Because
 * hintRes comes before onCheckedChange, callers without a hint pass the callback by name, as
 * ActionPanel does.
 */
@Composable
fun ToggleRow(
    iconRes: Int,
    labelRes: Int,
    checked: Boolean,
    modifier: Modifier,
    hintRes: Int? = null,
    onCheckedChange: (Boolean) -> Unit,
) {
    Row(
        modifier,
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Column {
            IconLabel(iconRes, labelRes)
            // A null hintRes leaves out the hint line entirely, so the row is just the icon and
            // label.
            if (hintRes != null) {
                Text(
                    stringResource(hintRes),
                    Modifier.padding(start = 4.dp),
                    colorResource(2131100842),
                    10.sp,
                    fontWeight = FontWeight.Medium,
                    lineHeight = 16.sp,
                )
            }
        }
        ToggleSwitch(checked, Modifier.size(32.dp, 20.dp), onCheckedChange)
    }
}

/**
 * Same layout as ToggleRow but with an already resolved label string and no icon or hint, which
 * lets SettingsPanel pass the label it read beforehand.
 */
@Composable
fun CheckboxRow(
    label: String,
    checked: Boolean,
    modifier: Modifier,
    onCheckedChange: (Boolean) -> Unit,
) {
    Row(
        modifier,
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(
            label,
            Modifier.padding(start = 4.dp),
            colorResource(2131100830),
            13.sp,
            fontWeight = FontWeight.Medium,
            lineHeight = 16.sp,
        )
        ToggleSwitch(checked, Modifier.size(32.dp, 20.dp), onCheckedChange)
    }
}

/**
 * Lays out three titled groups: a style dropdown above a card with a size dropdown and two
 * sliders, a feature switch whose configure button shows only while it is on, and a final extra
 * switch. Indices, levels and flags are passed through unchanged, and each control reports its new
 * value to its matching callback.
 */
@Composable
fun OptionsSection(
    styleOptions: OptionGroup,
    styleIndex: Int,
    onStyleSelect: (Int) -> Unit,
    sizeOptions: OptionGroup,
    sizeIndex: Int,
    onSizeSelect: (Int) -> Unit,
    primaryLevel: Int,
    onPrimaryLevelChange: (Int) -> Unit,
    secondaryLevel: Int,
    onSecondaryLevelChange: (Int) -> Unit,
    featureEnabled: Boolean,
    onFeatureEnabledChange: (Boolean) -> Unit,
    onFeatureClick: () -> Unit,
    extraEnabled: Boolean,
    onExtraEnabledChange: (Boolean) -> Unit,
) {
    Column(Modifier.fillMaxWidth()) {
        Text(
            stringResource(2131952762),
            Modifier.padding(top = 12.dp, bottom = 4.dp),
            colorResource(2131100842),
            12.sp,
            fontWeight = FontWeight.Medium,
            lineHeight = 18.sp,
        )
        // Clipping to the rounded shape here trims the square backgrounds of the dropdown and card
        // below, so the group shows a single rounded outline.
        Column(Modifier.fillMaxWidth().clip(RoundedCornerShape(8.dp))) {
            val resources = LocalContext.current.resources
            // Labels are rebuilt only when the resources or the OptionGroup instance change, or
            // when snapshot state read inside toLabels changes, instead of on every recomposition.
            val styleLabels by remember(resources, styleOptions) {
                derivedStateOf { styleOptions.toLabels(resources) }
            }
            OptionDropdown(
                styleLabels,
                Modifier
                    .background(colorResource(2131100761))
                    .padding(4.dp)
                    .fillMaxWidth()
                    .height(40.dp),
                selectedIndex = styleIndex,
                onSelect = { onStyleSelect(it) },
            )
            Column(Modifier.fillMaxWidth().background(colorResource(2131099886))) {
                Row(
                    Modifier.fillMaxWidth().padding(horizontal = 12.dp, vertical = 9.dp),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    IconLabel(2131231155, 2131952766)
                    val sizeLabels by remember(resources, sizeOptions) {
                        derivedStateOf { sizeOptions.toLabels(resources) }
                    }
                    OptionDropdown(
                        sizeLabels,
                        Modifier.height(30.dp).fillMaxWidth(0.55833334f),
                        selectedIndex = sizeIndex,
                        onSelect = { onSizeSelect(it) },
                    )
                }
                Divider(
                    Modifier.padding(horizontal = 12.dp).fillMaxWidth(),
                    color = colorResource(2131100759),
                )
                Row(
                    Modifier.fillMaxWidth().padding(12.dp),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    IconLabel(2131231504, 2131952819)
                    // ValueSlider is the imported StepSlider; primaryLevel goes in as given and
                    // each change comes out through onPrimaryLevelChange.
                    ValueSlider(
                        primaryLevel,
                        Modifier.padding(start = 22.dp).fillMaxWidth(),
                        onPrimaryLevelChange,
                    )
                }
                Divider(
                    Modifier.padding(horizontal = 12.dp).fillMaxWidth(),
                    color = colorResource(2131100759),
                )
                Row(
                    Modifier.fillMaxWidth().padding(12.dp),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    IconLabel(2131231505, 2131952820)
                    ValueSlider(
                        secondaryLevel,
                        Modifier.padding(start = 22.dp).fillMaxWidth(),
                        onSecondaryLevelChange,
                    )
                }
            }
        }
        Text(
            stringResource(2131952776),
            Modifier.padding(top = 12.dp, bottom = 4.dp),
            colorResource(2131100842),
            12.sp,
            fontWeight = FontWeight.Medium,
            lineHeight = 18.sp,
        )
        // Clipped again so the switch row and the button that animates in beneath it share one
        // rounded shape.
        Column(Modifier.fillMaxWidth().clip(RoundedCornerShape(8.dp))) {
            ToggleRow(
                2131231220,
                2131952781,
                featureEnabled,
                Modifier
                    .fillMaxWidth()
                    .background(colorResource(2131100761))
                    .padding(12.dp),
                2131952777,
                onFeatureEnabledChange,
            )
            // When featureEnabled turns false the button animates out and is then removed from
            // composition; turning it back on animates it in again.
            AnimatedVisibility(visible = featureEnabled) {
                ConfigureButton(onFeatureClick)
            }
        }
        Text(
            stringResource(2131952788),
            Modifier.padding(top = 12.dp, bottom = 4.dp),
            colorResource(2131100842),
            12.sp,
            fontWeight = FontWeight.Medium,
            lineHeight = 18.sp,
        )
        Column(Modifier.fillMaxWidth()) {
            // Modifier order matters here: the 40.dp bottom padding comes before the background,
            // so it adds unpainted space below the card, while the trailing 12.dp padding sits
            // inside the rounded background around the content.
            ToggleRow(
                2131231184,
                2131952769,
                extraEnabled,
                Modifier
                    .padding(bottom = 40.dp)
                    .background(colorResource(2131099886), RoundedCornerShape(8.dp))
                    .fillMaxWidth()
                    .padding(12.dp),
                2131952770,
                onExtraEnabledChange,
            )
        }
    }
}

/**
 * Shows the shared header and a master switch; while enabled is true the whole OptionsSection is
 * animated in below it. All option values and callbacks are forwarded unchanged, so the section
 * keeps no settings of its own and shows the caller's current values when it reappears.
 */
@Composable
fun ActionPanel(
    onBack: () -> Unit,
    enabled: Boolean,
    onEnabledChange: (Boolean) -> Unit,
    styleOptions: OptionGroup,
    styleIndex: Int,
    onStyleSelect: (Int) -> Unit,
    sizeOptions: OptionGroup,
    sizeIndex: Int,
    onSizeSelect: (Int) -> Unit,
    primaryLevel: Int,
    onPrimaryLevelChange: (Int) -> Unit,
    secondaryLevel: Int,
    onSecondaryLevelChange: (Int) -> Unit,
    featureEnabled: Boolean,
    onFeatureEnabledChange: (Boolean) -> Unit,
    onFeatureClick: () -> Unit,
    extraEnabled: Boolean,
    onExtraEnabledChange: (Boolean) -> Unit,
) {
    Column(Modifier.fillMaxSize().background(colorResource(2131099720))) {
        TopBar(
            stringResource(2131952810),
            Modifier.fillMaxWidth().height(46.dp).padding(horizontal = 60.dp),
            0,
            colorResource(2131099742),
            null,
            onBack,
        )
        // As in SettingsPanel, the body is padded by the derived cutout insets and recomposes when
        // they change.
        val cutoutPadding = rememberWindowInsets()
        Column(
            Modifier
                .padding(start = cutoutPadding.value.first, end = cutoutPadding.value.second)
                .fillMaxWidth()
                .verticalScrollbar(rememberScrollbarState(), true)
        ) {
            ToggleRow(
                2131231471,
                2131952809,
                enabled,
                Modifier
                    .padding(top = 16.dp)
                    .background(colorResource(2131099886), RoundedCornerShape(8.dp))
                    .fillMaxWidth()
                    .padding(horizontal = 12.dp, vertical = 12.dp),
                onCheckedChange = onEnabledChange,
            )
            // Turning enabled off animates the options out and then drops them from composition;
            // their values stay with the caller.
            AnimatedVisibility(visible = enabled) {
                OptionsSection(
                    styleOptions,
                    styleIndex,
                    onStyleSelect,
                    sizeOptions,
                    sizeIndex,
                    onSizeSelect,
                    primaryLevel,
                    onPrimaryLevelChange,
                    secondaryLevel,
                    onSecondaryLevelChange,
                    featureEnabled,
                    onFeatureEnabledChange,
                    onFeatureClick,
                    extraEnabled,
                    onExtraEnabledChange,
                )
            }
        }
    }
}

/** Start and end padding that keeps content clear of the display cutout. */
@Composable
fun rememberWindowInsets(): State<Pair<Dp, Dp>> {
    val view = LocalView.current
    val density = LocalDensity.current
    val cutout = WindowInsets.displayCutout
    val layoutDirection = LocalLayoutDirection.current
    // The derived state is rebuilt whenever any of the four keys changes; between those changes
    // derivedStateOf recomputes only when snapshot state read by the inset getters changes, and
    // readers otherwise get the cached Pair.
    return remember(view, density, cutout, layoutDirection) {
        derivedStateOf {
            with(density) {
                // The start inset becomes first and the end inset second, so left and right swap
                // in right-to-left layouts. The insets arrive in pixels and toDp divides by
                // density, so 96 px at density 2.0 gives 48.dp.
                val left = cutout.getLeft(density, layoutDirection).toDp()
                val right = cutout.getRight(density, layoutDirection).toDp()
                if (layoutDirection == LayoutDirection.Rtl) right to left else left to right
            }
        }
    }
}
