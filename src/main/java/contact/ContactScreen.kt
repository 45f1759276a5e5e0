/*
 * Shows the contact screen and opens its entries. ContactScreen collects the cached contact list
 * as state, starts a fetch when it enters the composition, and redraws whenever contactsFlow
 * emits. Each row's tap goes to openSocialMedia. openSocialMedia tries the app link bound to the
 * named package first, then the web link, and starts an activity only when one resolves, so a row
 * with no usable link does nothing.
 */
package contact

import android.app.Activity
import android.content.Intent
import android.net.Uri
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.connection.state.SocialMedia
import app.task.ContactConfigCache
import app.task.fetchContactConfig
import coil3.compose.AsyncImage
import com.ixsavo.app.R

/**
 * The contact screen: a back row with the title, then the social-media accounts of the remote
 * config android_contact_config (ContactConfigCache, refreshed when the screen opens). Tapping a
 * row opens it with [openSocialMedia].
 */
@Composable
fun ContactScreen(activity: Activity) {
    // Rows follow the flow's current value, so a cached list shows at once and is replaced when
    // the flow emits again.
    val contacts by ContactConfigCache.contactsFlow.collectAsState()
    // Keyed on Unit, this runs once each time the screen enters the composition, not on
    // recomposition, and is cancelled when it leaves.
    LaunchedEffect(Unit) { fetchContactConfig() }
    Column(modifier = Modifier.fillMaxSize().background(Color.White).systemBarsPadding()) {
        Row(
            modifier = Modifier.fillMaxWidth().padding(16.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            // The arrow text is the back control, and it finishes the whole activity.
            Text(text = "\u2190", fontSize = 22.sp, modifier = Modifier.clickable { activity.finish() })
            Text(text = stringResource(R.string.profile_contact), fontSize = 18.sp, fontWeight = FontWeight.Bold)
        }
        LazyColumn(modifier = Modifier.fillMaxSize()) {
            items(contacts) { item ->
                Row(
                    modifier = Modifier.fillMaxWidth().clickable { openSocialMedia(activity, item) }
                        .padding(horizontal = 16.dp, vertical = 12.dp),
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.spacedBy(12.dp),
                ) {
                    // The icon loads from its URL through Coil, and the name also serves as its
                    // accessibility description.
                    AsyncImage(model = item.iconUrl, contentDescription = item.name, modifier = Modifier.size(40.dp))
                    Text(text = item.name, fontSize = 16.sp)
                }
            }
        }
    }
}

/**
 * Opens [item]: its app link in the app named by its package when that app is installed, else its
 * web link in whatever handles it. Nothing happens when neither can be opened.
 */
fun openSocialMedia(activity: Activity, item: SocialMedia) {
    val pm = activity.packageManager
    // The app route needs both the app link and the package to be non-blank; otherwise it is
    // skipped.
    val appIntent = if (item.applink.isNotBlank() && item.packageName.isNotBlank()) {
        // setPackage limits resolution to that one app, so resolveActivity returns null when the
        // app is not installed or cannot handle the link.
        Intent(Intent.ACTION_VIEW, Uri.parse(item.applink)).setPackage(item.packageName)
    } else {
        null
    }
    // Example: an item with both links whose app is not installed gets null here and falls through
    // to the web link.
    val intent = if (appIntent != null && appIntent.resolveActivity(pm) != null) {
        appIntent
    } else if (item.weblink.isNotBlank()) {
        Intent(Intent.ACTION_VIEW, Uri.parse(item.weblink))
    } else {
        null
    }
    // The chosen intent is checked again because startActivity throws ActivityNotFoundException
    // when nothing handles it.
    if (intent != null && intent.resolveActivity(pm) != null) {
        activity.startActivity(intent)
    }
}
