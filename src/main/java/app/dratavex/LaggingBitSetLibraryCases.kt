package app.dratavex

import android.util.Log as AndroidLog
import checks.Checks
import com.ixsavo.streamer.StatsInfo
import com.tencent.mars.xlog.Log
import config.AppConfig
import app.action.FileDetailsHandler
import format.LogFormat
import geometry.OffsetOps
import gestures.Orientation
import http.HeaderSet
import httpheaders.HeaderSetBuilder
import java.util.concurrent.atomic.AtomicLong
import jobs.Job
import lagging.LaggingChecker
import app.remote2.LaggingInfoManager
import lagging.Result
import pointer.Handle
import quality.StreamQuality
import service.ServiceClient
import serviceerror.ServiceException
import streams.BufferSource
import tasks.FailureListener

/**
 * Library-internal members of [LaggingBitSet], moved here unchanged: RecyclerView's child bit set
 * (ChildHelper's bucket: get, set, insert, remove, countOnesBefore), OkHttp's header reader
 * (readHeaders over a BufferSource), Compose's drag slop detection (addPositionChange, mainAxis),
 * Play services' advertising-id task failure and a service client holder, which the served jars
 * hold themselves, and no app code calls them. Kept out of the build (a `keep:` line in
 * out-of-build.txt).
 */
internal abstract class LaggingBitSetLibraryCases : FailureListener {
    @JvmField
    val type: Int

    @JvmField
    var value: Long = 0L

    @JvmField
    var ref: Any? = null

    constructor(ref: Any?, value: Long, type: Int) {
        this.type = type
        this.ref = ref
        this.value = value
    }

    constructor(client: ServiceClient) {
        type = 5
        Checks.notNull(client)
        ref = client
    }

    constructor(source: BufferSource) {
        type = 2
        ref = source
        // Starting byte budget for readHeaders: 262,144 bytes, which is 256 KiB, shared by all
        // header lines.
        value = 262144L
    }


    constructor() {
        type = 6
        value = 0L
    }

    /**
     * Adds the pointer's movement to the running total. Returns the offset beyond [touchSlop]
     * once it is crossed, otherwise an offset with both coordinates NaN.
     */
    fun addPositionChange(change: Handle, touchSlop: Float): Long {
        // The offset packs x as float bits in the high 32 bits and y in the low 32, as the
        // unpacking below shows.
        val previous = change.previousPosition
        val delta = OffsetOps.minus(change.position, previous)
        val total = OffsetOps.plus(value, delta)
        value = total
        // Without an orientation the straight-line distance is compared to the slop; with one,
        // only the absolute main-axis component is.
        val orientation = ref as Orientation?
        if ((if (orientation == null) OffsetOps.distance(total) else Math.abs(mainAxis(total))) >= touchSlop) {
            if (orientation == null) {
                val current = value
                // Distance is at least touchSlop here, so it is nonzero whenever touchSlop is
                // positive. The slop is removed along the direction of travel: total (3, 4) with
                // slop 2 gives unit (0.6, 0.8), slop offset (1.2, 1.6) and result (1.8, 2.4).
                val distance = OffsetOps.distance(current)
                val x = Float.fromBits((current shr 32).toInt()) / distance
                val y = Float.fromBits((current and 0xffffffffL).toInt()) / distance
                val high = x.toRawBits().toLong()
                val slopOffset = OffsetOps.times((y.toRawBits().toLong() and 0xffffffffL) or (high shl 32), touchSlop)
                return OffsetOps.minus(value, slopOffset)
            }
            // The main axis shrinks toward zero by the slop and keeps its sign, while the cross
            // axis is kept: horizontal total (-10, 3) with slop 4 gives (-6, 3).
            val mainAxisRemainder = mainAxis(value) - Math.signum(mainAxis(value)) * touchSlop
            val current = value
            val horizontal = Orientation.Horizontal
            val crossAxis = Float.fromBits((if (orientation == horizontal) current and 0xffffffffL else current shr 32).toInt())
            if (orientation == horizontal) {
                return (mainAxisRemainder.toRawBits().toLong() shl 32) or (crossAxis.toRawBits().toLong() and 0xffffffffL)
            }
            return (crossAxis.toRawBits().toLong() shl 32) or (mainAxisRemainder.toRawBits().toLong() and 0xffffffffL)
        }
        return 9205357640488583168L
    }

    fun clear(index: Int) {
        // With no next set a bit past 64 is already clear, so nothing is allocated.
        if (index >= 64) {
            val next = ref as LaggingBitSet?
            if (next != null) {
                next.clear(index - 64)
            }
            return
        }
        value = value and (1L shl index).inv()
    }


    /** Number of set bits below [index], counting into chained sets. */
    fun countOnesBefore(index: Int): Int {
        val next = ref as LaggingBitSet?
        if (next == null) {
            // 1L shl 64 equals 1L because only the low 6 bits of a shift count are used, so a full
            // count needs its own branch. Example: value 0b1011 with index 2 counts under mask
            // 0b11, giving 2.
            if (index >= 64) {
                return java.lang.Long.bitCount(value)
            }
            return java.lang.Long.bitCount(value and ((1L shl index) - 1L))
        }
        if (index < 64) {
            return java.lang.Long.bitCount(value and ((1L shl index) - 1L))
        }
        val nextCount = next.countOnesBefore(index - 64)
        return java.lang.Long.bitCount(value) + nextCount
    }

