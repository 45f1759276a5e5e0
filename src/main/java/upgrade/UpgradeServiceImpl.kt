package upgrade

import app.model2.UpgradeInfo

/** The upgrade plugin's service: asks the release API whether this client version must upgrade. */
class UpgradeServiceImpl {
    /** The forced upgrade for the running version, or null when there is none. */
    suspend fun getUpdateInfo(): UpgradeInfo? = GetUpdateInfoSuspend(this)()
}
