/*
 * Holds four strings (title, code_d, desc and savings) with a no-arg constructor and plain
 * accessors; savings is text, so nothing here computes or checks it.
 */
package com.velrevan.search.marketplace.model.orderDetails;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TextTemplate
{

@SerializedName("title")
@Expose
private String title;
@SerializedName("code_d")
@Expose
private String codeD;
@SerializedName("desc")
@Expose
private String desc;
@SerializedName("savings")
@Expose
private String savings;

public TextTemplate() {
}

public String getTitle() {
return title;
}

public void setTitle(String title) {
this.title = title;
}

public String getCodeD() {
return codeD;
}

public void setCodeD(String codeD) {
this.codeD = codeD;
}

public String getDesc() {
return desc;
}

public void setDesc(String desc) {
this.desc = desc;
}

public String getSavings() {
return savings;
}

public void setSavings(String savings) {
this.savings = savings;
}

}
