package app.dispatch2

/**
 * Cases of [ActionRunner] moved here unchanged out of its `when`, still written with the shrinker's
 * names of the libraries they call: kind 11 (the network client of the image loader's fetcher, built
 * by app/registry/ComponentRegistry.java, which does not compile and is not reached; Xd.d_2 is
 * okhttp3's Call.Factory and F4.b_2 likely coil's asNetworkClient(), from coil-network-okhttp, not yet a
 * dependency) and kind 28 (AppManagePresenter's lazy value for the app-list screen, which nothing
 * reads; C1/Kc/Ed unresolved). Move each back once re-pointed to the real API and its builder compiles.
 * Kept out of the build (a `keep:` line in out-of-build.txt).
 */
internal class ActionRunnerPendingCases {
  override fun invoke(): Any? = when (kind) {
    11 -> {
      val job = target as Xd.d_2
      F4.b_2(job)
    }
    28 -> {
      val helper = target as N9.b_2
      val binding = C1.a_2(10, helper)
      Kc.A_2(binding, Ed.w_2(4))
    }
    else -> throw IllegalArgumentException("Unknown kind: " + kind)
  }
}
