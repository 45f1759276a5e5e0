/*
 * Lays out a full-width Compose title bar as one Box with two children: the icon pinned to the
 * start edge and the title aligned to the bar's centre. Because both share the Box rather than
 * sitting in a Row, the title is centred on the whole bar, not on the space left after the icon.
 */
package widget

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * The toolbar panels' title bar: a back icon ([iconRes], the panels' back arrow unless given) at
 * the start that calls [onNavClick], and [title] centred over the bar.
 */
@Composable
fun showBackBar(
    title: String,
    modifier: Modifier = Modifier,
    iconRes: Int = 2131231091,
    onNavClick: () -> Unit,
) {
    // The 6 dp padding on the Box insets both children equally, so the icon and the title share
    // the same edges.
    Box(modifier = modifier.fillMaxWidth().padding(6.dp)) {
        // The 36 dp box is the touch target, and the inner 6 dp padding comes after clickable, so
        // it shrinks only the drawn icon to 24 dp. With indication null, taps show no ripple, and
        // the remembered interaction source survives recomposition.
        Icon(
            painter = painterResource(id = iconRes),
            contentDescription = null,
            modifier = Modifier
                .align(Alignment.CenterStart)
                .size(36.dp)
                .clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = null,
                    onClick = onNavClick,
                )
                .padding(6.dp),
            tint = colorResource(id = 2131100830),
        )
        // Within the padded Box the icon spans 0 to 36 dp, so 42 dp of padding on both sides
        // leaves a 6 dp gap and keeps the title centred. A long title is cut to one line with an
        // ellipsis.
        Text(
            text = title,
            modifier = Modifier.align(Alignment.Center).padding(horizontal = 42.dp),
            color = colorResource(id = 2131100830),
            fontSize = 15.sp,
            lineHeight = 22.sp,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis,
            textAlign = TextAlign.Center,
        )
    }
}
