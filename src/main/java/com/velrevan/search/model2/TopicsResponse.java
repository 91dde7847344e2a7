/*
 * Holds a message string and a list of topics read from JSON, where each Topic carries an id from
 * _id, a category from cat and an integer count from sub.
 */
package com.velrevan.search.model2;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class TopicsResponse implements Serializable 
{
	@Expose
	@SerializedName("message")
	String message;

	public class Topic implements Serializable
	{
		@Expose
		@SerializedName("_id")
		String topicId;
		
		@Expose
		@SerializedName("sub")
		int subCount;
		
		@Expose
		@SerializedName("cat")
		String category;
		
		/**
		 * Topic is a non-static inner class, so code must build it from an existing TopicsResponse
		 * as outer.new Topic(...).
		 */
		public Topic(String topicId, String category, int subCount) 
		{
			this.topicId = topicId;
			this.category = category;
			this.subCount = subCount;
		}
		
		public String getCategory() {
			return category;
		}
		
		public String getTopicId() {
			return topicId;
		}
		
		public int getSubCount() {
			return subCount;
		}
	}
	
	@Expose
	@SerializedName("topics")
	ArrayList<Topic> topics;
	
	public ArrayList<Topic> getTopics() {
		return topics;
	}
	
	public String getMessage() {
		return message;
	}
}
