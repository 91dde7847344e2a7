package com.velrevan.search.bubble;

import android.os.Bundle;
import android.os.PersistableBundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

public class BubbleActivity extends AppCompatActivity {

    /**
     * Only this two-bundle overload sets the layout. The one-bundle onCreate is not overridden in
     * this class.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState, @Nullable PersistableBundle persistentState) {
        super.onCreate(savedInstanceState, persistentState);

        super.onCreate(savedInstanceState);
        setContentView(2131558453);
    }

}
