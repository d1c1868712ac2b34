/*
 * Mutable two-component float vector. Static helpers write into a caller-supplied result r. The
 * setters and add, subtract, scale and negate change this vector and return it for chaining, while
 * plus, minus and scaled allocate a new one. equals and hashCode both work on the raw float bits,
 * so they agree with each other.
 */
package com.welvitro.mobile.train;

public class Vector2 {

    public float xValue;

    public float yValue;

    public Vector2() {
        this(0, 0);
    }

    public Vector2(float xValue, float yValue) {
        this.xValue = xValue;
        this.yValue = yValue;
    }

    /**
     * Sum of component products; for example, (1,2)·(3,4) = 3 + 8 = 11.
     */
    public static final float dot( Vector2 left, Vector2 right)
    {
        return left.xValue * right.xValue + left.yValue * right.yValue;
    }

    /**
     * Z part of the 3D cross product: (1,0) × (0,1) = 1·1 − 0·0 = 1, and swapping the arguments
     * flips the sign.
     */
    public static final float cross( Vector2 left, Vector2 right)
    {
        return left.xValue * right.yValue - left.yValue * right.xValue;
    }

    /**
     * Quarter turn counterclockwise scaled by factor, (x,y) → (−f·y, f·x). x is saved first so r
     * may be vec itself; (0,1) with f=2 gives (−2,0).
     */
    public static final void perpendicularLeft( float factor,  Vector2 vec, Vector2 r)
    {
        float temp = factor * vec.xValue;
        r.xValue = -factor * vec.yValue;
        r.yValue = temp;
    }

    /**
     * Clockwise counterpart, (x,y) → (f·y, −f·x), with r again allowed to be vec; (1,0) with f=2
     * gives (0,−2).
     */
    public static final void perpendicularRight( Vector2 vec , float factor,  Vector2 r)
    {
        float temp = -factor * vec.xValue;
        r.xValue = factor * vec.yValue;
        r.yValue = temp;
    }

    /**
     * On a tie, or when the left value is NaN, the right value is taken; for example, the min of
     * (1,5) and (3,2) is (1,2).
     */
    public static final void componentMin( Vector2 left,  Vector2 right, Vector2 r)
    {
        r.xValue = left.xValue < right.xValue ? left.xValue : right.xValue;
        r.yValue = left.yValue < right.yValue ? left.yValue : right.yValue;
    }

    public static final void componentMax( Vector2 left,  Vector2 right, Vector2 r)
    {
        r.xValue = left.xValue > right.xValue ? left.xValue : right.xValue;
        r.yValue = left.yValue > right.yValue ? left.yValue : right.yValue;
    }

    public final void setZero()
    {
        xValue = yValue = 0.0f;
    }

    public final Vector2 set( float xValue,  float yValue)
    {
        this.xValue = xValue; this.yValue = yValue; return this;
    }

    public final Vector2 setFrom(Vector2 vec) {
        this.xValue = vec.xValue; this.yValue = vec.yValue; return this;
    }

    public final Vector2 negate()
    {
        this.xValue = -this.xValue; this.yValue = -this.yValue; return this;
    }

    public final Vector2 plus( Vector2 right)
    {
        return new Vector2(
            xValue + right.xValue,
            yValue +  right.yValue
        );
    }

    public final Vector2 minus( Vector2 right)
    {
        return new Vector2(
            xValue - right.xValue,
            yValue -  right.yValue
        );
    }

    public final float length() {
        return MathUtil.sqrt(xValue * xValue + yValue * yValue);
    }

    public final float lengthSquared() {
        return xValue * xValue + yValue * yValue;
    }

    public final Vector2 scale( float scalar)
    {
        this.xValue *= scalar; this.yValue *= scalar; return this;
    }

    public final Vector2 scaled(float scalar)
    {
        return new Vector2(xValue * scalar, yValue * scalar);
    }

    /**
     * Scales to unit length and returns the length it had. Below float epsilon it returns 0 and
     * leaves the components unchanged, so callers can test the result for a degenerate vector.
     */
    public final float normalize()
    {
        float length = length();
        // float machine epsilon
        if (length < 1.1920929e-07f)
        {
            return 0.0f;
        }
        float invLength = 1.0f / length;
        xValue *= invLength; yValue *= invLength ;
        return length;
    }

    public final Vector2 add(final Vector2 vec) {
        this.xValue += vec.xValue; this.yValue +=  vec.yValue; return this;
    }

    public final Vector2 subtract(final Vector2 vec) {
        this.xValue -= vec.xValue; this.yValue -= vec.yValue; return this;
    }
    
    @Override
    public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null) {
			return false;
		}
		if (getClass() != obj.getClass()) {
			return false;
		}
		Vector2 other = (Vector2) obj;
                // Comparing bit patterns makes NaN equal to NaN and keeps 0.0f apart from -0.0f,
                // matching the bits that hashCode mixes.
                if (Float.floatToIntBits(xValue) != Float.floatToIntBits(other.xValue)) {
			return false;
		}
                if (Float.floatToIntBits(yValue) != Float.floatToIntBits(other.yValue)) {
			return false;
		}
		return true;
	}
    
    @Override
    public int hashCode() {
		int hash = 1;
                hash = hash * 31 + Float.floatToIntBits(xValue);
                hash = hash * 31 + Float.floatToIntBits(yValue);
		return hash;
	}

    @Override
    public final String toString() {
        // Produces text such as "(1.0,2.0)", with no space after the comma.
        StringBuffer buff = new StringBuffer();
        buff.append('(');
        buff.append(this.xValue);
        buff.append(',');
        buff.append(this.yValue);
        buff.append(')');
        return buff.toString();
    }
}
