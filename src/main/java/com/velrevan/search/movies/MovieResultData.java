/*
 * Holds one page of movie search results and its filter data as a plain mutable bean with getters
 * and setters and no logic of its own. Each setter stores the reference it is given and each
 * getter returns that same reference. A caller that changes a returned list or map therefore
 * changes the data held here. Most fields stay null until set. The exceptions are searchQuery,
 * which starts as an empty string, and currentPage and pageSize, which both start at 1.
 */
package com.velrevan.search.movies;

import com.velrevan.search.movieresultpage.model.CityEntry;
import com.velrevan.search.movieresultpage.model.Genre;
import com.velrevan.search.movieresultpage.model.Locality;
import com.velrevan.search.movieresultpage.model.NamedId;
import com.velrevan.search.movieresultpage.model.SearchFilters;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MovieResultData {
    /**
     * Typed as SearchFilters; this class only stores and returns it.
     */
    private SearchFilters resultController;
    /**
     * Its elements are CityEntry objects, so code reading getMovies must handle CityEntry.
     */
    private List<CityEntry> movies;
    private ArrayList<FilterGroup> featuredMovies;
    private List<NamedId> genres;
    /**
     * Each of the four count maps goes from a String key to an Integer. Each stays null until its
     * setter is called, so readers must check for null before looking up a key.
     */
    private HashMap<String, Integer> genreCounts;
    private HashMap<String, Integer> cityCounts;
    private HashMap<String, Integer> formatCounts;
    private HashMap<String, Integer> languageCounts;
    /**
     * Its elements are Genre objects.
     */
    private List<Genre> showtimes;
    /**
     * Its elements are Locality objects.
     */
    private List<Locality> cinemas;
    private String pageUrl;
    private String selectedFilter;
    private String subtitle;
    private String title;
    /**
     * Starts as an empty string, so getSearchQuery is non-null unless a caller passes null to
     * setSearchQuery.
     */
    private String searchQuery = "";
    /**
     * Starts at 1. Nothing in this class increments it; only setCurrentPage changes it.
     */
    private int currentPage = 1;
    private int pageSize = 1;
    /**
     * Untyped, so whoever reads getAttachment must know the stored type and cast it.
     */
    private Object attachment;

    public void setAttachment(Object attachment) {
        this.attachment = attachment;
    }

    public void setCinemas(List<Locality> cinemas) {
        this.cinemas = cinemas;
    }

    public void setGenres(List<NamedId> genres) {
        this.genres = genres;
    }

    public void setShowtimes(List<Genre> showtimes) {
        this.showtimes = showtimes;
    }

    public void setMovies(List<CityEntry> movies) {
        this.movies = movies;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setCityCounts(HashMap<String, Integer> cityCounts) {
        this.cityCounts = cityCounts;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setSelectedFilter(String selectedFilter) {
        this.selectedFilter = selectedFilter;
    }

    public void setLanguageCounts(HashMap<String, Integer> languageCounts) {
        this.languageCounts = languageCounts;
    }

    public String getSearchQuery() {
        return this.searchQuery;
    }

    public String getPageUrl() {
        return this.pageUrl;
    }

    public HashMap<String, Integer> getGenreCounts() {
        return this.genreCounts;
    }

    public String getSubtitle() {
        return this.subtitle;
    }

    public HashMap<String, Integer> getFormatCounts() {
        return this.formatCounts;
    }

    public int getCurrentPage() {
        return this.currentPage;
    }

    public SearchFilters getResultController() {
        return this.resultController;
    }

    public ArrayList<FilterGroup> getFeaturedMovies() {
        return this.featuredMovies;
    }

    public Object getAttachment() {
        return this.attachment;
    }

    public List<Locality> getCinemas() {
        return this.cinemas;
    }

    public List<NamedId> getGenres() {
        return this.genres;
    }

    public List<Genre> getShowtimes() {
        return this.showtimes;
    }

    public List<CityEntry> getMovies() {
        return this.movies;
    }

    public String getTitle() {
        return this.title;
    }

    public HashMap<String, Integer> getCityCounts() {
        return this.cityCounts;
    }

    public int getPageSize() {
        return this.pageSize;
    }

    public String getSelectedFilter() {
        return this.selectedFilter;
    }

    public HashMap<String, Integer> getLanguageCounts() {
        return this.languageCounts;
    }

    public void setSearchQuery(String searchQuery) {
        this.searchQuery = searchQuery;
    }

    public void setPageUrl(String pageUrl) {
        this.pageUrl = pageUrl;
    }

    public void setGenreCounts(HashMap<String, Integer> genreCounts) {
        this.genreCounts = genreCounts;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public void setFormatCounts(HashMap<String, Integer> formatCounts) {
        this.formatCounts = formatCounts;
    }

    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }

    public void setResultController(SearchFilters resultController) {
        this.resultController = resultController;
    }

    public void setFeaturedMovies(ArrayList<FilterGroup> featuredMovies) {
        this.featuredMovies = featuredMovies;
    }
}
