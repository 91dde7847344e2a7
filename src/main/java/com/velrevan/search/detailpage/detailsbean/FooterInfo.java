/*
 * Models the footer section of a JSON response as Gson-mapped beans. FooterInfo wraps one Results,
 * and Results holds one object per footer block plus a message popup and a list of transaction
 * buttons. Every inner type is a non-static inner class that implements Serializable, so each
 * instance carries a hidden field for an enclosing FooterInfo, and Java serialization writes that
 * field along with it. Objects and lists that are never set stay null, so callers must check each
 * block before reading from it.
 */
package com.velrevan.search.detailpage.detailsbean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Pojo for Footer Schema .
 */
public class FooterInfo implements Serializable {

    /**
     * Single top-level holder under the key results; it is null when the JSON has no such key.
     */
    @SerializedName("results")
    @Expose
    private Results results;

    public Results getResults() {
        return results;
    }

    public void setResults(Results results) {
        this.results = results;
    }



    /**
     * Collects the footer blocks. Each one is optional and stays null when its key is missing.
     */
    public class Results implements Serializable {

        @SerializedName("callInfo")
        @Expose
        private CallInfo callInfo;

        @SerializedName("rfqInfo")
        @Expose
        private RfqInfo rfqInfo;

        /**
         * ReqInfo has no weight key, unlike CallInfo, RfqInfo and BuyOnline.
         */
        @SerializedName("reqInfo")
        @Expose
        private ReqInfo reqInfo;

        @SerializedName("buyOnline")
        @Expose
        private BuyOnline buyOnline;

        /**
         * A plain String value, unlike the other blocks here, which are objects.
         */
        @SerializedName("smsemaillink")
        @Expose
        private String smsemaillink;


        @SerializedName("msgpop")
        @Expose
        private Msgpop msgpop;


        /**
         * Starts as null, not empty, so a response without TxnButtons leaves getTxnButtons
         * returning null.
         */
        @SerializedName("TxnButtons")
        @Expose
        private List<TxnButton> txnButtons = null;

        /**
         * Boxed Integer, so an absent key gives null rather than 0. Unboxing it without a check
         * would throw NullPointerException.
         */
        @SerializedName("TxnButtonstype")
        @Expose
        private Integer txnButtonstype;

        public BuyOnline getBuyOnline() {
            return buyOnline;
        }

        public CallInfo getCallInfo() {
            return callInfo;
        }

        public Msgpop getMsgpop() {
            return msgpop;
        }

        public ReqInfo getReqInfo() {
            return reqInfo;
        }

        public RfqInfo getRfqInfo() {
            return rfqInfo;
        }

        public String getSmsemaillink() {
            return smsemaillink;
        }

        public List<TxnButton> getTxnButtons() {
            return txnButtons;
        }

        public Integer getTxnButtonstype() {
            return txnButtonstype;
        }

        public void setBuyOnline(BuyOnline buyOnline) {
            this.buyOnline = buyOnline;
        }

        public void setCallInfo(CallInfo callInfo) {
            this.callInfo = callInfo;
        }

        public void setMsgpop(Msgpop msgpop) {
            this.msgpop = msgpop;
        }

        public void setReqInfo(ReqInfo reqInfo) {
            this.reqInfo = reqInfo;
        }

        public void setRfqInfo(RfqInfo rfqInfo) {
            this.rfqInfo = rfqInfo;
        }

        public void setSmsemaillink(String smsemaillink) {
            this.smsemaillink = smsemaillink;
        }

        public void setTxnButtons(List<TxnButton> txnButtons) {
            this.txnButtons = txnButtons;
        }

        public void setTxnButtonstype(Integer txnButtonstype) {
            this.txnButtonstype = txnButtonstype;
        }

        /**
         * Lists only callInfo, rfqInfo, reqInfo, buyOnline and smsemaillink; msgpop, txnButtons
         * and txnButtonstype do not appear in the text. CallInfo and ReqInfo have no toString of
         * their own, so they print as class name and hash.
         */
        @Override
        public String toString() {
            return "Results{" +
                    "callInfo=" + callInfo +
                    ", rfqInfo=" + rfqInfo +
                    ", reqInfo=" + reqInfo +
                    ", buyOnline=" + buyOnline +
                    ", smsemaillink='" + smsemaillink + '\'' +
                    '}';
        }
    }



    /*
        Inner Class Msgpop
     */
    public class Msgpop implements Serializable {

        /**
         * Message popup block. Its weight is held as text, not as a number, as in every other
         * block.
         */
        @SerializedName("chat")
        @Expose
        private String chat;

        @SerializedName("text")
        @Expose
        private String text;

        @SerializedName("btntxt")
        @Expose
        private String btntxt;

        @SerializedName("weight")
        @Expose
        private String weight;

        @SerializedName("wpurl")
        @Expose
        private String wpurl;

        /**
         * A list of Strings that starts null, so a response without number leaves getNumber
         * returning null.
         */
        @SerializedName("number")
        @Expose
        private List<String> number = null;

        public String getBtntxt() {
            return btntxt;
        }

        public String getChat() {
            return chat;
        }

        public List<String> getNumber() {
            return number;
        }

        public String getText() {
            return text;
        }

        public String getWeight() {
            return weight;
        }

        public String getWpurl() {
            return wpurl;
        }

