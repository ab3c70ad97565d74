package com.landeren.androids.Activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;

import com.landeren.androids.R;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * One uploaded picture ("picUrl") over the whole screen; a tap closes it.
 */
public class PicViewActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().hide();
        setContentView(R.layout.activity_pic_view);
        ImageView iv_pic = (ImageView) findViewById(R.id.iv_pic);
        // ImageLoader.getInstance needs a configuration set up before this screen opens.
        ImageLoader.getInstance().displayImage(getIntent().getStringExtra("picUrl"), iv_pic);
        iv_pic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
