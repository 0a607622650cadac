/*
 * Decodes the file whose path arrives in the FinalURI extra, once in onCreate, and puts it in the
 * layout's image view.
 */
package com.lantavel.photolab.act;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.ImageView;

import com.lantavel.photolab.R;

/**
 * Shows the saved picture whose path comes in FinalURI
 */
public class SaveImageActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_save_image);
        ImageView imgSavedImage = (ImageView) findViewById(R.id.imgSavedImage);
        // A file that can't be decoded gives a null bitmap, which leaves the view empty.
        imgSavedImage.setImageBitmap(BitmapFactory.decodeFile(getIntent().getStringExtra("FinalURI")));
    }
}
