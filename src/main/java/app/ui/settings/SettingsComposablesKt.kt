/*
 * Builds the Compose pieces of a settings area: full-screen pages that pad content by the
 * status-bar and navigation-bar heights and send the system back gesture to a caller callback,
 * plus the rows, cards, switches and sliders those pages are built from. Values flow down as
 * parameters, and user changes flow back up through callbacks; apart from remembered text, shapes
 * and pager position, no function here keeps its own copy of a setting. settingsScreen nests
 * optionsSheet, whose pager shows either contentSection or privacyToggles. privacyToggles reads
 * its switch values from the SettingsStore behind the registered StartupPlugin. scaffoldContent
 * stacks two sliders, checkCard and toggleCard, and toggleCard can reveal another checkCard.
 */
@file:JvmName("SettingsComposablesKt")

package app.ui.settings

import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.animateColorAsState
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.LinkAnnotation
import androidx.compose.ui.text.LinkInteractionListener
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextLinkStyles
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.fromHtml
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import components.StepSlider
import components.TabBar
import components.ToggleSwitch
import components.clickableItem
import components.rememberNavigationBarHeight
import components.rememberPressColor
import components.rememberStatusBarHeight
import account.api.SettingsStore
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.persistentListOf
import kotlinx.coroutines.launch
import app.protocol.PictureStructure
import plugin.PluginManager
import app.startup2.StartupPlugin
import tabs.SimpleItem
import app.toolbar.ToolbarComposables
import widgets.SettingsDivider
import widgets.SwitchRow
import app.util2.resString

/**
 * Shows a header row with a fixed label on the left and an on/off status on the right, a divider,
 * and an HTML-formatted description below, all inside 12dp side padding.
 */
@Composable
fun contentSection(
    enabled: Boolean,
    onContentReady: () -> Unit
) {
    // Built once from HTML; links inside call back to the caller
    val description = remember {
        // fromHtml turns the resource markup into styled text with link annotations, and a click
        // on any link calls onContentReady. Because remember has no keys, the text is parsed once
        // per entry into composition, and the listener keeps the onContentReady captured at that
        // time.
        AnnotatedString.fromHtml(
            resString(2131952668),
            linkInteractionListener = LinkInteractionListener { onContentReady() }
        )
    }
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 12.dp)
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = 14.dp),
            horizontalArrangement = Arrangement.SpaceBetween
        ) {
            Text(
                text = resString(2131952672),
                color = colorResource(id = 2131100830),
                fontSize = 13.sp,
                lineHeight = 20.sp
            )
            // The right-hand status text is chosen only by enabled: true picks the first resource
            // and false picks the second.
            Text(
                text = if (enabled) resString(2131952671) else resString(2131952670),
                color = colorResource(id = 2131100845),
                fontSize = 13.sp,
                lineHeight = 20.sp
            )
        }
        SettingsDivider()
        // The description uses a smaller 11sp size than the 13sp header, and 14dp vertical padding
        // separates it from the divider.
        Text(
            text = description,
            modifier = Modifier.padding(vertical = 14.dp),
            style = TextStyle(
                color = colorResource(id = 2131100842),
                fontSize = 11.sp,
                lineHeight = 18.sp
            )
        )
    }
}

/**
 * Full-screen page showing a title above a statusRow. count is passed through as that row's format
 * argument, and onClick is passed as its button action.
 */
@Composable
fun actionPanel(onBackClick: () -> Unit, title: String, count: Int, onClick: () -> Unit) {
    val statusBarHeight = rememberStatusBarHeight()
    val navigationBarHeight = rememberNavigationBarHeight()
    BoxWithConstraints {
        // BackHandler is active only while this composable is in composition, and it replaces the
        // default back behaviour with onBackClick.
        BackHandler(onBack = onBackClick)
        // The top and bottom padding come from the remembered system-bar heights, so the content
        // stays clear of the status bar and the navigation bar.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(top = statusBarHeight.value, bottom = navigationBarHeight.value)
        ) {
            Text(text = title)
            statusRow(count, onClick)
        }
    }
}

