/*
 * Downloads the six content lists in one language and hands each to the rest of the app as a
 * sticky EventBus event. The constructor first reads the last sync time from the default
 * SharedPreferences. It then builds a Retrofit client whose interceptor sends that time as
 * If-Modified-Since on every request, and reads the language from LocaleUtils. After that the
 * download methods can be called in any order, and each is enqueued asynchronously. All replies
 * share one stored timestamp: the first changed list writes the current time, and any failure
 * writes back the date this instance sent, tracked through the mTimestampUpdated flag.
 */
package air.uk.lightmaker.theanda.rules.data.retrofit;

import air.uk.lightmaker.theanda.rules.data.event.appendices.AppendicesDownloadedEvent;
import air.uk.lightmaker.theanda.rules.data.event.persistence.DefinitionsDownloadedEvent;
import air.uk.lightmaker.theanda.rules.data.event.persistence.EtiquetteDownloadedEvent;
import air.uk.lightmaker.theanda.rules.data.event.persistence.QuickGuideDownloadedEvent;
import air.uk.lightmaker.theanda.rules.data.event.persistence.RulesDownloadedEvent;
import air.uk.lightmaker.theanda.rules.data.event.quiz.QuizQuestionsDownloadedEvent;
import air.uk.lightmaker.theanda.rules.data.model.Appendix;
import air.uk.lightmaker.theanda.rules.data.model.Definition;
import air.uk.lightmaker.theanda.rules.data.model.Etiquette;
import air.uk.lightmaker.theanda.rules.data.model.Question;
import air.uk.lightmaker.theanda.rules.data.model.QuickGuide;
import air.uk.lightmaker.theanda.rules.data.model.Rule;
import air.uk.lightmaker.theanda.rules.utils.Constants;
import air.uk.lightmaker.theanda.rules.utils.LocaleUtils;
import air.uk.lightmaker.theanda.rules.utils.Utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.support.annotation.NonNull;
import android.util.Log;

import de.greenrobot.event.EventBus;

