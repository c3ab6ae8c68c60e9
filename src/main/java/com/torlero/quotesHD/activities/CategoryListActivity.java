/*
 * Shows eight category buttons in a grid and opens the quote list for the tapped one, passing its
 * grid position as catId. When Utility.From_Editing is set, the list is opened for a result, and
 * the "quotes" string it returns is passed back to this activity's own caller before this activity
 * finishes. Otherwise the list is opened normally and nothing comes back.
 */
package com.torlero.quotesHD.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;

import com.torlero.quotesHD.R;
import com.torlero.quotesHD.adapter.GridCategoryAdapter;
import com.torlero.quotesHD.adapter.StringAdapter;
import com.torlero.quotesHD.utility.Utility;

import java.util.ArrayList;

public class CategoryListActivity extends BaseActivity {

    private ListView lvCategories;
    StringAdapter categoryAdapter;
    ArrayList<String> categories;
    private GridView gvCategory;
    ArrayList<Integer> category;
    private static final int RE_QUOTES = 1;
    private Bundle bundle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_category_list);
        bindView();

    }

    private void bindView() {

        gvCategory = (GridView) findViewById(R.id.gv_category);
        // Order matters because the list index becomes catId: QuotesListActivity maps 0 to marked
        // quotes and 1 to 7 to the named categories. The first entry must therefore stay the
        // my-quote button; for example, tapping the fourth button sends 3, which loads Honeymoon.
        category = new ArrayList<>();
        category.add(R.drawable.btn_home_my_quote);
        category.add(R.drawable.btn_home_brakeup);
        category.add(R.drawable.btn_home_engagement);
        category.add(R.drawable.btn_home_honeymoon);
        category.add(R.drawable.btn_home_love);
        category.add(R.drawable.btn_home_romentic);
        category.add(R.drawable.btn_home_thought);
        category.add(R.drawable.btn_home_wedding);

        GridCategoryAdapter gridCategoryAdapter = new GridCategoryAdapter(this, category);
        gvCategory.setAdapter(gridCategoryAdapter);

        gvCategory.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (Utility.From_Editing) {
                    Intent intent = new Intent(CategoryListActivity.this, QuotesListActivity.class);
                    intent.putExtra("catId", position);
                    startActivityForResult(intent, RE_QUOTES);
                } else {
                    Intent intent = new Intent(CategoryListActivity.this, QuotesListActivity.class);
                    intent.putExtra("catId", position);
                    startActivity(intent);
                }

            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only an OK result from the quote list is relayed, and a cancelled result leaves this
        // screen open. The extras must hold "quotes", which is forwarded unchanged to the caller.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case RE_QUOTES: {
                    bundle = data.getExtras();
                    String strQuotes = bundle.getString("quotes");
                    Intent intent = new Intent();
                    intent.putExtra("quotes", strQuotes);
                    setResult(RESULT_OK, intent);
                    finish();
                    break;
                }

            }
        }

    }
}
