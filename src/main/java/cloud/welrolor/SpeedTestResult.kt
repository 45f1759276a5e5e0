/*
 * Serializable report tying a required session id to SpeedResult entries and a force flag that
 * defaults to false.
 */
package cloud.welrolor

import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.builtins.ListSerializer

@Serializable(with = SpeedTestResultSerializer::class)
internal data class SpeedTestResult(
    val sessionId: String,
    val speedResults: List<SpeedResult> = emptyList<SpeedResult>(),
    val force: Boolean = false,
  ) {
    companion object {
        internal val lazySerializers: Array<Lazy<KSerializer<*>>?> =
          arrayOf(
            null,
            lazy<KSerializer<*>>(
              LazyThreadSafetyMode.PUBLICATION,
            ) {
              // Each list item is encoded through SpeedResultSerializer, so nested entries follow
              // its default-skipping rules.
              ListSerializer(SpeedResultSerializer)
            },
            null,
          )
      }
  }
