/*
 * Activity with no layout or state of its own; onCreate only defers to AppCompatActivity.
 */
package com.obdevio.www;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public class StackActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
