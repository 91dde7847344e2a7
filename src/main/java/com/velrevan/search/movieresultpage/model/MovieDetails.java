/*
 * Holds a movie's descriptive text (name, local name, synopsis, certificate, language, director,
 * genre, cast and crew, writer, run time, release date, screenplay) together with a list of
 * ArtistGroup entries, all bound by Gson from the server's JSON keys. The object moves between
 * components as a Parcelable: writeToParcel emits the twelve strings and then the artist list, and
 * the Parcel constructor reads them in exactly that sequence. Every value, dates and run time
 * included, is kept as a raw string with no parsing.
 */
package com.velrevan.search.movieresultpage.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class MovieDetails implements Serializable, Parcelable {

    /**
     * A fixed serialVersionUID keeps the class's serialized identity stable when fields are added,
     * so Java serialization does not reject an older stream only because the class changed.
     */
    private static final long serialVersionUID = 1707629873006607652L;

    public MovieDetails() {
    }

    /**
     * Although declared first, artistInfo is parcelled last, after the twelve strings. Its
     * position in writeToParcel and in the Parcel constructor is what matters, not the declaration
     * order.
     */
    @SerializedName("artist_info")
    @Expose
    private List<ArtistGroup> artistInfo;
    @Expose
    @SerializedName("Name")
    private String name;
    @Expose
    @SerializedName("Nameln")
    private String localName;
    @Expose
    @SerializedName("Synopsis")
    private String synopsis;
    @Expose
    @SerializedName("Certificate")
    private String certificate;
    @Expose
    @SerializedName("Language")
    private String language;
    @Expose
    @SerializedName("Director")
    private String director;
    @Expose
    @SerializedName("Genre")
    private String genre;
    /**
     * SerializedName lets keys with spaces or an ampersand, such as "Cast & Crew" and "Run Time",
     * bind to ordinary Java fields. The key string must match the JSON exactly.
     */
    @Expose
    @SerializedName("Cast & Crew")
    private String castAndCrew;
    @Expose
    @SerializedName("Writer")
    private String writer;
    @Expose
    @SerializedName("Run Time")
    private String runTime;
    @Expose
    @SerializedName("Release Date")
    private String releaseDate;
    @Expose
    @SerializedName("Screenplay")
    private String screenplay;

    /**
     * Each readValue call reads the next value written by writeToParcel. Reordering or inserting a
     * line on only one side shifts every later field onto the wrong value.
     */
    protected MovieDetails(Parcel in) {
        this.name = (String) in.readValue(String.class.getClassLoader());
        this.localName = (String) in.readValue(String.class.getClassLoader());
        this.synopsis = (String) in.readValue(String.class.getClassLoader());
        this.certificate = (String) in.readValue(String.class.getClassLoader());
        this.language = (String) in.readValue(String.class.getClassLoader());
        this.director = (String) in.readValue(String.class.getClassLoader());
        this.genre = (String) in.readValue(String.class.getClassLoader());
        this.castAndCrew = (String) in.readValue(String.class.getClassLoader());
        this.writer = (String) in.readValue(String.class.getClassLoader());
        this.runTime = (String) in.readValue(String.class.getClassLoader());
        this.releaseDate = (String) in.readValue(String.class.getClassLoader());
        this.screenplay = (String) in.readValue(String.class.getClassLoader());
        // readArrayList builds a new ArrayList, using the ArtistGroup class loader to unparcel its
        // elements. It returns null when writeList was given a null list, so a missing artist_info
        // stays null.
        this.artistInfo = in.readArrayList(ArtistGroup.class.getClassLoader());
    }

    public static final Creator<MovieDetails> CREATOR = new Creator<MovieDetails>() {
        @Override
        public MovieDetails createFromParcel(Parcel in) {
            return new MovieDetails(in);
        }

        @Override
        public MovieDetails[] newArray(int size) {
            return new MovieDetails[size];
        }
    };

    public List<ArtistGroup> getArtistInfo() {
        return artistInfo;
    }

    public String getDirector() {
        return director;
    }

    public String getLanguage() {
        return language;
    }

    public String getCertificate() {
        return certificate;
    }

    public String getGenre() {
        return genre;
    }

    public String getName() {
        return name;
    }

    public String getLocalName() {
        return localName;
    }

    public String getReleaseDate() {
        return releaseDate;
    }

    public String getRunTime() {
        return runTime;
    }

    public String getSynopsis() {
        return synopsis;
    }

    public void setArtistInfo(List<ArtistGroup> artistInfo) {
        this.artistInfo = artistInfo;
    }

    public void setCastAndCrew(String castAndCrew) {
        this.castAndCrew = castAndCrew;
    }

    public void setCertificate(String certificate) {
        this.certificate = certificate;
    }

    public void setDirector(String director) {
        this.director = director;
    }

    public void setGenre(String genre) {
        this.genre = genre;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setLocalName(String localName) {
        this.localName = localName;
    }

    public void setReleaseDate(String releaseDate) {
        this.releaseDate = releaseDate;
    }

    public void setRunTime(String runTime) {
        this.runTime = runTime;
    }

    public void setScreenplay(String screenplay) {
        this.screenplay = screenplay;
    }

    public void setSynopsis(String synopsis) {
        this.synopsis = synopsis;
    }

    public void setWriter(String writer) {
        this.writer = writer;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(name);
        dest.writeValue(localName);
        dest.writeValue(synopsis);
        dest.writeValue(certificate);
        dest.writeValue(language);
        dest.writeValue(director);
        dest.writeValue(genre);
        dest.writeValue(castAndCrew);
        dest.writeValue(writer);
        dest.writeValue(runTime);
        dest.writeValue(releaseDate);
        dest.writeValue(screenplay);
        // writeList writes each element with writeValue, so every ArtistGroup in the list must be
        // a type Parcel can write.
        dest.writeList(artistInfo);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
