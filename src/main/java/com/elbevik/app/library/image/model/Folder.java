/*
 * Holds one picture folder's name, path, cover and image list, and gives it identity by path
 * alone. equals and hashCode both read only the path, so two folders with the same path match in
 * sets and list lookups whatever their images or cover.
 */
package com.elbevik.app.library.image.model;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * One folder of the device's pictures as the image grid shows it: its name, path, cover image
 * and images.
 */
public class Folder {

    private String name;
    private String path;
    private Image cover;
    private ArrayList<Image> images;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public Image getCover() {
        return cover;
    }

    public void setCover(Image cover) {
        this.cover = cover;
    }

    public ArrayList<Image> getImages() {
        return images;
    }

    public void setImages(List<Image> images) {
        // An ArrayList argument is stored as the same object, so later changes to it show through
        // getImages. Any other list is copied into a new ArrayList, and null stays null.
        this.images = images == null ? null : (images instanceof ArrayList ? (ArrayList<Image>) images : new ArrayList<>(images));
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof Folder)) {
            return false;
        }
        return TextUtils.equals(path, ((Folder) o).path);
    }

    @Override
    public int hashCode() {
        // A null path hashes to 0, in step with TextUtils.equals treating two null paths as equal.
        return path == null ? 0 : path.hashCode();
    }
}
