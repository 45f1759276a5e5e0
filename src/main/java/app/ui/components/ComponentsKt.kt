/*
 * Builds a label-picking panel with Jetpack Compose from four parts: a thin two-tone divider, a
 * bare single-line text field, a row that shows a label with an optional remote icon and a
 * trailing image, and a panel that combines them. OptionsDialog keeps no state of its own. The
 * caller supplies the field text, the creating flag, the dialog flag and the label list, and gets
 * edits, focus changes, row taps and dismissal back through callbacks. Labels are shown by their
 * toString, and the list's bottom padding follows the on-screen keyboard.
 */
@file:JvmName("ComponentsKt")

package app.ui.components

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.ime
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusState
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.max
import androidx.compose.ui.unit.sp
import app.flow.ContentLambda
import app.state.standInLambda
import app.flow.bottomInset
import coil3.compose.AsyncImage
import coil3.request.ImageRequest
import coil3.request.crossfade
import coil3.request.placeholder

// Untracked composable lambda shared by other screens
val composableLambda = composableLambdaInstance(-2072820184, false, standInLambda(ContentLambda(10)))

/**
 * Draws a full-width 0.3dp line and stacks a second 0.3dp line in another color over it, inset
 * 57dp from the start, so the first color shows only in the leftmost 57dp.
 */
@Composable
fun LoadingPlaceholder() {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(0.3.dp)
            .background(colorResource(2131100830))
    ) {
        Box(
            modifier = Modifier
                .padding(start = 57.dp)
                .fillMaxWidth()
                .height(0.3.dp)
                .background(colorResource(2131099732))
        )
    }
}

/**
 * The decoration box only calls innerTextField, so the field has no border, hint or padding. The
 * text is hoisted: the field shows selectedLabel and passes each edit to onLabelSelect unchanged.
 */
@Composable
fun LabelChip(
    selectedLabel: String,
    onLabelSelect: (String) -> Unit,
    modifier: Modifier
) {
    BasicTextField(
        value = selectedLabel,
        onValueChange = onLabelSelect,
        modifier = modifier,
        textStyle = TextStyle(
            color = colorResource(2131099747),
            fontSize = 15.sp,
            fontWeight = FontWeight.W400
        ),
        singleLine = true,
        cursorBrush = SolidColor(colorResource(2131099648)),
        decorationBox = { innerTextField -> innerTextField() }
    )
}

@Composable
fun IconLabelRow(
    labelText: String,
    iconUrl: String? = null,
    modifier: Modifier
) {
    Row(
        modifier = modifier,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // This fixed gap comes first, so the icon or the text starts 14dp in whether or not an
        // icon is shown.
        Spacer(Modifier.width(14.dp))
        // When iconUrl is null, no image request is built and the text follows the spacer
        // directly. OptionsDialog never passes iconUrl, so its rows show no icon.
        if (iconUrl != null) {
            // Coil loads the URL asynchronously with a crossfade and shows the placeholder
            // drawable until the image arrives. The 28dp image is cropped to fill its box and
            // clipped to 8dp corners.
            AsyncImage(
                model = ImageRequest.Builder(LocalContext.current)
                    .data(iconUrl)
                    .crossfade(true)
                    .placeholder(2131231207)
                    .build(),
                contentDescription = labelText,
                modifier = Modifier
                    .padding(top = 12.dp, end = 12.dp, bottom = 12.dp)
                    .size(28.dp)
                    .clip(RoundedCornerShape(8.dp)),
                contentScale = ContentScale.Crop
            )
        }
        // With weight(1f), the text takes whatever width the spacer, icon and trailing image
        // leave, which pushes the trailing image to the end of the row.
        Text(
            text = labelText,
            modifier = Modifier
                .padding(vertical = 12.dp)
                .weight(1f),
            color = colorResource(2131099747),
            fontSize = 15.sp,
            fontWeight = FontWeight.W400,
            lineHeight = 20.sp
        )
        Image(
            painter = painterResource(2131231096),
            contentDescription = null,
            modifier = Modifier
                .padding(start = 12.dp, end = 14.dp)
                .size(16.dp)
        )
    }
}

@Composable
fun OptionsDialog(
    showDialog: Boolean,
    onDismiss: () -> Unit,
    newLabel: String,
    onLabelChange: (String) -> Unit,
    onFocusChanged: (FocusState) -> Unit,
    isCreating: Boolean,
    labels: List<Any>,
    onLabelClick: (Any) -> Unit,
    onCreate: () -> Unit,
    modifier: Modifier
) {
    // Because of focusable(), the panel itself can hold focus, not just the text field inside it.
    Column(
        modifier = modifier
            .fillMaxSize()
            .background(colorResource(2131099767))
            .focusable()
    ) {
        // A clickable box that calls onDismiss exists only while showDialog is true, and it is
        // animated in and out as the flag changes.
        AnimatedVisibility(visible = showDialog) {
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .clickable(onClick = onDismiss)
            )
        }
        // The focus manager is read here so the box beside the field can clear focus. Clearing
        // focus ends editing in the field and reports the change through onFocusChanged.
        val focusManager = LocalFocusManager.current

        // Label field row
        Row(
            modifier = Modifier.padding(start = 16.dp, top = 10.dp, bottom = 16.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Because onFocusChanged is attached to the field's modifier, the caller hears each
            // time the field gains or loses focus.
            LabelChip(
                selectedLabel = newLabel,
                onLabelSelect = onLabelChange,
                modifier = Modifier
                    .weight(1f)
                    .padding(end = 8.dp)
                    .onFocusChanged(onFocusChanged)
            )
            // Only while isCreating is true does a box appear beside the field, and tapping it
            // clears focus from the field.
            AnimatedVisibility(visible = isCreating) {
                Box(Modifier.clickable { focusManager.clearFocus() })
            }
            Spacer(Modifier.width(8.dp))
        }

        // Bottom padding clears the larger of the IME height and bottomInset, plus 10dp
        val density = LocalDensity.current
        // The keyboard inset arrives in pixels and is converted to dp with the current density.
        // For example, a 300dp keyboard with a 24dp bottomInset gives 300 + 10 = 310dp of padding,
        // and a hidden keyboard gives 24 + 10 = 34dp.
        val imeBottom = with(density) { WindowInsets.ime.getBottom(density).toDp() }
        val bottomPadding = max(imeBottom, bottomInset(density)) + 10.dp

        // Labels list
        LazyColumn(
            modifier = Modifier
                .fillMaxSize()
                .padding(horizontal = 16.dp),
            contentPadding = PaddingValues(0.dp, 0.dp, 0.dp, bottomPadding)
        ) {
            // Each label is shown via toString, but a tap passes the original object to
            // onLabelClick. No key is given to items, so rows are tracked by their position in the
            // list.
            items(labels) { label ->
                IconLabelRow(
                    labelText = label.toString(),
                    modifier = Modifier.clickable { onLabelClick(label) }
                )
            }
        }
    }
}
