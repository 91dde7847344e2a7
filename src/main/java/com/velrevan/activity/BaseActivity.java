package com.velrevan.activity;

import com.velrevan.search.utils.NavigationDrawer;

public abstract class BaseActivity extends NavigationDrawer {

}
