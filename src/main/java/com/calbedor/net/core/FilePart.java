/*
 * Holds the name, path and content type of a file to be sent in a multipart POST, fixed at
 * construction, with getters only and no checks on null or empty values.
 */
package com.calbedor.net.core;

/** A file sent as one part of a multipart POST. */
public class FilePart {
    private final String fileName;
    private final String filePath;
    private final String contentType;

    public FilePart(String fileName, String filePath, String contentType) {
        this.fileName = fileName;
        this.filePath = filePath;
        this.contentType = contentType;
    }

    public String getFileName() {
        return fileName;
    }

    /**
     * The path is stored as given, with no check that the file exists or can be read.
     */
    public String getFilePath() {
        return filePath;
    }

    public String getContentType() {
        return contentType;
    }
}
