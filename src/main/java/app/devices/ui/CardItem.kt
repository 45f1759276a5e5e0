package app.devices.ui

/**
 * A row of the cloud PC spec list (GamePcSpecAdapter card mode): the DefaultState row first, then
 * one PcSpecCardItem per spec.
 */
abstract class CardItem
