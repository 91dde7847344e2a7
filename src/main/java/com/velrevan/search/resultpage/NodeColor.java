package com.velrevan.search.resultpage;

import java.io.Serializable;

/**
 * Colours of a result page label, held by ResultPageLabels as parsed: the "node1color" object's
 * colour and image flag.
 */
public class NodeColor implements Serializable {
    private String colour;
    private String img;

    public void setColour(String colour) {
        this.colour = colour;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public void setImage(String image) {
        setImg(image);
    }
}
