/*
 * Declares callbacks for submitting a search action with its parameters, or cancelling it.
 */
package com.velrevan.search.activity;

public interface ActionListener {
    public void onSubmit(String action, String dpid, String list_id, String location, String keyWord);

    public void onCancel();
}
