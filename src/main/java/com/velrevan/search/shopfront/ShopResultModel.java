package com.velrevan.search.shopfront;

public class ShopResultModel {
}