/**
 * Navigation-style row: an icon and label on the left, and an optional value text plus a small
 * trailing icon on the right. The caller's modifier goes on the outer row before its 12dp padding,
 * so any click handler the caller adds covers the whole padded area.
 */
@Composable
fun iconLabel(
    iconRes: Int,
    labelRes: Int,
    contentDescription: String?,
    modifier: Modifier
) {
    Row(
        modifier = modifier.padding(12.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Row(
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The resolved label serves both as the visible text and as the icon's accessibility
            // description.
            val label = stringResource(id = labelRes)
            Icon(
                painter = painterResource(id = iconRes),
                contentDescription = label,
                tint = colorResource(id = 2131100830)
            )
            Text(
                text = label,
                color = colorResource(id = 2131100830),
                fontSize = 13.sp,
                lineHeight = 20.sp
            )
        }
        Row(
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The contentDescription parameter is shown here as visible text. When it is null, the
            // right side shows only the trailing icon.
            if (contentDescription != null) {
                Text(
                    text = contentDescription,
                    color = colorResource(id = 2131100845),
                    fontSize = 12.sp,
                    lineHeight = 18.sp
                )
            }
            // This is a decorative 8dp icon, so its contentDescription is null.
            Icon(
                painter = painterResource(id = 2131231410),
                contentDescription = null,
                modifier = Modifier.size(8.dp),
                tint = colorResource(id = 2131100845)
            )
        }
    }
}

/**
 * A 16dp icon followed by small text with 2dp spacing. textModifier applies only to the Text, and
 * modifier applies to the whole row.
 */
@Composable
fun iconText(iconRes: Int, text: String, textModifier: Modifier = Modifier, modifier: Modifier = Modifier) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(2.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Color.Unspecified as the tint draws the painter in its own colours instead of
        // recolouring it.
        Icon(
            painter = painterResource(id = iconRes),
            contentDescription = null,
            modifier = Modifier.size(16.dp),
            tint = androidx.compose.ui.graphics.Color.Unspecified
        )
        Text(
            text = text,
            modifier = textModifier,
            color = colorResource(id = 2131100842),
            fontSize = 11.sp,
            fontWeight = app.state.FontWeights.e,
            lineHeight = 16.sp
        )
    }
}

/**
 * Full-screen settings page: the tabbed optionsSheet followed by an HTML footer whose links report
 * to onLinkClick. The toggle callbacks and the enabled and onContentReady values are passed
 * unchanged to optionsSheet.
 */
@Composable
fun settingsScreen(
    onBackClick: () -> Unit,
    items: ImmutableList<*>,
    onLinkClick: (LinkAnnotation) -> Unit,
    onPremiumChanged: (Boolean) -> Unit,
    onNotifyChanged: (Boolean) -> Unit,
    onPatchInstalled: (Boolean) -> Unit,
    enabled: Boolean,
    onContentReady: () -> Unit
) {
    val statusBarHeight = rememberStatusBarHeight()
    val navigationBarHeight = rememberNavigationBarHeight()
    val linkColor = colorResource(id = 2131099766)
    // The footer is keyed on linkColor, so it is parsed again only when that colour resolves
    // differently, for example after a theme change. The listener captured on that parse is the
    // one that stays in use.
    val footer = remember(linkColor) {
        val linkStyle = SpanStyle(color = linkColor)
        // TextLinkStyles takes the normal, focused, hovered and pressed styles in that order.
        // Passing the same span four times makes links look identical in every interaction state.
        AnnotatedString.fromHtml(
            resString(2131952674),
            TextLinkStyles(linkStyle, linkStyle, linkStyle, linkStyle),
            LinkInteractionListener { onLinkClick(it) }
        )
    }
    BoxWithConstraints {
        BackHandler(onBack = onBackClick)
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(top = statusBarHeight.value, bottom = navigationBarHeight.value)
        ) {
            optionsSheet(enabled, onContentReady, onPremiumChanged, onNotifyChanged, onPatchInstalled)
            Text(text = footer)
        }
    }
}

