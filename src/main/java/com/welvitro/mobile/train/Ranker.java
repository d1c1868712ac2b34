/*
 * Maps an object to an integer rank.
 */
package com.welvitro.mobile.train;

public interface Ranker {
    public int rank(Object obj);
}
