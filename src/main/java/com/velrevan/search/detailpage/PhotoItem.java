/*
 * Carries one photo's label, caption, code, selection flag and image Uri through Java
 * serialization. Uri is not Serializable, so the field is transient, and writeObject and
 * readObject store and rebuild it as its string form after the default fields.
 */
package com.velrevan.search.detailpage;

import android.net.Uri;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

public class PhotoItem implements Serializable{
    public String label;
    public String caption;
    public String code;
    /**
     * Skipped by default serialization; writeObject and readObject carry it instead.
     */
    private transient Uri imageUri;
    private boolean selected;

    public String getLabel() {
        return label;
    }

    public String getCaption() {
        return caption;
    }

    public String getCode() {
        return code;
    }

    public Uri getImageUri() {
        return imageUri;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setLabel(String labelId) {
        this.label = labelId;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setCaption(String caption) {
        this.caption = caption;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setImageUri(Uri imageUri) {
        this.imageUri = imageUri;
    }

    private void writeObject(ObjectOutputStream out) throws IOException {
        out.defaultWriteObject();
        // Written after the default fields, so readObject must read it in this same order; a null
        // Uri is written as null.
        out.writeObject(imageUri != null ? imageUri.toString() : null);
    }

    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        in.defaultReadObject();
        String uri = (String) in.readObject();
        // A null string restores a null Uri rather than being parsed.
        imageUri = uri != null ? Uri.parse(uri) : null;
    }
}