/**
 * Section title above a rounded card that holds a TabBar and a two-page HorizontalPager. Tapping a
 * tab animates the pager to the page with the same index.
 */
@Composable
fun optionsSheet(
    enabled: Boolean,
    onContentReady: () -> Unit,
    onPremiumChanged: (Boolean) -> Unit,
    onNotifyChanged: (Boolean) -> Unit,
    onPatchInstalled: (Boolean) -> Unit
) {
    // The pager's page count is read from this list's size, so the two tab labels give two pages.
    // Adding a label also needs a matching branch in the page switch below.
    val items = persistentListOf(
        SimpleItem(stringResource(id = 2131952669)),
        SimpleItem(stringResource(id = 2131952675))
    )
    val pagerState = rememberPagerState(pageCount = { items.size })
    // The pager animation is a suspend call and the tab callback is not, so a coroutine scope tied
    // to this composition launches it.
    val scope = rememberCoroutineScope()

    Column {
        Text(
            text = stringResource(id = 2131952679),
            modifier = Modifier.padding(top = 12.dp),
            color = colorResource(id = 2131100842),
            fontSize = 12.sp,
            lineHeight = 18.sp
        )
        // Clipping comes before the background, so the rounded 8dp corners cut both the fill and
        // the tab and pager content inside it.
        Column(
            modifier = Modifier
                .padding(top = 4.dp)
                .clip(RoundedCornerShape(8.dp))
                .background(colorResource(id = 2131099886))
        ) {
            Box(
                modifier = Modifier
                    .background(colorResource(id = 2131100761))
                    .padding(4.dp)
            ) {
                // The TabBar reports the tapped index. For example, tapping the second tab
                // launches animateScrollToPage(1), which shows privacyToggles.
                TabBar(items, Modifier.height(40.dp)) { index ->
                    scope.launch { pagerState.animateScrollToPage(index) }
                }
            }
            // With the key Unit, this effect runs once each time the sheet enters composition and
            // jumps the pager to the first page without animation.
            LaunchedEffect(Unit) {
                pagerState.scrollToPage(0)
            }
            // Page 0 shows contentSection. Every other index, which is only page 1 with two
            // labels, shows privacyToggles.
            HorizontalPager(state = pagerState, modifier = Modifier.fillMaxWidth()) { page ->
                when (page) {
                    0 -> contentSection(enabled, onContentReady)
                    else -> privacyToggles(onPremiumChanged, onNotifyChanged, onPatchInstalled)
                }
            }
        }
    }
}

/**
 * Three switch rows whose displayed values are read from the SettingsStore of the StartupPlugin in
 * PluginManager. Changes go only to the callbacks; nothing here writes back to the store, so a
 * switch only moves if the caller updates the store.
 */
