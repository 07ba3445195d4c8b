/*
 * Parses gradient color stops from a JSON token reader, maps proto enum numbers to enum constants,
 * and answers several interface methods with fixed values, all steered by the mutable mode field.
 * The companion object holds static helpers: member-signature strings, a reflective write to a
 * View's flag bits, a blocking wait for the application context, card-number formatting, and a
 * reader for length-prefixed ints. State shared across calls lives in the companion (the cached
 * mViewFlags field and its fetched flag) and in OtpDataSource.instance. Because h replaces a mode
 * of -1 with the stop count it infers, a reused instance keeps that count for later parses.
 */
package app.support.text

import android.content.Context
import android.graphics.Color
import android.graphics.Path
import android.text.TextUtils
import android.util.Log
import android.view.View
import app.autofill.data.OtpDataSource
import app.autofill.util.PassController
import app.inject.AppContextHolder

import app.support.text.JsonValueParser

import fb.a1_2

import ja.b1_2
import ja.d1_2
import ja.e1_2
import ja.i0_2
import ja.n0_2
import ja.u0_2

import java.io.DataInputStream
import java.io.IOException
import java.io.InputStream
import java.lang.reflect.Field
import java.util.Locale
import java.util.regex.Pattern

/**
 * mode is read by h as the number of color stops, with -1 meaning infer from the input, and by
 * toProtoEnum as the choice of enum table.
 */
