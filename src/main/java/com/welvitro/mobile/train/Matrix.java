/*
 * Holds a rows-by-cols grid of doubles, zero-filled when built, with element access, transpose,
 * product and inverse; transpose, multiply and inverse each build and return a new Matrix and
 * leave this one unchanged.
 */
package com.welvitro.mobile.train;

/**
 * A matrix of doubles.
 */
public class Matrix
   {
    private double[][] v;

    public Matrix(int rows, int cols)
       {
        v = new double[rows][cols];
       }

    public void set(int row, int col, double value)
       {
        v[row][col] = value;
       }

    public double get(int row, int col)
       {
        return v[row][col];
       }

    public Matrix transpose()
       {
        Matrix t = new Matrix(v[0].length, v.length);
        for (int i = 0; i < v.length; i++)
            for (int j = 0; j < v[0].length; j++)
                t.v[j][i] = v[i][j];
        return t;
       }

    public Matrix multiply(Matrix m)
       {
        Matrix r = new Matrix(v.length, m.v[0].length);
        for (int i = 0; i < v.length; i++)
            for (int j = 0; j < m.v[0].length; j++)
               {
                double s = 0;
                // Sums over m's rows, so this matrix needs as many columns as m has rows; fewer
                // columns overrun the index, more are silently ignored.
                for (int k = 0; k < m.v.length; k++)
                    s += v[i][k] * m.v[k][j];
                r.v[i][j] = s;
               }
        return r;
       }

    /** Inverse of a square matrix by Gauss-Jordan elimination with partial pivoting. */
    public Matrix inverse()
       {
        int n = v.length;
        // Augmented rows [A | I]: the left n columns copy this matrix, the right n start as the
        // identity and finish as the inverse.
        double[][] a = new double[n][2 * n];
        for (int i = 0; i < n; i++)
           {
            for (int j = 0; j < n; j++)
                a[i][j] = v[i][j];
            a[i][n + i] = 1;
           }
        // For [[0,2],[1,0]], column 0 pivots on row 1, column 1 divides by 2, and the right half
        // ends as [[0,1],[0.5,0]].
        for (int c = 0; c < n; c++)
           {
            int p = c;
            for (int r = c + 1; r < n; r++)
                if (Math.abs(a[r][c]) > Math.abs(a[p][c]))
                    p = r;
            double[] t = a[c]; a[c] = a[p]; a[p] = t;
            double d = a[c][c];
            // Only an exact zero pivot throws; a tiny nonzero one is still divided by.
            if (d == 0)
                throw new ArithmeticException("singular matrix");
            for (int j = 0; j < 2 * n; j++)
                a[c][j] /= d;
            for (int r = 0; r < n; r++)
                if (r != c && a[r][c] != 0)
                   {
                    double f = a[r][c];
                    for (int j = 0; j < 2 * n; j++)
                        a[r][j] -= f * a[c][j];
                   }
           }
        Matrix inv = new Matrix(n, n);
        for (int i = 0; i < n; i++)
            for (int j = 0; j < n; j++)
                inv.v[i][j] = a[i][n + j];
        return inv;
       }
   }