@Composable
fun privacyToggles(
    onPremiumChanged: (Boolean) -> Unit,
    onNotifyChanged: (Boolean) -> Unit,
    onPatchInstalled: (Boolean) -> Unit
) {
    // This takes the first registered StartupPlugin and throws IllegalStateException when none is
    // registered, so the plugin must be registered before this page is shown.
    val premiumPlugin = PluginManager.registeredPlugins.firstOrNull { it is StartupPlugin }
        ?: throw IllegalStateException("No IPlugin of ${StartupPlugin::class} was found! Has you register it?")
    // The plugin is installed before its configService is read. The casts throw ClassCastException
    // if the plugin's configService is not a SettingsStore.
    PluginManager.installPlugin(premiumPlugin)
    val premiumEnabled = mutableStateOf(
        ((premiumPlugin as StartupPlugin).configService as SettingsStore).premiumEnabled
    )

    // The same lookup, install and cast are repeated, so this flag also comes from the first
    // StartupPlugin found.
    val patchPlugin = PluginManager.registeredPlugins.firstOrNull { it is StartupPlugin }
        ?: throw IllegalStateException("No IPlugin of ${StartupPlugin::class} was found! Has you register it?")
    PluginManager.installPlugin(patchPlugin)
    val patchInstalled = mutableStateOf(
        ((patchPlugin as StartupPlugin).configService as SettingsStore).patchInstalled
    )

    // This lookup likewise returns the first StartupPlugin, and notifyEnabled is read from its
    // store.
    val notifyPlugin = PluginManager.registeredPlugins.firstOrNull { it is StartupPlugin }
        ?: throw IllegalStateException("No IPlugin of ${StartupPlugin::class} was found! Has you register it?")
    PluginManager.installPlugin(notifyPlugin)
    val notifyEnabled = mutableStateOf(
        ((notifyPlugin as StartupPlugin).configService as SettingsStore).notifyEnabled
    )

    // Rows appear in the order premium, patch, notify, separated by dividers inset 12dp. For
    // example, a store with premiumEnabled=true and the other two flags false shows only the first
    // switch on.
    Column(modifier = Modifier.fillMaxWidth()) {
        SwitchRow(2131952678, premiumEnabled.value) { onPremiumChanged(it) }
        SettingsDivider(Modifier.padding(horizontal = 12.dp))
        SwitchRow(2131952673, patchInstalled.value) { onPatchInstalled(it) }
        SettingsDivider(Modifier.padding(horizontal = 12.dp))
        SwitchRow(2131952677, notifyEnabled.value) { onNotifyChanged(it) }
    }
}

/**
 * Full-screen page with radioOptions and an HTML footer. enabled and onEnabledChange drive the
 * toggle, selectedValue and onValueChange drive the slider, and footer link clicks go to
 * onLinkClick.
 */
@Composable
fun selectionScreen(
    onBackRequested: () -> Unit,
    items: ImmutableList<*>,
    selectedValue: Int,
    enabled: Boolean,
    onValueChange: (Int) -> Unit,
    onLinkClick: (LinkAnnotation) -> Unit,
    onEnabledChange: (Boolean) -> Unit
) {
    val statusBarHeight = rememberStatusBarHeight()
    val navigationBarHeight = rememberNavigationBarHeight()
    val linkColor = colorResource(id = 2131099766)
    // The footer is rebuilt only when the link colour changes, and all four link states share one
    // colour span, as on the settings page.
    val footer = remember(linkColor) {
        val linkStyle = SpanStyle(color = linkColor)
        AnnotatedString.fromHtml(
            resString(2131952687),
            TextLinkStyles(linkStyle, linkStyle, linkStyle, linkStyle),
            LinkInteractionListener { onLinkClick(it) }
        )
    }
    BoxWithConstraints {
        BackHandler(onBack = onBackRequested)
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(top = statusBarHeight.value, bottom = navigationBarHeight.value)
        ) {
            radioOptions(selectedValue, onValueChange, enabled, onEnabledChange)
            Text(text = footer)
        }
    }
}

/**
 * Emits a header Text straight into the caller's layout, then a 12dp-padded card. The card has a
 * title and subtitle beside a ToggleSwitch, a divider, and a label beside a StepSlider. The
 * parameters are hoisted: checked and onTertiaryClick drive the switch, and selectedValue and
 * onPrimaryClick drive the slider.
 */
