/*
 * Declares the Retrofit GET endpoints for the six content lists. Each fetches a JSON file named
 * after its list and a language code, under a path prefix built from the BuildConfig API URL and
 * version. Retrofit turns each method into a Call that RogApi enqueues, and Gson maps the JSON
 * array into a list of the model type.
 */
package air.uk.lightmaker.theanda.rules.data.retrofit;

import air.uk.lightmaker.theanda.rules.BuildConfig;
import air.uk.lightmaker.theanda.rules.data.model.Appendix;
import air.uk.lightmaker.theanda.rules.data.model.Definition;
import air.uk.lightmaker.theanda.rules.data.model.Etiquette;
import air.uk.lightmaker.theanda.rules.data.model.Question;
import air.uk.lightmaker.theanda.rules.data.model.QuickGuide;
import air.uk.lightmaker.theanda.rules.data.model.Rule;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;

public interface IRoGApi {

    @GET(BuildConfig.API_URL + BuildConfig.API_VERSION + "/appendices_{language}.json")
    Call<List<Appendix>> getAppendices(@Path("language") String language);

    @GET(BuildConfig.API_URL + BuildConfig.API_VERSION + "/definitions_{language}.json")
    Call<List<Definition>> getDefinitions(@Path("language") String language);

    @GET(BuildConfig.API_URL + BuildConfig.API_VERSION + "/etiquette_{language}.json")
    Call<List<Etiquette>> getEtiquettes(@Path("language") String language);

    @GET(BuildConfig.API_URL + BuildConfig.API_VERSION + "/quiz_questions_{language}.json")
    Call<List<Question>> getQuestions(@Path("language") String language);

    @GET(BuildConfig.API_URL + BuildConfig.API_VERSION + "/quick_guide_{language}.json")
    Call<List<QuickGuide>> getQuickGuides(@Path("language") String language);

    @GET(BuildConfig.API_URL + BuildConfig.API_VERSION + "/rules_{language}.json")
    Call<List<Rule>> getRules(@Path("language") String language);
}
