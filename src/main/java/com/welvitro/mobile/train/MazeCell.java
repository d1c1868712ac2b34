/*
 * Grid cell for growing a maze from a frontier. A cell starts unvisited with all four walls up.
 * addToMaze puts it in the maze and marks its unvisited neighbours as frontier, pickRandomCell
 * chooses a random neighbour already in the maze, and connectTo removes the pair of walls between
 * two cells. setCells must supply the neighbour list before any neighbour query, and the explored
 * and searched flags are kept apart from this growth state.
 */
package com.welvitro.mobile.train;

import java.util.Vector;

public class MazeCell {
	private final int IN_MAZE = 1;
	private final int UNVISITED = 2;
	private final int FRONTIER = 3;

	public int column;
	public int row;
	public boolean northWall;
	public boolean southWall;
	public boolean eastWall;
	public boolean westWall;
	public Vector cells;
	/**
	 * Every cell starts unvisited; only markFrontier and addToMaze change this state.
	 */
	private int state = UNVISITED;
	public boolean explored = false;
	public boolean searched = false;

	public MazeCell(int column, int row) {
		northWall = true;
		eastWall = true;
		southWall = true;
		westWall = true;
		this.column = column;
		this.row = row;
	}

	private Vector neighboursInMaze() {
		Vector result = new Vector();
		for (int i = 0; i < cells.size(); i++) {
			MazeCell cell = (MazeCell) cells.elementAt(i);
			if (cell.isInState(IN_MAZE))
				result.addElement(cell);
		}
		return result;
	}

	/**
	 * Only column and row are compared, so the caller must pass a cell in the same row or column;
	 * e.g. (3,2) to (3,3) opens this south wall and that north wall, and a diagonal or identical
	 * cell changes nothing.
	 */
	public void connectTo(MazeCell otherCell) {
		if (column == otherCell.column) {
			if (row < otherCell.row) {
				southWall = false;
				otherCell.northWall = false;
			}
			if (row > otherCell.row) {
				northWall = false;
				otherCell.southWall = false;
			}
		} else if (row == otherCell.row) {
			if (column < otherCell.column) {
				eastWall = false;
				otherCell.westWall = false;
			}
			if (column > otherCell.column) {
				westWall = false;
				otherCell.eastWall = false;
			}
		}
	}

	public void markFrontier() {
		state = FRONTIER;
	}

	/**
	 * The cell's own state is set before its neighbours are read, and neighbours already in the
	 * maze or on the frontier keep their state.
	 */
	public void addToMaze() {
		state = IN_MAZE;
		Vector enqueued = unvisitedNeighbours();
		for (int i = 0; i < enqueued.size(); i++) {
			MazeCell cell = (MazeCell) enqueued.elementAt(i);
			cell.markFrontier();
		}
	}

	public boolean isSearched() {
		return searched;
	}

	public boolean isExplored() {
		return explored;
	}

	public void markExplored() {
		explored = true;
	}

	public void markSearched() {
		searched = true;
	}

	public Vector frontierNeighbours() {
		Vector result = new Vector();
		for (int i = 0; i < cells.size(); i++) {
			MazeCell cell = (MazeCell) cells.elementAt(i);
			if (cell.isInState(FRONTIER))
				result.addElement(cell);
		}
		return result;
	}

	public Vector unvisitedNeighbours() {
		Vector result = new Vector();
		for (int i = 0; i < cells.size(); i++) {
			MazeCell cell = (MazeCell) cells.elementAt(i);
			if (cell.isInState(UNVISITED))
				result.addElement(cell);
		}
		return result;
	}

	public MazeCell pickRandomCell() {
		return (MazeCell) CollectionUtils.randomElement(neighboursInMaze());
	}

	public void setCells(Vector cells) {
		this.cells = cells;
	}

	public boolean isInState(int state) {
		return this.state == state;
	}

	@Override
	public String toString() {
		return "[x=" + column + ",y=" + row + ",n=" + northWall + ",s="
				+ southWall + ",e=" + eastWall + ",w=" + westWall + "]";
	}
}
