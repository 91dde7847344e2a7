/*
 * Holds four strings (title, code_d, desc and savings) with a no-arg constructor and plain
 * accessors; savings is text, so nothing here computes or checks it.
 */
package com.velrevan.search.marketplace.model.orderDetails;

import e.f.d.y.a;
import e.f.d.y.c_2;

public class TextTemplate
{

@c_2("title")
@a
private String title;
@c_2("code_d")
@a
private String codeD;
@c_2("desc")
@a
private String desc;
@c_2("savings")
@a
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
