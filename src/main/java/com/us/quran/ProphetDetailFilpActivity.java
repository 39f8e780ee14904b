/*
 * Shows one prophet's details as flippable pages. onCreate reads the index and title extras,
 * builds a ProphetFlipAdapter for that index and registers this activity as the adapter's page
 * listener, so the adapter can ask for a page through onPageSelected, which calls flipTo. The flip
 * and over-flip callbacks only write log lines.
 */
package com.us.quran;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;

import com.us.adapter.ProphetFlipAdapter;
import com.us.adapter.PageListener;
import com.us.quranpro.R;

import se.emilsjolander.flipview.FlipView;
import se.emilsjolander.flipview.FlipView.OnFlipListener;
import se.emilsjolander.flipview.FlipView.OnOverFlipListener;
import se.emilsjolander.flipview.FlipView.OverFlipMode;

/**
 * Shows the details of one prophet as flippable pages, and lets the adapter request page changes
 * through onPageSelected.
 */
public class ProphetDetailFilpActivity extends AppCompatActivity implements PageListener, OnFlipListener, OnOverFlipListener
{

	Toolbar toolbar;
	PageListener pageListener;
	private FlipView flipView;
	int index;
	private ProphetFlipAdapter adapter;
	String title;
	
	@Override
	public void onOverFlip(FlipView v, OverFlipMode mode, boolean overFlippingPrevious, float overFlipDistance, float flipDistancePerPage)
	{
		Log.i("overflip", "overFlipDistance = " + overFlipDistance);
	}

	@Override
	public void onFlippedToPage(FlipView v, int page, long id)
	{
		Log.i("pageflip", "Page: " + page);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		setContentView(R.layout.prophet_filp_activity);
		toolbar = (Toolbar) findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		
		// With no index extra, index 0 is used.
		index = getIntent().getExtras().getInt("index", 0);
		title = getIntent().getExtras().getString("prophetTitle");
		flipView = (FlipView) findViewById(R.id.flip_view);
		adapter = new ProphetFlipAdapter(this, index);
		adapter.setPageListener(this);
		// The listener is read back only after setPageListener has run on the line above.
		pageListener = adapter.getPageListener();
		flipView.setAdapter(adapter);
		flipView.setOnFlipListener(this);
		flipView.peakNext(false);
		// Rubber-band over-flip is what produces the distances that onOverFlip logs.
		flipView.setOverFlipMode(OverFlipMode.RUBBER_BAND);
		flipView.setOnOverFlipListener(this);
		setTitle(title + " Detail");
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item){
		int id = item.getItemId();
		if (id == android.R.id.home) {
			finish();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onPageSelected(int page)
	{
		// Jumps straight to the requested page when the adapter asks for it.
		flipView.flipTo(page);
	}

	
}
