/*
 * Checks MazeGenerator and Maze.buildMaze. A generated 5x5 maze must have walls that agree between
 * neighbours and a closed border. A breadth-first walk from (0,0) through open walls must reach
 * all 25 cells. A grid of block codes is read by buildMaze into cells with turned walls and
 * explored flags.
 */
package com.welvitro.mobile.train;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Vector;

import org.junit.Test;

public class MazeTest {

	@Test
	public void generatedMazeReachesEveryCellWithConsistentWalls() {
		Maze m = new MazeGenerator().generateMaze(5, 5);
		for (int y = 0; y < 5; y++)
			for (int x = 0; x < 5; x++) {
				// A shared wall seen from both sides must match: the east wall of (x, y) is the
				// west wall of (x+1, y), and the same holds for south and north.
				if (x < 4) assertEquals(m.cellAt(x, y).eastWall, m.cellAt(x + 1, y).westWall);
				if (y < 4) assertEquals(m.cellAt(x, y).southWall, m.cellAt(x, y + 1).northWall);
			}
		for (int i = 0; i < 5; i++) {
			assertTrue(m.cellAt(i, 0).northWall && m.cellAt(i, 4).southWall);
			assertTrue(m.cellAt(0, i).westWall && m.cellAt(4, i).eastWall);
		}
		boolean[][] seen = new boolean[5][5];
		Vector todo = new Vector();
		todo.addElement(m.cellAt(0, 0));
		seen[0][0] = true;
		int count = 1;
		// The Vector works as a queue for a breadth-first search, taken from index 0 and appended
		// at the end.
		while (!todo.isEmpty()) {
			MazeCell c = (MazeCell) todo.elementAt(0);
			todo.removeElementAt(0);
			// Each row holds dx, dy and 1 when the wall on that side is open. Because the border
			// walls are closed, nx and ny stay within 0..4.
			int[][] moves = {{0, -1, c.northWall ? 0 : 1}, {0, 1, c.southWall ? 0 : 1},
					{-1, 0, c.westWall ? 0 : 1}, {1, 0, c.eastWall ? 0 : 1}};
			for (int[] mv : moves) {
				int nx = c.column + mv[0], ny = c.row + mv[1];
				if (mv[2] == 1 && !seen[ny][nx]) {
					seen[ny][nx] = true;
					count++;
					todo.addElement(m.cellAt(nx, ny));
				}
			}
		}
		// Each cell is counted once, when first seen, so 25 means no cell is walled off.
		assertEquals(25, count);
		assertTrue(m.cellAt(0, 0).isExplored());
		assertTrue(m.cellAt(4, 4).isSearched());
	}

	@Test
	public void builtMazeReadsBlocksAfterRotation() {
		// 2x2 cells; only (0,0)-(1,0) is open, (0,0) explored
		int[][] grid = {
				{8, 8, 8, 8, 8, 8},
				{8, 2, 1, 1, 0, 8},
				{8, 8, 8, 8, 8, 8},
				{8, 8, 8, 8, 8, 8},
				{8, 0, 8, 8, 0, 8},
				{8, 8, 8, 8, 8, 8}};
		Maze m = Maze.buildMaze(grid, 1);
		// buildMaze reads this 6x6 grid as 2 cells per side.
		assertEquals(2, m.width);
		// a quarter turn anticlockwise: the east opening of (0,0) now runs from (0,0) down to (0,1)
		assertFalse(m.cellAt(0, 0).southWall);
		assertFalse(m.cellAt(0, 1).northWall);
		assertTrue(m.cellAt(0, 1).explored);
		assertTrue(m.cellAt(1, 0).westWall && m.cellAt(1, 1).westWall && m.cellAt(0, 0).eastWall);
		assertEquals("linked to its two neighbours", 2, m.cellAt(0, 0).unvisitedNeighbours().size());
	}
}
