package com.belbevio.muse.desktop

/** The SVG path command letters SvgPathParser splits a path string on. */
object PathCommands {
    val commands: Set<String> = "MLHVCSQRAZmlhvcsqraz".map { it.toString() }.toSet()
}

/** A point reached while a path is parsed; z is its third value (unused by 2D commands). */
class PathPoint(val x: Float, val y: Float, val z: Float)
