package app.screen.keyboard

// Library-internal case of UnsavedSettingsDialogLambda (any kind but 0: the served Compose ui places a
// layout's children with their measurables); no app code constructs this kind (ManageEmulatorCallback
// builds kind 0 only). Kept out of the build (see out-of-build.txt).

internal class UnsavedSettingsDialogLambda(
    private val activity: Any?,
    private val emulator: Any?,
    private val settingsRange: Any?,
    private val settingsKeys: Any?,
    private val editSettings: Any?,
    private val fragment: Any?,
    private val kind: Int
) : (Any?) -> Unit {

    override fun invoke(p0: Any?) {
        when (kind) {
            else -> {
                var canvasScope: p1.b0_2 = p0 as p1.b0_2
                val childrenArray = activity as Array<p1.c0_2?>
                val measurableList = emulator as List<*>
                val measureScope = settingsRange as p1.Q_2
                val counter1 = settingsKeys as app.reflect.F_2
                val counter2 = editSettings as app.reflect.F_2
                val modifierState = fragment as i0.n_2
                var index = 0
                val childCount = childrenArray.size
                // The loop is bounded by the array size. The list must hold at least as many
                // entries, and a null array entry throws at the cast.
                while (index < childCount) {
                    val childScope = childrenArray[index] as p1.c0_2
                    val childMeasurable = measurableList[index] as p1.N_2
                    // Every child is handled with the same layout direction, the same two counter
                    // values and the same state.
                    i0.m_2.b(canvasScope, childScope, childMeasurable,
                        measureScope.layoutDirection, counter1.d, counter2.d,
                        modifierState.a)
                    index++
                }
            }
        }
    }
}
