/*
 * Sets a widget's alpha from its state: the widget fades to its idle alpha while touch-idle and
 * unselected, and is otherwise fully opaque. Subclasses can change the fade rule by overriding
 * shouldFade.
 */
package app.controls

open class WidgetAlphaController(
    private val vkWidget: VkWidget
) {

    // ===================== 公共入口 =====================

    fun updateAlpha() {
        if (shouldFade()) {
            vkWidget.alpha = vkWidget.idleAlpha
        } else {
            vkWidget.alpha = 1f
        }
    }

    // ===================== 可被子类覆盖的策略 =====================

    /** 判断是否应该进入闲置透明状态 */
    open fun shouldFade(): Boolean {
        return vkWidget.touchIdle && !vkWidget.isSelected
    }
}
