package com.welvitro.mobile.train;

/**
 * One cell of an ItemList, when the list draws its own cells.
 */
public class ListCell {
}
