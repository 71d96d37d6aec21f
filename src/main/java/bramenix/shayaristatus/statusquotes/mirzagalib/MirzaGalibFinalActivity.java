/*
 * Shows a swipeable pager of quote texts received through the intent, along with a parallel id
 * list and a start position. It offers share, copy, SMS, targeted send, random jump and favourite
 * toggle actions, most of them on the quote at currentPosition. Each favourite lookup or change
 * opens a QuoteDatabaseHelper, runs createDatabase then openDatabase, queries Quote_Master by
 * Quote_Id, and closes the helper again. Banner and interstitial ads are requested only when
 * NetworkUtils reports a network at creation, and the interstitial is shown on back navigation if
 * it has loaded.
 */
package bramenix.shayaristatus.statusquotes.mirzagalib;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.SQLException;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import bramenix.shayaristatus.statusquotes.BrameNixTextViewWithFont;
import bramenix.shayaristatus.statusquotes.NetworkUtils;
import bramenix.shayaristatus.statusquotes.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Random;

public class MirzaGalibFinalActivity extends AppCompatActivity {

	ViewPager viewPager;
	LinearLayout layoutContainer;
	ImageView shareButton, favouriteButton, copyButton, randomButton, smsButton,
			whatsappButton;
	BrameNixTextViewWithFont pageNumberView;

	/**
	 * Both lists are replaced in onCreate by the intent extras; index i of statusIds is the
	 * Quote_Id of the text at index i of statusList.
	 */
	ArrayList<String> statusList = new ArrayList<String>();
	ArrayList<Integer> statusIds = new ArrayList<Integer>();
	int startPosition;
	/**
	 * Index of the page last reported by onPageScrolled; every button handler except random reads
	 * the quote and id at this index.
	 */
	int currentPosition;
	int statusCount;
	
	/**
	 * Initialised with the activity itself, so the anonymous listeners can use it as their
	 * Context.
	 */
	Context appContext = this;

	/** INTERSTITIAL AD SECTION - START */
	private InterstitialAd interstitialAd;
	/** INTERSTITIAL AD SECTION - END */

	/** BANNER AD SECTION - START */
	private void loadBannerAd() {
		// Any exception while building the banner is swallowed, so a missing container or ad error
		// leaves the screen without a banner instead of stopping it.
		try{
			/** BANNER AD SECTION */
			final AdView adView = new AdView(this);
			adView.setAdSize(AdSize.SMART_BANNER);
			adView.setAdUnitId(getResources().getString(R.string.admobbanner));
			// Get the ad container from the layout and add the ad to it
			final RelativeLayout brameNixAdsLayout = (RelativeLayout) findViewById(R.id.rlBrameNixAdsBanner);
			brameNixAdsLayout.addView(adView);

			AdRequest adRequest = new AdRequest.Builder().build();
			adView.setAdListener(new AdListener() {
				@Override
				public void onAdFailedToLoad(int errorCode) {
				}

				@Override
				public void onAdLoaded() {
					// The container is made visible only once an ad arrives; a failed load leaves
					// the visibility the layout gave it.
					brameNixAdsLayout.setVisibility(View.VISIBLE);
				}
			});
			adView.loadAd(adRequest);
		} catch(Exception e){}
	}
	/** BANNER AD SECTION - END */

	private void loadInterstitialAd() {
		// Exceptions are swallowed here and interstitialAd can stay null; onBackPressed has its
		// own catch to cope with that.
		try {
			AdRequest interstitialRequest = new AdRequest.Builder().build();
			interstitialAd = new InterstitialAd(this);
			interstitialAd.setAdUnitId(getResources().getString(R.string.admobinter));
			interstitialAd.loadAd(interstitialRequest);
		} catch (Exception e) {
		}
	}