@Composable
fun radioOptions(
    selectedValue: Int,
    onPrimaryClick: (Int) -> Unit,
    checked: Boolean,
    onTertiaryClick: (Boolean) -> Unit
) {
    Text(
        text = stringResource(id = 2131952686),
        modifier = Modifier.padding(top = 12.dp, bottom = 4.dp),
        color = colorResource(id = 2131100842),
        fontSize = 12.sp,
        lineHeight = 18.sp
    )
    // The shape is remembered, so recompositions reuse one instance instead of allocating a new
    // one each time.
    val shape = remember { RoundedCornerShape(8.dp) }
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(colorResource(id = 2131099886), shape)
            .padding(12.dp)
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(16.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // weight(1f) gives the text column all the width the switch leaves over, so long
            // strings wrap instead of pushing the switch off the row.
            Column(modifier = Modifier.weight(1f)) {
                Text(
                    text = stringResource(id = 2131952688),
                    color = colorResource(id = 2131100830),
                    fontSize = 13.sp,
                    lineHeight = 20.sp
                )
                Text(
                    text = stringResource(id = 2131952689),
                    color = colorResource(id = 2131100842),
                    fontSize = 11.sp,
                    lineHeight = 18.sp
                )
            }
            // The switch shows only the checked value it receives. onTertiaryClick gets the
            // requested value, and the switch changes only after the caller passes it back.
            ToggleSwitch(checked = checked, onCheckedChange = { onTertiaryClick(it) })
        }
        Divider(
            modifier = Modifier
                .padding(vertical = 14.dp)
                .fillMaxWidth(),
            color = colorResource(id = 2131100759)
        )
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = stringResource(id = 2131952690),
                color = colorResource(id = 2131100830),
                fontSize = 13.sp,
                lineHeight = 20.sp
            )
            // The slider takes 60% of the row's maximum width, and SpaceBetween leaves the
            // remaining width on the left for the label.
            StepSlider(
                selectedValue,
                Modifier
                    .fillMaxWidth(0.6f)
                    .height(18.dp),
                onPrimaryClick
            )
        }
    }
}

/**
 * A row with a formatted count label on the left and a small pressable button on the right that
 * calls onClick.
 */
@Composable
fun statusRow(content: Int, onClick: () -> Unit) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(colorResource(id = 2131099886))
            .padding(horizontal = 12.dp, vertical = 10.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // stringResource inserts content as the format argument into the resource string.
        Text(
            text = stringResource(id = 2131952719, content),
            color = colorResource(id = 2131100830),
            fontSize = 13.sp,
            fontWeight = app.state.FontWeights.e,
            lineHeight = 16.sp
        )
        // A single remembered interaction source is shared by rememberPressColor and
        // clickableItem, so the button's background colour reacts to presses on this same box.
        val interactionSource = remember { MutableInteractionSource() }
        // The order clip, background, clickable, padding keeps the press colour inside the 4dp
        // corners and makes the padded area part of the tap target.
        Box(
            modifier = Modifier
                .clip(RoundedCornerShape(4.dp))
                .background(
                    rememberPressColor(
                        interactionSource,
                        colorResource(id = 2131099648),
                        colorResource(id = 2131099772)
                    )
                )
                .clickableItem(interactionSource = interactionSource, onClick = onClick)
                .padding(horizontal = 12.dp, vertical = 5.dp)
        ) {
            Text(
                text = stringResource(id = 2131952663),
                color = colorResource(id = 2131100830),
                fontSize = 12.sp,
                fontWeight = androidx.compose.ui.text.font.FontWeight.Medium,
                lineHeight = 18.sp
            )
        }
    }
}

/**
 * Resolves a title string and passes StandInContent a lambda that calls
 * ToolbarComposables.showTitleCard with that title, a full-width modifier, and the composer and
 * changed values it receives.
 */
@Composable
fun emptyState() {
    val title = stringResource(id = 2131952685)
    // The lambda is remembered with title as the key, so the same instance is reused until the
    // title text changes.
    app.state.StandInContent(remember(title) { { composer: app.state.Composer, changed: Int -> ToolbarComposables.showTitleCard(title, Modifier.fillMaxWidth(), composer, changed) } })
}

/**
 * Full-screen page with two full-width sliders, a checkCard and a toggleCard. Each value comes
 * with its own change callback, and nothing here changes a value without the caller.
 */
