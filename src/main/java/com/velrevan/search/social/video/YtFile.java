/*
 * Holds a stream format and URL pair, with value equality over both fields.
 */
package com.velrevan.search.social.video;

public class YtFile {
    private StreamFormat format;
    private String url;

    @Override
    public boolean equals(Object obj) {
        if (this == obj){ return true;}
        // An exact class match is required, so no subclass instance is equal to a YtFile.
        if (obj == null || YtFile.class != obj.getClass()){ return false;}

        YtFile ytFile = (YtFile) obj;

        return (format != null ? format.equals(ytFile.format) : ytFile.format == null) &&
                (url != null ? url.equals(ytFile.url) : ytFile.url == null);
    }

    @Override
    public int hashCode() {
        // Combines the same two fields as equals, counting null as 0.
        int result = format != null ? format.hashCode() : 0;
        result = 31 * result + (url != null ? url.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "YtFile{" +
                "format=" + format +
                ", url='" + url + '\'' +
                '}';
    }

    YtFile(StreamFormat format, String url) {
        this.format = format;
        this.url = "";
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}
