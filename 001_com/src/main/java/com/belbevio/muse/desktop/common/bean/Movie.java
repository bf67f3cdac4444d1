/*
 * Describes one movie with text fields, several string lists, and a numeric length, score and vote
 * count. It can be passed through an Android Parcel, compared by value and shallow-copied with
 * clone. The Parcel constructor and writeToParcel must list the seventeen fields in the same
 * order, and equals and hashCode must cover the same fields, so a new field has to be added in all
 * four places.
 */
package com.belbevio.muse.desktop.common.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class Movie implements Parcelable, Cloneable {

    private String id;

    private String name;

    private String name_cap;

    /**
     * Starts as an empty list, like most list fields here; setters can replace it with another
     * list or with null.
     */
    private List<String> aliases = new ArrayList<>();

    private String cover;

    private String year;

    /**
     * Unlike the other list fields, starts as null rather than an empty list, so getReleaseDate
     * can return null.
     */
    private List<String> release_date;

    private float length;

    private List<String> langs = new ArrayList<>();

    private List<String> areas = new ArrayList<>();

    private List<String> styles = new ArrayList<>();

    private List<String> director_names = new ArrayList<>();

    private List<String> writer_names = new ArrayList<>();

    private List<String> actor_names = new ArrayList<>();

    private float score;

    private int votes;

    private String summary;

    public Movie() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them. createStringArrayList returns
     * null for a list written as null, so null lists survive the round trip.
     */
    protected Movie(Parcel in) {
        id = in.readString();
        name = in.readString();
        name_cap = in.readString();
        aliases = in.createStringArrayList();
        cover = in.readString();
        year = in.readString();
        release_date = in.createStringArrayList();
        length = in.readFloat();
        langs = in.createStringArrayList();
        areas = in.createStringArrayList();
        styles = in.createStringArrayList();
        director_names = in.createStringArrayList();
        writer_names = in.createStringArrayList();
        actor_names = in.createStringArrayList();
        score = in.readFloat();
        votes = in.readInt();
        summary = in.readString();
    }

    /**
     * Used by Parcel code to rebuild a Movie through the protected constructor and to allocate
     * Movie arrays.
     */
    public static final Creator<Movie> CREATOR = new Creator<Movie>() {
        @Override
        public Movie createFromParcel(Parcel in) {
            return new Movie(in);
        }

        @Override
        public Movie[] newArray(int size) {
            return new Movie[size];
        }
    };

    /**
     * super.clone copies field references only, so the copy shares every list with the original:
     * adding to getActorNames on one is seen by the other, while a setter on one replaces the list
     * only there. CloneNotSupportedException cannot occur because the class implements Cloneable;
     * it is wrapped only to satisfy the checked signature.
     */
    @Override
    public Movie clone() {
        try {
            return (Movie) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Requires the exact same class, so a subclass instance never equals a plain Movie. Floats are
     * compared with Float.compare, which treats NaN as equal to NaN and 0.0f as different from
     * -0.0f; lists are equal when they hold equal elements in the same order.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        Movie movie = (Movie) o;
        return Float.compare(movie.length, length) == 0
                && Float.compare(movie.score, score) == 0
                && votes == movie.votes
                && Objects.equals(id, movie.id)
                && Objects.equals(name, movie.name)
                && Objects.equals(name_cap, movie.name_cap)
                && Objects.equals(aliases, movie.aliases)
                && Objects.equals(cover, movie.cover)
                && Objects.equals(year, movie.year)
                && Objects.equals(release_date, movie.release_date)
                && Objects.equals(langs, movie.langs)
                && Objects.equals(areas, movie.areas)
                && Objects.equals(styles, movie.styles)
                && Objects.equals(director_names, movie.director_names)
                && Objects.equals(writer_names, movie.writer_names)
                && Objects.equals(actor_names, movie.actor_names)
                && Objects.equals(summary, movie.summary);
    }

    public List<String> getActorNames() {
        return actor_names;
    }

    public List<String> getAliases() {
        return aliases;
    }

    public List<String> getAreas() {
        return areas;
    }

    public String getCover() {
        return cover;
    }

    public List<String> getDirectorNames() {
        return director_names;
    }

    public String getId() {
        return id;
    }

    public List<String> getLangs() {
        return langs;
    }

    public float getLength() {
        return length;
    }

    public String getName() {
        return name;
    }

    public String getNameCap() {
        return name_cap;
    }

    public List<String> getReleaseDate() {
        return release_date;
    }

    public float getScore() {
        return score;
    }

    public List<String> getStyles() {
        return styles;
    }

    public String getSummary() {
        return summary;
    }

    public int getVotes() {
        return votes;
    }

    public List<String> getWriterNames() {
        return writer_names;
    }

    public String getYear() {
        return year;
    }

    /**
     * Hashes the same seventeen fields that equals compares. Boxed Float values use the same
     * equality as Float.compare, so equal movies always get equal hashes.
     */
    @Override
    public int hashCode() {
        return Objects.hash(id, name, name_cap, aliases, cover, year, release_date,
                length, langs, areas, styles, director_names, writer_names, actor_names, score, votes, summary);
    }

    /**
     * The snake_case setter names mirror the field names. Each list setter stores the given
     * reference as is, so later changes to the caller's list show up in this Movie.
     */
    public void setActor_names(List<String> actor_names) {
        this.actor_names = actor_names;
    }

    public void setAliases(List<String> aliases) {
        this.aliases = aliases;
    }

    public void setAreas(List<String> areas) {
        this.areas = areas;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public void setDirector_names(List<String> director_names) {
        this.director_names = director_names;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLangs(List<String> langs) {
        this.langs = langs;
    }

    public void setLength(float length) {
        this.length = length;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setName_cap(String name_cap) {
        this.name_cap = name_cap;
    }

    public void setRelease_date(List<String> release_date) {
        this.release_date = release_date;
    }

    public void setScore(float score) {
        this.score = score;
    }

    public void setStyles(List<String> styles) {
        this.styles = styles;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public void setVotes(int votes) {
        this.votes = votes;
    }

    public void setWriter_names(List<String> writer_names) {
        this.writer_names = writer_names;
    }

    public void setYear(String year) {
        this.year = year;
    }

    /**
     * Writes the seventeen fields in the order the Parcel constructor reads them; lists go through
     * writeStringList, which accepts null.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(id);
        parcel.writeString(name);
        parcel.writeString(name_cap);
        parcel.writeStringList(aliases);
        parcel.writeString(cover);
        parcel.writeString(year);
        parcel.writeStringList(release_date);
        parcel.writeFloat(length);
        parcel.writeStringList(langs);
        parcel.writeStringList(areas);
        parcel.writeStringList(styles);
        parcel.writeStringList(director_names);
        parcel.writeStringList(writer_names);
        parcel.writeStringList(actor_names);
        parcel.writeFloat(score);
        parcel.writeInt(votes);
        parcel.writeString(summary);
    }
}
