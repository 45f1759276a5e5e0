package app.resolution

import app.core3.Point
import app.device.model.RemoteDisplayState
import app.device.model.Resolution
import app.display.chooseType
import app.display.rawValue
import app.protocol.ChooseType
import app.protocol.Screen

/**
 * 根据本地分辨率推导需要同步到Screen的分辨率.
 *
 * 输入 local resolution (point类型)
 * 输出 newResolution
 *
 * 输出是可空的
 */
object LocalResolutionHelper {
    /**
     * @param screen 当前的 screen 信息
     * @return 如果类型一致并且跟currentResolution 重合, 就不要再同步了, 返回null; screen为空也返回null
     * 否则返回calculated
     */
    fun dropIfSameAsLocal(screen:Screen?,calculated:Resolution): Resolution? {
        // A null screen yields null, so nothing is synced. Only width, height and type are
        // compared; a differing state alone never triggers a sync.
        if (screen!=null){
            //类型一致, 并且跟当前服务器端的分辨率一致: drop掉
            val current = screen.currentResolution
            // Example: calculated 1920x1080 of the same type and current 1920x1080 gives null. A
            // missing current resolution always returns calculated.
            if ((calculated.chooseType()==screen.resolutionType)&&
                (current!=null && calculated.width==current.width&&calculated.height==current.height)){
                return null
            }
            return calculated
        }
        return null
    }


    /**
     * 推导出服务器需要存储的currentResolution
     *
     * @param screen 服务器的 screen 信息, 为空时返回null
     * @param currentResolution 当前分辨率, 状态为NORMAL时按本地分辨率返回
     * @param isLocalChanged 本地分辨率是否被修改过
     * @param localResolution 本地分辨率
     *
     * @return 需要同步的新分辨率, 不需要同步时返回null
     */
    @Suppress("RedundantNullableReturnType")
    fun applyLocalResolution(screen:Screen?, currentResolution: Resolution?, isLocalChanged:Boolean, localResolution:Point): Resolution? {
        // A missing screen wins over everything, even a changed local resolution.
        if (screen==null)return null
        val local_x = localResolution.x
        val local_y=localResolution.y
        // Changed local size is pushed only to FOLLOW_LOCAL screens, and only when it differs from
        // the screen's current size.
        if (isLocalChanged){
            //当是跟随本地自动变化时
            if (screen.resolutionType == ChooseType.ChooseType_FOLLOW_LOCAL) {
                val curr = screen.currentResolution
                if (curr == null || local_x!=curr.width || local_y!=curr.height){
                    return Resolution(local_x, local_y, RemoteDisplayState.NORMAL.rawValue)
                }
            }
        } else {
            //当前分辨率状态为NORMAL时, 使用本地分辨率
            val keep = currentResolution?.takeIf { it.state== RemoteDisplayState.NORMAL.rawValue}
            if (keep != null){
                // Example: current 1280x720 NORMAL with local 1920x1080 gives 1920x1080 NORMAL.
                return Resolution(local_x, local_y, RemoteDisplayState.NORMAL.rawValue)
            }
        }
        return null
    }

}
