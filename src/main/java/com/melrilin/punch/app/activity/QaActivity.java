/*
 * FAQ screen that shows each entry of the mine_qa_entries string array as one row inflated from
 * item_qa_layout. This ArrayAdapter constructor expects that layout's root to be a TextView. Back
 * finishes the screen.
 */
package com.melrilin.punch.app.activity;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.wifi.speed.mars.network.free.gift.R;

/**
 * FAQ page: a title and the questions with their answers.
 */
public class QaActivity extends _BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_qa_layout);
        findViewById(R.id.qa_back).setOnClickListener(v -> finish());
        ((ListView) findViewById(R.id.qa_list)).setAdapter(new ArrayAdapter<>(this,
            R.layout.item_qa_layout, getResources().getStringArray(R.array.mine_qa_entries)));
    }
}
