/*
 * Works like the resolution dialog: a pick-and-finish list fed from the "save_items" extra, with a
 * title built from the "width" and "height" extras. The tapped position goes to the static
 * selectedItem and the activity finishes with RESULT_OK.
 */
package com.tools.remove.unwanted.photos.techno.world;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

public class Techno_DialogSaveSendActivity extends Activity implements AdapterView.OnItemClickListener{
    public static final String CLICKED_ITEM_EXTRA = "clicked_item";
    /**
     * -1 until a tap; being static, it keeps the last pick across launches until overwritten.
     */
    public static int selectedItem = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //setting up layout
        this.requestWindowFeature(Window.FEATURE_LEFT_ICON);
        setContentView(R.layout.techno_dialog_save_send);
        getWindow().setFeatureDrawableResource(Window.FEATURE_LEFT_ICON, android.R.drawable.ic_dialog_info);

        //listview + adapter
        ListView saveList = (ListView) findViewById(R.id.save_list);
        saveList.setOnItemClickListener(this);
        ArrayList<String> options = getIntent().getStringArrayListExtra("save_items");
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, options);
        saveList.setAdapter(adapter);

        //set title text
        int currentLabelW = getIntent().getIntExtra("width", 0);
        int currentLabelH = getIntent().getIntExtra("height", 0);
        TextView saveTitleTextView = (TextView)findViewById(R.id.save_title);
        // With width 640 and height 480 the title ends in " (640x480)"; with both missing it ends
        // in " (0x0)".
        String newTitle = getString(R.string.select_save_dialog_title) + " (" + currentLabelW + "x" + currentLabelH + ")";
        saveTitleTextView.setText(newTitle);

        //set title
        setTitle("");

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        setResult(Activity.RESULT_OK);
        Techno_DialogSaveSendActivity.selectedItem = position;
        finish();
    }
}
