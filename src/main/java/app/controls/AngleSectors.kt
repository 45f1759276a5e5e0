/*
 * Maps a touch offset from a control's centre to the index of the angular sector it falls in, for
 * two to six sectors. The angle comes from atan2, is turned into degrees in [0, 360) and is
 * checked against the ranges stored for that sector count.
 */
package app.controls

import android.graphics.PointF
import android.util.SparseArray
import kotlin.math.PI
import kotlin.math.atan2

object AngleSectors {
    // 按扇区数量划分的角度范围（度）
    val sectorsByCount = SparseArray<List<AngleRange>>().also {
        it.put(2, listOf(
                AngleRange(180, 360),
                AngleRange(0, 180)
        ))
        it.put(3, listOf(
                AngleRange(210, 330),
                AngleRange(330, 90),
                AngleRange(90, 210)
        ))
        it.put(4, listOf(
                AngleRange(225, 315),
                AngleRange(315, 45),
                AngleRange(45, 135),
                AngleRange(135, 225)
        ))
        it.put(5, listOf(
                AngleRange(270, 342),
                AngleRange(342, 54),
                AngleRange(54, 126),
                AngleRange(126, 198),
                AngleRange(198, 270)
        ))
        it.put(6, listOf(
                AngleRange(240, 300),
                AngleRange(300, 360),
                AngleRange(0, 60),
                AngleRange(60, 120),
                AngleRange(120, 180),
                AngleRange(180, 240)
        ))
    }

    /**
     * @param xyToCenter 触点与中心的偏移，中心为零点
     */
    fun findSectorIndex(sectorCount: Int, xyToCenter: PointF): Int {
        // [-pi, pi]
        val angle = atan2(xyToCenter.y, xyToCenter.x)
        // Negative angles get 360 added, and the final % 360 turns a result of exactly 360 into 0.
        val angleInDegrees = (if (angle >= 0) {
            angle * 180 / PI
        } else {
            (angle * 180 / PI) + 360
        }) % 360.0

        // A count with no entry gives an empty list, so the lookup returns -1.
        val sectors = if (sectorsByCount.indexOfKey(sectorCount) >= 0) {
            sectorsByCount.get(sectorCount)
        } else emptyList()
        // 边界角度同时落在两个扇区时取后一个
        return sectors.indexOfLast {
            // A wrapping range matches from start up to 360 or from 0 up to end; with three
            // sectors 30 degrees lies only in 330..90 and gives 1, while exactly 90 also lies in
            // 90..210 and gives 2.
            if (it.start < it.end) {
                angleInDegrees >= it.start && angleInDegrees <= it.end
            } else {
                (angleInDegrees >= it.start && angleInDegrees <= 360.0) || (angleInDegrees >= 0.0 && angleInDegrees <= it.end)
            }
        }
    }
}
