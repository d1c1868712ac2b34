package com.welvitro.mobile.train;

/**
 * One Logger entry. id is the record store id, or -1 when it is not stored there.
 */
public class LogEntry {
    public long id;
    public long parentId;
    public long time;
    public String message;
}
