/*
 * Carries an attribute block that Gson fills from the JSON keys node1, node2 and node3. It can
 * also carry an optional Node1color object that pairs an image with a colour. node3 starts as null
 * and stays null until a list is parsed or set, so callers must check it before iterating.
 */
package com.velrevan.search.detailpage.detailsbean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class AttrDataBean implements Serializable {

    @Expose
    @SerializedName("node1")
    private String node1;

    @Expose
    @SerializedName("node2")
    private String node2;

    @Expose
    @SerializedName("node3")
    private List<String> node3 = null;

    private Node1color node1colors;

    public String getNode1() {
        return node1;
    }

    public Node1color getNode1color() {
        return node1colors;
    }

    public String getNode2() {
        return node2;
    }

    public List<String> getNode3() {
        return node3;
    }

    public void setNode1(String node1) {
        this.node1 = node1;
    }

    public void setNode1color(Node1color node1colors) {
        this.node1colors = node1colors;
    }

    public void setNode2(String node2) {
        this.node2 = node2;
    }

    public void setNode3(List<String> node3) {
        this.node3 = node3;
    }


    /**
     * Node1color is a non-static inner class, so creating one in code needs an enclosing
     * AttrDataBean instance.
     */
    public class Node1color  implements Serializable{
        @Expose
        @SerializedName("img")
        private String img;
        @Expose
        @SerializedName("colour")
        private String colour;

        public String getColour() {
            return colour;
        }

        public String getImg() {
            return img;
        }

        public void setColour(String colour) {
            this.colour = colour;
        }

        public void setImg(String img) {
            this.img = img;
        }
    }


}
