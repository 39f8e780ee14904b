/*
 * Shows one prophet chosen by the index extra: the title, the HTML mention text and, when one
 * exists, a zoomable map. The same index picks entries from prophetListArray, mentionInQuran and
 * imageResIds, so these three must stay in the same order. onClick dispatches on view id: the map
 * opens a full-size dialog, and the two buttons start the flip detail screen or the mention
 * screen, each passing the title and the index.
 */
package com.us.quran;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import uk.co.senab.photoview.PhotoViewAttacher;

import com.us.quranpro.R;

public class ProphetDetailActivity extends AppCompatActivity implements View.OnClickListener{

	Toolbar toolbar;
	String[]titles;
	TextView quranText, mapLabel;
	Button detailButton, mentionButton;
	ImageView mapImage;
	int index;
	PhotoViewAttacher zoomHelper;
	
	/**
	 * There is one entry per prophet in list order. A 0 means the prophet has no map, and onCreate
	 * makes the map and its label visible only for non-zero entries.
	 */
	int[]imageResIds = { R.drawable.adam, R.drawable.idris, R.drawable.noah, R.drawable.hud, R.drawable.salih, 
			R.drawable.lut, R.drawable.ibrahim, 0, R.drawable.ishaq, R.drawable.yaqub, R.drawable.yusuf, R.drawable.shuaib, 
			R.drawable.ayyub,	R.drawable.musa, 0, R.drawable.dawood, R.drawable.sulaiman, R.drawable.yunus, R.drawable.ilyas, 0, 
			R.drawable.zakariyya, R.drawable.yahya, R.drawable.esa, R.drawable.muhammadsaww
	};
	
	private void showFullImage(ImageView img){
		AlertDialog.Builder dialog = new AlertDialog.Builder(this);
		dialog.setTitle("Full Image");
		LayoutInflater inflater = (LayoutInflater)getSystemService(LAYOUT_INFLATER_SERVICE); 
		View layout = inflater.inflate(R.layout.full_image_map,  (ViewGroup)findViewById(R.id.layout_root));
		((ImageView)layout.findViewById(R.id.fullMapImage)).setImageDrawable(img.getDrawable());
		dialog.setView(layout);
		dialog.setPositiveButton("Ok", new DismissClickListener(this));
        dialog.create();
        dialog.show();
	}
	
	@Override
	public void onClick(View v) {
		// The three id checks are separate ifs, but a view has a single id, so at most one branch
		// runs per click.
		if(v.getId() == R.id.prophetMap){
			showFullImage((ImageView)v);
		}
		if(v.getId() == R.id.detailBtn){
			Intent intent = new Intent(this, ProphetDetailFilpActivity.class);
			intent.putExtra("prophetTitle", titles[index]);
			intent.putExtra("index", index);
			startActivity(intent);
		}
		if(v.getId() == R.id.btnMentionInQuran){
			Intent intent = new Intent(this, InQuranActivityDetail.class);
			intent.putExtra("prophetTitle", titles[index]);
			intent.putExtra("index", index);
			startActivity(intent);
		}
	}

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_prophet_detail);
		
		index = getIntent().getExtras().getInt("index");
		
		toolbar = (Toolbar) findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		
		mapLabel = (TextView)findViewById(R.id.Map);
		
		quranText = (TextView)findViewById(R.id.inQuran);
		quranText.setText(Html.fromHtml(getResources().getStringArray(R.array.mentionInQuran)[index]));
		
		mentionButton = (Button)findViewById(R.id.btnMentionInQuran);
		
		mapImage = (ImageView)findViewById(R.id.prophetMap);
		// The attacher adds pinch zoom to the map. update() is called after setImageResource so it
		// picks up the newly set drawable.
		zoomHelper = new PhotoViewAttacher(mapImage);
		
		detailButton = (Button)findViewById(R.id.detailBtn);
		detailButton.setOnClickListener(this);
		mentionButton.setOnClickListener(this);
		
		titles = getResources().getStringArray(R.array.prophetListArray);
		setTitle(titles[index]);
		
		if(imageResIds[index] != 0){
			mapImage.setImageResource(imageResIds[index]);
			zoomHelper.update();
			mapImage.setVisibility(View.VISIBLE);
			mapLabel.setVisibility(View.VISIBLE);
		}
		
		// The click listener is attached even when no map was set.
		mapImage.setClickable(true);
		mapImage.setOnClickListener(this);
		
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// No menu is inflated, so the action bar shows only the up button handled below.
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();

		if (id == android.R.id.home) {
			finish();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
	
}
