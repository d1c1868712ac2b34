/*
 * Builds a Maze of w by h cells by growing it outward from the centre cell. A random frontier cell
 * is joined to the cell chosen by pickRandomCell and added to the maze, and its own frontier
 * neighbours join the frontier; this repeats until the frontier is empty. Two corner cells are
 * flagged before growth starts.
 */
package com.welvitro.mobile.train;

import java.util.Vector;

public class MazeGenerator
{
    
    // constructor
    public MazeGenerator()
    {
    }
    
    // generateMaze
    public Maze generateMaze(int w, int h)
    {
        Vector frontier = new Vector();
        Maze m = new Maze(w, h);
        m.cellAt(w - 1, h - 1).markSearched();
        m.cellAt(0, 0).markExplored();

        MazeCell seed = m.cellAt(w / 2, h / 2);
        seed.addToMaze();
        Vector f = seed.frontierNeighbours();
        for (int i = 0; i < f.size(); i++)
            frontier.addElement(f.elementAt(i));

        MazeCell current1;
        while (!frontier.isEmpty())
        {
            current1 = (MazeCell) CollectionUtils.randomElement(frontier);
            current1.connectTo(current1.pickRandomCell());
            current1.addToMaze();

            Vector neighbors = current1.frontierNeighbours();
            for (int i = 0; i < neighbors.size(); i++)
            {
                MazeCell pick = (MazeCell) neighbors.elementAt(i);
                // The contains check keeps each cell in the frontier only once. The picked cell is
                // removed only after its neighbours have been added.
                if (!frontier.contains(pick))
                    frontier.addElement(pick);
            }
            frontier.removeElement(current1);
        }
        return m;
    }
}
