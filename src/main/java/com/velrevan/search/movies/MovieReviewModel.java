/*
 * Pairs an int type with a content object and a header object, all untyped, so a reader must cast
 * them according to the type. toString labels the two objects mObejct and mHeaderObject.
 */
package com.velrevan.search.movies;

public class MovieReviewModel {

    private int type;
    private Object object;
    private Object headerObject;

    public MovieReviewModel() {
    }

    public int getType() {
        return type;
    }

    public Object getHeaderObject() {
        return headerObject;
    }

    public Object getObject() {
        return object;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setHeaderObject(Object headerObject) {
        this.headerObject = headerObject;
    }

    public void setObject(Object object) {
        this.object = object;
    }

    @Override
    public String toString() {
        return "MovieReviewModel{" +
                "type=" + type +
                ", mObejct=" + object +
                ", mHeaderObject=" + headerObject +
                '}';
    }
}
