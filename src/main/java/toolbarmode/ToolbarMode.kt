package toolbarmode

/**
 * What the session's menu toolbar offers, from the control mode: the desktop buttons
 * ([NORMAL]), the game-key buttons in virtual-key mode ([GAME]), the emulator screen ([MUMU]) and
 * the emulator management page ([EMULATOR_MANAGE], where only the primary button stays usable).
 */
enum class ToolbarMode { NORMAL, GAME, MUMU, EMULATOR_MANAGE }
