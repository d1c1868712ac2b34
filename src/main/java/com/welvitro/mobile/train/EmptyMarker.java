/*
 * An empty package-private class with no fields or methods.
 */
package com.welvitro.mobile.train;

class EmptyMarker {}
