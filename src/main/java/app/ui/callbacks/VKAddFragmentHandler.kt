/*
 * Routes several VKAddFragment callbacks through one function type, chosen by kind. Kind 0 handles
 * a tapped FullKeyboardItem, kinds 1 and 2 pass a String to onKeySelected, and kinds 3 and 4
 * navigate up. Every other kind turns an Int index into a string. Action kinds return Unit, and an
 * argument of the wrong type for its kind throws ClassCastException.
 */
package app.ui.callbacks

import android.view.View
import androidx.navigation.fragment.NavHostFragment
import com.ixsavo.virtual_key.ui.fragment.VKAddFragment
import com.ixsavo.virtual_key.ui.view.CombinedVKPreLayout
import app.virtualkey.CombinedKeyEditParam
import app.virtualkey.FullKeyboardItem
import app.virtualkey.VisibilitySwitchKey
import vkevents.AddKeyEvent as AddLocalVirtualKey
import app.config.ConfigHolder
import app.inputfilter.KeyMappingUtils
import app.pelrarix.model.ConfigVKUtils
import app.util2.resString

class VKAddFragmentHandler(
    private val kind: Int,
    private val fragment: VKAddFragment
) : (Any?) -> Any {
    override fun invoke(p1: Any?): Any {
        when (kind) {
            0 -> {
                val v = p1 as FullKeyboardItem
                // In pick mode one finished key, with a fresh random id, is posted to the default
                // config as an AddLocalVirtualKey event and the screen is left. Otherwise the key
                // is appended to preLayout and the screen stays open.
                if (fragment.isPickMode()) {
                    fragment.viewModel.javaClass
                    val keyCode = v.keyCode
                    val itemLabel = KeyMappingUtils.getItemLabel(v)
                    val labelByKeycode2 = app.inputfilter.KeyMappingUtils.getLabelByKeycode2(keyCode)
                    val id = ConfigVKUtils.randomId()
                    val key = VisibilitySwitchKey(id, labelByKeycode2, itemLabel, null, null)
                    ConfigHolder.DEFAULT_CONFIG.post(AddLocalVirtualKey(key))
                    NavHostFragment.findNavController(fragment).navigateUp()
                } else {
                    val preLayout: CombinedVKPreLayout =
                        fragment.binding.preLayout
                    val labelByKeycode: String =
                        app.inputfilter.KeyMappingUtils.getLabelByKeycode2(v.keyCode)
                    val itemLabel2 = KeyMappingUtils.getItemLabel(v)
                    preLayout.addKey(CombinedKeyEditParam(labelByKeycode, itemLabel2))
                }
                return Unit
            }
            1, 2 -> {
                fragment.onKeySelected(p1 as String)
                return Unit
            }

            3 -> {
                NavHostFragment.findNavController(fragment).navigateUp()
                return Unit
            }

            4 -> {
                val v = p1 as View
                NavHostFragment.findNavController(fragment).navigateUp()
                return Unit
            }
            else -> {
                val intValue = p1 as Int
                // Index 1 has two texts depending on pick mode. Indices other than 0, 1 or 2 yield
                // an empty string rather than throwing.
                return when (intValue) {
                    0 -> {
                        resString(2131952234)
                    }

                    1 -> {
                        resString(if (fragment.isPickMode()) 2131952267 else 2131952266)
                    }

                    2 -> {
                        resString(2131952103)
                    }

                    else -> {
                        ""
                    }
                }
            }
        }
    }
}
