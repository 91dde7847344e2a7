/*
 * Holds one tab-configuration payload: a list of Tabs plus city, area, scode and ccode strings.
 * Every field is marked @Expose and @SerializedName, and each @SerializedName key is the same as its field name. Each Tabs
 * entry holds display and link strings, Integer flags and one Data object with more string fields.
 * TabsData extends BaseClass, which lets it pass through BaseDataObjectListener.onTabDataReceive.
 * All three classes implement Serializable, so any field added to them must be serializable too.
 * The classes only store values and do not check or default them.
 */
package com.velrevan.search.base;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class TabsData extends BaseClass implements Serializable {

    /**
     * tabs is null, not empty, until set, so check it before iterating. setTabs stores the
     * caller's list itself, so later changes to that list show up here.
     */
    @Expose
    @SerializedName("tabs")
    private ArrayList<Tabs> tabs;
    @Expose
    @SerializedName("city")
    private String city;
    @Expose
    @SerializedName("area")
    private String area;
    @Expose
    @SerializedName("scode")
    private String scode;
    @Expose
    @SerializedName("ccode")
    private String ccode;

    public ArrayList<Tabs> getTabs() {
        return tabs;
    }

    public void setTabs(ArrayList<Tabs> tabs) {
        this.tabs = tabs;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getScode() {
        return scode;
    }

    public void setScode(String scode) {
        this.scode = scode;
    }

    public String getCcode() {
        return ccode;
    }

    public void setCcode(String ccode) {
        this.ccode = ccode;
    }

    /**
     * Prints tabs through ArrayList's toString, which calls Tabs.toString on each entry and,
     * through it, Data.toString, so one call dumps the whole tree. A null list prints as
     * tabs=null.
     */
    @Override
    public String toString() {
        return "TabsData{" +
                "tabs=" + tabs +
                ", city='" + city + '\'' +
                ", area='" + area + '\'' +
                ", scode='" + scode + '\'' +
                ", ccode='" + ccode + '\'' +
                '}';
    }

    /**
     * Tabs is static, so it can be created and serialized without an enclosing TabsData, unlike
     * Data.
     */
    public static class Tabs implements Serializable {
        /**
         * id, active and intabs are Integer, not int, and Data.id is a String. Unset boxed fields
         * stay null, and unboxing a null into an int throws NullPointerException.
         */
        @Expose
        @SerializedName("id")
        private Integer id;
        @Expose
        @SerializedName("name")
        private String name;
        @Expose
        @SerializedName("path")
        private String path;
        @Expose
        @SerializedName("vlink")
        private String vlink;
        @Expose
        @SerializedName("searchText")
        private String searchText;
        @Expose
        @SerializedName("active")
        private Integer active;
        @Expose
        @SerializedName("intabs")
        private Integer intabs;
        /**
         * Typed as the inner class Data, so serializing a Tabs also writes the Data and, through
         * it, that Data's enclosing TabsData.
         */
        @Expose
        @SerializedName("data")
        private Data data;
        @Expose
        @SerializedName("nameln")
        private String nameln;

        public Integer getId() {
            return id;
        }

        public void setId(Integer id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getPath() {
            return path;
        }

        public void setPath(String path) {
            this.path = path;
        }

        public String getVlink() {
            return vlink;
        }

        public void setVlink(String vlink) {
            this.vlink = vlink;
        }

        public String getSearchText() {
            return searchText;
        }

        public void setSearchText(String searchText) {
            this.searchText = searchText;
        }

        public Integer getActive() {
            return active;
        }

        public void setActive(Integer active) {
            this.active = active;
        }

        public Integer getIntabs() {
            return intabs;
        }

        public void setIntabs(Integer intabs) {
            this.intabs = intabs;
        }

        public Data getData() {
            return data;
        }

        public void setData(Data data) {
            this.data = data;
        }

        public String getNameln() {
            return nameln;
        }

        public void setNameln(String nameln) {
            this.nameln = nameln;
        }

        /**
         * Strings are wrapped in single quotes while numbers and data are not. For example, a Tabs
         * with only id 3 and name Food prints Tabs{id=3, name='Food', path='null', vlink='null',
         * searchText='null', active=null, intabs=null, data=null, nameln='null'}.
         */
        @Override
        public String toString() {
            return "Tabs{" +
                    "id=" + id +
                    ", name='" + name + '\'' +
                    ", path='" + path + '\'' +
                    ", vlink='" + vlink + '\'' +
                    ", searchText='" + searchText + '\'' +
                    ", active=" + active +
                    ", intabs=" + intabs +
                    ", data=" + data +
                    ", nameln='" + nameln + '\'' +
                    '}';
        }
    }

    /**
     * Data is not static. Each instance holds a hidden reference to an enclosing TabsData, needs
     * one to be created (outer.new Data()), and Java serialization writes that TabsData along with
     * it.
     */
    public class Data implements Serializable {

        @Expose
        @SerializedName("type")
        private String type;
        @Expose
        @SerializedName("term")
        private String term;
        @Expose
        @SerializedName("search")
        private String search;
        @Expose
        @SerializedName("id")
        private String id;
        @Expose
        @SerializedName("pid")
        private String pid;
        @Expose
        @SerializedName("search_type")
        private String search_type;
        @Expose
        @SerializedName("stype")
        private String stype;
        @Expose
        @SerializedName("passdata")
        private String passdata;

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getTerm() {
            return term;
        }

        public void setTerm(String term) {
            this.term = term;
        }

        public String getSearch() {
            return search;
        }

        public void setSearch(String search) {
            this.search = search;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getPid() {
            return pid;
        }

        public void setPid(String pid) {
            this.pid = pid;
        }

        public String getSearch_type() {
            return search_type;
        }

        public void setSearch_type(String search_type) {
            this.search_type = search_type;
        }

        public String getStype() {
            return stype;
        }

        public void setStype(String stype) {
            this.stype = stype;
        }

        public String getPassdata() {
            return passdata;
        }

        public void setPassdata(String passdata) {
            this.passdata = passdata;
        }

        @Override
        public String toString() {
            return "Data{" +
                    "type='" + type + '\'' +
                    ", term='" + term + '\'' +
                    ", search='" + search + '\'' +
                    ", id='" + id + '\'' +
                    ", pid='" + pid + '\'' +
                    ", search_type='" + search_type + '\'' +
                    ", stype='" + stype + '\'' +
                    '}';
        }
    }
}
