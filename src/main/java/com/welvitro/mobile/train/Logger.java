package com.welvitro.mobile.train;

import com.welvitro.mobile.train.customize.TFile;

import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Vector;

import javax.microedition.io.Connector;
import javax.microedition.io.file.FileConnection;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

/**
 * The Class Logger.
 */
public class Logger {

    /** The instance. */
    public static Logger instance = new Logger();

    /** The disabled. */
    private boolean disabled;

    /** The record store. */
    private RecordStore recordStore;

    /** The serializer. */
    private Serializer serializer;

    /** The buffering. */
    private boolean buffering;

    /** The lock. */
    private final Object lock;

    /** The pending. */
    private Vector pending;

    /** The bytes written. */
    private long bytesWritten;

    /** The use file. */
    private boolean useFile;

    /** The use record store. */
    private boolean useRecordStore;

    /** The console output. */
    private boolean consoleOutput;

    /** The max records. */
    private long maxRecords;

    /** The file url. */
    private String fileUrl;

    /** The record store name. */
    private String recordStoreName;

    /** The file connection. */
    private FileConnection fileConnection;

    /** The file stream. */
    private DataOutputStream fileStream;

    /** The filter. */
    private String filter;

    /**
     * Instantiates a new logger.
     */
    public Logger() {
        this.useRecordStore = false;
        this.useFile = false;
        this.consoleOutput = false;
        this.buffering = false;
        this.disabled = false;
        this.recordStore = null;
        this.serializer = new BinarySerializer();
        this.lock = new Object();
        this.pending = new Vector();
        this.bytesWritten = 0L;
        // At most 250 records are kept in the record store unless this is changed.
        this.maxRecords = 250L;
        this.recordStoreName = null;
        this.fileUrl = null;
        this.fileConnection = null;
        this.fileStream = null;
        this.filter = null;
    }

    /**
     * Log.
     *
     * @param text
     *            the text
     */
    public void log(String text) {
        if (disabled)
            return;
        // Stamped with TFile.nanoTimeMs at the time of the call.
        logAt(text, TFile.nanoTimeMs());
    }

    /**
     * Log at.
     *
     * @param text
     *            the text
     * @param timestamp
     *            the timestamp
     */
    public void logAt(String text, long timestamp) {
        if (disabled)
            return;

        LogEntry record = new LogEntry();
        // An id of -1 means no store record; the id prefix is then left off the output text.
        record.id = -1;
        record.message = text;
        record.time = timestamp;
        record.parentId = -1;

        // Writes are serialized on one lock. While buffering, entries are only queued in pending,
        // still with id -1, and nothing is written.
        synchronized (this.lock) {
            if (this.buffering) {
                this.pending.addElement(record);
            } else {
                try {
                    String info = "";

                    if (this.useRecordStore) {
                        // Taken before addRecord so the entry carries the id the store gives this
                        // record.
                        record.id = this.recordStore.getNextRecordID();
                        byte[] data = this.serializer.serialize(record);
                        this.bytesWritten += data.length;
                        this.recordStore.addRecord(data, 0, data.length);

                        // keep only the newest maxRecords records
                        if (record.id > this.maxRecords) {
                            try {
                                // Trims the oldest record; with maxRecords 250, adding record 251
                                // deletes record 1. A failed delete is only printed.
                                this.recordStore.deleteRecord((int) (record.id - this.maxRecords));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    if (this.useFile || this.consoleOutput) {
                        // E.g. "42 started" when stored as record 42, or just "started" otherwise.
                        info = ((record.id > -1L) ? (String.valueOf(record.id) + " ") : "") + record.message;

                        if (this.useFile) {
                            // One UTF-8 line per entry, ending in CRLF; bytesWritten counts store
                            // and file bytes together.
                            byte[] data = (String.valueOf(info) + "\r\n").getBytes("UTF-8");
                            this.bytesWritten += data.length;
                            this.fileStream.write(data);
                        }

                        if (this.consoleOutput) {
                            // The filter is matched against the full line, including any id
                            // prefix.
                            if (this.filter == null)
                                System.out.println(info);
                            else if (this.filter != null && info.startsWith(this.filter))
                                System.out.println(info);
                        }
                    }

                } catch (Exception e) {
                    // Write failures are printed and dropped, so they never reach the caller.
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Close.
     */
    public void close() {
        if (disabled)
            return;

        // Store and file are closed independently; a failure closing one does not stop the other.
        if (this.useRecordStore) {
            try {
                this.recordStore.closeRecordStore();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (this.useFile) {
            try {
                // Flushed before closing so buffered bytes reach the file.
                this.fileStream.flush();
                this.fileStream.close();
                this.fileConnection.close();
            } catch (IOException ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Opens (creating it if missing) the record store of that name; each entry is added to it from
     * now on.
     *
     * @param name
     *            the record store name
     */
    public void setRecordStoreName(String name) throws RecordStoreException {
        this.recordStore = RecordStore.openRecordStore(name, true);
        this.recordStoreName = name;
        this.useRecordStore = true;
    }

    /**
     * Opens (creating it if missing) the file at that file:// URL through JSR-75; each entry is
     * appended to it as a line from now on.
     *
     * @param url
     *            the file URL
     */
    public void setFileUrl(String url) throws IOException {
        FileConnection connection = (FileConnection) Connector.open(url, Connector.READ_WRITE);
        if (!connection.exists())
            connection.create();
        this.fileStream = new DataOutputStream(connection.openOutputStream(connection.fileSize()));
        this.fileConnection = connection;
        this.fileUrl = url;
        this.useFile = true;
    }

    /**
     * Sets the disabled.
     *
     * @param disabled
     *            the new disabled
     */
    public void setDisabled(boolean disabled) {
        // Checked at the start of log, logAt and close; entries made while disabled are dropped,
        // not queued.
        this.disabled = disabled;
    }

    /**
     * Sets the console output.
     *
     * @param console
     *            the new console output
     */
    public void setConsoleOutput(boolean console) {
        this.consoleOutput = console;
    }
}
