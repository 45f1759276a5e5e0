package app.dispatch2

/**
 * A case of [ActionRunner] moved here unchanged out of its `when`, still written with the shrinker's
 * names of the libraries it calls: kind 11 (the network client of the image loader's fetcher, built
 * by app/registry/ComponentRegistry.java, which does not compile and is not reached; Xd.d_2 is
 * okhttp3's Call.Factory and F4.b_2 likely coil's asNetworkClient(), from coil-network-okhttp, not yet a
 * dependency). Move it back once re-pointed to the real API and its builder compiles.
 * Kept out of the build (a `keep:` line in out-of-build.txt).
 */
internal class ActionRunnerPendingCases(
  val kind: Int,
  val target: Any?,
) : Function0<Any?> {
  override fun invoke(): Any? = when (kind) {
    11 -> {
      val job = target as Xd.d_2
      F4.b_2(job)
    }
    else -> throw IllegalArgumentException("Unknown kind: " + kind)
  }
}
