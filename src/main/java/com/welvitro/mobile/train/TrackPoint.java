/*
 * Builds track point snapshots either by parsing text blocks of the form B[x,y,angle,id] or by
 * reading physics bodies. A body's transform supplies position and angle, its layer payload
 * supplies the section, and its wake state is also recorded. fromNodes applies fromNode to each
 * non-null body in a vector.
 */
package com.welvitro.mobile.train;

import java.util.Vector;



public class TrackPoint {


	/**
	 * Only fromNode sets section and node; points from parseBlocks keep null here and awake true.
	 */
	TouchState section = null;
	boolean awake = true;
	Body node = null;
	
	
	int sectionId;
	float baseX, baseY, angle;
	
	
	
	// parses entries of the form B[x,y,angle,id]
	public TrackPoint [] parseBlocks ( String wt ) {
		

		int origin = 0;
		Vector vector = new Vector ();

		
		while (true)
		{
			int blockStart = wt.indexOf("B[" , origin );
			

			if (blockStart < 0)
				break;


			// The search for the closing bracket starts after "B[". Scanning stops at the first
			// block that has no closing bracket.
			origin = blockStart + 2;
			int blockFinish = wt.indexOf("]", origin);
			
			if (blockFinish < 0)
				break;
			
			
			String vData = wt.substring(blockStart + 2, blockFinish);
			int comma = vData.indexOf(",");
			float x  = Float.parseFloat ( vData.substring (0, comma) );
			int comma2 = vData.indexOf(",", comma + 1);
			float y  = Float.parseFloat ( vData.substring (comma + 1,comma2) );
			comma = comma2;
			comma2 = vData.indexOf(",", comma + 1);

			float s  = Float.parseFloat ( vData.substring (comma + 1,comma2) );
			
			// The id is everything after the third comma, so "B[1.5,2,0.3,7]" gives x 1.5, y 2,
			// angle 0.3 and id 7.
			int id  = Integer.parseInt ( vData.substring (comma2 + 1) );
			

			TrackPoint f = new TrackPoint ();
			f.baseX = x;
			f.baseY = y;
			f.angle = s;
			f.sectionId = id;
						
			
			vector.addElement( f );

		}
		
		
		
		TrackPoint[] example = new TrackPoint[vector.size()];
		for (int i=0; i < vector.size(); i++)
		{
			example[i] = (TrackPoint) vector.elementAt(i);
		}

		return example;
	}


	public TrackPoint fromNode(Body node) {

		Matrix2 worldPoint = node.getTransform();
		float angle = worldPoint . getAngle();
		Vector2 location = worldPoint .position;

		TouchState section = (TouchState) node.getLayer().getPayload();
		
		TrackPoint result = new TrackPoint ();
		result.baseX = location.xValue;
		result.baseY = location.yValue;

		result.angle = angle;		
		// The section id is the payload's kind, so the layer payload must be a TouchState.
		result.sectionId = section.kind;

		result.section = section;

		
		result.awake = node.isAwake();
		
		result.node = node;
		
		return result;
		
	}


	public TrackPoint[] fromNodes(Vector trainBody) {
		

		Vector buffer = new Vector ();
		
		
		for (int i=0; i < trainBody.size(); i++)
		{
			Body part = (Body) trainBody.elementAt(i);
			if (part != null)
			{
				buffer.addElement(fromNode(part));
			}
		}

		TrackPoint [] result = new TrackPoint [buffer.size()];
		buffer.copyInto(result);
		
		return result;
	}


}
