/*
 * Describes one file to upload. HttpClientUtil.postMultipart reads only getFile and sends every
 * file under the part name "files". contentType stays application/octet-stream unless a non-null
 * type is passed.
 */
package com.gartavo.fupin.Remote;

import java.io.File;

public class FilePart {

    private String fieldName;
    private File file;
    private String contentType = "application/octet-stream";
    private String fileName;

    public FilePart() {

    }

    public FilePart(String fileName, File file, String fieldName, String contentType) {
        this.fileName = fileName;
        this.fieldName = fieldName;
        this.file = file;
        if (contentType != null) {
            this.contentType = contentType;
        }
    }

    /**
     * The file name is the text after the last "/": "/sdcard/a.jpg" gives "a.jpg", and a path with
     * no "/" is kept whole because lastIndexOf returns -1.
     */
    public FilePart(String filePath, String fieldName) {
        this(filePath.substring(filePath.lastIndexOf("/") + 1),
                new File(filePath),
                fieldName,
                null);
    }


    public File getFile() {
        return file;
    }
}
