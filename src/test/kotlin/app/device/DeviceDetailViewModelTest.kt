package app.device

import android.os.Looper
import androidx.lifecycle.SavedStateHandle
import com.ixsavo.account.ui.activity.SignIn
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import standin.api.StandInApi

/** Deleting a PC on its info page unbinds it on the server and marks the page's device as deleted. */
@RunWith(RobolectricTestRunner::class)
class DeviceDetailViewModelTest {
    @Test
    fun deletingAPcUnbindsIt() {
        val user = (SignIn.signIn().let { SignIn.userId() })
        val pc = StandInApi.state.bindPc(user, "Office PC")
        // The device id goes in under `my_device`, the same key the info page's launch intent
        // carries.
        val page = DeviceDetailViewModel(SavedStateHandle(mapOf("my_device" to pc.deviceId)))

        page.deleteDevice()
        // Polls at most 100 times, about 5 seconds with 50 ms sleeps, draining the main looper on
        // each pass and stopping once deletion is seen.
        for (i in 0 until 100) {
            shadowOf(Looper.getMainLooper()).idle()
            if (page.uiState.value.deleted) break
            Thread.sleep(50)
        }
        assertTrue(page.uiState.value.deleted)
        assertFalse(StandInApi.state.devices.containsKey(pc.deviceId))
    }
}
