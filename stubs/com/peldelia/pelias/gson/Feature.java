// Stand-in for the map SDK's Feature (com.peldelia.pelias.gson, which no registry serves): a search
// result and its geometry.
package com.peldelia.pelias.gson;

public class Feature {

    public Geometry geometry = new Geometry();
}
