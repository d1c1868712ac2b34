/*
 * Segments a grayscale bitmap into connected areas using two thresholds. configure stores the size
 * and thresholds, resets the counters, then runs scan and then linkAreas. scan records, for each
 * row, runs of pixels above the high threshold, widened by the low threshold. linkAreas gives each
 * run an area id by checking overlap with runs in the rows directly above and below, and merges
 * ids when one run joins two areas. Runs are kept in cells as five ints each, and areaAt and
 * regionAt read them back as TextLine objects through collectSegments, so both only give results
 * after configure.
 */
package com.welvitro.mobile.train;

import java.util.Enumeration;
import java.util.Vector;

public class AreaMap 
{
	/**
	 * Growth step of each row's cell array, which is room for three five-int run records.
	 */
	private final int capacity = 15;
	private int lineCount;
	private int nextAreaId;
	/**
	 * Distinct areas left after merges; nextAreaId only ever rises, so ids can be larger than
	 * areaCount.
	 */
	private int areaCount;
	private int mergeCount;
	
	/**
	 * segStart and segEnd are the bounds widened by the low threshold, while runStart and runEnd
	 * cover the pixels above the high threshold; -1 means no run is open.
	 */
	private int segStart;
	private int segEnd;
	private int runStart;
	private int runEnd;

	/**
	 * Runs stored per row; cells[row] holds that many records of area, segStart, segEnd, runStart
	 * and runEnd, and any space after them is unused.
	 */
	private int[] segmentCounts;
	public int rows;
	public int columns;
	public int highThreshold;
	public int lowThreshold;
	public int[][] cells;

	/**
	 * Builds one TextLine per stored run of each listed row, in row order and then storage order;
	 * an empty array gives an empty Vector.
	 */
	private Vector collectSegments(int[] rowIndexes)
	{
		Vector segments = new Vector();
		
		for(int y = 0; y < rowIndexes.length; y++)
		{
			int row = rowIndexes[y];
			
			for(int i = 0; i < segmentCounts[row]; i++)
				segments.addElement( 
						new TextLine( 
							row,i,
							cells[row][i*5], cells[row][i*5+1],cells[row][i*5+2], cells[row][i*5+3], cells[row][i*5+4]));						
		}
		return segments;
	}
	  
	
	/**
	 * A run opens at the first pixel above highThreshold and closes at the next pixel that is not
	 * above it; runs never span rows, because any run still open is closed at the end of its row.
	 */
	private void scan(int[] bitmap)
	{
		for(int y = 0; y < rows; y++)
		{
			for(int x = 0; x < columns; x++)
			{
				int pixel = bitmap[x+columns*y];
				if(pixel > highThreshold)
				{
					if(runStart == -1)
						runStart = x;

					if(segStart == -1)
					{
						// Walks left from x to the first pixel above lowThreshold; if there is
						// none, the segment starts at column 0.
						segStart = 0;
						for(int check = x; check >= 0; check--)
						{
							if(bitmap[check+columns*y] > lowThreshold)
							{
								segStart = check;
								break;
							}
						}
					}
				}
				else // get the end of a run
				{
					if(runStart > -1)
					{
						// Walks right from the closing pixel; the first pixel above lowThreshold
						// ends the segment, otherwise the last column does.
						segEnd = columns - 1;
						for(int check = x; check < columns; check++)
						{
							if(bitmap[check+columns*y] > lowThreshold)
							{
								segEnd = check;
								break;
							}
						}
						
						addSegment(y,x);
					}
				}
			}
			
			// if a run is written off on the right edge, its segment ends at the last column
			if(runStart > -1) 
			{
				segEnd = columns - 1;
				addSegment(y,columns);
			}
		}
	}

