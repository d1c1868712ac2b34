/*
 * Empty package-private class declaring no fields, methods or constructors.
 */
package com.welvitro.mobile.train;

class UnusedMarker {}