        public void setBtntxt(String btntxt) {
            this.btntxt = btntxt;
        }

        public void setChat(String chat) {
            this.chat = chat;
        }

        public void setNumber(List<String> number) {
            this.number = number;
        }

        public void setText(String text) {
            this.text = text;
        }

        public void setWeight(String weight) {
            this.weight = weight;
        }

        public void setWpurl(String wpurl) {
            this.wpurl = wpurl;
        }
    }


    /*
        Inner Class CallInfo
     */

    public class CallInfo implements Serializable {

        /**
         * Here btnval is a list of Btnval objects, while RfqInfo, ReqInfo and BuyOnline map the
         * same key to a single String. Gson fails to parse when the JSON shape of a block does not
         * match its field type.
         */
        @SerializedName("btnval")
        @Expose
        private List<Btnval> btnval = null;

        @SerializedName("btntxt")
        @Expose
        private String btntxt;

        @SerializedName("weight")
        @Expose
        private String weight;

        public String getBtntxt() {
            return btntxt;
        }

        public List<Btnval> getBtnval() {
            return btnval;
        }

        public String getWeight() {
            return weight;
        }

        public void setBtntxt(String btntxt) {
            this.btntxt = btntxt;
        }

        public void setBtnval(List<Btnval> btnval) {
            this.btnval = btnval;
        }

        public void setWeight(String weight) {
            this.weight = weight;
        }
    }




    /*
        Inner Class RfqInfo
     */
    public class RfqInfo implements Serializable {

        /**
         * btnval, btntxt and weight are plain Strings that stay null when absent.
         */
        @SerializedName("btnval")
        @Expose
        private String btnval;

        @SerializedName("btntxt")
        @Expose
        private String btntxt;

        @SerializedName("weight")
        @Expose
        private String weight;

        public String getBtntxt() {
            return btntxt;
        }

        public String getBtnval() {
            return btnval;
        }

        public String getWeight() {
            return weight;
        }

        public void setBtntxt(String btntxt) {
            this.btntxt = btntxt;
        }

        public void setBtnval(String btnval) {
            this.btnval = btnval;
        }

        public void setWeight(String weight) {
            this.weight = weight;
        }

        /**
         * Prints btntxt and btnval only; weight is left out.
         */
        @Override
        public String toString() {
            return "RfqInfo{" +
                    "btntxt='" + btntxt + '\'' +
                    ", btnval='" + btnval + '\'' +
                    '}';
        }
    }


    /*
        Inner Class ReqInfo
     */
    public class ReqInfo implements Serializable {

        /**
         * Holds only btnval and btntxt; this block has no weight key.
         */
        @SerializedName("btnval")
        @Expose
        private String btnval;

        @SerializedName("btntxt")
        @Expose
        private String btntxt;

        public String getBtntxt() {
            return btntxt;
        }

        public String getBtnval() {
            return btnval;
        }


        public void setBtntxt(String btntxt) {
            this.btntxt = btntxt;
        }

        public void setBtnval(String btnval) {
            this.btnval = btnval;
        }

    }

    /*
        Inner Class BuyOnline
     */
    public class BuyOnline implements Serializable {

        @SerializedName("btnval")
        @Expose
        private String btnval;

        @SerializedName("btntxt")
        @Expose
        private String btntxt;

        @SerializedName("weight")
        @Expose
        private String weight;

        /**
         * rurl is the one field BuyOnline has beyond btnval, btntxt and weight.
         */
        @SerializedName("rurl")
        @Expose
        private String rurl;

        public String getBtntxt() {
            return btntxt;
        }

        public String getBtnval() {
            return btnval;
        }

        public String getRurl() {
            return rurl;
        }

        public String getWeight() {
            return weight;
        }

        public void setBtntxt(String btntxt) {
            this.btntxt = btntxt;
        }

        public void setBtnval(String btnval) {
            this.btnval = btnval;
        }

        public void setRurl(String rurl) {
            this.rurl = rurl;
        }

        public void setWeight(String weight) {
            this.weight = weight;
        }

        /**
         * Prints btntxt and btnval only; weight and rurl are left out.
         */
        @Override
        public String toString() {
            return "BuyOnline{" +
                    "btntxt='" + btntxt + '\'' +
                    ", btnval='" + btnval + '\'' +
                    '}';
        }
    }





    /**
     * One element of CallInfo's btnval list. Each of its five fields is a String mapped from the
     * JSON key of the same name, including the single-letter keys t, m, l and v.
     */
    public class Btnval  implements Serializable {

        @SerializedName("t")
        @Expose
        private String t;

        @SerializedName("m")
        @Expose
        private String m;

        /**
         * paid is held as a String, not a boolean.
         */
        @SerializedName("paid")
        @Expose
        private String paid;

        @SerializedName("l")
        @Expose
        private String l;

        @SerializedName("v")
        @Expose
        private String v;

        public String getL() {
            return l;
        }

        public String getM() {
            return m;
        }

        public String getPaid() {
            return paid;
        }

        public String getT() {
            return t;
        }

        public String getV() {
            return v;
        }

        public void setL(String l) {
            this.l = l;
        }

        public void setM(String m) {
            this.m = m;
        }

        public void setPaid(String paid) {
            this.paid = paid;
        }

        public void setT(String t) {
            this.t = t;
        }

        public void setV(String v) {
            this.v = v;
        }
    }
}
