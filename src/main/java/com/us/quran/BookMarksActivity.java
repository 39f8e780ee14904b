/*
 * Lists saved bookmarks from a JsonFileStore and lets the user delete them one at a time or all at
 * once. On every resume the store is reloaded, and its keys are copied in sorted order into
 * bookMarkKeys, the list the adapter was built over. That same list object feeds the ListView for
 * the activity's whole life. A row's delete control calls onClick, with this activity as the
 * listener. onClick removes the key from the store's JSON, saves the store and plays the slide-out
 * animation on the row; the animation's listener is set up in onCreate.
 */
package com.us.quran;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ListView;
import android.widget.Toast;

import com.google.common.collect.Lists;
import com.us.adapter.BookMarkAdapter;
import com.us.model.JsonFileStore;
import com.us.quranpro.R;

import java.util.ArrayList;
import java.util.Collections;

public class BookMarksActivity extends android.support.v7.app.AppCompatActivity implements View.OnClickListener{
    ListView listView;
    JsonFileStore bookMarkStore;
    ArrayList bookMarkKeys;
    View emptyView;
    BookMarkAdapter adapter;
    Toolbar toolbar;
    Animation removeAnimation;
    int requestCode=323;
    int selectedPosition=0;
    @Override
    public void onClick(View v) {
        // The clicked view sits two levels inside its list row, so its grandparent is the row that
        // gets the slide-out animation.
        View row = (View)v.getParent().getParent();
        // The position comes from the ListView, so it matches bookMarkKeys only while the keys are
        // in the same sorted order the adapter shows.
        selectedPosition=listView.getPositionForView(v);
        // Only the JSON entry is removed and saved here; bookMarkKeys itself is not changed by
        // this method.
        bookMarkStore.bookmarksJson.remove((String)bookMarkKeys.get(selectedPosition));
        row.startAnimation(removeAnimation);
        bookMarkStore.saveBookmarks();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_book_marks);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("BookMarks");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        listView=(ListView)findViewById(R.id.listViewBookMarks);
        emptyView=findViewById(R.id.textViewEmpty);
        listView.setEmptyView(emptyView);
        bookMarkStore=new JsonFileStore(this);
        bookMarkKeys=new ArrayList();
        listView.setOnItemClickListener(new BookMarkItemClickListener(this));
        removeAnimation= AnimationUtils.loadAnimation(this,R.anim.slide_out);
        removeAnimation.setAnimationListener(new BookMarkAnimationListener(this));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_book_marks, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled =false;
        int id = item.getItemId();
        switch(id){
            case R.id.action_remove_all:
                // The confirm dialog is shown only when there is at least one bookmark; an empty
                // list gets a toast instead.
                if(bookMarkKeys.size()>0) {
                    android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(this);
                    builder.setTitle("Remove All");
                    builder.setMessage("Are you sure to remove all BookMarks?");
                    builder.setPositiveButton("YES", new ClearBookmarksListener(this));
                    builder.setNegativeButton("NO", new CancelClearBookmarksListener(this));
                    android.support.v7.app.AlertDialog al = builder.create();
                    al.show();
                } else {
                    Toast.makeText(this, "No BookMark Found", Toast.LENGTH_SHORT).show();

                }
                handled = true;
                break;
            case android.R.id.home:
                finish();
                handled=true;
                break;
        }
        // Any item not matched above goes to the base class.
        if(handled==false){
            handled=super.onOptionsItemSelected(item);
        }
        return handled;
    }

    @Override
    protected void onResume() {
        // Reloading on each resume picks up changes made to the stored bookmarks while this screen
        // was hidden.
        bookMarkStore.loadBookmarks();
        // The list is cleared and refilled in place rather than replaced, because the adapter
        // holds this same object and notifyDataSetChanged only helps if that object's contents
        // changed.
        bookMarkKeys.clear();
        bookMarkKeys.addAll(Lists.newArrayList(bookMarkStore.bookmarksJson.keys()));
        // The keys are strings, so the order is lexicographic: "10" sorts before "9".
        Collections.sort(bookMarkKeys);
        if(adapter==null){
            adapter=new BookMarkAdapter(this,R.layout.list_item_bookmark,bookMarkKeys,bookMarkStore,this);
            listView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
        super.onResume();
    }


}