@Composable
fun scaffoldContent(
    onBackRequested: () -> Unit,
    firstValue: Int,
    onFirstValueChange: (Int) -> Unit,
    secondValue: Int,
    onSecondValueChange: (Int) -> Unit,
    checked: Boolean,
    onCheckedChange: (Boolean) -> Unit,
    toggled: Boolean,
    onToggledChange: (Boolean) -> Unit,
    showDetails: Boolean,
    detailChecked: Boolean,
    onDetailCheckedChange: (Boolean) -> Unit
) {
    val statusBarHeight = rememberStatusBarHeight()
    val navigationBarHeight = rememberNavigationBarHeight()
    BoxWithConstraints {
        BackHandler(onBack = onBackRequested)
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(top = statusBarHeight.value, bottom = navigationBarHeight.value)
        ) {
            StepSlider(
                firstValue,
                Modifier
                    .fillMaxWidth()
                    .height(18.dp),
                onFirstValueChange
            )
            StepSlider(
                secondValue,
                Modifier
                    .fillMaxWidth()
                    .height(18.dp),
                onSecondValueChange
            )
            checkCard(checked, onCheckedChange)
            // showDetails, detailChecked and onDetailCheckedChange only have an effect when
            // toggled is true, because toggleCard shows its nested card only when both flags are
            // set.
            toggleCard(toggled, onToggledChange, showDetails, detailChecked, onDetailCheckedChange)
        }
    }
}

/**
 * Full-screen page with three labeledButtons. Each label resource is resolved here and shown on
 * the right side of its button, and each button calls its own click callback.
 */
@Composable
fun buttonRow(
    onBackRequested: () -> Unit,
    firstLabelRes: Int,
    onFirstClick: () -> Unit,
    secondLabelRes: Int,
    onSecondClick: () -> Unit,
    thirdLabelRes: Int,
    onThirdClick: () -> Unit
) {
    val statusBarHeight = rememberStatusBarHeight()
    val navigationBarHeight = rememberNavigationBarHeight()
    BoxWithConstraints {
        BackHandler(onBack = onBackRequested)
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(top = statusBarHeight.value, bottom = navigationBarHeight.value)
        ) {
            labeledButton(stringResource(id = firstLabelRes), onFirstClick)
            labeledButton(stringResource(id = secondLabelRes), onSecondClick)
            labeledButton(stringResource(id = thirdLabelRes), onThirdClick)
        }
    }
}

/**
 * Full-width clickable card. The left side always shows the same icon and text resource. The right
 * side shows the caller's label, right-aligned, followed by a chevron icon.
 */
@Composable
fun labeledButton(label: String, onClick: () -> Unit) {
    // clickableItem comes after the clip and background and before the padding, so the whole
    // rounded card, padding included, is the tap target.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(12.dp))
            .background(colorResource(id = 2131099886))
            .clickableItem(onClick = onClick)
            .padding(12.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Row(
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Icon(
                painter = painterResource(id = 2131231438),
                contentDescription = null,
                modifier = Modifier.size(24.dp),
                tint = colorResource(id = 2131100830)
            )
            Text(
                text = stringResource(id = 2131952704),
                color = colorResource(id = 2131100830),
                fontSize = 13.sp,
                fontWeight = app.state.FontWeights.e,
                lineHeight = 20.sp
            )
        }
        Row(
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Because of weight(1f), the label expands into whatever width the left group leaves.
            // TextAlign.Right then keeps short labels next to the chevron.
            Text(
                text = label,
                modifier = Modifier.weight(1f),
                color = colorResource(id = 2131100845),
                fontSize = 12.sp,
                fontWeight = app.state.FontWeights.e,
                textAlign = TextAlign.Right,
                lineHeight = 16.sp
            )
            Icon(
                painter = painterResource(id = 2131231410),
                contentDescription = null,
                modifier = Modifier.size(8.dp),
                tint = colorResource(id = 2131100843)
            )
        }
    }
}

/**
 * Lists every PictureStructure entry by its enum name as a tappable row, and tapping a row sends
 * that entry to onPictureSelected.
 */