	private void addSegment(int row, int x)
	{
		runEnd = x - 1;
		int savePos = segmentCounts[row];
		
		// extend the row capacity as needed
		if(segmentCounts[row] * 5 + 5 > cells[row].length)
		{
			// The row grows by capacity when the next record would not fit: with 3 runs stored,
			// 3*5+5 = 20 > 15, so the row becomes 30 ints.
			int[] cellCopy = cells[row];
			cells[row] = new int[cells[row].length + capacity];
			System.arraycopy(cellCopy, 0, cells[row] , 0, cellCopy.length);
		}
		
		// New records start unlabelled (-1); linkAreas fills in the area later.
		cells[row][savePos * 5] = -1;
		cells[row][savePos * 5 + 1] = segStart;
		cells[row][savePos * 5 + 2] = segEnd;
		cells[row][savePos * 5 + 3] = runStart;
		cells[row][savePos * 5 + 4] = runEnd;
		
		segmentCounts[row]++;
		lineCount++;

		// Clearing this state lets scan open the next run.
		runStart = -1;
		runEnd = -1;
		segStart = -1;
		segEnd = -1;
	}

	/**
	 * Example: two vertical strokes in rows 0-3 get ids 0 and 1. A bar in row 4 that touches both
	 * takes 0 from the first overlap it finds and lists 1 as a conflict. areaCount then drops from
	 * 2 to 1, and every 1 reached by the relabel passes becomes 0.
	 */
	private void linkAreas()
	{
		Vector neighborhood;
		Vector touchingAreas;
		
		int targetArea = -1;
		int testArea;
		
		int[] areaConflicts = new int[1024];
		int conflictCount = 0;
					
		for (int y = 0; y < rows; y++)
		{
			for (int i = 0; i < segmentCounts[y]; i++)
			{
				// Each stored run is compared only with runs in the adjacent rows; when rows == 1
				// there are none.
				TextLine v = new TextLine(
						y,i,
						cells[y][i*5], cells[y][i*5+1],cells[y][i*5+2], cells[y][i*5+3], cells[y][i*5+4]);
	
				// gather conflicts / touch targets
				if(0 == v.row)
					neighborhood = collectSegments(rows == 1 ? new int[0] : new int[] { v.row + 1 });
				else if(rows - 1 == v.row)
					neighborhood = collectSegments(new int[] { v.row - 1 });
				else
					neighborhood = collectSegments(new int[] { v.row - 1, v.row + 1 });

				// A run may already carry an area, given to it as a touched neighbour of an
				// earlier run.
				testArea = (v.area != -1) ? v.area : -1;
				
				// find any overlapping segment's area
				touchingAreas = new Vector();
				for(Enumeration e = neighborhood.elements(); e.hasMoreElements(); )
				{
					TextLine overlap = (TextLine)e.nextElement();
					
					if(v.overlaps(overlap)) 
					{
						touchingAreas.addElement(overlap);
						
						if(testArea == -1 && overlap.area > -1)
						{
							testArea = overlap.area;
						}
						else if(testArea > -1 && overlap.area != testArea && overlap.area != -1)
						{
							// an area met through two segments is one conflict
							int seen = 0;
							while(seen < conflictCount && areaConflicts[seen] != overlap.area)
								seen++;
							if(seen == conflictCount)
							{
								areaConflicts[conflictCount] = overlap.area;
								conflictCount++;
							}
						}
					}
				}
				
				// No labelled neighbour was found, so a fresh id is taken.
				if(testArea == -1)
				{
					areaCount++;
					targetArea = nextAreaId;
					nextAreaId++;
					
				}
				else
				{
					targetArea = testArea;
				}
				
				v.area = targetArea;
				v.writeArea(this);
				
				// touched segments inherit this area
				for(Enumeration e = touchingAreas.elements(); e.hasMoreElements(); )
				{
					// Unlabelled neighbours, including those in the next row, take the id now so
					// that later runs find it.
					TextLine overlap = (TextLine)e.nextElement();
					
					if(overlap.area == -1)
					{
						overlap.area = targetArea;
						overlap.writeArea(this);
					}
				}
				
				if(conflictCount > 0)
				{
					// The conflicting ids are relabelled row by row from y downward, stopping at
					// the first row where nothing changed; the upward pass does the same starting
					// from y - 1.
					mergeCount++;
					areaCount -= conflictCount;
					
					// below
					for(int y2 = y; y2 < rows; y2++)
					{
						int changes = 0;
						for(int i2 = 0; i2 < segmentCounts[y2]; i2++)
						{
							int check = cells[y2][i2 * 5];
							for(int merge = 0; merge < conflictCount; merge++)
							{
								if(check == areaConflicts[merge])
								{
									cells[y2][i2 * 5] = targetArea;
									changes++;
									break;
								}
							}
						}
						if(changes == 0)
							break;
					}
					
					// above
					if(y - 1 >= 0)
					{
						for(int y2 = y - 1; y2 >= 0; y2--)
						{
							int changes = 0;
							for(int i2 = 0; i2 < segmentCounts[y2]; i2++)
							{
								int check = cells[y2][i2 * 5];
								for(int merge = 0; merge < conflictCount; merge++)
								{
									if(check == areaConflicts[merge])
									{
										cells[y2][i2 * 5] = targetArea;
										changes++;
										break;
									}
								}
							}
							if(changes == 0)
								break;
						}
					}
					// Reset so that the next run starts with an empty conflict list.
					conflictCount = 0;
				}
			}
		}
		
		return;
	}

