/*
 * Draws samples, x values in points[0] and y values in points[1], as the curve that
 * style.curveType picks: 1 is a natural cubic spline, 2 is a uniform cubic B-spline pinned to the
 * first and last samples, and 3 is a least-squares line. Both splines are sampled segments times
 * per span into int arrays that keep two spare slots. When style.polyRenderer is set, those slots
 * take closing vertices from the inherited endPoints before style.lineRenderer draws the curve.
 */
package com.welvitro.mobile.train;

public class CurveRenderer extends PlotRenderer
   {
    /**
     * Samples per span; the spline arrays are sized segments × spans + 3, e.g. 99 for five
     * samples.
     */
    public int segments = 24;

    /**
     * Horner form of x0 + x1·u + x2·u² + x3·u³ for one span's four coefficients, with u running
     * from 0 to 1.
     */
    private float evalCubic(float x0, float x1, float x2, float x3, float u)
       {
        return x0 + u * (x1 + u * (x2 + u * (x3)));
       }

    /**
     * Cubic B-spline weight of the control point at offset n (-2 to 1) from the span index. The
     * four weights sum to 1: they are 1/6, 4/6, 1/6, 0 at x = 0 and 0, 1/6, 4/6, 1/6 at x = 1, so
     * neighbouring spans meet. Any other n weighs 0.
     */
    private float bSplineWeight(int n, float x)
       {
        switch (n)
           {
            case -2:
                return (1 + x * ((-3 + x * (3 - x)))) / 6;
            case -1:
                return (4 + (3 * x - 6) * x * x) / 6;
            case 0:
                return (1 + x * (3 + x * (3 + (-3 * x)))) / 6;
            case 1:
                return (x * x * x) / 6;
           }
        return 0;
       }

    /**
     * Reads indexes i-2 to i+1, so i must be at least 2 and i+1 must be inside the rows.
     */
    private int[] samplePoint(int i, float u, int[][] points)
       {
        float zx = 0;
        float zy = 0;

        for (int l = -2; l <= 1; ++l)
           {
            zx += bSplineWeight(l, u) * points[0][i + l];
            zy += bSplineWeight(l, u) * points[1][i + l];
           }

        return new int[] { MathUtil2.round(zx), MathUtil2.round(zy) };
       }

    /**
     * Solves the tridiagonal system with diagonal 2, 4, …, 4, 2 and off-diagonals 1 for the slopes
     * of a natural spline through n+1 values. rhs holds the forward sweep's reciprocal pivots, cp
     * the swept right sides, and rhs2 the slopes after back substitution. Each span's coefficients
     * give pt[i] at u = 0 and pt[i+1] at u = 1.
     */
    private float[][] naturalSplineCoeffs(int n, int[] pt)
       {
        float[] rhs = new float[n + 1];
        float[] cp = new float[n + 1];
        float[] rhs2 = new float[n + 1];
        rhs[0] = 0.5f;
        for (int i = 1; i < n; i++)
            rhs[i] = 1 / (4 - rhs[i - 1]);

        rhs[n] = 1 / (2 - rhs[n - 1]);
        cp[0] = (pt[1] - pt[0]) * 3 * rhs[0];
        for (int i = 1; i < n; i++)
            cp[i] = (((pt[i + 1] - pt[i - 1])) * 3 - cp[i - 1]) * rhs[i];

        cp[n] = ((pt[n] - pt[n - 1]) * 3 - cp[n - 1]) * rhs[n];
        rhs2[n] = cp[n];
        for (int i = n - 1; i >= 0; i--)
            rhs2[i] = cp[i] - rhs[i] * rhs2[i + 1];

        float[][] q = new float[4][n];
        for (int i = 0; i < n; i++)
           {
            q[0][i] = pt[i];
            q[1][i] = rhs2[i];
            q[2][i] = 3 * (pt[i + 1] - pt[i]) - 2 * rhs2[i] - rhs2[i + 1];
            q[3][i] = 2 * (pt[i] - pt[i + 1]) + rhs2[i] + rhs2[i + 1];
           }
        return q;
       }

    /**
     * Least squares through the normal equations: the rows of mPoints hold x to the powers 0 and
     * 1, and fit = (AᵀA)⁻¹Aᵀy gives the intercept, then the slope. The line runs from the first
     * sample's x to the last sample's x.
     */
    private void drawLinearFit(PlotTarget target,int[][] points, PlotStyle style)
       {
        int sampleCount = points[0].length;

        Matrix mPoints = new Matrix(sampleCount, 2);
        Matrix yValues = new Matrix(sampleCount, 1);

        for (int i = 0; i < sampleCount; ++i)
           {
            for (int l = 0; l <= 1; ++l)
                mPoints.set(i, l, MathUtil2.power(points[0][i], l));
            yValues.set(i, 0, points[1][i]);
           }

        Matrix transpose = mPoints.transpose();

        Matrix input = transpose.multiply(mPoints);
        Matrix fit = input.inverse().multiply(transpose).multiply(yValues);
        double sb = fit.get(0, 0);
        double sa = fit.get(1, 0);

        int px = points[0][0];
        int py = MathUtil2.round(px * sa + sb);

        int mx = points[0][sampleCount - 1];
        int my = MathUtil2.round(mx * sa + sb);

        style.lineRenderer.drawLine(target,px, py, mx, my);
       }

    /**
     * Repeats the first and last sample so that each span has the four neighbours samplePoint
     * reads. m samples pad to m + 2 entries, and i = 2 … m covers m − 1 spans.
     */
    private void drawBSpline(PlotTarget target, int[][] points, PlotStyle style)
       {
        int[][] bPoints = new int[2][points[0].length + 2];
        for (int i = 0; i < points[0].length; ++i)
           {
            bPoints[0][i + 1] = points[0][i];
            bPoints[1][i + 1] = points[1][i];
           }

        // -, P0, P1, ..., Pn-1, -
        bPoints[0][0] = bPoints[0][1];
        bPoints[1][0] = bPoints[1][1];
        bPoints[0][bPoints[0].length - 1] = points[0][points[0].length - 1];
        bPoints[1][bPoints[0].length - 1] = points[1][points[0].length - 1];

        int[] px = new int[segments * (bPoints[0].length - 3) + 2 + 1];
        int[] py = new int[segments * (bPoints[0].length - 3) + 2 + 1];

        // n ends at 1 + segments·(m − 1), e.g. 25 for two samples, which leaves slots n and n + 1
        // free.
        int n = 0;
        // use -, P0, P1, ..., for interpolation

        int[] z = samplePoint(2, 0, bPoints);
        px[n] = z[0];
        py[n] = z[1];
        ++n;

        for (int i = 2; i < bPoints[0].length - 1; ++i)
           {
            for (int j = 1; j <= segments; ++j)
               {
                float u = (float) j / segments;
                z = samplePoint(i, u, bPoints);
                px[n] = z[0];
                py[n] = z[1];
                ++n;
               }
           }

        // second polyline, closed through the stored end points
        if (style.polyRenderer!=null)
           {
            // These are written before the ends are pinned, so this polyline uses the spline's own
            // end samples; the closing y values come from endPoints[1].
            px[n+1] = px[0];
            py[n+1] = endPoints[1][0];
            px[  n] = px[n-1];
            py[  n] = endPoints[1][1];
            style.polyRenderer.drawPolyline(target,px, py, n + 2);
           }

        // pin the ends to the padded control points
        px[0] = bPoints[0][0];
        py[0] = bPoints[1][0];
        px[n - 1] = bPoints[0][bPoints[0].length - 1];
        py[n - 1] = bPoints[1][bPoints[1].length - 1];
        style.lineRenderer.drawPolyline(target,px, py, n);
       }

    /**
     * Fits x and y as separate splines over the sample index, so every span is one parameter unit
     * whatever the distance between samples.
     */
    private void drawCubicSpline(PlotTarget target, int[][] points, PlotStyle style)
       {
        float[][] coeffsX = naturalSplineCoeffs(points[0].length - 1, points[0]);
        float[][] coeffsY = naturalSplineCoeffs(points[1].length - 1, points[1]);

        int[] px = new int[segments * coeffsX[0].length + 2 + 1];
        int[] py = new int[segments * coeffsX[0].length + 2 + 1];

        int n = 0;
        px[n] = MathUtil2.round(evalCubic(coeffsX[0][0], coeffsX[1][0], coeffsX[2][0], coeffsX[3][0], 0));
        py[n] = MathUtil2.round(evalCubic(coeffsY[0][0], coeffsY[1][0], coeffsY[2][0], coeffsY[3][0], 0));
        ++n;

        for (int i = 0; i < coeffsX[0].length; ++i)
           {
            for (int j = 1; j <= segments; ++j)
               {

                float u = (float) j / (float) segments;
                px[n] = MathUtil2.round(evalCubic(coeffsX[0][i], coeffsX[1][i], coeffsX[2][i], coeffsX[3][i], u));
                py[n] = MathUtil2.round(evalCubic(coeffsY[0][i], coeffsY[1][i], coeffsY[2][i], coeffsY[3][i], u));
                ++n;
               }
           }

        // second polyline, closed through the stored end points
        if (style.polyRenderer!=null)
           {
            // Both coordinates of the closing vertices come from endPoints: index n from column 1
            // and index n + 1 from column 0.
            px[n+1] = endPoints[0][0];
            py[n+1] = endPoints[1][0];
            px[n  ] = endPoints[0][1];
            py[n  ] = endPoints[1][1];
            style.polyRenderer.drawPolyline(target,px, py, n + 2);
           }

        // Only the start is replaced. Each span ends at pt[i + 1] at u = 1, so the last sample
        // already matches the input up to float rounding.
        px[0] = points[0][0];
        py[0] = points[1][0];
        style.lineRenderer.drawPolyline(target,px, py, n);
       }

    /**
     * A single sample, or any curveType other than 1, 2 or 3, draws nothing.
     */
    @Override
    protected void drawCurve(PlotTarget target, int[][] points, PlotStyle style)
       {
        // Needs two samples at least: the helpers read each sample's neighbours.
        if (points[0].length>1)
          {
          // smooth curve
          if (style.curveType == 1)
              drawCubicSpline(target,points, style);

          // smooth curve
          if (style.curveType == 2)
              drawBSpline(target,points, style);

          // best fit line
          if (style.curveType == 3)
              drawLinearFit(target,points, style);
          }
       }
   }
