/*
 * Holds one attached file: its local path, its server address once known, a display name and an
 * identifier generated at construction. The constructor sets the string fields to empty strings
 * but leaves fileList null, so callers check for both null and empty. MutiImagePannel stores lists
 * of these as JSON.
 */
package com.gartavo.fupin.View;

import com.gartavo.fupin.util.ViewUtils;

import java.util.List;

public class FileUrlObj {
    // 实际的文件路径
    private String file;
    // 服务器的地址
    private String furl;
    // 展示的文件名
    private String displayname;
    // 唯一的标识
    private String fid;
    // 文件列表
    private List<String> fileList;

    /**
     * When Gson restores a cached list it calls this no-arg constructor and then overwrites the
     * fields found in the JSON, so the cached fid replaces the fresh random one.
     */
    public FileUrlObj(){
        fid= ViewUtils.randomUuid();
        file="";
        furl="";
        displayname="";
    }

    public String getDisplayname() {
        return displayname;
    }

    public String getFid() {
        return fid;
    }

    public String getFile() {
        return file;
    }

    public List<String> getFileList() {
        return fileList;
    }

    public String getFurl() {
        return furl;
    }

    public void setDisplayname(String displayname) {
        this.displayname = displayname;
    }

    public void setFid(String fid) {
        this.fid = fid;
    }

    public void setFile(String file) {
        this.file = file;
    }

    public void setFileList(List<String> fileList) {
        this.fileList = fileList;
    }

    public void setFurl(String furl) {
        this.furl = furl;
    }
}
