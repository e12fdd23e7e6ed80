/*
 * Shows the start screen: a three-column grid with one cell per entry of CategoryDetail.cat_name,
 * plus buttons to the favourites and search screens. The grid rows are built in the array's order,
 * so a cell's position is the cat_id that category's detail screen receives.
 */
package org.telnerix.learnrussianapp;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.util.ArrayList;

/**
 * The launcher: a grid of every category, in CategoryDetail's order since a row's position is the
 * cat_id it opens, and the ways to the favourites and the search screens.
 */
public class Main2 extends AppCompatActivity {

    public static ArrayList<DataModel> dataModels = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main2);

        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.card_recycler_view);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        ArrayList<Categories> categories = new ArrayList<>();
        // Keeping the array's order lines each cell's position up with its index in cat_name, the
        // index the detail screen is opened with.
        for (String name : CategoryDetail.cat_name) {
            Categories category = new Categories();
            category.setCategory_name(name);
            categories.add(category);
        }
        recyclerView.setAdapter(new DataAdapter(this, categories));

        findViewById(R.id.favourites).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Main2.this, FavActivity.class));
            }
        });
        findViewById(R.id.search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Main2.this, SearchAllScreen.class));
            }
        });
    }

    /**
     * Opens the Premium purchase screen from this activity.
     */
    public void purchaseMethod() {
        startActivity(new Intent(this, Premium.class));
    }
}
