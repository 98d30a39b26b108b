// Stand-in for jspSmartUpload's com.jspsmart.upload.File: one uploaded file held in memory.
package com.jspsmart.upload;

public class File {

    private final String fileName;
    private final byte[] data;

    File(String path, byte[] data) {
        // browsers of old sent the whole client path
        this.fileName = path.substring(Math.max(path.lastIndexOf('/'), path.lastIndexOf('\\')) + 1);
        this.data = data;
    }

    public int getSize() {
        return data.length;
    }

    // the extension without its dot, as the name gives it
    public String getFileExt() {
        int dot = fileName.lastIndexOf('.');
        return dot < 0 ? "" : fileName.substring(dot + 1);
    }

    public byte getBinaryData(int index) {
        return data[index];
    }
}
