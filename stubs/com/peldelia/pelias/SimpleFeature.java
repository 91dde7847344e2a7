// Stand-in for the map SDK's SimpleFeature (com.peldelia.pelias, which no registry serves): a place
// found by the search, with its name and the search's confidence in it.
package com.peldelia.pelias;

public class SimpleFeature {

    private final String name;
    private final double confidence;

    public SimpleFeature(String name, double confidence) {
        this.name = name;
        this.confidence = confidence;
    }

    public String name() {
        return name;
    }

    public double confidence() {
        return confidence;
    }
}
