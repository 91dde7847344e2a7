/*
 * Holds a text block, a link, a form caption, a count and two lists of category entries, all set
 * and read through plain accessors. It has no Gson annotations, so any JSON mapping uses the field
 * names as keys, such as bd_text and catidarray. The two nested list types have the same three
 * String fields, but they are separate classes. A list of one therefore cannot be assigned where
 * the other is expected.
 */
package com.velrevan.search.detailpage.detailsbean;

import java.io.Serializable;
import java.util.List;

public class BdDetailsShowBean  implements Serializable{

    private String bd_text;
    private String rfqlink;
    private String formtext;
    /**
     * This field is a primitive, so it reads 0 rather than null when it was never set.
     */
    private int total;
    private String bd_text_ln;
    /**
     * Both lists start as null, so a caller that iterates them must check for null first.
     */
    private List<CatarrayBean> catarray;
    private List<CatidarrayBean> catidarray;

    public String getBd_text() {
        return bd_text;
    }

    public void setBd_text(String bd_text) {
        this.bd_text = bd_text;
    }

    public String getRfqlink() {
        return rfqlink;
    }

    public void setRfqlink(String rfqlink) {
        this.rfqlink = rfqlink;
    }

    public String getFormtext() {
        return formtext;
    }

    public void setFormtext(String formtext) {
        this.formtext = formtext;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public String getBd_text_ln() {
        return bd_text_ln;
    }

    public void setBd_text_ln(String bd_text_ln) {
        this.bd_text_ln = bd_text_ln;
    }

    public List<CatarrayBean> getCatarray() {
        return catarray;
    }

    public void setCatarray(List<CatarrayBean> catarray) {
        this.catarray = catarray;
    }

    public List<CatidarrayBean> getCatidarray() {
        return catidarray;
    }

    public void setCatidarray(List<CatidarrayBean> catidarray) {
        this.catidarray = catidarray;
    }

    /**
     * This is a static nested class, so it can be created without a BdDetailsShowBean instance.
     * Each entry pairs catid and ncatid with a catname.
     */
    public static class CatarrayBean implements Serializable {

        private String catid;
        private String catname;
        private String ncatid;

        public String getCatid() {
            return catid;
        }

        public void setCatid(String catid) {
            this.catid = catid;
        }

        public String getCatname() {
            return catname;
        }

        public void setCatname(String catname) {
            this.catname = catname;
        }

        public String getNcatid() {
            return ncatid;
        }

        public void setNcatid(String ncatid) {
            this.ncatid = ncatid;
        }
    }

    /**
     * It has the same shape as CatarrayBean but is a separate class, so a change to one is not
     * reflected in the other.
     */
    public static class CatidarrayBean implements Serializable {

        private String catid;
        private String catname;
        private String ncatid;

        public String getCatid() {
            return catid;
        }

        public void setCatid(String catid) {
            this.catid = catid;
        }

        public String getCatname() {
            return catname;
        }

        public void setCatname(String catname) {
            this.catname = catname;
        }

        public String getNcatid() {
            return ncatid;
        }

        public void setNcatid(String ncatid) {
            this.ncatid = ncatid;
        }
    }
}
