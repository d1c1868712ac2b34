/*
 * Fills a polygon on an MIDP Graphics by cutting off the triangle at the vertex
 * PolygonMath.indexOfMin picks from the x array, drawing it, and dropping that vertex. If another
 * vertex lies inside that triangle, the polygon is split at that vertex and each half is filled
 * recursively instead.
 */
package com.welvitro.mobile.train;

import javax.microedition.lcdui.Graphics;

public class PolygonFiller {

	   /**
	    * Fills a polygon by cutting off triangles at the vertex chosen by PolygonMath.indexOfMin.
	    * inputX and inputY must have the same length, and fewer than three vertices draws nothing.
	    */
	   public static void fillPolygon(Graphics graphics, int[] inputX, int[] inputY)
	    {
	        // Each pass removes one vertex or splits and exits, so the loop ends once two or fewer
	        // vertices remain.
	        while (inputX.length > 2)
	        {
	            int currentIndex = PolygonMath.indexOfMin(inputX);	            
	            // Neighbours wrap around the arrays; with 5 vertices and current 0, next is 1 and
	            // prev is 4.
	            int nextPoint = (currentIndex + 1) % inputX.length;
	            int prevPoint = currentIndex > 0 ? currentIndex - 1 : inputX.length - 1;
	            
	            boolean foundReflex = false;
	            int reflexIndex = -1;
	            // A triangle has no other vertex that could lie inside it, so the search is
	            // skipped.
	            if (inputX.length > 3)
	            {	                
	                for (int search = 0; search < inputX.length; search++)
	                {
	                    if (search != currentIndex && search != nextPoint && search != prevPoint
	                        && PolygonMath.pointInTriangle(inputX[search], inputY[search], inputX[currentIndex], inputY[currentIndex], inputX[nextPoint],
	                            inputY[nextPoint], inputX[prevPoint], inputY[prevPoint]))
	                    {	                      
	                        // Among vertices inside the triangle, the one with the smallest x is
	                        // kept; on a tie the first found stays.
	                        if (!foundReflex || inputX[search] < inputX[reflexIndex])
	                        {	                            
	                            foundReflex = true;
	                            reflexIndex = search;
	                        }
	                    }
	                }	                
	            }

	            if (!foundReflex)
	            {
	                graphics.fillTriangle(inputX[currentIndex], inputY[currentIndex], inputX[nextPoint], inputY[nextPoint], inputX[prevPoint],
	                    inputY[prevPoint]);
	                // Drops the clipped vertex, and the loop repeats on a polygon with one fewer
	                // point.
	                int[][] reduced = PolygonMath.withoutIndex(inputX, inputY, currentIndex);
	                inputX = reduced[0];
	                inputY = reduced[1];
	            }
	            else
	            {	                
	                int[][][] split = PolygonMath.splitPolygon(inputX, inputY, currentIndex, reflexIndex);
	                int[][] partA = split[0];
	                int[][] partB = split[1];
	                
	                fillPolygon(graphics, partA[0], partA[1]);
	                fillPolygon(graphics, partB[0], partB[1]);
	                // The two recursive calls cover the whole remaining polygon, so this loop must
	                // stop here.
	                break;
	            }
	        }	        
	    }
	
}
