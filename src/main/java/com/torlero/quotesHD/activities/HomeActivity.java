/*
 * Home screen with three buttons. One opens CategoryListActivity to browse quotes. The other two
 * open CollectionCategoryListActivity with a "from" extra of "plain" or "quoted", which picks the
 * image set to list.
 */
package com.torlero.quotesHD.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.torlero.quotesHD.R;
import com.torlero.quotesHD.utility.Utility;

/**
 * Opens the quote categories, the plain image collections or the quoted image collections.
 */
public class HomeActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        findViewById(R.id.btn_quotes).setOnClickListener(this);
        findViewById(R.id.btn_images).setOnClickListener(this);
        findViewById(R.id.btn_quoted_images).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_quotes:
                // The flag is static, and ImageEditingActivity sets it to true before its own
                // pick, so it is cleared here. Otherwise a quote tapped from this path would also
                // be returned instead of only shown.
                Utility.From_Editing = false;
                startActivity(new Intent(this, CategoryListActivity.class));
                break;
            case R.id.btn_images:
                openCollections("plain");
                break;
            case R.id.btn_quoted_images:
                openCollections("quoted");
                break;
        }
    }

    private void openCollections(String from) {
        Intent intent = new Intent(this, CollectionCategoryListActivity.class);
        intent.putExtra("from", from);
        startActivity(intent);
    }
}
