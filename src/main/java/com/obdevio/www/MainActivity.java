/*
 * Creates all four fragments when the activity is built and keeps them in a fixed array whose
 * indices are the bottom menu items' order values. current holds the shown index and is -1 before
 * the first tab. onCreate wires menu selection to showTab and shows tab 0, so each fragment is
 * attached by the transaction that first shows it.
 */
package com.obdevio.www;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.obdevio.www.base.BaseActivity;
import com.obdevio.www.ui.filtrate.filtrateFragment;
import com.obdevio.www.ui.home.HomeFragment;
import com.obdevio.www.ui.shortvod.ShortFragment;
import com.obdevio.www.ui.specialtopic.SpecialtTopicFragment;

import butterknife.BindView;

/**
 * 主页面：首页、筛选、专题、短视频四个标签，每个片段在第一次选中时添加，之后显示或隐藏。
 */
public class MainActivity extends BaseActivity {
    @BindView(R.id.bnv_main)
    public BottomNavigationView bnv_main;

    public final Fragment[] fragments = {HomeFragment.newInstance(), filtrateFragment.newInstance(),
            SpecialtTopicFragment.newInstance(), ShortFragment.newInstance()};
    public int current = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        bnv_main.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                // The item's order, not its id, picks the fragment, so orders must run 0 to 3.
                showTab(item.getOrder());
                return true;
            }
        });
        showTab(0);
    }

    public void showTab(int index) {
        // Reselecting the shown tab does nothing, so no empty transaction is committed.
        if (index == current) return;
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (current >= 0) transaction.hide(fragments[current]);
        if (fragments[index].isAdded()) {
            transaction.show(fragments[index]);
        } else {
            transaction.add(R.id.fl_main, fragments[index]);
        }
        // commit runs later; current is updated at once, so a quick second call compares against
        // the new tab.
        transaction.commit();
        current = index;
    }
}