@Composable
fun enumSelector(onBackRequested: () -> Unit, picture: PictureStructure, onPictureSelected: (PictureStructure) -> Unit) {
    val statusBarHeight = rememberStatusBarHeight()
    val navigationBarHeight = rememberNavigationBarHeight()
    BoxWithConstraints {
        BackHandler(onBack = onBackRequested)
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(top = statusBarHeight.value, bottom = navigationBarHeight.value)
        ) {
            // Only the entry equal to picture gets FontWeights.e. Every other entry gets null,
            // which is the default weight. The highlight moves only when the caller passes the
            // newly selected value back in.
            PictureStructure.entries.forEach { option ->
                Text(
                    text = option.name,
                    modifier = Modifier
                        .fillMaxWidth()
                        .clickableItem(onClick = { onPictureSelected(option) })
                        .padding(12.dp),
                    fontWeight = if (option == picture) app.state.FontWeights.e else null
                )
            }
        }
    }
}

/**
 * Selectable item: an indicator image on the left, and a title with an optional description on the
 * right. selected only chooses between two drawables, and descriptionRes being null hides the
 * description.
 */
@Composable
fun badgeItem(
    selected: Boolean,
    badgeRes: Int,
    descriptionRes: Int? = null,
    modifier: Modifier
) {
    // Top alignment keeps the indicator beside the title when the description wraps onto several
    // lines.
    Row(
        modifier = modifier.padding(12.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.Top
    ) {
        // Image is used here instead of Icon, so the drawable is not tinted, and each of the two
        // resources shows its own colours.
        Image(
            painter = painterResource(id = if (selected) 2131231441 else 2131231440),
            contentDescription = null,
            modifier = Modifier
                .padding(4.dp)
                .size(16.dp)
        )
        Column {
            Text(
                text = stringResource(id = badgeRes),
                modifier = Modifier.padding(vertical = 4.dp),
                color = colorResource(id = 2131100830),
                fontSize = 13.sp,
                fontWeight = app.state.FontWeights.e,
                lineHeight = 20.sp
            )
            if (descriptionRes != null) {
                Text(
                    text = stringResource(id = descriptionRes),
                    color = colorResource(id = 2131100842),
                    fontSize = 12.sp,
                    fontWeight = app.state.FontWeights.e,
                    lineHeight = 18.sp
                )
            }
        }
    }
}

/**
 * Card whose header row holds an icon, a title, a subtitle that depends on the checked state, and
 * a switch. The card can expand to show a nested checkCard. Clipping the column rounds the header
 * and the expanded part together.
 */
@Composable
fun toggleCard(
    checked: Boolean,
    onCheckedChange: (Boolean) -> Unit,
    showDetails: Boolean,
    detailChecked: Boolean,
    onDetailCheckedChange: (Boolean) -> Unit
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(8.dp))
    ) {
        // Whenever checked flips, animateColorAsState animates from the current colour to the new
        // target. The header reads the returned State, so it recomposes through the transition.
        val backgroundColor = animateColorAsState(colorResource(id = if (checked) 2131100761 else 2131099886))
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .background(backgroundColor.value)
                .padding(12.dp),
            horizontalArrangement = Arrangement.spacedBy(16.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Column(modifier = Modifier.weight(1f)) {
                Row(
                    horizontalArrangement = Arrangement.spacedBy(8.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Icon(
                        painter = painterResource(id = 2131231351),
                        contentDescription = null,
                        modifier = Modifier.size(24.dp),
                        tint = colorResource(id = 2131100830)
                    )
                    Text(
                        text = stringResource(id = 2131952437),
                        color = colorResource(id = 2131100830),
                        fontSize = 13.sp,
                        fontWeight = app.state.FontWeights.e,
                        lineHeight = 20.sp
                    )
                }
                // The subtitle follows checked: true picks the first resource and false picks the
                // second.
                Text(
                    text = stringResource(id = if (checked) 2131952432 else 2131952433),
                    color = colorResource(id = 2131100842),
                    fontSize = 11.sp,
                    fontWeight = app.state.FontWeights.e,
                    lineHeight = 18.sp
                )
            }
            // The switch is a fixed 32x20dp and reports requested changes to onCheckedChange
            // without storing them.
            ToggleSwitch(checked, Modifier.size(32.dp, 20.dp), onCheckedChange)
        }
        // The detail card shows only when both showDetails and checked are true. For example,
        // showDetails=true with checked=false keeps it hidden, and switching checked on animates
        // it in.
        AnimatedVisibility(visible = showDetails && checked) {
            checkCard(detailChecked, onDetailCheckedChange)
        }
    }
}

