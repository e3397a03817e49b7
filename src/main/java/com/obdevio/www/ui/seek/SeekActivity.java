/*
 * Inflates activity_seek on creation and adds no logic of its own beyond BaseActivity.
 */
package com.obdevio.www.ui.seek;

import android.os.Bundle;

import com.obdevio.www.R;
import com.obdevio.www.base.BaseActivity;

/**
 * 搜索页面
 */
public class SeekActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_seek);
    }
}
