package com.welvitro.mobile.train;

/**
 * The Class TrigUtil.
 */
public final class TrigUtil {

    /**
     * Angle between.
     *
     * @param p1
     *            the p1
     * @param p2
     *            the p2
     * @return the angle in degrees
     */
    public static double angleBetween(Point2 p1, Point2 p2) {
        // Rotates the direction from p2 to p1 by 270 degrees into [0, 360). For example, p1
        // directly right of p2 gives 360 + 270 = 630, so 270; p1 straight below it (larger y)
        // gives 90 + 270 = 360, so 0.
        return ((toDegrees(atan2((p1.y - p2.y),
                (p1.x - p2.x))) + 270) % 360);
    }

    /**
     * Arc tangent.
     *
     * @param x
     *            the tangent value
     * @return the angle in radians
     */
    public static double atan(double x) {
        // Uses atan(-x) = -atan(x) and atan(x) = pi/2 - atan(1/x) to bring the argument into [0,
        // 1].
        boolean magnitudeIsLargerThanOne = false;

        boolean negateResult = false;
        if (x < 0.0) {
            x = -x;
            negateResult = true;
        }

        if (x > 1.0) { // x now between 0 and 1
            x = 1.0 / x;
            magnitudeIsLargerThanOne = true;
        }

        // Reduce the argument by pi/6 per step until it is at most pi/12.
        int shiftCount = 0;
        double y = 0.0;
        // Each pass applies atan(x) = pi/6 + atan((x*sqrt3 - 1) / (x + sqrt3)); 1.732050807569 is
        // sqrt 3.
        while (x > 0.2617993877991494) {
            shiftCount++;

            y = (x * 1.732050807569);
            x = (y - 1) * (1 / (x + 1.732050807569));
        }
        // Approximation for the reduced argument
        double square = (x * x);
        // Evaluated only on the reduced argument, which is at most pi/12 here.
        y = x * (0.55913709 / (1.4087812 + square) + 0.60310579 - square * 0.05160454);

        while (shiftCount > 0) {
            // Adds back pi/6 for each reduction pass.
            y += 0.5235987755982988;
            shiftCount--;
        }
        if (magnitudeIsLargerThanOne) {
            // Undoes the reciprocal step for inputs above 1.
            y = 1.5707963267948966 - y;
        }// if

        return (negateResult ? -y : y);
    }

    /**
     * Arc tangent of y / x using the signs of both to pick the quadrant.
     *
     * @param y
     *            the y
     * @param x
     *            the x
     * @return the double
     */
    public static double atan2(double y, double x) {
        // NaN in either argument gives NaN.
        if (Double.isNaN(y) || Double.isNaN(x)) {
            return Double.NaN;
        }// if
         // Check for quadrant boundaries.
        if (Double.isInfinite(y)) {
            if (y > 0) { // Positive y
                if (Double.isInfinite(x)) {
                    if (x > 0) { // +inf,+inf
                        return Math.PI / 4;
                    } else { // +inf, -inf
                        return 3 * Math.PI / 4;
                    }// else
                }// if
                if (x != 0.0) { // +inf,c != 0
                    return Math.PI / 2;
                }// if
            } else { // Negative y
                if (Double.isInfinite(x)) {
                    if (x > 0) { // -inf, +inf
                        return -Math.PI / 4;
                    } else { // -inf, -inf
                        return -3 * Math.PI / 4;
                    }// else
                }// if
                if (x != 0.0) { // -inf, c != 0
                    return -Math.PI / 2;
                }// if
            }// else -
        } else {
            if (y == 0.0) {
                if (x >= 0.0) {
                    // Returning y keeps the sign of zero, so -0.0 with a positive or zero x gives
                    // -0.0.
                    return y;
                }// if
                if (x < 0.0) {
                    return Math.PI;
                }// if
            } else {
                if (Double.isInfinite(x)) {
                    if (x > 0.0) {
                        if (y > 0.0) {
                            return 0.0;
                        } else if (y < 0.0) {
                            return -0.0;
                        }// else -
                    } else {
                        if (y > 0.0) {
                            return Math.PI;
                        } else if (y < 0.0) {
                            return -Math.PI;
                        }// else -
                    }// else
                } else if (x == 0.0) {
                    if (y > 0.0) {
                        return Math.PI / 2;
                    } else if (y < 0.0) {
                        return -Math.PI / 2;
                    }// else -
                }// else
            }// else
        } // else infinite

        double temp;
        // Divides by the larger magnitude so atan sees a ratio within [-1, 1]. The other case uses
        // pi/2 - atan(x/y), with the sign following temp.
        if (Math.abs(x) > Math.abs(y)) {
            temp = atan(y / x);
        } else {
            temp = atan(x / y);
            if (temp < 0.0) {
                temp = -Math.PI / 2 - temp;
            } else {
                temp = Math.PI / 2 - temp;
            }// else
        }// else
        if (x < 0.0) { // Quadrant II or III
            if (y < 0.0) { // Quadrant III
                temp -= Math.PI;
            } else { // Quadrant II
                temp += Math.PI;
            }// else
        }// if

        return temp;
    }

    /**
     * To degrees; angles that are not positive are shifted by one full turn.
     *
     * @param radians
     *            the radians
     * @return double
     */
    public static double toDegrees(double radians) {
        // Non-positive input gets one full turn added, so (-pi, pi] maps to (0, 360]: -pi/2 gives
        // 270 and 0 gives 360.
        if (radians > 0) {
            return (radians * 360) / (Math.PI * 2);
        }// if
        return ((radians + Math.PI * 2) * 360) / (Math.PI * 2);
    }

}