import java.io.IOException;
import java.net.CookieManager;
import java.net.CookiePolicy;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.JavaNetCookieJar;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class RogApi {

	private static final String TAG = RogApi.class.getSimpleName();
	private static final String BASE_URL = "https://s3-eu-west-1.amazonaws.com";
	/**
	 * Setting that points the downloads at another content server, e.g. the stand-in in
	 * stubs/content-server; BASE_URL when it is not set.
	 */
	public static final String BASE_URL_SETTING = "rog.content.url";
	/**
	 * Conditional request header; a server that honours it answers 304 with no body when the file
	 * has not changed since that date.
	 */
	private static final String TIMESTAMP_HEADER = "If-Modified-Since";

	private Context mContext;
	private IRoGApi mRogApi;
	private String mLastDownloadTimestamp, mLanguage;
	/**
	 * Epoch milliseconds read once at construction; mLastDownloadTimestamp is its formatted form,
	 * and both stay fixed for the life of the instance.
	 */
	private long mLastDownloadDate;
	/**
	 * Set once this instance has written TIMESTAMP; after that only keepLastDownloadTimestamp can
	 * write again.
	 */
	private boolean mTimestampUpdated = false;

	public RogApi(@NonNull Context context) {
		mContext = context;
		// Fills the header value before any download can be enqueued. Every download of this
		// instance sends it, so each list is asked for as changed since the last sync.
		getLastDownloadTimestamp();

		// Gson converts each JSON array body into the List type declared by the matching IRoGApi
		// method.
		mRogApi = new Retrofit.Builder()
				.baseUrl(System.getProperty(BASE_URL_SETTING, BASE_URL))
				.addConverterFactory(GsonConverterFactory.create())
				.client(getDefaultClient())
				.build()
				.create(IRoGApi.class);

		// Read once, so every download of this instance asks for this language even if the locale
		// changes later.
		mLanguage = LocaleUtils.getValidLocale();
	}

	/**
	 * Returns at once; Retrofit runs the callback later on its callback executor, which is the
	 * main thread on Android.
	 */
	public void downloadQuizQuestions() {
		// A new list for each call, filled only on a successful reply and then owned by the event.
		final List<Question> questionList = new ArrayList<>();
		mRogApi.getQuestions(mLanguage).enqueue(new Callback<List<Question>>() {
			@Override
			public void onResponse(Call<List<Question>> call, Response<List<Question>> response) {
				// A 304 means the file has not changed since the header date. No event is posted
				// and the stored timestamp is left as it is. An error status has no body and goes
				// to onFailure.
				if (response.code() == 304) return;
				if (!response.isSuccessful()) {
					// Calls this callback's own onFailure, so an error status such as 404 or 500
					// is logged and rewinds the timestamp just like a network error.
					onFailure(call, new HttpException(response));
					return;
				}
				Log.d("RogAPI", "updating content");
				questionList.addAll(response.body());
				// Sticky, so a subscriber that registers after the download still receives the
				// last list of this type.
				EventBus.getDefault().postSticky(new QuizQuestionsDownloadedEvent(questionList));
				saveNewTimestamp();
			}

			@Override
			public void onFailure(Call<List<Question>> call, Throwable t) {
				Log.e(TAG, t.getMessage(), t);
				keepLastDownloadTimestamp();
			}
		});
	}

	/**
	 * Same flow as downloadQuizQuestions. The 304 check must come first, because isSuccessful
	 * covers only 2xx, so a 304 would otherwise be treated as a failure and rewind the timestamp.
	 */
	public void downloadRules() {
		final List<Rule> ruleList = new ArrayList<>();
		mRogApi.getRules(mLanguage).enqueue(new Callback<List<Rule>>() {
			@Override
			public void onResponse(Call<List<Rule>> call, Response<List<Rule>> response) {
				if (response.code() == 304) return;
				if (!response.isSuccessful()) {
					onFailure(call, new HttpException(response));
					return;
				}
				Log.d("RogAPI", "updating content");
				ruleList.addAll(response.body());
				EventBus.getDefault().postSticky(new RulesDownloadedEvent(ruleList));
				saveNewTimestamp();
			}

			@Override
			public void onFailure(Call<List<Rule>> call, Throwable t) {
				Log.e(TAG, t.getMessage(), t);
				keepLastDownloadTimestamp();
			}
		});
	}

	/**
	 * Same flow, but every top-level item in the reply is flagged with setIsParent(true) before
	 * the list is posted.
	 */
	public void downloadQuickGuide() {
		final List<QuickGuide> quickGuideList = new ArrayList<>();
		mRogApi.getQuickGuides(mLanguage).enqueue(new Callback<List<QuickGuide>>() {
			@Override
			public void onResponse(Call<List<QuickGuide>> call, Response<List<QuickGuide>> response) {
				if (response.code() == 304) return;
				if (!response.isSuccessful()) {
					onFailure(call, new HttpException(response));
					return;
				}
				Log.d("RogAPI", "updating content");
				for (QuickGuide quickGuide : response.body()) {
					quickGuide.setIsParent(true);
				}
				quickGuideList.addAll(response.body());
				EventBus.getDefault().postSticky(new QuickGuideDownloadedEvent(quickGuideList));
				saveNewTimestamp();
			}

			@Override
			public void onFailure(Call<List<QuickGuide>> call, Throwable t) {
				Log.e(TAG, t.getMessage(), t);
				keepLastDownloadTimestamp();
			}
		});
	}

	/**
	 * Same flow as downloadRules, for the etiquette list.
	 */
	public void downloadEtiquette() {
		final List<Etiquette> etiquetteList = new ArrayList<>();
		mRogApi.getEtiquettes(mLanguage).enqueue(new Callback<List<Etiquette>>() {
			@Override
			public void onResponse(Call<List<Etiquette>> call, Response<List<Etiquette>> response) {
				if (response.code() == 304) return;
				if (!response.isSuccessful()) {
					onFailure(call, new HttpException(response));
					return;
				}
				Log.d("RogAPI", "updating content");
				etiquetteList.addAll(response.body());
				EventBus.getDefault().postSticky(new EtiquetteDownloadedEvent(etiquetteList));
				saveNewTimestamp();
			}

			@Override
			public void onFailure(Call<List<Etiquette>> call, Throwable t) {
				Log.e(TAG, t.getMessage(), t);
				keepLastDownloadTimestamp();
			}
		});
	}

	/**
	 * Same flow as downloadQuickGuide: each top-level appendix is flagged as a parent before
	 * posting.
	 */
	public void downloadAppendices() {
		final List<Appendix> appendices = new ArrayList<>();
		mRogApi.getAppendices(mLanguage).enqueue(new Callback<List<Appendix>>() {
			@Override
			public void onResponse(Call<List<Appendix>> call, Response<List<Appendix>> response) {
				if (response.code() == 304) return;
				if (!response.isSuccessful()) {
					onFailure(call, new HttpException(response));
					return;
				}
				Log.d("RogAPI", "updating content");
				for (Appendix appendix : response.body()) {
					appendix.setIsParent(true);
				}
				appendices.addAll(response.body());
				EventBus.getDefault().postSticky(new AppendicesDownloadedEvent(appendices));
				saveNewTimestamp();
			}

			@Override
			public void onFailure(Call<List<Appendix>> call, Throwable t) {
				Log.e(TAG, t.getMessage(), t);
				keepLastDownloadTimestamp();
			}
		});
	}

	/**
	 * Same flow as downloadRules, for the definitions list.
	 */
	public void downloadDefinitions() {
		final List<Definition> definitions = new ArrayList<>();
		mRogApi.getDefinitions(mLanguage).enqueue(new Callback<List<Definition>>() {
			@Override
			public void onResponse(Call<List<Definition>> call, Response<List<Definition>> response) {
				if (response.code() == 304) return;
				if (!response.isSuccessful()) {
					onFailure(call, new HttpException(response));
					return;
				}
				Log.d("RogAPI", "updating content");
				definitions.addAll(response.body());
				EventBus.getDefault().postSticky(new DefinitionsDownloadedEvent(definitions));
				saveNewTimestamp();
			}

			@Override
			public void onFailure(Call<List<Definition>> call, Throwable t) {
				Log.e(TAG, t.getMessage(), t);
				keepLastDownloadTimestamp();
			}
		});
	}

	/**
	 * Stores the current time in epoch milliseconds under TIMESTAMP, the header value of the next
	 * instance's requests. The flag limits this to the first non-304 reply per instance, and a
	 * failed download sets it too; later downloads leave the stored value untouched. commit writes
	 * synchronously.
	 */
	private synchronized void saveNewTimestamp() {
		if (!mTimestampUpdated) {
			SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(mContext).edit();

			Date timestamp = new Date();
			editor.putLong(Constants.TIMESTAMP, timestamp.getTime());
			editor.commit();
			mTimestampUpdated = true;
		}
	}

	/**
	 * A list that failed is asked for again by the next instance with this instance's header date,
	 * so TIMESTAMP goes back to that date and no later reply of this instance moves it.
	 */
	private synchronized void keepLastDownloadTimestamp() {
		SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(mContext).edit();
		// This write ignores the flag, so later failures repeat it harmlessly. Example: rules
		// succeed, so TIMESTAMP becomes now and the flag is set. Then etiquette fails, and the old
		// date is written back. A later quick-guide success then writes nothing, so TIMESTAMP ends
		// at the old date.
		editor.putLong(Constants.TIMESTAMP, mLastDownloadDate);
		editor.commit();
		mTimestampUpdated = true;
	}

	private void getLastDownloadTimestamp() {
		// The fixed default (5 July 2015) is used only when nothing is stored yet. It is in
		// milliseconds, the unit Date reads and saveNewTimestamp writes.
		mLastDownloadDate = PreferenceManager.getDefaultSharedPreferences(mContext).getLong(Constants.TIMESTAMP, Constants.DEFAULT_TIMESTAMP);
		// Formatted once; the interceptor sends this exact string with every request of the
		// instance.
		mLastDownloadTimestamp = Utils.formatTimestamp(new Date(mLastDownloadDate));
	}

	private OkHttpClient getDefaultClient() {
		// Cookies are kept only in this in-memory manager, so they are shared by this client's
		// requests and lost with the instance.
		CookieManager cookieManager = new CookieManager();
		cookieManager.setCookiePolicy(CookiePolicy.ACCEPT_ALL);
		JavaNetCookieJar cookieJar = new JavaNetCookieJar(cookieManager);

		HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
		// BASIC logs each request line and response status without headers or bodies, so the
		// If-Modified-Since value does not appear in the log.
		loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BASIC);
		return new OkHttpClient.Builder()
				.addInterceptor(loggingInterceptor)
				.addInterceptor(new Interceptor() {
					@Override
					public okhttp3.Response intercept(Chain chain) throws IOException {
						Request request = chain.request();
						request = request.newBuilder()
								.addHeader(TIMESTAMP_HEADER, mLastDownloadTimestamp)
								.build();
						return chain.proceed(request);
					}
				})
				.connectTimeout(15, TimeUnit.SECONDS)
				.readTimeout(20, TimeUnit.SECONDS)
				.writeTimeout(20, TimeUnit.SECONDS)
				.cookieJar(cookieJar)
				.build();
	}
}