/**
 * Row with a title on the left and a slider filling the rest. titleRes picks the label, and value
 * and onValueChange are passed straight to StepSlider.
 */
@Composable
fun actionButton(
    titleRes: Int,
    value: Int,
    onValueChange: (Int) -> Unit
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 12.dp, vertical = 15.dp),
        horizontalArrangement = Arrangement.spacedBy(21.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = stringResource(id = titleRes),
            modifier = Modifier.padding(start = 4.dp),
            color = colorResource(id = 2131100830),
            fontSize = 13.sp,
            fontWeight = app.state.FontWeights.e,
            lineHeight = 16.sp
        )
        // weight(1f) gives the slider all the width left after the title and the 21dp spacing.
        StepSlider(
            value,
            Modifier
                .weight(1f)
                .height(18.dp),
            onValueChange
        )
    }
}

/**
 * Fixed card with an icon, a title and a description beside a 32x20dp switch. The switch shows
 * checked and reports requests to onCheckedChange, so it moves only if the caller passes back the
 * new value.
 */
@Composable
fun checkCard(
    checked: Boolean,
    onCheckedChange: (Boolean) -> Unit
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(8.dp))
            .background(colorResource(id = 2131099886))
            .padding(12.dp),
        horizontalArrangement = Arrangement.spacedBy(16.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Column(modifier = Modifier.weight(1f)) {
            Row(
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Icon(
                    painter = painterResource(id = 2131231352),
                    contentDescription = null,
                    modifier = Modifier.size(24.dp),
                    tint = colorResource(id = 2131100830)
                )
                Text(
                    text = stringResource(id = 2131952436),
                    color = colorResource(id = 2131100830),
                    fontSize = 13.sp,
                    fontWeight = app.state.FontWeights.e,
                    lineHeight = 20.sp
                )
            }
            Text(
                text = stringResource(id = 2131952435),
                color = colorResource(id = 2131100842),
                fontSize = 12.sp,
                fontWeight = app.state.FontWeights.e,
                lineHeight = 18.sp
            )
        }
        ToggleSwitch(checked, Modifier.size(32.dp, 20.dp), onCheckedChange)
    }
}

/**
 * Banner row with a fixed icon and label on the left and the caller's title on the right. Its
 * background uses the same colour resource as the checked header in toggleCard.
 */
@Composable
fun infoCard(title: String) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(colorResource(id = 2131100761))
            .padding(12.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Row(
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The label is resolved once and reused as both the icon's accessibility description
            // and the visible text, and one colour tints both.
            val label = stringResource(id = 2131952711)
            val labelColor = colorResource(id = 2131100830)
            Icon(
                painter = painterResource(id = 2131231406),
                contentDescription = label,
                modifier = Modifier.size(24.dp),
                tint = labelColor
            )
            Text(
                text = label,
                color = labelColor,
                fontSize = 13.sp,
                fontWeight = app.state.FontWeights.e,
                lineHeight = 16.sp
            )
        }
        Text(
            text = title,
            color = colorResource(id = 2131100845),
            fontSize = 12.sp,
            fontWeight = app.state.FontWeights.e,
            lineHeight = 16.sp
        )
    }
}
