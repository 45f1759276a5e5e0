package app.rollerconfig

/**
 * The four key slots of a direction wheel, in the order of the direction bits that
 * KeyMappingUtils.getDirection8/16 report: bit 0 left, bit 1 up, bit 2 right, bit 3 down. A wheel
 * label lists its keys as up+left+down+right ("W+A+S+D").
 */
object RollerKeySlots {
    val slots: List<String> = listOf("left", "up", "right", "down")
}
