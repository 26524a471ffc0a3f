package com.calbevik.vkactiveguests.common

import android.content.Context
import android.graphics.Color

import com.calbevik.vkactiveguests.PrepareActivity
import com.calbevik.vkactiveguests.R
import com.calbevik.vkactiveguests.model.ChangeCountInfo
import com.github.mikephil.charting.charts.PieChart
import com.github.mikephil.charting.components.Legend
import com.github.mikephil.charting.data.PieData
import com.github.mikephil.charting.data.PieDataSet
import com.github.mikephil.charting.data.PieEntry

import java.util.ArrayList

class ChartMaker {
    private var context: Context

    constructor(context: PrepareActivity) {
        this.context = context
    }


    /**
     * Female count goes first; addDataSet reads index 0 as female and 1 as male.
     */
    fun createChart(pieChart: PieChart, changeCountInfo: ChangeCountInfo) {
        val points =
            intArrayOf(changeCountInfo.femaleCount, changeCountInfo.maleCount)
        pieChart.description.isEnabled = false
        pieChart.isRotationEnabled = false
        pieChart.isHighlightPerTapEnabled = false
        pieChart.holeRadius = 70f
        pieChart.setHoleColor(Color.TRANSPARENT)
        pieChart.setDrawSliceText(false)
        pieChart.setTransparentCircleAlpha(0)
        addDataSet(pieChart, points)
    }

    private fun addDataSet(chart: PieChart, values: IntArray) {
        // With no counts at all, the chart shows two equal halves instead of an empty ring.
        if (values[0] + values[1] == 0) {
            values[0] = 50
            values[1] = 50
        }
        val male = values[1].toFloat()
        val female = values[0].toFloat()

        val entries: MutableList<PieEntry> = ArrayList()
        // Entry order sets colour order: male gets the blue slice, female the red.
        entries.add(PieEntry(male, 1))
        entries.add(PieEntry(female, 0))
        val pieDataSet = PieDataSet(entries, null)
        pieDataSet.sliceSpace = 0f
        // Zero-size text keeps slice values from being drawn.
        pieDataSet.valueTextSize = 0f
        val colors: MutableList<Int> = ArrayList()
        colors.add(
            context.resources.getColor(
                R.color.pie_chart_blue_color, PrepareActivity.mainActivity.theme
            ))
        colors.add(
            context.resources.getColor(
                R.color.pie_chart_red_color, PrepareActivity.mainActivity.theme
            ))
        pieDataSet.colors = colors
        val legend = chart.legend
        legend.isEnabled = false
        legend.direction = Legend.LegendDirection.LEFT_TO_RIGHT
        val pieData = PieData(pieDataSet)
        chart.data = pieData
        chart.invalidate()
    }
}
