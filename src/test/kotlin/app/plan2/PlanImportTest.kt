/*
 * Seeds the server state with a plan owned by a second user and carrying share code RACE2345. It
 * then imports that code through PlanViewModel and checks that the signed-in user now owns a plan
 * with the same name.
 */
package app.plan2

import com.ixsavo.account.ui.activity.SignIn

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import standin.api.KeyPlan
import standin.api.StandInApi

/** Importing a key plan by its share code copies it into the signed-in user's plans. */
@RunWith(RobolectricTestRunner::class)
class PlanImportTest {
    @Test
    fun importByShareCodeAddsTheSharedPlanToMyPlans() {
        val me = (SignIn.signIn("plan.user@example.com").let { SignIn.userId() })
        val state = StandInApi.state
        val friend = state.userForGoogle("sub-friend", "friend@example.com", "Friend", "Friend")
        val shared = KeyPlan(state.newId("km"), friend.userId, buildJsonObject { put("name", "Racing keys") })
        shared.shareString = "RACE2345"
        state.plans[shared.id] = shared

        val plans = PlanViewModel()
        // Starts non-null, so an import that never assigns it fails the assertNull below; a null
        // return means success.
        var error: String? = "not finished"
        val import = CoroutineScope(Dispatchers.Main).launch { error = plans.importPlanByShareCode("RACE2345") }
        SignIn.waitFor("the import to finish") { import.isCompleted }

        assertNull(error)
        // Filtering by owner leaves out the friend's original, so the list equality proves exactly
        // one copy was made for me.
        val mine = state.plans.values.filter { it.ownerId == me }
        assertEquals(listOf(JsonPrimitive("Racing keys")), mine.map { it.body["name"] })
    }
}
