package com.calbedor.imlib.modle;

/** A file sent as a multipart form part: its name, path and MIME type. */
public class FilePart {
    private final String fileName;
    private final String filePath;
    private final String mimetype;

    public FilePart(String fileName, String filePath, String mimetype) {
        this.fileName = fileName;
        this.filePath = filePath;
        this.mimetype = mimetype;
    }

    public String getFileName() {
        return fileName;
    }

    public String getFilePath() {
        return filePath;
    }

    public String getMimetype() {
        return mimetype;
    }
}
