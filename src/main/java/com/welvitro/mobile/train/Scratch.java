package com.welvitro.mobile.train;

/**
 * Scratch state of a curve drawing; it holds nothing.
 */
public class Scratch
   {
   }
