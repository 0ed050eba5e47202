/*
 * Screen that fills its list with the song_names string array, one name per row. attachBaseContext
 * swaps in the context from LocaleHelper before onCreate runs, so getResources there already reads
 * the stored language.
 */
package com.ralmerix;

import android.content.Context;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Lists all 108 names in the stored language.
 */
public class AllNamesActivity extends AppCompatActivity {
    protected void attachBaseContext(final Context context) {
        super.attachBaseContext(LocaleHelper.onAttach(context));
    }

    protected void onCreate(final Bundle bundle) {
        super.onCreate(bundle);
        this.setContentView(R.layout.activity_all_names);
        ((ListView)this.findViewById(R.id.listNames)).setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, this.getResources().getStringArray(R.array.song_names)));
    }
}
