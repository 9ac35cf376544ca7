package com.elbevik.app.library.h5container.model;

/**
 * One offline H5 plugin bundle: its id and description, the version the server names, where its zip is
 * downloaded from and kept, the zip's password (md5) and the index.html it unpacks to.
 */
public class PluginInfo {

    private String id;
    private String name;
    private String url;
    private int versoinCode;
    private String md5;
    private String zipPath;
    private String filePath;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getVersoinCode() {
        return versoinCode;
    }

    public void setVersoinCode(int versoinCode) {
        this.versoinCode = versoinCode;
    }

    public String getMd5() {
        return md5;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public String getZipPath() {
        return zipPath;
    }

    public void setZipPath(String zipPath) {
        this.zipPath = zipPath;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }
}
