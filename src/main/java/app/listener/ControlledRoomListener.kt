package app.listener

/** What the controlled room tells its listeners: pushes and room-state changes. */
typealias ControlledRoomListener = app.push.ControlledPushListener
