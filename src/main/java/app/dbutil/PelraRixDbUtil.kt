package app.dbutil

import app.remote.entity.PlanEntry
import app.remote.entity.PlanId
import app.remote.entity.PlanSource
import app.storage.PelraRixIndexDao
import com.ixsavo.store.MainDataBase
import database.factory.DataBaseListener

/**
 * The signed-in user's key-mapping plan index (vk_plan_index) while that user's database is open.
 * With no database open, queries find no plans and nothing is stored. AppInitializer registers it
 * with DataBaseManager.
 */
object PelraRixDbUtil : DataBaseListener<MainDataBase> {

    /** The name the plan loaders reach this object by. */
    val instance: PelraRixDbUtil get() = this

    @Volatile
    private var dao: PelraRixIndexDao? = null

    override fun onDataBaseOpen(dataBase: MainDataBase) {
        dao = dataBase.pelraRixIndexDao()
    }

    override fun onDataBaseClose(dataBase: MainDataBase) {
        dao = null
    }

    /** The plans of [owner] kept in the index. */
    fun queryPlans(owner: PlanSource): List<PlanId> = dao?.queryPlans(owner) ?: emptyList()

    /** Keeps [plan] in the index as a plan of [owner], replacing the entry of the same id. */
    fun insertPlanFromSource(plan: PlanEntry, owner: PlanSource) {
        dao?.insert(
            PlanId(plan.id, plan.updatedAt, plan.name, plan.planType, plan.url, plan.bgImgUrl, plan.isRecommend, owner)
        )
    }
}
