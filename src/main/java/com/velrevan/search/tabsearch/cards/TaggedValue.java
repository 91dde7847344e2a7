/*
 * Pairs a value of any type with a name and an integer position through plain getters and setters.
 * Position starts at 0 and the name and value start as null. Serializing an instance needs the
 * stored value to be serializable too.
 */
package com.velrevan.search.tabsearch.cards;

import java.io.Serializable;

public class TaggedValue<T>  implements Serializable {
    private int position;
    private T value;
    private String name;


    public TaggedValue(){
        position = 0;
    }

    public int getPosition(){
        return position;
    }

    public T getValue(){
        return value;
    }

    public String getName() {
        return name;
    }

    public void setPosition(int position){
        this.position = position;
    }


    public void setValue(T value){
        this.value = value;
    }

    public void setName(String name){
        this.name = name;
    }


}
