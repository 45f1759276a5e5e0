package com.ixsavo.virtual_key.ui.fragment

import app.pelrarix.model.CacheSnapshot
import app.pelrarix.model.CollectionInfo
import app.pelrarix.model.ConfigVKExtra
import app.pelrarix.model.ConfigVKIcon
import app.pelrarix.model.ConfigVKInfo
import app.pelrarix.model.ControlLayoutHolder
import app.pelrarix.model.PelraRixKeysConfig
import app.pelrarix.model.StateDetailMacro
import app.virtualkey.VirtualKey

/*
 * The names under which the key editor (VKEditFragment) reads a stored plan and its keys. Each one
 * is the model field of that meaning: KeyMappingUtils.toConfigVKInfo writes an edited key into
 * exactly these fields, so reading them back here restores the key as it was saved.
 */

/** The plan file's content (settings and keys). */
internal val ControlLayoutHolder.keysConfig: CacheSnapshot get() = data

/**
 * A plan whose key set can't be changed in the editor (no keys added, removed or cleared): a
 * gamepad plan, the same condition under which bindKeyEditor hides the title and remove controls.
 */
internal fun ControlLayoutHolder.isReadOnly(): Boolean = isGamepad()

/** The plan's settings (name, source, type, view sensitivities). */
internal val CacheSnapshot.meta: PelraRixKeysConfig get() = config

/** The key's name as shown (displayName). */
internal val ConfigVKInfo.keyName: String get() = displayName

/** The key's code label ("W", "MOUSE_PRIMARY", "W+A+S+D", ...). */
internal fun ConfigVKInfo.code(): String = resolveCompatLabel()

/** A macro key's steps. */
internal val ConfigVKInfo.macroSteps: List<StateDetailMacro>? get() = macroSequence

/** A mouse key: a scroll key, or a single key whose code is a mouse button. */
internal fun ConfigVKInfo.isMouseKey(): Boolean = isMouseScroll()

/** The collection the key sits in (owner id and slot), null outside a collection. */
internal val ConfigVKInfo.collection: CollectionInfo? get() = collectionInfo

/** The id of the collection key that owns the slot. */
internal val CollectionInfo.id: String get() = ownerId

/** The caption the user typed for the key (stored as the description). */
internal val ConfigVKInfo.title: String get() = desc

/** The key's look on screen: radius, position and opacity. */
internal val ConfigVKInfo.layout: ConfigVKIcon get() = icon

/** Opacity in percent; null means fully opaque. */
internal val ConfigVKIcon.opacity: Int? get() = alpha

/** The key centre as fractions (0..1) of the layout's width and height. */
internal fun ConfigVKInfo.rateX(): Float = getRelativeX()
internal fun ConfigVKInfo.rateY(): Float = getRelativeY()

/** "movable", "lock" or "click". */
internal fun ConfigVKInfo.touchMode(): String = resolveTouchMode()

/** Slot count of a collection key. */
internal val ConfigVKExtra.collectionCount: Int? get() = roundPart

/** Drag sensitivity of a movable key on each axis. */
internal val ConfigVKExtra.sensitivityX: Float? get() = movableVKSenX
internal val ConfigVKExtra.sensitivityY: Float? get() = movableVKSenY

/** Zoom of a quick-zoom key. */
internal val ConfigVKExtra.zoom: Float? get() = zoomFactor

/** A direction wheel's dead-zone share. */
internal val ConfigVKExtra.wheelSize: Float get() = deadZonePercent

/** A mouse-scroll key's step count (stored in the sensitivity slot). */
internal val ConfigVKExtra.scrollCount: Int get() = sensitivity

/** The key's auto-hide flag. */
internal val ConfigVKExtra.state: Boolean get() = autoHide

/** The in-memory key's auto-hide flag (written back as ConfigVKExtra.autoHide). */
internal var VirtualKey.state: Boolean
    get() = selected
    set(value) {
        selected = value
    }
