package bridge

import android.os.Parcelable
import com.ixsavo.app.R
import kotlinx.parcelize.Parcelize

/** What a bridge page is opened for; the WoL guide code opens its LAN settings page as [Wol]. */
enum class BridgeType {
    Normal,
    Wol,
}

/** The loading view shown while a bridge page loads; the pay page has its own. */
enum class LoadingStyle {
    Default,
    PayLoading,
}

/**
 * What BridgeWebActivity opens, handed over as the "params" parcelable: the page [url], the
 * open transition ([transitionEnterAnim], [transitionExitAnim]) and the finish one
 * ([enterAnimRes], [exitAnimRes]), and how the page is laid out.
 */
@Parcelize
data class BridgeParams(
    val url: String,
    val type: BridgeType = BridgeType.Normal,
    val title: String = "",
    val loadingStyle: LoadingStyle = LoadingStyle.Default,
    val referSource: String = "",
    val edgeToEdge: Boolean = false,
    val immersive: Boolean = false,
    val transitionEnterAnim: Int = R.anim.page_open_enter,
    val transitionExitAnim: Int = R.anim.page_open_exit,
    val enterAnimRes: Int = R.anim.page_close_enter,
    val exitAnimRes: Int = R.anim.page_close_exit,
) : Parcelable
