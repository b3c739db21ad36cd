/*
 * Shows the strings from the "resol_items" extra as a dialog-style list. Tapping one stores its
 * position in the static selectedItem and finishes with RESULT_OK, so the caller reads the choice
 * from that field rather than from a result intent.
 */
package com.tools.remove.unwanted.photos.techno.world;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;

public class Techno_DialogResolutionActivity extends Activity implements AdapterView.OnItemClickListener{

    public static final String CLICKED_ITEM_EXTRA = "clicked_item";
    /**
     * Static and shared by all instances: -1 until a tap, then the last tapped position until the
     * next tap overwrites it.
     */
    public static int selectedItem = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //setting up layout
        this.requestWindowFeature(Window.FEATURE_LEFT_ICON);
        setContentView(R.layout.techno_dialog_resolution);
        getWindow().setFeatureDrawableResource(Window.FEATURE_LEFT_ICON, android.R.drawable.ic_dialog_info);

        //listview + adapter
        ListView resolList = (ListView) findViewById(R.id.resol_list);
        resolList.setOnItemClickListener(this);
        ArrayList<String> options = getIntent().getStringArrayListExtra("resol_items");
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, options);
        resolList.setAdapter(adapter);

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        setResult(Activity.RESULT_OK);
        Techno_DialogResolutionActivity.selectedItem = position;
        finish();
    }
}
