package com.soldeza.sunmess_H.model;

/**
 * One audio file of the device's media store.
 */
public class Audio {

    /** Absolute file path. */
    private String path;
    /** Display name (file name). */
    private String name;
    /** Length in milliseconds. */
    private long duration;

    public Audio(String path, String name, long duration) {
        this.path = path;
        this.name = name;
        this.duration = duration;
    }

    public String getPath() {
        return path;
    }

    public String getName() {
        return name;
    }

    public long getDuration() {
        return duration;
    }
}
