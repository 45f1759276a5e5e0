/*
 * Function key holding a mutable zoom factor and labelled by a fixed resource string.
 */
package app.virtualkey

import app.util2.resString

class QuickZoomKey(vkId: String, displayName: String, var zoomFactor: Float) : FunctionKey(vkId=vkId, label="quick_zoom", displayName=displayName) {

    /**
     * Looked up once at construction, so each getLabelText call returns that same string.
     */
    private val label3 = resString(2131951674)

    override fun getLabelText(): String {
        return label3
    }

}
