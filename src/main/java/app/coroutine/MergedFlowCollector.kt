package app.coroutine

import android.graphics.Color
import com.ixsavo.app.ui.activity.GamePcSpecActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import app.databinding.GamePcSpecBinding
import app.gamespec.GamePicLoadListener
import coil3.SingletonImageLoader
import coil3.request.ImageRequest
import coil3.request.placeholder
import coil3.request.target

/**
 * Flow collector shared by several collecting lambdas; [kind] selects the behaviour,
 * [arg] and [ref] hold what the selected lambda captured.
 */
@Suppress("UNCHECKED_CAST")
class MergedFlowCollector(val kind: Int, val arg: Any?, val ref: Any?) : FlowCollector<Any?> {

	/**
	 * The scope is not kept. Kind 8 only needs the binding and the activity.
	 */
	constructor(scope: CoroutineScope, binding: GamePcSpecBinding, activity: GamePcSpecActivity) : this(8, binding, activity)

	/**
	 * Each kind expects a matching value type and arg/ref types. A kind with no branch here throws
	 * (see MergedFlowCollectorUnbuiltCases).
	 */
	override suspend fun emit(value: Any?) {
		when (kind) {
			8 -> {
				val color = value as String
				val binding = arg as GamePcSpecBinding
				// The string is tried as a colour first. If parsing fails, it is loaded as image
				// data instead, and any loader error is swallowed.
				val result = runCatching {
					binding.ivGamePic.setBackgroundColor(Color.parseColor(color))
				}
				val activity = ref as GamePcSpecActivity
				if (result.exceptionOrNull() != null) {
					runCatching {
						val imageView = binding.ivGamePic
						val imageLoader = SingletonImageLoader.get(imageView.context)
						val context = imageView.context
						val builder = ImageRequest.Builder(context)
						builder.data(color)
						builder.target(imageView)
						builder.placeholder(2131099773)
						builder.listener(GamePicLoadListener(activity))
						val request = builder.build()
						imageLoader.enqueue(request)
					}
				}
			}
   else -> throw IllegalArgumentException("Unknown kind: " + kind)
		}
	}
}
