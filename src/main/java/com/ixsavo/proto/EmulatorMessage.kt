package com.ixsavo.proto

import app.action.BaseMessageHandler

/**
 * A report about the remote PC's emulators (Message2.mumuOperate): the list of instances, the
 * result of an operation or the progress of a launch.
 */
abstract class EmulatorMessage : BaseMessageHandler()
