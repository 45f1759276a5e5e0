/*
 * Drives the plan service's save of a new layout the way the editor does, running GuardedUpdate on
 * the IO dispatcher from a main-thread coroutine. It then checks that four places agree on the
 * saved plan: the returned holder, the server's plan owned by this user, the service's projects
 * flow and a file in plansDir.
 */
package app.network2

import com.ixsavo.account.ui.activity.SignIn

import app.pelrarix.model.BasicNewPelraRixInfo
import app.pelrarix.model.CacheSnapshot
import app.pelrarix.model.ControlLayoutHolder
import app.pelrarix.model.PlanResult
import app.pelrarix.model.PlanResultSuccess
import app.plan2.PlanViewModel
import app.remote.entity.ModelSerializers
import app.remote.entity.PlanId
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.JsonPrimitive
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import standin.api.StandInApi
import java.io.File

/** Saving a new key layout, as the editor's save does, adds a plan on the server and to my plans. */
@RunWith(RobolectricTestRunner::class)
class PlanSaveTest {
    @Test
    fun savingANewLayoutCreatesAUserPlan() {
        val me = (SignIn.signIn("layout.user@example.com").let { SignIn.userId() })
        val service = PlanViewModel().planService
        val info = BasicNewPelraRixInfo("My layout", ModelSerializers.KeyBoard, "")

        var result: PlanResult? = null
        val save = CoroutineScope(Dispatchers.Main).launch {
            // The save's outcome is kept in result for the asserts that run after the job
            // completes.
            result = withContext(Dispatchers.IO, GuardedUpdate(service, info, CacheSnapshot(), null))
        }
        // Waiting on isCompleted rather than on result, so a save that ends with null still stops
        // the wait and then fails at the cast.
        SignIn.waitFor("the save to finish") { save.isCompleted }

        val saved = (result as PlanResultSuccess).data as ControlLayoutHolder
        // single() demands exactly one server plan owned by this user.
        val onServer = StandInApi.state.plans.values.single { it.ownerId == me }
        assertEquals(JsonPrimitive("My layout"), onServer.body["name"])
        assertEquals(onServer.id, saved.id)
        // The projects list must hold the saved plan and nothing else.
        assertEquals(listOf(saved), service.projects.value)
        assertTrue(File(service.plansDir, service.planFileName(saved.entry as PlanId)).isFile)
    }
}
