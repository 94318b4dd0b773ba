package com.soldeza.sunmess_H.model;

/**
 * An uploaded attachment of a check record. Sent to and read back from the server as JSON, so the
 * field names are the wire format.
 */
public class UploadFile {

    /** "IMAGE", "VOICE" or "VEDIO". */
    private String type;
    /** Server-relative path returned by the upload. */
    private String filePath;
    private String fileName;

    public UploadFile(String type, String filePath, String fileName) {
        this.type = type;
        this.filePath = filePath;
        this.fileName = fileName;
    }

    public String getFileName() {
        return fileName;
    }
}
