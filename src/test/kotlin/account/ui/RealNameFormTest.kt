package account.ui

import android.app.Application
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Density
import app.state.Composition
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import android.os.Looper
import org.robolectric.annotation.Config

/** Real-name verification: the form takes a name and an ID number and submits them. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class RealNameFormTest {

    @Test
    fun typedValuesReachTheFormAndSubmitRunsTheConfirmAction() {
        val context = RuntimeEnvironment.getApplication()
        var name by mutableStateOf("")
        var idNumber by mutableStateOf("")
        var confirmed = 0
        val composition = Composition { composer: app.state.Composer, _: Int ->
            RealNameForm(name, { name = it }, idNumber, { idNumber = it }, { confirmed++ }, false, Modifier, composer, 0)
        }.provide(LocalContext, context).provide(LocalDensity, Density(1f)).compose()

        assertTrue(composition.texts().contains(context.getString(com.ixsavo.app.R.string.real_name_title)))
        assertTrue(composition.input(0, "Ada"))
        assertTrue(composition.input(1, "110101199001011234"))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("Ada", name)
        assertEquals("110101199001011234", idNumber)
        assertTrue(composition.texts().contains("Ada"))

        assertTrue(composition.click(context.getString(com.ixsavo.app.R.string.real_name_submit)))
        assertEquals(1, confirmed)
        composition.dispose()
    }
}
