/*
 * Mutable result holder for UPI calls: one object can carry a status code and messages, a validity
 * flag, a token and a VPA, plus whichever payload a call returned, such as bank options, bank
 * accounts, an account header, VPA details or contacts. Every getter and setter reads or writes a
 * single field with no checks, so the caller decides which fields a given response fills.
 */
package com.velrevan.search.jdpayupi;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class UpiPaymentResponse implements Serializable {

    /**
     * Returns the stored list itself, not a copy, so edits through it change this response; null
     * until setOptions is called.
     */
    public ArrayList<BankListModel> getOptions() {
        return options;
    }

    public UpiAccountDetails getHeader() {
        return header;
    }

    public String getToken() {
        return token;
    }

    public String getCode() {
        return code;
    }

    public List<MobileBusinessData> getContacts() {
        return contacts;
    }

    public ArrayList<BankAccount> getDetails() {
        return details;
    }

    public String getSuccessMessage() {
        return successMessage;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public String getVpa() {
        return vpa;
    }

    public String getStatusCode() {
        return statusCode;
    }

    public VpaDetails getVpaInfo() {
        return vpaInfo;
    }

    public String getMessage() {
        return message;
    }

    /**
     * Primitive boolean, so it reads false until setValid(true) is called; there is no separate
     * unset state.
     */
    public boolean getValid() {
        return valid;
    }

    public void setOptions(ArrayList<BankListModel> options) {
        this.options = options;
    }

    public void setHeader(UpiAccountDetails header) {
        this.header = header;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setValid(boolean valid) {
        this.valid = valid;
    }

    public void setContacts(List<MobileBusinessData> contacts) {
        this.contacts = contacts;
    }

    public void setDetails(ArrayList<BankAccount> details) {
        this.details = details;
    }

    public void setSuccessMessage(String successMessage) {
        this.successMessage = successMessage;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public void setVpa(String vpa) {
        this.vpa = vpa;
    }

    public void setStatusCode(String statusCode) {
        this.statusCode = statusCode;
    }

    public void setVpaInfo(VpaDetails vpaInfo) {
        this.vpaInfo = vpaInfo;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    private boolean valid;
    private ArrayList<BankListModel> options=null;
    private ArrayList<BankAccount> details=null;
    private String message = null;
    private String statusCode = null;
    /**
     * The text fields errorMessage, successMessage, token and vpa start as empty strings, while
     * message and statusCode start null. Their getters therefore return "" rather than null until
     * a setter stores null.
     */
    private String errorMessage = "";
    private String successMessage = "";
    /**
     * code starts as the string "0", so getCode returns "0" when nothing has set it.
     */
    private String code="0";
    private UpiAccountDetails header=null;
    private VpaDetails vpaInfo=null;
    private List<MobileBusinessData> contacts=null;
    private String token = "";
    private String vpa = "";
}
