/*
 * Launch screen that shows splash artwork, a button that opens a store listing and a later option
 * that moves on to HomeActivity. Each time it starts on Wi-Fi, it makes RogApi fetch quiz
 * questions, rules, quick guide, appendices, definitions and etiquette content. The six fetches
 * run on separate threads that are started together and never joined. Phones are locked to
 * portrait, while tablets keep free rotation.
 */
package air.uk.lightmaker.theanda.rules.ui;

import air.uk.lightmaker.theanda.rules.R;
import air.uk.lightmaker.theanda.rules.data.retrofit.RogApi;
import air.uk.lightmaker.theanda.rules.ui.home.HomeActivity;
import air.uk.lightmaker.theanda.rules.utils.Utils;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.DrawableRes;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.squareup.picasso.Picasso;

public class Splashscreen extends AppCompatActivity {

	private static final String TAG = Splashscreen.class.getSimpleName();

	@BindView(R.id.logo) ImageView mLogo;
	@BindView(R.id.imageView) ImageView mSplashImage;
	@BindView(R.id.app_name) TextView mAppName;

	@BindView(R.id.b_new_get_rules_app) Button bGetNewApp;
	@BindView(R.id.tv_new_app_text) TextView tvNewAppText;
	@BindView(R.id.tv_later) TextView tvLater;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setDeviceOrientation();

		// If activity is not root AND activity contains category launcher AND the action is main -> FINISH
		if (!isTaskRoot() && getIntent().hasCategory(Intent.CATEGORY_LAUNCHER) && getIntent().getAction() != null &&
				getIntent().getAction().equals(Intent.ACTION_MAIN)) {
			finish();
			return;
		}

		setContentView(R.layout.activity_splashscreen);
		ButterKnife.bind(this);

		loadImage(R.drawable.rog_splashscreen, mSplashImage);
		loadImage(R.drawable.splash_logo, mLogo);

		// May be null when the font asset fails to load, and is then applied as null to all four
		// views.
		Typeface font = getCustomFont();

		bGetNewApp.setTypeface(font);
		mAppName.setTypeface(font);
		tvNewAppText.setTypeface(font);
		tvLater.setTypeface(font);
	}

	@Override
	public void onStart() {
		super.onStart();

		// Runs on every start, so coming back to this screen on Wi-Fi starts all downloads again.
		checkConnection();
	}

	/**
	 * On GetRules Button click -> Redirect to Play Store
	 */
	@OnClick(R.id.b_new_get_rules_app) void redirectToPlayStore() {
		try {
			// market: URIs need a store app; without one, ActivityNotFoundException leads to the
			// same listing over https.
			startActivity(new Intent(Intent.ACTION_VIEW,
					Uri.parse("market://details?id=com.randa.android")));
		} catch (ActivityNotFoundException anfe) {
			startActivity(new Intent(Intent.ACTION_VIEW,
					Uri.parse("https://play.google.com/store/apps/details?id=com.randa.android")));
		}
	}

	@OnClick(R.id.tv_later) void onLaterClick() {
		// Finishing first removes the splash from the back stack, so pressing back from
		// HomeActivity does not return here.
		finish();
		startActivity(new Intent(this, HomeActivity.class));
	}

	/**
	 * Check connection before api call
	 */
	private void checkConnection() {
		// Off Wi-Fi, nothing is downloaded.
		if (Utils.isOnWiFi(this)) {
			downloadData();
		}
	}

	private void downloadData() {
		// One RogApi instance is shared by all six threads, so its download methods run
		// concurrently on it.
		final RogApi api = new RogApi(Splashscreen.this);

		Thread quiz = new Thread(new Runnable() {
			@Override
			public void run() {
				api.downloadQuizQuestions();
			}
		});

		quiz.start();

		Thread rules = new Thread(new Runnable() {
			@Override
			public void run() {
				api.downloadRules();
			}
		});
		rules.start();

		Thread quickGuide = new Thread(new Runnable() {
			@Override
			public void run() {
				api.downloadQuickGuide();
			}
		});
		quickGuide.start();

		Thread appendices = new Thread(new Runnable() {
			@Override
			public void run() {
				api.downloadAppendices();
			}
		});
		appendices.start();

		Thread definitions = new Thread(new Runnable() {
			@Override
			public void run() {
				api.downloadDefinitions();
			}
		});
		definitions.start();

		Thread etiquette = new Thread(new Runnable() {
			@Override
			public void run() {
				api.downloadEtiquette();
			}
		});
		etiquette.start();
	}

	/**
	 * Logs the error and returns null when the font asset cannot be loaded.
	 */
	private Typeface getCustomFont() {
		Typeface customFont = null;
	 	try {
			customFont = Typeface.createFromAsset(getAssets(), "Radikal-Regular.otf");
		} catch (Exception e) {
			Log.e(TAG, "Unable to load typeface: " + e.getMessage());
		}
		return customFont;
	}

	private void loadImage(@DrawableRes int drawableResId, ImageView imageView) {
		Picasso.with(this).load(drawableResId).into(imageView);
	}

	private void setDeviceOrientation() {
		// is_tablet is a resource boolean, so its value follows the device's resource qualifiers.
		boolean isTablet = getResources().getBoolean(R.bool.is_tablet);

		if (!isTablet) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}
	}
}
