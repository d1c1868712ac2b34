package com.welvitro.mobile.train;

/** The owner of a TrackKey. */
class TrackIndex {
}
