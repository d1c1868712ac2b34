package com.welvitro.mobile.train;

/**
 * A line segment of text.
 */
public class TextLine
{
	/**
	 * The row it is on.
	 */
	public int row;

	/**
	 * The column it is on.
	 */
	public int count;

	/**
	 * The area of the cell.
	 */
	public int area;
	
	/**
	 * The start x-coord position.
	 */
	public int xss;
	/**
	 * The start x-coord position.
	 */
	public int xCenterStart;

	/**
	 * The end x-coord position.
	 */
	public int xes;

	/**
	 * The end x-coord position.
	 */
	public int xCenterEnd;

	/**
	 * Creates a new instance.
	 * @param _row
	 * @param _count
	 * @param _area
	 * @param _xs
	 * @param _xe
	 * @param _xss
	 * @param _xes
	 */
	public TextLine(int _row, int _count,int _area, int _xs, int _xe, int _xss, int _xes)
	{
		this.row=_row;
		this.count=_count;
		this.area=_area;
		// The parameters map crosswise: _xs→xCenterStart, _xe→xCenterEnd, _xss→xss, _xes→xes.
		this.xCenterStart=_xs;
		this.xss=_xss;
		this.xCenterEnd=_xe;

		this.xes=_xes;
	}
	
	public void writeArea(AreaMap am) {
		// Column index is count*5, so each row of cells needs at least count*5+1 entries.
		am.cells[row][count*5]=area;
	}

	public boolean overlaps(TextLine _l) {		
		// Ends are inclusive. True when this segment covers _l, or when either of its ends lies
		// inside _l.
		return ((xss<=_l.xss && xes>=_l.xes)
			||
		   (xss>=_l.xss && xss<=_l.xes)
		  ||
		  (xes>=_l.xss && xes<=_l.xes));
	  }
	
		/**
		 * Returns whether the specified x-coord is in the line segment.
		 */
		public boolean contains(int _x)
		{
			// Both ends count as inside.
			if (_x >= xss && _x <= xes)
				return true;
			else
				return false;
		}
	
		@Override
		public String toString()
		{
			StringBuffer sb = new StringBuffer();
	
			sb.append("{Line   row=")
			  .append(row)
			  .append(", count=")
			  .append(count)
			  .append(", area=")
			  .append(area)
			  .append(", xss=")
			  .append(xss)
			  .append(", xes=")
			  .append(xes)
			  .append(", xsc=")
			  .append(xCenterStart)
			  .append(", xec=")
			  .append(xCenterEnd)
			  .append("}");
	
			return sb.toString();
		}
}
