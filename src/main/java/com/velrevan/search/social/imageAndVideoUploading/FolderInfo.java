/*
 * Serializable holder pairing a folder name with its list of paths, so both can be passed in a
 * Bundle or Intent as one object.
 */
package com.velrevan.search.social.imageAndVideoUploading;

import java.io.Serializable;
import java.util.ArrayList;

public class FolderInfo implements Serializable {
    private String name;
    private ArrayList<String> paths;

    public String getName() {
        return name;
    }

    public ArrayList<String> getPaths() {
        return paths;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPaths(ArrayList<String> paths) {
        this.paths = paths;
    }
}
