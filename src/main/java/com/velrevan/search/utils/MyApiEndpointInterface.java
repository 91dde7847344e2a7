/*
 * Declares two asynchronous Retrofit GET calls, each delivering its result to the passed Callback.
 */
package com.velrevan.search.utils;

import org.json.JSONObject;

import retrofit.Callback;
import retrofit.client.Response;
import retrofit.http.GET;
import retrofit.http.Path;

public interface MyApiEndpointInterface {
	
	@GET("/26june2015/searchziva.php")
    public void getJson(Callback<Response> cb);

	/**
	 * {username} is filled from the username argument.
	 */
	@GET("/users/{username}")
	public void getUser(@Path("username") String username, Callback<JSONObject> cb);

}
