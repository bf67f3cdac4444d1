/*
 * Turns SVG path data into an Android Path, handling move, line, cubic, quadratic, horizontal,
 * vertical and close commands in absolute and relative forms. Commas become spaces, the text is
 * split on command letters, and each number run is applied with the last command seen. The first
 * parseInto caches the built Path, and later calls copy it. point and start carry the pen position
 * and subpath start between commands, so H, V and Z know where they stand.
 */
package com.belbevio.muse.desktop

import android.graphics.Path
import java.util.StringTokenizer

class SvgPathParser(originValue: String) {

    private val pathData = if (originValue.contains(",")) {
        originValue.replace(",", " ")
    } else {
        originValue
    }

    private var cachedPath: Path? = null

    /** The current point and the start of the current subpath, carried from one command to the next. */
    private var point = PathPoint(0F, 0F, 0F)
    private var start = point

    fun parseInto(toPath: Path) {
        if (cachedPath != null) {
            toPath.set(cachedPath)
            return
        }
        val path = Path()
        // Delimiters come back as tokens, so each letter arrives alone and the text between
        // letters is one number run; applyPathCommand has no branch for S, R, A or their lowercase
        // forms.
        val tokenizer = StringTokenizer(pathData, "MLHVCSQRAZmlhvcsqraz", true)
        var lastCommand = ""
        while (tokenizer.hasMoreTokens()) {
            val token = tokenizer.nextToken()
            if (token.isEmpty()) continue
            if (PathCommands.commands.contains(token)) {
                // Z takes no numbers, so it is applied at once with an empty tokenizer; other
                // commands wait for the number run that follows them.
                if (token == "Z" || token == "z") {
                    applyPathCommand(path, token, StringTokenizer("", ""))
                }
                lastCommand = token
                continue
            }
            // Each run is applied once: "L 10 20 30 40" draws only to (10,20), because
            // applyPathCommand uses just the first slots for a line.
            applyPathCommand(path, lastCommand, StringTokenizer(token, " "))
        }
        // pathData never changes after construction, so the cached result stays valid for every
        // later call.
        cachedPath = path
        toPath.set(path)
    }

    private fun applyPathCommand(
            path: Path,
            command: String,
            tokenizer: StringTokenizer
    ) {
        var x1 = 0F
        var y1 = 0F
        var x2 = 0F
        var y2 = 0F
        var x3 = 0F
        var y3 = 0F
        try {
            // Numbers fill x1, y1, x2, y2, x3 and y3 in order; unused slots stay 0, and values
            // past the sixth are ignored.
            var i = 0
            while (tokenizer.hasMoreTokens()) {
                val token = tokenizer.nextToken()
                if (token.isEmpty()) continue
                if (i == 0) {
                    x1 = token.toFloat()
                }
                if (i == 1) {
                    y1 = token.toFloat()
                }
                if (i == 2) {
                    x2 = token.toFloat()
                }
                if (i == 3) {
                    y2 = token.toFloat()
                }
                if (i == 4) {
                    x3 = token.toFloat()
                }
                if (i == 5) {
                    y3 = token.toFloat()
                }
                i++
            }
        } catch (e: Exception) {
            // Keep the values parsed so far
        }
        when (command) {
            "M" -> {
                path.moveTo(x1, y1)
                point = PathPoint(x1, y1, 0F)
                start = point
            }
            "m" -> {
                path.rMoveTo(x1, y1)
                // Relative moves add to the tracked point: point (5,5) then "m 3 4" gives (8,9),
                // which also becomes the subpath start.
                point = PathPoint(point.x + x1, point.y + y1, 0F)
                start = point
            }
        }
        when (command) {
            "L" -> { path.lineTo(x1, y1); point = PathPoint(x1, y1, 0F) }
            "l" -> { path.rLineTo(x1, y1); point = PathPoint(point.x + x1, point.y + y1, 0F) }
        }
        when (command) {
            "C" -> { path.cubicTo(x1, y1, x2, y2, x3, y3); point = PathPoint(x3, y3, 0F) }
            "c" -> { path.rCubicTo(x1, y1, x2, y2, x3, y3); point = PathPoint(point.x + x3, point.y + y3, 0F) }
        }
        when (command) {
            "Q" -> { path.quadTo(x1, y1, x2, y2); point = PathPoint(x2, y2, 0F) }
            "q" -> { path.rQuadTo(x1, y1, x2, y2); point = PathPoint(point.x + x2, point.y + y2, 0F) }
        }
        when (command) {
            "H" -> { path.lineTo(x1, point.y); point = PathPoint(x1, point.y, 0F) }
            "h" -> { path.rLineTo(x1, 0F); point = PathPoint(point.x + x1, point.y, 0F) }
        }
        when (command) {
            "V" -> { path.lineTo(point.x, x1); point = PathPoint(point.x, x1, 0F) }
            "v" -> { path.rLineTo(0F, x1); point = PathPoint(point.x, point.y + x1, 0F) }
        }
        when (command) {
            "Z" -> { path.close(); point = start }
            "z" -> { path.close(); point = start }
        }
    }

}
