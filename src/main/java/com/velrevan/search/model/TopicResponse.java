/*
 * Gson fills a response holding a message string and a "topics" array, whose entries map to Topic
 * objects with the keys "_id", "cat" and "sub". Callers read both parts through the getters.
 */
package com.velrevan.search.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class TopicResponse implements Serializable {

    @Expose
    @SerializedName("message")
    String message;

    @Expose
    @SerializedName("topics")
    ArrayList<Topic> topics;

    public ArrayList<Topic> getTopics() {
        return topics;
    }

    public String getMessage() {
        return message;
    }

    public class Topic implements Serializable{

        @Expose
        @SerializedName("sub")
        int subId;

        @Expose
        @SerializedName("_id")
        String id;

        @Expose
        @SerializedName("cat")
        String category;

        /**
         * Topic is a non-static inner class, so this constructor needs an enclosing instance, as
         * in response.new Topic(id, cat, sub). Java serialization of a Topic also writes that
         * enclosing TopicResponse.
         */
        public Topic(String id, String category, int subId) {
            this.id = id;
            this.category = category;
            this.subId = subId;
        }

        public String getCategory() {
            return category;
        }

        public String getId() {
            return id;
        }

        public int getSubId() {
            return subId;
        }
    }

}
