/*
 * Keeps one IssueService, built by Retrofit the first time it is asked for, on the URL from
 * setBaseUrl and the shared Gson. Setting a different URL drops the cached service, so the next
 * getIssueService call rebuilds it. setBaseUrl must run before the first getIssueService call, as
 * MyApplication.onCreate does.
 */
package tech.melsavio.thongtinhaichau.Helper;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import tech.melsavio.thongtinhaichau.Application.MyApplication;
import tech.melsavio.thongtinhaichau.Interface.IssueService;

/**
 * Builds the issue service on the API address from the app's resources.
 */
public class APIHelper {
    private static String baseUrl;
    private static IssueService issueService;

    public static void setBaseUrl(String url) {
        // The same URL keeps the existing service. url must not be null, because equals is called
        // on it.
        if (!url.equals(baseUrl)) {
            baseUrl = url;
            issueService = null;
        }
    }

    public static IssueService getIssueService() {
        // Retrofit requires a non-null base URL ending in "/". Otherwise this build throws.
        if (issueService == null) {
            issueService = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .addConverterFactory(GsonConverterFactory.create(MyApplication.gson))
                    .build()
                    .create(IssueService.class);
        }
        return issueService;
    }
}