	@Override
	public void onBackPressed() {
		// The interstitial shows only if a network is available now and the ad has loaded; if ads
		// were never requested, interstitialAd is null, the exception is caught, and back
		// navigation proceeds either way.
		if (NetworkUtils.isNetworkAvailable(getBaseContext())) {
			try {
				if (interstitialAd.isLoaded()) {
					interstitialAd.show();
				}
			} catch (Exception e) {
			}
		}
		super.onBackPressed();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		setContentView(R.layout.mirzagalib_activity_final);

		if (NetworkUtils.isNetworkAvailable(getBaseContext())) {
			loadBannerAd();
			loadInterstitialAd();
		}

		viewPager = (ViewPager) findViewById(R.id.viewpager);
		layoutContainer = (LinearLayout) findViewById(R.id.RelativeLayout1);

		Intent intent = getIntent();
		shareButton = (ImageView) findViewById(R.id.share);
		favouriteButton = (ImageView) findViewById(R.id.fevrit);
		copyButton = (ImageView) findViewById(R.id.copy);
		randomButton = (ImageView) findViewById(R.id.random);
		pageNumberView = (BrameNixTextViewWithFont) findViewById(R.id.pagenumber);
		smsButton = (ImageView)findViewById(R.id.face);
		whatsappButton = (ImageView)findViewById(R.id.whatup);

		statusIds = intent.getIntegerArrayListExtra("MIRZAGALIBSTATUSID");
		statusList = intent.getStringArrayListExtra("MIRZAGALIBSTATUS");
		// A missing POSITION extra defaults to 0; later code indexes both lists with the same
		// position, so they must be the same length.
		startPosition = intent.getIntExtra("POSITION", 0);

		viewPager.setAdapter(new QuotePagerAdapter(MirzaGalibFinalActivity.this,
				statusList));
		viewPager.setCurrentItem(startPosition);

		statusCount = statusList.size();

		// Positions are zero-based, so one is added for display: starting at index 2 of 5 quotes
		// shows 3/5.
		pageNumberView.setText(startPosition + 1 + "/" + statusCount);

		viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
				// The work happens in onPageScrolled rather than onPageSelected, so the position,
				// counter and favourite icon follow the page during a swipe; each callback opens
				// the database and reads one row.
				currentPosition = position;
				pageNumberView.setText(position + 1 + "/" + statusCount);

				QuoteDatabaseHelper myDbHelper = new QuoteDatabaseHelper(
						MirzaGalibFinalActivity.this);
				try {
					myDbHelper.createDatabase();
				} catch (IOException ioe) {
					throw new Error("Unable to create database");
				}
				try {
					myDbHelper.openDatabase();
				} catch (SQLException sqle) {
					throw sqle;
				}

				String sql = "SELECT * FROM Quote_Master WHERE Quote_Id="
						+ String.valueOf(statusIds.get(currentPosition));

				Cursor cursor = myDbHelper.database.rawQuery(sql, null);
				if (cursor.getCount() > 0) {
					cursor.moveToFirst();
					// Column 3 is read as text, and only the exact string 1 shows the favourite
					// icon.
					if (cursor.getString(3).equals("1")) {
						favouriteButton.setImageResource(R.drawable.bramenix_favourite);
					} else {
						favouriteButton.setImageResource(R.drawable.bramenix_unlike);
					}
				}
				cursor.close();
				myDbHelper.close();
			}

			@Override
			public void onPageScrollStateChanged(int state) {

			}

