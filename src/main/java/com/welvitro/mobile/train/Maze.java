/*
 * Holds a rectangular grid of maze cells as a Vector of row Vectors, looked up as row y then cell
 * x, with each cell linked to its orthogonal neighbours. A maze comes either from the constructor,
 * which fills every position with a fresh cell, or from buildMaze, which decodes a square int grid
 * where each cell takes a 3x3 block, after rotating it. printMaze writes the cells back in that
 * same block format, and cellAt is the one lookup the other methods share.
 */
package com.welvitro.mobile.train;

import java.util.Vector;

/**
 * The Class Maze.
 */
public class Maze {

    /** The cells. */
    public Vector cells;

    /** The Width of the maze in cells. */
    public int width;

    /** The Height of the maze in cells. */
    public int height;

    /**
     * Instantiates a new maze.
     *
     * @param w
     *            the w
     * @param h
     *            the h
     */
    public Maze(int w, int h) {
        this.cells = new Vector();
        width = w;
        height = h;

        // initCells must run first: linkNeighbours looks up every (x, y) through cellAt, which
        // would fail on an empty Vector.
        initCells();
        linkNeighbours();
    }

    /**
     * Builds a maze from a grid with three grid entries per cell, rotated
     * offset times first.
     *
     * @param split
     *            the split
     * @param offset
     *            the offset
     * @return the maze
     */
    public static Maze buildMaze(int[][] split, int offset) {
        // A 9x9 grid gives a 3x3 maze, with width and height both taken from the row count; the
        // constructor's blank cells are dropped so the decoded rows below replace them.
        Maze m = new Maze(split.length / 3, split.length / 3);
        m.cells.removeAllElements();

        // Each pass turns the grid a quarter turn (see rotateGrid), so on a square grid an offset
        // of 4 gives back the original layout.
        for (int i = 0; i < offset; i++)
            split = rotateGrid(split);

        int my = 0;
        // Block centres sit at indices 1, 4, 7 and so on; the centre value marks the cell (2
        // explored, 9 searched) and the four entries beside it describe its sides.
        for (int ry = 1; ry < split.length; ry += 3) {
            Vector row = new Vector();
            int mx = 0;
            for (int rx = 1; rx < split.length; rx += 3) {
                MazeCell c = new MazeCell(mx, my);
                if (split[ry][rx] == 2)
                    c.explored = true;
                else if (split[ry][rx] == 9)
                    c.searched = true;

                // A 1 beside the centre clears that wall, and any other value leaves it as
                // MazeCell set it. A cell's east entry and its neighbour's west entry are separate
                // grid values, so each side is read on its own.
                if (split[ry - 1][rx] == 1)
                    c.northWall = false;
                if (split[ry + 1][rx] == 1)
                    c.southWall = false;
                if (split[ry][rx - 1] == 1)
                    c.westWall = false;
                if (split[ry][rx + 1] == 1)
                    c.eastWall = false;

                row.addElement(c);
                mx++;
            }
            m.cells.addElement(row);
            my++;
        }
        // Neighbour links are built only once every decoded row is in place.
        m.linkNeighbours();

        return m;
    }

    /**
     * Rotate grid.
     * 
     * @param grid
     *            int[][] grid.
     * @return int[][]
     */
    public static int[][] rotateGrid(int[][] grid) {
        int width = grid[0].length;
        int length = grid.length;
        int[][] newGrid = new int[width][length];
        for (int y = 0; y < grid.length; y++) {
            for (int x = 0; x < grid[0].length; x++) {
                // On a square grid this is a quarter turn counter-clockwise: new[0][0] takes
                // old[0][n-1], the top-right entry.
                newGrid[y][x] = grid[x][grid.length - y - 1];
            }
        }

        return newGrid;
    }

    /**
     * Inits the cells.
     */
    private void initCells() {
        for (int y = 0; y < height; y++) {
            cells.addElement(new Vector());
            for (int x = 0; x < width; x++) {
                ((Vector) cells.elementAt(y)).addElement(new MazeCell(x, y));
            }
        }
    }

    /**
     * Link neighbours.
     */
    private void linkNeighbours() {
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                Vector neighbours = new Vector();
                MazeCell c = cellAt(x, y);

                // Neighbours are listed north, south, west, east, leaving out border sides, so a
                // corner cell gets two, an edge cell three and an inner cell four.
                if (y != 0)
                    neighbours.addElement(cellAt(x, y - 1)); // North
                if (y != height - 1)
                    neighbours.addElement(cellAt(x, y + 1)); // South
                if (x != 0)
                    neighbours.addElement(cellAt(x - 1, y)); // West
                if (x != width - 1)
                    neighbours.addElement(cellAt(x + 1, y)); // East

                c.setCells(neighbours);
            }
        }
    }

    /**
     * Prints the maze.
     */
    public void printMaze() {
        System.out.println("----------- MAZE ------ PRINT -----------");
        for (int y = 0; y < height; y++) {
            // Each maze row prints as three lines in the block format buildMaze reads, 8 for wall
            // and 1 for opening, each wrapped as a Java array row.
            System.out.print("new int[] {");
            for (int x = 0; x < width; x++) {
                if (cellAt(x, y).northWall)
                    System.out.print("8,8,8,");
                else
                    System.out.print("8,1,8,");
            }
            System.out.print("},");
            System.out.println();
            System.out.print("new int[] {");
            for (int x = 0; x < width; x++) {
                MazeCell cell = cellAt(x, y);
                // The centre entry is 1 unless all four walls stand; explored and searched marks
                // are not written back.
                if (cell.northWall && cell.southWall && cell.eastWall
                        && cell.westWall) {
                    System.out.print("8,8,8,");
                } else if (cell.eastWall && cell.westWall) {
                    System.out.print("8,1,8,");
                } else if (cell.eastWall && !cell.westWall) {
                    System.out.print("1,1,8,");
                } else if (!cell.eastWall && cell.westWall) {
                    System.out.print("8,1,1,");
                } else {
                    System.out.print("1,1,1,");
                }
            }
            System.out.print("},");
            System.out.println();
            System.out.print("new int[] {");
            for (int x = 0; x < width; x++) {
                if (cellAt(x, y).southWall)
                    System.out.print("8,8,8,");
                else
                    System.out.print("8,1,8,");
            }
            System.out.print("},");
            System.out.println();
            System.out.println();
        }
    }

    /**
     * Cell at.
     *
     * @param x
     *            the x
     * @param y
     *            the y
     * @return the maze cell
     */
    public MazeCell cellAt(int x, int y) {
        // y picks the row and x the cell within it; indices outside the grid make Vector.elementAt
        // throw.
        return (MazeCell) ((Vector) cells.elementAt(y)).elementAt(x);
    }

}
