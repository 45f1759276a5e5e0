/*
 * A Runnable whose mode picks one action on the owning Analytics: mode 0 reports the launch after
 * a 500 ms pause, mode 1 clears sessionId, and any other mode creates an id only when sessionId is
 * empty.
 */
package app.analytics3

import java.util.UUID

class ReportTask(val owner: Analytics, val mode: Int) : Runnable {

    override fun run() {
        when (mode) {
            // mode=0: 启动上报
            0 -> {
                Thread.sleep(500)
                owner.trackLaunch()
            }
            // mode=1: 会话过期，清空sessionId
            1 -> {
                owner.sessionId = ""
            }
            // 其他: sessionId为空时生成新的UUID
            else -> {
                if (owner.sessionId.isEmpty()) {
                    owner.sessionId = UUID.randomUUID().toString()
                }
            }
        }
    }
}