class SharedHelpers(@JvmField var mode: Int) : JsonValueParser, pa.u_2,
    gb.c_2,
    za.f_2, r2.c_2,
    q3.r_2 {

    // Modes outside 21..29 fall back to 20; the second argument is not used.
    constructor(mode: Int, extra: Int) : this(if (mode in 21..29) mode else 20)

    /**
     * The second argument is discarded, so only mode affects behavior.
     */
    constructor(mode: Int, arg: Any?) : this(mode)

    constructor(source: h9.c_2?, mode: Int) : this(mode)

    /**
     * With no arguments the mode is 3, which toProtoEnum treats like any mode outside 6..18.
     */
    constructor() : this(3)

    override fun b_3(): r2.h_2 {
        return h3.n_2.o()
    }

    override fun b(): fb.a0_2 {
        throw IllegalStateException("This method should not be called")
    }

    override fun a(): z2.h_2? = null

    override fun c(): r2.z_2 {
        return r2.z_2.e
    }

    /**
     * Both arguments must be non-null: index 0 reports parameter "a" and index 1 reports "b", then
     * equality uses equals.
     */
    override fun d(a1: a1_2?, a2: a1_2?): Boolean {
        if (a1 == null) throwNullArgument(0)
        if (a2 == null) throwNullArgument(1)
        return a1 == a2
    }

    override fun e(): r2.y_2 {
        return r2.y_2.u
    }

    override fun f(type: r2.b0_2?, baseType: Class<*>?): i2.j_2? {
        return null
    }

    override fun g(j: t2.j_2?, ibs: Class<*>?): i2.g_2 {
        return i2.g_2.h
    }

    override fun getName() = ""

    // Reads color stops as [position, r, g, b] groups, optionally followed by [position, opacity] pairs.
    @Throws(ac.JsonParseException::class)
    override fun h(reader: f2.JsonTokenReader, multiplier: Float): Any {
        val nums = ArrayList<Float>()
        // When p() reports 1 the numbers are wrapped, so a() and c() open and close the wrapper
        // around the read loop.
        val isArray = reader.p() == 1
        if (isArray) {
            reader.a()
        }
        while (reader.j()) {
            nums.add(reader.l().toFloat())
        }
        if (isArray) {
            reader.c()
        }
        // Inferring the stop count, 10 numbers give 10 / 4 = 2 stops, and the remaining 2 numbers
        // form one opacity pair.
        if (this.mode == -1) {
            this.mode = nums.size / 4
        }
        val positions = FloatArray(this.mode)
        val colors = IntArray(this.mode)
        var r = 0
        var g = 0
        var b = 0
        var i = 0
        // j is how many numbers the color stops consume; anything past it is opacity data.
        val j = this.mode * 4
        while (i < j) {
            val colorIndex = i / 4
            val value = nums[i].toDouble()
            val colorPosition = i % 4
            when (colorPosition) {
                0 -> positions[colorIndex] = value.toFloat()
                // Channels are scaled from 0..1 to 0..255 by truncation, so 0.5 becomes 127.
                1 -> r = (value * 255.0).toInt()
                2 -> g = (value * 255.0).toInt()
                3 -> {
                    b = (value * 255.0).toInt()
                    // Alpha is fixed at 255 here and is only replaced if an opacity segment
                    // follows.
                    colors[colorIndex] = Color.argb(255, r, g, b)
                }
            }
            ++i
        }

        val gradientColor = b2.GradientColor(positions, colors)
        if (nums.size > j) {
            // Another segment for opacity
            val opacityI = (nums.size - j) / 2
            val opacityX = DoubleArray(opacityI)
            val opacityY = DoubleArray(opacityI)
            var opacityIndex = 0
            for (opacityPosition in j until nums.size) {
                // Parity is taken on the absolute index; since j is a multiple of 4, even indices
                // hold positions and odd indices hold opacities.
                if (opacityPosition % 2 == 0) {
                    opacityX[opacityIndex] = nums[opacityPosition].toDouble()
                } else {
                    opacityY[opacityIndex] = nums[opacityPosition].toDouble()
                    ++opacityIndex
                }
            }
            i = 0
            while (i < gradientColor.b.size) {
                val rgb = gradientColor.b[i]
                val offset = gradientColor.a[i].toDouble()
                // Past the last stop the last opacity applies
                var opacity = opacityY[opacityI - 1]
                // Finds the first opacity position at or past the stop offset and interpolates
                // linearly from the previous pair, e.g. positions 0 and 1 with opacities 0.2 and
                // 1.0 at offset 0.5 give 0.6; an offset before the first position clamps to that
                // position's opacity, and with a single pair the loop is skipped.
                for (opacityPosition in 1 until opacityI) {
                    val nearestX = opacityX[opacityPosition - 1]
                    val nearestY = opacityX[opacityPosition]
                    if (nearestY >= offset) {
                        opacity = (opacityY[opacityPosition] - opacityY[opacityPosition - 1]) *
                            ((offset - nearestX) / (nearestY - nearestX)).coerceIn(0.0, 1.0) + opacityY[opacityPosition - 1]
                        break
                    }
                }
                // Only alpha changes; for opacity 0.6 it becomes 153, and red, green and blue are
                // kept from the stop color.
                gradientColor.b[i] =
                    Color.argb(
                        (opacity * 255.0).toInt(),
                        Color.red(rgb),
                        Color.green(rgb),
                        Color.blue(rgb)
                    )
                ++i
            }
        }
        return gradientColor
    }

    fun getOtpDataSource(_context: Context, _passController: PassController): OtpDataSource {
        // The unlocked read returns an existing instance at once; the arguments are only used when
        // nothing exists yet, so later calls get the first instance whatever they pass.
        val current = OtpDataSource.instance
        if (current != null) {
            return current
        }
        synchronized(OtpDataSource::class.java) {
            // Re-checked under the lock so that two callers who both missed the
            // fast path do not create two instances.
            val existing = OtpDataSource.instance
            if (existing != null) {
                return existing
            }
            val created = OtpDataSource(_context, _passController)
            OtpDataSource.instance = created
            return created
        }
    }

    fun setViewFlags(view: View, viewFlags: Int) {
        // The field lookup runs once per process: the fetched flag is set even when the field is
        // missing, so a failed lookup is not retried and later calls do nothing.
        if (!viewFlagsFetched) {
            try {
                val field = View::class.java.getDeclaredField("mViewFlags")
                viewFlagsField = field
                field.isAccessible = true
            } catch (e: NoSuchFieldException) {
                Log.i("ViewUtilsBase", "fetchViewFlagsField: ")
            }
            viewFlagsFetched = true
        }

        val field = viewFlagsField
        if (field != null) {
            try {
                // Bits 0xc are cleared and viewFlags is ORed in unmasked, so raw 0x1F with
                // viewFlags 0x4 gives 0x13 | 0x4 = 0x17.
                val rawViewFlags = field.getInt(view)
                // Replace the visibility bits of the flags
                field.setInt(view, viewFlags or (rawViewFlags and 0xc.inv()))
            } catch (e: IllegalAccessException) {
                // Nothing to do
            }
        }
    }

    // Maps a proto enum number to its constant in the enum selected by the mode.
    fun toProtoEnum(value: Int): pa.t_2? {
        // Numbers outside a table's range give null; for example, mode 14 with value 3 gives STAR.
        return when (mode) {
            6 -> ja.c_2.b(value)

            7 -> when (value) {
                0 -> ja.i_2.CLASS
                1 -> ja.i_2.INTERFACE
                2 -> ja.i_2.ENUM_CLASS
                3 -> ja.i_2.ENUM_ENTRY
                4 -> ja.i_2.ANNOTATION_CLASS
                5 -> ja.i_2.OBJECT
                6 -> ja.i_2.COMPANION_OBJECT
                else -> null
            }

            8 -> when (value) {
                0 -> ja.p.RETURNS_CONSTANT
                1 -> ja.p.CALLS
                2 -> ja.p.RETURNS_NOT_NULL
                else -> null
            }

            9 -> when (value) {
                0 -> ja.q_2.AT_MOST_ONCE
                1 -> ja.q_2.EXACTLY_ONCE
                2 -> ja.q_2.AT_LEAST_ONCE
                else -> null
            }

            10 -> when (value) {
                0 -> ja.v_2.TRUE
                1 -> ja.v_2.FALSE
                2 -> ja.v_2.NULL
                else -> null
            }

            11 -> when (value) {
                0 -> ja.z_2.DECLARATION
                1 -> ja.z_2.FAKE_OVERRIDE
                2 -> ja.z_2.DELEGATION
                3 -> ja.z_2.SYNTHESIZED
                else -> null
            }

            12 -> when (value) {
                0 -> ja.a0_2.FINAL
                1 -> ja.a0_2.OPEN
                2 -> ja.a0_2.ABSTRACT
                3 -> ja.a0_2.SEALED
                else -> null
            }

            13 -> when (value) {
                0 -> i0_2.CLASS
                1 -> i0_2.PACKAGE
                2 -> i0_2.LOCAL
                else -> null
            }

            14 -> when (value) {
                0 -> n0_2.IN
                1 -> n0_2.OUT
                2 -> n0_2.INV
                3 -> n0_2.STAR
                else -> null
            }

            15 -> when (value) {
                0 -> u0_2.IN
                1 -> u0_2.OUT
                2 -> u0_2.INV
                else -> null
            }

            16 -> when (value) {
                0 -> ja.a1_2.WARNING
                1 -> ja.a1_2.ERROR
                2 -> ja.a1_2.HIDDEN
                else -> null
            }

            17 -> when (value) {
                0 -> b1_2.LANGUAGE_VERSION
                1 -> b1_2.COMPILER_VERSION
                2 -> b1_2.API_VERSION
                else -> null
            }

            18 -> when (value) {
                0 -> e1_2.INTERNAL
                1 -> e1_2.PRIVATE
                2 -> e1_2.PROTECTED
                3 -> e1_2.PUBLIC
                4 -> e1_2.PRIVATE_TO_THIS
                5 -> e1_2.LOCAL
                else -> null
            }

            else -> when (value) {
                // Any mode other than 6..18, including the default 3, uses this table.
                0 -> ma.h_2.NONE
                1 -> ma.h_2.INTERNAL_TO_CLASS_ID
                2 -> ma.h_2.DESC_TO_CLASS_ID
                else -> null
            }
        }
    }

    /**
     * These fields are shared by every instance, so the reflective lookup done for one view serves
     * all later calls.
     */
    companion object {
        @JvmField
        var viewFlagsField: Field? = null

        @JvmField
        var viewFlagsFetched: Boolean = false

        @JvmStatic
        fun createMethodSignature(name: String, desc: String): ha.MemberSignature {
            // The '#' separator sets these apart from concatSignature, e.g. "foo" and "()V" become
            // "foo#()V".
            return ha.MemberSignature(name + "#" + desc)
        }

        @JvmStatic
        fun createSignature(member: na.f_2): ha.MemberSignature {
            // e_2 members are joined directly, d_2 members are joined with '#', and any other kind
            // throws u_2(9).
            return when (member) {
                is na.e_2 -> concatSignature(member.c(), member.b())
                is na.d_2 -> createMethodSignature(member.c(), member.b())
                else -> throw androidx.fragment.app.u_2(9)
            }
        }

        @JvmStatic
        fun createSignatureFromProto(nameResolver: la.NameResolver, proto: ma.c_2): ha.MemberSignature {
            // The proto's c and d indices are resolved to strings through nameResolver, then
            // joined without a separator.
            return concatSignature(nameResolver.a(proto.c), nameResolver.a(proto.d))
        }

        @JvmStatic
        fun concatSignature(name: String, desc: String) = ha.MemberSignature(name + desc)

        @JvmStatic
        fun appendSignatureIndex(signature: ha.MemberSignature, index: Int): ha.MemberSignature {
            // Appends the index to the existing string, so "foo()V" with index 2 becomes
            // "foo()V@2".
            return ha.MemberSignature(signature.a + "@" + index)
        }

        @JvmStatic
        fun getApplicationContext(): Context {
            // Polls every 50 ms until a live context is held; wait releases the lock so another
            // thread can store the reference, and an interrupt is only logged, so the loop keeps
            // blocking.
            synchronized(AppContextHolder.lock) {
                while (AppContextHolder.contextRef == null || AppContextHolder.contextRef!!.get() == null) {
                    try {
                        @Suppress("PLATFORM_CLASS_MAPPED_TO_KOTLIN")
                        (AppContextHolder.lock as java.lang.Object).wait(50L)
                    } catch (e: InterruptedException) {
                        Log.e("ApplicationContext", "getApplicationContext $e")
                    }
                }
            }
            return AppContextHolder.contextRef!!.get()!! as Context
        }

        @JvmStatic
        fun maskCardNumber(amountIsZero: Boolean, fin: String?): String? {
            val number: String

            // Null and empty input both return "" before either branch runs.
            if (TextUtils.isEmpty(fin)) {
                return ""
            }
            if (amountIsZero) { // mask Card Number except for last 4
                // The whole input is parsed as an int and zero-padded to four digits, so "42"
                // becomes "****-****-****-0042".
                number = String.format(Locale.US, "****-****-****-%04d", if (fin == null) null else Integer.parseInt(fin))
            } else {
                if (fin == null) return null

                // insert a dash after each group of four digits that is followed by more digits
                val p = Pattern.compile("([0-9]{4}+)(?=[0-9]{1,4})")
                val m = p.matcher(fin)
                number = m.replaceAll("$1-")
            }
            return number
        }

        @JvmStatic
        fun throwNullArgument(arg: Int): Nothing {
            // Argument 1 is named "b" and any other index is named "a".
            val message = String.format(
                    "Argument for @NotNull parameter '%s' of %s.%s must not be null",
                    if (arg != 1) "a" else "b",
                    "kotlin/reflect/jvm/internal/impl/resolve/OverridingUtil\$1",
                    "equals"
            )
            throw IllegalArgumentException(message)
        }

        @JvmStatic
        fun getRequirementTable(table: d1_2): v4.VersionRequirementTable {
            val versionRequirements = table.b
            // An empty requirement list returns the shared C table instead of building a new one.
            if (versionRequirements.isEmpty()) {
                return v4.VersionRequirementTable.C
            }
            return v4.VersionRequirementTable(versionRequirements)
        }

        @JvmStatic
        fun createLinePath(startX: Float, startY: Float, endX: Float, endY: Float): Path {
            // The path holds a single segment from the start point to the end point.
            val path = Path()
            path.moveTo(startX, startY)
            path.lineTo(endX, endY)
            return path
        }

        @JvmStatic
        @Throws(IOException::class)
        fun readPackedInts(stream: InputStream): ka.PackedIntArray {
            // The stream holds a big-endian count followed by that many ints; a count of zero or
            // below reads nothing more, and a short stream ends in an IOException.
            val i = DataInputStream(stream)

            val integers = mutableListOf<Int>()
            repeat(i.readInt()) {
                integers.add(i.readInt())
            }
            val ints = integers.toIntArray()
            return ka.PackedIntArray(*ints)
        }
    }
}
