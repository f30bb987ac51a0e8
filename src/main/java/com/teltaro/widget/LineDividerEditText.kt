/*
 * EditText that draws a dashed divider under each text line except the last. Color, stroke width,
 * dash and gap are read from styled attributes once at construction. onDraw reuses one Rect and
 * one Paint for every line. Selection changes are forwarded to an optional listener after the base
 * handling.
 */
package com.teltaro.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.graphics.Rect
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatEditText
import com.teltaro.R

class LineDividerEditText(context: Context, attrs: AttributeSet?, defStyleAttr: Int) :
    AppCompatEditText(context, attrs, defStyleAttr) {

    /**
     * line color
     */
    private var lineColor = 0

    /**
     * line stroke width
     */
    private var lineWidth = 0

    /**
     * Pixel lengths used as the on and off intervals of the DashPathEffect; a dash of zero turns
     * drawing off.
     */
    private var dashLength = 0
    private var gapLength = 0

    /**
     * getLineBounds fills this one Rect on every draw, so no Rect is allocated per line.
     */
    private var lineRect: Rect? = null

    private var linePaint: Paint? = null

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    /**
     * Every constructor delegates to the primary one, so attributes and paint are set up whichever
     * entry point is used.
     */
    init {
        initAttributes(attrs, defStyleAttr)
    }

    private fun initAttributes(attrs: AttributeSet?, defStyleAttr: Int) {
        // Missing attributes fall back to a transparent color and zero sizes, which makes onDraw
        // skip drawing.
        var ta = context.obtainStyledAttributes(attrs, R.styleable.I0, defStyleAttr, 0)
        lineColor = ta.getColor(R.styleable.I0_lineColor, Color.TRANSPARENT)
        lineWidth = ta.getDimensionPixelSize(R.styleable.I0_lineWidth, 0)
        dashLength = ta.getDimensionPixelSize(R.styleable.I0_lineLength, 0)
        gapLength = ta.getDimensionPixelSize(R.styleable.I0_lineGap, 0)
        ta.recycle()

        lineRect = Rect()

        linePaint = Paint(Paint.ANTI_ALIAS_FLAG)
        linePaint!!.setColor(lineColor)
        linePaint!!.setStyle(Paint.Style.STROKE)
        linePaint!!.setStrokeWidth(lineWidth.toFloat())
        linePaint!!.setPathEffect(
            DashPathEffect(
                floatArrayOf(
                    dashLength.toFloat(),
                    gapLength.toFloat()
                ), 0f
            )
        )
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (dashLength <= 0 || lineWidth <= 0 || canvas == null) return

        // The loop stops before the last line, so a single-line field shows no divider.
        val lines = lineCount
        for (i in 0 until lines - 1) {
            getLineBounds(i, lineRect)
            // Each line sits half the extra spacing below the text, raised by half the stroke;
            // lineWidth / 2 is integer division. E.g. bottom 100, spacing extra 10 and width 3
            // give y = 100 - 5 - 1 = 94.
            canvas.drawLine(
                lineRect!!.left.toFloat(),
                lineRect!!.bottom - lineSpacingExtra / 2.0f - lineWidth / 2,
                lineRect!!.right.toFloat(),
                lineRect!!.bottom - lineSpacingExtra / 2.0f - lineWidth / 2,
                linePaint!!
            )
        }
    }

    private var selectionChangeListener: OnSelectionChangeListener? = null

    /**
     * The listener is told after the base class updates its state; the safe call covers selection
     * events that arrive before any listener is set.
     */
    override fun onSelectionChanged(selStart: Int, selEnd: Int) {
        super.onSelectionChanged(selStart, selEnd)
        selectionChangeListener?.onChange(selStart, selEnd)
    }

    fun setOnSelectionChangeListener(listener: OnSelectionChangeListener?) {
        this.selectionChangeListener = listener
    }

    interface OnSelectionChangeListener {
        fun onChange(selStart: Int, selEnd: Int)
    }
}
