/*
 * Holds one size as three separate longs for bytes, kilobytes and megabytes. Nothing links them:
 * the constructor and setters store whatever is passed, so callers must keep the three in step
 * themselves.
 */
package com.galnorex.pos.model;

public class FileSize {
    long sizeInBytes;
    long sizeInKB;
    long sizeInMB;

    public FileSize(long sizeInBytes, long sizeInKB, long sizeInMB){
        this.sizeInBytes = sizeInBytes;
        this.sizeInKB = sizeInKB;
        this.sizeInMB = sizeInMB;
    }

    public long getSizeInBytes() {
        return sizeInBytes;
    }

    public void setSizeInBytes(long sizeInBytes) {
        this.sizeInBytes = sizeInBytes;
    }

    public long getSizeInKB() {
        return sizeInKB;
    }

    public void setSizeInKB(long sizeInKB) {
        this.sizeInKB = sizeInKB;
    }

    public long getSizeInMB() {
        return sizeInMB;
    }

    public void setSizeInMB(long sizeInMB) {
        this.sizeInMB = sizeInMB;
    }
}
