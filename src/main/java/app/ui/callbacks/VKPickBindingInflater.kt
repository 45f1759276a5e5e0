/*
 * Wraps FragmentVkPickBinding.inflate as a one-argument function object, so the inflate call can
 * be passed around as a value.
 */
package app.ui.callbacks

import android.view.LayoutInflater
import com.ixsavo.virtual_key.databinding.FragmentVkPickBinding

// Function reference to FragmentVkPickBinding.inflate(LayoutInflater)
class VKPickBindingInflater(arity: Int, owner: Class<*>, name: String, signature: String, flags: Int) :
    Function1<LayoutInflater, FragmentVkPickBinding> {
    override fun invoke(p0: LayoutInflater): FragmentVkPickBinding = FragmentVkPickBinding.inflate(p0)

    companion object {
        // Shared instance; invoke ignores the constructor arguments and only calls inflate.
        @JvmField
        val instance = VKPickBindingInflater(1, FragmentVkPickBinding::class.java, "inflate",
            "inflate(Landroid/view/LayoutInflater;)Lcom/ixsavo/virtual_key/databinding/FragmentVkPickBinding;", 0)
    }
}