	/**
	 * high is the high threshold and low the low one. The row count comes from bitmap.length /
	 * columns. scan must run before linkAreas, which reads the stored segments.
	 */
	public void configure(int[] bitmap, int width, int height, int high, int low)
	{
		columns = width;
		rows = height;

		lowThreshold = low;
		highThreshold = high;

		segStart = -1;
		segEnd = -1;
		runStart = -1;
		runEnd = -1;

		lineCount = 0;
		nextAreaId = 0;
		areaCount = 0;
		mergeCount = 0;
		

		cells = new int[bitmap.length/columns][capacity];
		segmentCounts = new int[bitmap.length/columns];
		
		scan(bitmap);
		
		linkAreas();
	}
	

	/**
	 * Returns the area of the first run in row y whose contains(x) is true, or -1 when the row is
	 * out of range or no run matches.
	 */
	public int areaAt(int x, int y)
	{
		int area = -1;
		
		if(y < 0 || y >= rows)
			return area;

		Vector neighborhood = collectSegments(new int[] { y });		
		
		for(int i = 0; i < neighborhood.size(); i++)
		{
			TextLine v = (TextLine) neighborhood.elementAt(i);
			if(v.contains(x))
			{
				area = v.area;
				break;
			}
		}
		
		return area;
	}
	
	/**
	 * Walks up from y, including y, and then down from y + 1, stopping in each direction at the
	 * first row without a run of the area. Each match widens bounds using its xCenterStart,
	 * xCenterEnd and row. An area of -1 gives the starting bounds and no spans.
	 */
	public AreaResult regionAt(int x, int y)
	{
		AreaResult result = new AreaResult();
		Rect bounds = new Rect(x,y,0,0);
		int region = areaAt(x, y);
		
		result.area = region;

		Vector relatives = new Vector();
		
		if(region != -1)
		{
			Vector neighborhood;
			for(int scan = y; scan >= 0; scan--)
			{
				neighborhood = collectSegments(new int[] { scan });
				
				int similars = 0;
				for(int i = 0; i < neighborhood.size(); i++)
				{
					TextLine v = (TextLine) neighborhood.elementAt(i);
					if(region == v.area)
					{
						bounds.left = Math.min(v.xCenterStart, bounds.left);
						bounds.top = Math.min(v.row, bounds.top);
						bounds.right = Math.max(v.xCenterEnd, bounds.right);
						bounds.bottom = Math.max(v.row, bounds.bottom);
						
						relatives.addElement(v);
						similars++;
					}
				}
				
				if(similars == 0)
					break;
			}

			if(y + 1 < rows)
			{
				for(int scan = y + 1; scan < rows; scan++)
				{
					neighborhood = collectSegments(new int[] { scan });
					
					int similars = 0;
					for(int i = 0; i < neighborhood.size(); i++)
					{
						TextLine v = (TextLine) neighborhood.elementAt(i);
						if(region == v.area)
						{
							bounds.left = Math.min(v.xCenterStart, bounds.left);
							bounds.top = Math.min(v.row, bounds.top);
							bounds.right = Math.max(v.xCenterEnd, bounds.right);
							bounds.bottom = Math.max(v.row, bounds.bottom);
							
							relatives.addElement(v);

							similars++;
						}
					}
					
					if(similars == 0)
						break;
				}
			}
		}
		result.bounds = bounds;
		result.spans = relatives;
		
		return result;
	}
	
	public String toString()
	{
		// Reports the live area count and the total number of runs stored.
		return "areas=" + areaCount + ", lines=" + lineCount;
	}
}
