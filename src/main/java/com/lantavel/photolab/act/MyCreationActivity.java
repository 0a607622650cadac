/*
 * Lists the files in the Gallery folder under external storage plus Common.SDCardPath. It shows
 * each file as a decoded image in a grid, using an adapter whose views are built in code.
 */
package com.lantavel.photolab.act;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.lantavel.photolab.CommonPlace.Common;
import com.lantavel.photolab.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * My work: the pictures saved in the app's Gallery folder
 */
public class MyCreationActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_creation);
        ArrayList<File> pictures = new ArrayList<>();
        // listFiles returns null when the folder is missing or can't be read; the check then
        // leaves the list empty, so the grid shows nothing.
        File[] files = new File(Environment.getExternalStorageDirectory() + Common.SDCardPath + "Gallery/").listFiles();
        if (files != null) {
            pictures.addAll(Arrays.asList(files));
        }
        GridView gridMyCreation = (GridView) findViewById(R.id.gridMyCreation);
        // The resource id is 0 because getView builds each cell itself and never inflates a
        // layout.
        gridMyCreation.setAdapter(new ArrayAdapter<File>(this, 0, pictures) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // A recycled cell is reused as an ImageView, which holds because every cell this
                // adapter makes is one.
                ImageView imageView = convertView == null ? new ImageView(getContext()) : (ImageView) convertView;
                // The whole file is decoded again each time a cell appears; a file that can't be
                // decoded gives null, which leaves the cell blank.
                imageView.setImageBitmap(BitmapFactory.decodeFile(getItem(position).getPath()));
                return imageView;
            }
        });
    }
}
