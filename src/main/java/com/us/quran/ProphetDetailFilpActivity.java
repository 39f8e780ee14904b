package com.us.quran;

import android.os.Bundle;
import android.support.v7.app.q;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;

import com.us.adapter.ProphetFlipAdapter;
import com.us.adapter.PageListener;
import com.us.quranpro.R;

import se.emilsjolander.flipview.FlipView;
import se.emilsjolander.flipview.e;
import se.emilsjolander.flipview.f;
import se.emilsjolander.flipview.i;

/**
 * Shows the details of one prophet as flippable pages, and lets the adapter request page changes
 * through goToPage.
 */
public class ProphetDetailFilpActivity extends q implements PageListener, f, e
{

	Toolbar toolbar;
	PageListener pageListener;
	private FlipView flipView;
	int index;
	private ProphetFlipAdapter adapter;
	String title;
	
	@Override
	public void a(FlipView v, i mode, boolean overFlippingPrevious, float overFlipDistance, float flipDistancePerPage)
	{
		Log.i("overflip", "overFlipDistance = " + overFlipDistance);
	}

	@Override
	public void a(FlipView v, int page, long id)
	{
		Log.i("pageflip", "Page: " + page);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		setContentView(R.layout.prophet_filp_activity);
		toolbar = (Toolbar) findViewById(R.id.toolbar);
		a(toolbar);
		g().a(true);
		
		// Falls back to index 0 when the extra is missing, though getExtras() must not be null.
		index = getIntent().getExtras().getInt("index", 0);
		title = getIntent().getExtras().getString("prophetTitle");
		flipView = (FlipView) findViewById(R.id.flip_view);
		adapter = new ProphetFlipAdapter(this, index);
		// Registers this activity with the adapter, then reads the same listener back.
		adapter.setPageListener(this);
		pageListener = adapter.getPageListener();
		flipView.setAdapter(adapter);
		flipView.setOnFlipListener(this);
		flipView.a(false);
		// Rubber band over flip; the listener only logs the distance.
		flipView.setOverFlipMode(i.RUBBER_BAND);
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
	public void goToPage(int page)
	{
		flipView.b(page);
	}

	
}
