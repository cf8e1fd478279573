/*
 * Builds the HTTP stack for HubApi. An account's server URL becomes the base URL, and an OkHttp
 * client gets fixed timeouts, any non-null interceptors and, for the development server only, a
 * TLS socket factory. Retrofit then combines the URL, a Gson converter and that client, and
 * produces the HubApi proxy. The Provide*Factory classes call these methods in dependency order:
 * URL first, then Gson and client, then Retrofit, then the service.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.IOException;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class NetworkModule
{
    private static final String URL_HUB_DEV = "https://dev.server.example:3000";

    /**
     * Both timeouts are static, so every instance shares them, and each createHttpClient call
     * reads them anew: 5 s to connect, 30 s per read.
     */
    private static int connectTimeoutMillis = 5000;

    private static int readTimeoutMillis = 30000;

    private static final Logger log = AppLogger.getLogger(NetworkModule.class);


    Gson createConfig()
    {
        return new GsonBuilder()
            .create();
    }

    /**
     * The URL is returned unchanged. It must equal the development constant exactly to get the TLS
     * setup, and createRetrofit appends "/signalrest/" to it.
     */
    String resolveBaseUrl(AccountConfig accountConfig)
    {
        return accountConfig.getServerUrl();
    }

    Interceptor provideLoggingInterceptor()
    {
        return null;
    }

    Interceptor provideAuthInterceptor()
    {
        return null;
    }

    OkHttpClient createHttpClient(String baseUrl,
                                Interceptor loggingInterceptor,
                                Interceptor authInterceptor)
    {
        final OkHttpClient.Builder builder = new OkHttpClient().newBuilder();
        builder.connectTimeout(connectTimeoutMillis, TimeUnit.MILLISECONDS);
        builder.readTimeout(readTimeoutMillis, TimeUnit.MILLISECONDS);

        // OkHttp runs application interceptors in the order they are added, so logging runs ahead
        // of auth; null interceptors are skipped.
        if (loggingInterceptor != null)
            builder.addInterceptor(loggingInterceptor);

        if (authInterceptor != null)
            builder.addInterceptor(authInterceptor);

        // Only an exact string match switches on configureSsl, and baseUrl must be non-null
        // because equals is called on it.
        if (baseUrl.equals(URL_HUB_DEV))
            configureSsl(builder);

        return builder.build();
    }

    Retrofit createRetrofit(String baseUrl, Gson apiConfig, OkHttpClient httpClient)
    {
        // The suffix ends in "/", which Retrofit requires of a base URL; for a server URL S,
        // requests resolve against S/signalrest/.
        return new Retrofit.Builder()
            .baseUrl(baseUrl + "/signalrest/")
            .addConverterFactory(GsonConverterFactory.create(apiConfig))
            .client(httpClient)
            // Callbacks run on the main thread, as Retrofit's Android platform does.
            .callbackExecutor(command -> new Handler(Looper.getMainLooper()).post(command))
            .build();
    }

    HubApi createService(Retrofit retrofit)
    {
        // Retrofit builds a dynamic proxy that implements the HubApi interface.
        return retrofit.create(HubApi.class);
    }

    // Configures TLS for the development server using the platform's default certificate and host name checks
    private void configureSsl(final OkHttpClient.Builder builder)
    {
        try {
            KeyStore trustStore = KeyStore.getInstance(KeyStore.getDefaultType());
            trustStore.load(null, null);

            SSLContext sc;
            sc = SSLContext.getInstance("TLS");
            TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            trustManagerFactory.init((KeyStore) null);

            KeyManagerFactory keyManagerFactory = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            keyManagerFactory.init(trustStore, "keystore_pass".toCharArray());

            sc.init(null, trustManagerFactory.getTrustManagers(), new SecureRandom());

            builder.sslSocketFactory(sc.getSocketFactory());
        } catch (final KeyStoreException | CertificateException | IOException | NoSuchAlgorithmException | UnrecoverableKeyException | KeyManagementException e) {
            // Any listed failure is only printed, which leaves the builder with OkHttp's default
            // socket factory.
            e.printStackTrace();
        }
    }
}