    fun ensureNext() {
        if ((ref as LaggingBitSet?) == null) {
            ref = LaggingBitSet()
        }
    }

    fun get(index: Int): Boolean {
        if (index >= 64) {
            // Reading past the chain grows it by an empty set, which then reports false.
            ensureNext()
            return (ref as LaggingBitSet).get(index - 64)
        }
        return (value and (1L shl index)) != 0L
    }

    /** Shifts the bits from [index] up by one and stores [bit] at [index]; the top bit moves into the next set. */
    fun insert(index: Int, bit: Boolean) {
        if (index >= 64) {
            ensureNext()
            (ref as LaggingBitSet).insert(index - 64, bit)
            return
        }
        val current = value
        // Bit 63 is saved before the shift drops it and is carried to index 0 of the next set.
        val lastBitSet = (Long.MIN_VALUE and current) != 0L
        val lowMask = (1L shl index) - 1L
        // Bits from index upward move up one, lower bits stay, and the bit at index becomes 0:
        // value 0b101 with insert(1, true) gives 0b1001, then 0b1011.
        value = ((current and lowMask.inv()) shl 1) or (current and lowMask)
        if (bit) {
            set(index)
        } else {
            clear(index)
        }
        // A carried 0 with no next set needs no new set.
        if (!lastBitSet && (ref as LaggingBitSet?) == null) {
            return
        }
        ensureNext()
        (ref as LaggingBitSet).insert(0, lastBitSet)
    }

    fun mainAxis(offset: Long): Float {
        val horizontal = Orientation.Horizontal
        // Horizontal reads x from the high 32 bits; vertical and null read y from the low 32.
        return Float.fromBits((if ((ref as Orientation?) == horizontal) offset shr 32 else offset and 0xffffffffL).toInt())
    }

    override fun onFailure(e: Exception) {
        when (type) {
            0 -> {
                val loader = ref as AdIdLoader
                AndroidLog.i("AdvertisingIdClient", "getting error as ${e.message}")
                if (e is ServiceException) {
                    val result = e.status.result
                    // Only status code 24 stores value in errorMark; other failures are only
                    // logged.
                    if (result != null && result.code == 24) {
                        loader.errorMark.set(value)
                    }
                }
            }
            else -> ((ref as Job).counter as AtomicLong).set(value)
        }
    }

    /** Reads header lines until an empty one; [value] is the remaining byte budget. */
    fun readHeaders(): HeaderSet {
        val builder = HeaderSetBuilder()
        while (true) {
            val line = (ref as BufferSource).readLine(value)
            // Each line's length is taken off the budget, so later lines get what is left.
            value -= line.length.toLong()
            if (line.length == 0) {
                return builder.build()
            }
            // The search starts at index 1, so a colon in the first position is not the separator;
            // such a line with no later colon goes to the leading-colon branch. The value keeps
            // any space after the colon.
            val colon = line.indexOf(':', 1)
            if (colon != -1) {
                val name = line.substring(0, colon)
                val headerValue = line.substring(colon + 1)
                builder.add(name, headerValue)
                continue
            }
            // line[0] exists because an empty line has already returned.
            if (line[0] == ':') {
                builder.add("", line.substring(1))
                continue
            }
            builder.add("", line)
        }
    }

    /** Removes the bit at [index], shifting higher bits down; returns whether it was set. */
    fun remove(index: Int): Boolean {
        if (index >= 64) {
            // Removing past the chain allocates empty sets and returns false.
            ensureNext()
            return (ref as LaggingBitSet).remove(index - 64)
        }
        val mask = 1L shl index
        val current = value
        val wasSet = (current and mask) != 0L
        val cleared = current and mask.inv()
        value = cleared
        val lowMask = mask - 1L
        // The high part's bit 0 is always clear, because the bit at index was cleared or the mask
        // excludes it, so rotating right leaves bit 63 at 0. Example: 0b1101 with remove(2) gives
        // low part 0b01 and high part 0b1000 rotated to 0b100, so the result is 0b101.
        value = (cleared and lowMask) or java.lang.Long.rotateRight(lowMask.inv() and cleared, 1)
        val next = ref as LaggingBitSet?
        if (next != null) {
            // The next set's lowest bit fills the freed bit 63 and is then removed there, pulling
            // the whole chain down by one.
            if (next.get(0)) {
                set(63)
            }
            (ref as LaggingBitSet).remove(0)
        }
        return wasSet
    }

    fun clearAll() {
        value = 0L
        val next = ref as LaggingBitSet?
        if (next != null) {
            next.clearAll()
        }
    }

    fun set(index: Int) {
        if (index >= 64) {
            ensureNext()
            (ref as LaggingBitSet).set(index - 64)
            return
        }
        value = value or (1L shl index)
    }


    override fun toString(): String {
        return when (type) {
            // Higher sets print first, joined by "xx"; each part drops leading zeros, so parts
            // differ in width.
            6 -> if ((ref as LaggingBitSet?) == null) {
                java.lang.Long.toBinaryString(value)
            } else {
                (ref as LaggingBitSet).toString() + "xx" + java.lang.Long.toBinaryString(value)
            }
            else -> super.toString()
        }
    }
}
