package app.router

import androidx.fragment.app.FragmentManager
import app.dialog.DialogUtils
import com.alibaba.android.arouter.facade.Postcard
import com.alibaba.android.arouter.launcher.ARouter
import com.ixsavo.widget.dialog.MessageDialog
import android.view.View
import app.ui3.applyCutoutMargin
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.OnApplyWindowInsetsListener

// Routing entry point; instances also serve several small interface implementations selected by [kind]
class Router(@JvmField val kind: Int) : OnApplyWindowInsetsListener
{

    companion object
    {
        /** The app's route navigator: the real ARouter, set up when the application starts. */
        @JvmStatic
        fun getInstance(): ARouter = ARouter.getInstance()

        /** The postcard for a route path such as "/app/MainActivity". */
        @JvmStatic
        fun build(path: String?): Postcard = ARouter.getInstance().build(path)

        @JvmStatic
        fun showMessageDialog(fragmentManager: FragmentManager, block: (MessageDialog) -> Unit)
        {
            // The block runs before show, so the dialog is fully set up when it is shown.
            val dialog = MessageDialog()
            block(dialog)
            DialogUtils.show(dialog, fragmentManager, "MessageDialog")
        }

        @JvmStatic
        fun openMessageDialog(fragmentManager: FragmentManager, block: (MessageDialog) -> Unit): MessageDialog
        {
            // Same as showMessageDialog, but returns the dialog so the caller can keep a
            // reference.
            val dialog = MessageDialog()
            block(dialog)
            DialogUtils.show(dialog, fragmentManager, "MessageDialog")
            return dialog
        }
    }

    override fun onApplyWindowInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat
    {
        when (kind)
        {
            8 -> view.applyCutoutMargin(insets)
            else -> view.applyCutoutMargin(insets)
        }
        return insets
    }

    /** Kind 12 backs ConfigStore.installId: a String kept in the config table under "install_id". */
    operator fun getValue(thisRef: Any?, property: kotlin.reflect.KProperty<*>): String? =
        app.storage2.ConfigStore.readValue("install_id")

    operator fun setValue(thisRef: Any?, property: kotlin.reflect.KProperty<*>, value: String?) =
        app.storage2.ConfigStore.writeValue("install_id", value)
}
