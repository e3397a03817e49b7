/*
 * Binds annotated views after every setContentView(int), so subclass fields are set once that call
 * returns.
 */
package com.obdevio.www.base;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

public class BaseActivity extends AppCompatActivity {
    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        ButterKnife.bind(this);
    }
}
