/*
 * Public data for a grid: spacing, row and column counts, cell sizes, column widths and cell
 * positions.
 */
package com.welvitro.mobile.train;

public class GridLayout  {

	public int spacing, rowCount, colCount, cellWidth, cellHeight;
    public GridPosition[][] cells;
    public int[] columnWidths;

}
