package com.velrevan.search.social.video;

/**
 * The format of one extracted video stream: its itag, file extension and height. YtFile compares
 * and hashes it, so equality and hashing use these three fields.
 */
public class StreamFormat {
    private final int itag;
    private final String ext;
    private final int height;

    StreamFormat(int itag, String ext, int height) {
        this.itag = itag;
        this.ext = ext;
        this.height = height;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) { return true; }
        if (obj == null || StreamFormat.class != obj.getClass()) { return false; }
        StreamFormat format = (StreamFormat) obj;
        return itag == format.itag && height == format.height
                && (ext != null ? ext.equals(format.ext) : format.ext == null);
    }

    @Override
    public int hashCode() {
        int result = itag;
        result = 31 * result + (ext != null ? ext.hashCode() : 0);
        result = 31 * result + height;
        return result;
    }

    @Override
    public String toString() {
        return "StreamFormat{itag=" + itag + ", ext='" + ext + "', height=" + height + '}';
    }
}
