package com.velrevan.search.movies;

/**
 * Items with quantity above zero are sent to addFood as itemId|quantity.
 */
public class MovieAddFoodDataModel {
	
	//itemCode and itemName are not used by the addFood call
	String itemId, itemCode, itemName,itemType,itemDescription;
	int price, quantity;
}
