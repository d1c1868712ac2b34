package com.welvitro.mobile.train;

/**
 * A source of bytes.
 */
public interface ByteSource {
}