			@Override
			public void onPageSelected(int position) {

			}
		});
		shareButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Animation animTranslate = AnimationUtils.loadAnimation(appContext, R.anim.forbutton);
				shareButton.startAnimation(animTranslate);
				
				Intent share = new Intent(Intent.ACTION_SEND);
				share.putExtra(
						Intent.EXTRA_TEXT,
						statusList.get(currentPosition) + "\n\n"
								+ "Find Amazing Mirza Ghalib Shayari App From Here\n\n"
								+ "https://play.google.com/store/apps/details?id=" + appContext.getPackageName());
				share.setType("text/plain");
				appContext.startActivity(Intent.createChooser(share, "Share Mirza Ghalib Shayari Via.."));
			}
		});
		
		favouriteButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Animation animTranslate = AnimationUtils.loadAnimation(appContext, R.anim.forbutton);
				favouriteButton.startAnimation(animTranslate);
				
				QuoteDatabaseHelper myDbHelper = new QuoteDatabaseHelper(MirzaGalibFinalActivity.this);
				try {
					myDbHelper.createDatabase();
				} catch (IOException ioe) {
					throw new Error("Unable to create database");
				}
				try {
					myDbHelper.openDatabase();
				} catch (SQLException sqle) {
					throw sqle;
				}

				// Reads the current fav value of the row at currentPosition; favValue stays 0 when
				// no row matches, so the branch below then writes 1.
				String sql = "SELECT * FROM Quote_Master where Quote_Id ="
						+ String.valueOf(statusIds.get(currentPosition));
				Cursor cursor = myDbHelper.database.rawQuery(sql, null);
				String favValue = "0";
				if (cursor.getCount() > 0) {
					cursor.moveToFirst();
					favValue = cursor.getString(3);
				}
				cursor.close();

				// Only the string 0 counts as not favourite here, so any other stored value is
				// written back as 0; the icon and the toast follow the value written.
				if (favValue.equals("0")) {
					String query = "UPDATE Quote_Master SET fav = '1' where Quote_Id="
							+ String.valueOf(statusIds.get(currentPosition));
					
					myDbHelper.database.execSQL(query);
					favouriteButton.setImageResource(R.drawable.bramenix_favourite);
					Toast.makeText(getApplication(), "Added to Favourite...!!!", Toast.LENGTH_LONG).show();
				} else {
					String query = "UPDATE Quote_Master SET fav = '0' WHERE Quote_Id="
							+ String.valueOf(statusIds.get(currentPosition));
					
					myDbHelper.database.execSQL(query);
					favouriteButton.setImageResource(R.drawable.bramenix_unlike);
					Toast.makeText(getApplication(), "Removed from Favourite...!!!", Toast.LENGTH_LONG).show();
				}
				myDbHelper.close();
			}
		});

		copyButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Animation animTranslate = AnimationUtils.loadAnimation(appContext, R.anim.forbutton);
				copyButton.startAnimation(animTranslate);
				
				ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
				// The clip holds only the quote text, without the promotional lines that the share
				// actions append.
				ClipData clip = ClipData.newPlainText("label",
						statusList.get(currentPosition));
				clipboard.setPrimaryClip(clip);
				Toast.makeText(getApplication(), "Shayari has been Copied...!!!", Toast.LENGTH_SHORT).show();
			}
		});
		
		smsButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Animation animTranslate = AnimationUtils.loadAnimation(appContext, R.anim.forbutton);
				smsButton.startAnimation(animTranslate);
				
				// An sms: URI with no number opens a messaging app with the body prefilled and
				// leaves the choice of recipient to the user.
				Intent appIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("sms:"));
				appIntent.putExtra("sms_body", statusList.get(currentPosition) + "\n\n"
								+ "Find Amazing Mirza Ghalib Shayari App From Here\n\n"
								+ "https://play.google.com/store/apps/details?id=" + appContext.getPackageName());
				startActivity(appIntent);
				
			}
		});

		whatsappButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Animation animTranslate = AnimationUtils.loadAnimation(appContext, R.anim.forbutton);
				whatsappButton.startAnimation(animTranslate);
				
				Intent sendIntent = new Intent(Intent.ACTION_SEND);
				sendIntent.setType("text/plain");
				String shareStatusText = statusList.get(currentPosition) + "\n\n" +
								"Find Amazing Mirza Ghalib Shayari App From Here\n\n" +
								"https://play.google.com/store/apps/details?id=" + appContext.getPackageName();
								
				// setPackage limits the send to a single app, and the chooser title is the share
				// text itself.
				sendIntent.setPackage("com.whatsapp");
				sendIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
				sendIntent.putExtra(Intent.EXTRA_TEXT, shareStatusText);
				appContext.startActivity(Intent.createChooser(sendIntent, shareStatusText));
			}
		});
		
		randomButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Animation animTranslate = AnimationUtils.loadAnimation(appContext, R.anim.forbutton);
				randomButton.startAnimation(animTranslate);
				
				// nextInt(size) returns 0 to size-1 and throws on an empty list; with 4 quotes, an
				// nRand of 3 shows 4/4 and moves the pager to the last page.
				int nRand = new Random().nextInt(statusList.size());	// create a pseudo-random generator
				String randomShayari = statusList.get(nRand);
				pageNumberView.setText(nRand + 1 + "/" + statusCount);

				QuoteDatabaseHelper myDbHelper = new QuoteDatabaseHelper(
						MirzaGalibFinalActivity.this);
				try {
					myDbHelper.createDatabase();
				} catch (IOException ioe) {
					throw new Error("Unable to create database");
				}
				try {
					myDbHelper.openDatabase();
				} catch (SQLException sqle) {
					throw sqle;
				}

				String sql = "SELECT * FROM Quote_Master WHERE Quote_Id="
						+ String.valueOf(statusIds.get(nRand));

				Cursor cursor = myDbHelper.database.rawQuery(sql, null);
				if (cursor.getCount() > 0) {
					cursor.moveToFirst();
					// The pager moves only when the chosen id still has a row, while the counter
					// above is updated regardless.
					viewPager.setCurrentItem(nRand);
					if (cursor.getString(3).equals("1")) {
						favouriteButton.setImageResource(R.drawable.bramenix_favourite);
					} else {
						favouriteButton.setImageResource(R.drawable.bramenix_unlike);
					}
				}
				cursor.close();
				myDbHelper.close();
			}
		});
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		
		switch (item.getItemId()) {
		case android.R.id.home:
			// After onBackPressed the case falls through to default and still returns the
			// superclass result.
			onBackPressed();
		default:
			break;
		}

		return super.onOptionsItemSelected(item);
	}


}
