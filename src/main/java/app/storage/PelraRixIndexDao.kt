package app.storage

import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performBlocking
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement
import app.remote.entity.ModelSerializers
import app.remote.entity.PlanId
import app.remote.entity.PlanSource

/**
 * Room access to the vk_plan_index table: one row per key-mapping plan the user holds, with its
 * owner (PlanSource.value). Written in the plain form of the generated code like the other DAOs
 * here; every call runs on the calling thread.
 */
class PelraRixIndexDao(val db: RoomDatabase) {

    companion object {
        /** The plan type stored in the planType column, kept by its enum name. */
        fun stringToPlanType(value: String): ModelSerializers = ModelSerializers.valueOf(value)
    }

    /** The plans whose owner is [owner], in the order the table returns them. */
    @Suppress("UNCHECKED_CAST")
    fun queryPlans(owner: PlanSource): List<PlanId> = performBlocking(db, true, false) { connection: SQLiteConnection ->
        val statement = connection.prepare("SELECT * FROM vk_plan_index WHERE owner = ?")
        try {
            statement.bindLong(1, owner.value.toLong())
            readPlans(statement)
        } finally {
            statement.close()
        }
    }

    /** Stores [plans], each replacing the row of the same id. */
    fun insert(vararg plans: PlanId) {
        performBlocking(db, false, true) { connection: SQLiteConnection ->
            val statement = connection.prepare(
                "INSERT OR REPLACE INTO `vk_plan_index` (`id`,`updatedAt`,`name`,`planType`,`url`,`bgImgUrl`,`isRecommend`,`owner`) VALUES (?,?,?,?,?,?,?,?)"
            )
            try {
                for (plan in plans) {
                    statement.bindText(1, plan.id)
                    statement.bindLong(2, plan.updatedAt)
                    statement.bindText(3, plan.name)
                    // The plan type is kept by its enum name and read back with valueOf.
                    statement.bindText(4, plan.planType.name)
                    statement.bindText(5, plan.url)
                    val bgImgUrl = plan.bgImgUrl
                    if (bgImgUrl == null) statement.bindNull(6) else statement.bindText(6, bgImgUrl)
                    val isRecommend = plan.isRecommend
                    if (isRecommend == null) statement.bindNull(7) else statement.bindLong(7, if (isRecommend) 1L else 0L)
                    statement.bindLong(8, plan.owner.value.toLong())
                    statement.step()
                    statement.reset()
                }
            } finally {
                statement.close()
            }
        }
    }

    private fun readPlans(statement: SQLiteStatement): List<PlanId> {
        val idIndex = getColumnIndexOrThrow(statement, "id")
        val updatedAtIndex = getColumnIndexOrThrow(statement, "updatedAt")
        val nameIndex = getColumnIndexOrThrow(statement, "name")
        val planTypeIndex = getColumnIndexOrThrow(statement, "planType")
        val urlIndex = getColumnIndexOrThrow(statement, "url")
        val bgImgUrlIndex = getColumnIndexOrThrow(statement, "bgImgUrl")
        val isRecommendIndex = getColumnIndexOrThrow(statement, "isRecommend")
        val ownerIndex = getColumnIndexOrThrow(statement, "owner")
        val result = ArrayList<PlanId>()
        while (statement.step()) {
            val ownerValue = statement.getLong(ownerIndex).toInt()
            result.add(
                PlanId(
                    id = statement.getText(idIndex),
                    updatedAt = statement.getLong(updatedAtIndex),
                    name = statement.getText(nameIndex),
                    planType = ModelSerializers.valueOf(statement.getText(planTypeIndex)),
                    url = statement.getText(urlIndex),
                    bgImgUrl = if (statement.isNull(bgImgUrlIndex)) null else statement.getText(bgImgUrlIndex),
                    // NULL stays null; any non-zero number is true.
                    isRecommend = if (statement.isNull(isRecommendIndex)) null else statement.getLong(isRecommendIndex) != 0L,
                    owner = PlanSource.entries.first { it.value == ownerValue },
                )
            )
        }
        return result
    }
}
