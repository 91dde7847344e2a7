/*
 * Gson model for a product page footer response: the top-level object holds one Results, which
 * groups the data for each contact or purchase button (call, RFQ, request, buy online, message
 * popup) plus a list of transaction buttons. All nested types are non-static inner classes, so
 * each instance carries a hidden reference to an enclosing FooterInfo, and Java serialization of
 * any of them also writes that FooterInfo. Every field is marked Expose, so it is still read when
 * Gson is set to skip fields without that annotation. Fields absent from the JSON stay null, and
 * no getter substitutes a default.
 */
package com.velrevan.search.jdmart.ProductDetails.model;

import com.velrevan.search.detailpage.detailsbean.TxnButton;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class FooterInfo implements Serializable {

    /**
     * Null when the response has no results key, so callers must check it before reading any
     * button data.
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
     * Call button data; unlike the other button types, its btnval is a list of Btnval entries
     * rather than a single string.
     */
    public class CallInfo implements Serializable {

        @SerializedName("btntxt")
        @Expose
        private String btntxt;
        /**
         * Weight is kept as the raw JSON string; nothing here parses it.
         */
        @SerializedName("weight")
        @Expose
        private String weight;
        /**
         * The explicit null matches the default; Gson replaces it only when the key is present, so
         * a missing btnval yields null, not an empty list.
         */
        @SerializedName("btnval")
        @Expose
        private List<Btnval> btnval = null;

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


    /**
     * Buy-online button: label, value, rurl and weight, all kept as raw strings.
     */
    public class BuyOnline implements Serializable {

        @SerializedName("btntxt")
        @Expose
        private String btntxt;
        @SerializedName("btnval")
        @Expose
        private String btnval;

        @SerializedName("rurl")
        @Expose
        private String rurl;


        @SerializedName("weight")
        @Expose
        private String weight;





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
         * Prints only btntxt and btnval; rurl and weight do not appear in the output.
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
     * Request button with only a label and a value; it has no weight field, unlike CallInfo,
     * BuyOnline, RfqInfo and Msgpop.
     */
    public class ReqInfo implements Serializable {

        @SerializedName("btntxt")
        @Expose
        private String btntxt;
        @SerializedName("btnval")
        @Expose
        private String btnval;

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



    /**
     * RFQ button data, shaped like BuyOnline without rurl.
     */
    public class RfqInfo implements Serializable {

        @SerializedName("btntxt")
        @Expose
        private String btntxt;
        @SerializedName("weight")
        @Expose
        private String weight;
        @SerializedName("btnval")
        @Expose
        private String btnval;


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

        @Override
        public String toString() {
            return "RfqInfo{" +
                    "btntxt='" + btntxt + '\'' +
                    ", btnval='" + btnval + '\'' +
                    '}';
        }
    }

    /**
     * One element of the CallInfo btnval list; every value is a string bound to the JSON key named
     * on its field.
     */
    public class Btnval implements Serializable{

        @SerializedName("l")
        @Expose
        private String l;
        @SerializedName("v")
        @Expose
        private String v;
        @SerializedName("t")
        @Expose
        private String t;
        /**
         * paid is held as text, not a boolean, so any check on it is a string comparison.
         */
        @SerializedName("paid")
        @Expose
        private String paid;
        @SerializedName("m")
        @Expose
        private String m;

        public String getL() {
            return l;
        }

        public String getV() {
            return v;
        }

        public String getT() {
            return t;
        }

        public String getPaid() {
            return paid;
        }

        public String getM() {
            return m;
        }

        public void setL(String l) {
            this.l = l;
        }

        public void setV(String v) {
            this.v = v;
        }

        public void setT(String t) {
            this.t = t;
        }

        public void setPaid(String paid) {
            this.paid = paid;
        }

        public void setM(String m) {
            this.m = m;
        }
    }

    /**
     * Message popup data: a list of number strings plus button text, body text, chat and wpurl
     * values.
     */
    public class Msgpop implements Serializable{

        /**
         * Null when the key is absent; an empty JSON array gives an empty list instead.
         */
        @SerializedName("number")
        @Expose
        private List<String> number = null;
        @SerializedName("weight")
        @Expose
        private String weight;
        @SerializedName("btntxt")
        @Expose
        private String btntxt;
        @SerializedName("text")
        @Expose
        private String text;

        @SerializedName("chat")
        @Expose
        private String chat;
        @SerializedName("wpurl")
        @Expose
        private String wpurl;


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

    /**
     * Aggregates all footer button blocks; any of them may be null when its key is missing from
     * the response.
     */
    public class Results implements Serializable{

        @SerializedName("callInfo")
        @Expose
        private CallInfo callInfo;
        /**
         * The fully qualified type names the same nested RfqInfo class declared above, as the
         * ReqInfo field does for ReqInfo.
         */
        @SerializedName("rfqInfo")
        @Expose
        private com.velrevan.search.jdmart.ProductDetails.model.FooterInfo.RfqInfo rfqInfo;
        @SerializedName("reqInfo")
        @Expose
        private com.velrevan.search.jdmart.ProductDetails.model.FooterInfo.ReqInfo reqInfo;
        @SerializedName("buyOnline")
        @Expose
        private BuyOnline buyOnline;

        @SerializedName("msgpop")
        @Expose
        private Msgpop msgpop;

        @SerializedName("smsemaillink")
        @Expose
        private String smsemaillink;

        /**
         * The JSON key starts with an uppercase T, so the annotation is what binds it to this
         * field. Boxed Integer: null when absent, and unboxing that into an int throws
         * NullPointerException.
         */
        @SerializedName("TxnButtonstype")
        @Expose
        private Integer txnButtonstype;
        /**
         * TxnButton comes from the detail page bean package; the list is null when the key is
         * missing.
         */
        @SerializedName("TxnButtons")
        @Expose
        private List<TxnButton> txnButtons = null;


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
         * Relies on the nested toString methods; CallInfo and ReqInfo do not override toString, so
         * they print as class name and hash code, and msgpop, txnButtonstype and txnButtons are
         * left out.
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
}
