/*
 * Fetches ad descriptions from one of two ad servers, downloads creative images and fires tracking
 * pixels over HttpURLConnection. getAds sends the AdConfig's key/value pairs as a form-encoded
 * POST with an Authorization header, reads the body as UTF-8 text and parses the JSON into an
 * AdInfo. The GET and POST helpers both block until the response code has arrived, so callers
 * receive a connection whose response is ready to read. Every public method disconnects its
 * connection in a finally block, and image failures come back as an empty array instead of an
 * exception.
 */
package com.lantano.adsmobusi2;

import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Pair;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

import org.json.JSONObject;

final class Network {

  /**
   * DATA
   */
  private final static String URL_SERVICE_DSP = "https://apps.adnetwork.example/sdk/service.dsp.php";
  /**
   * Used for every network type other than NetworkType.GENERAL.
   */
  private final static String URL_SERVICE_CROSS_CUSTOM = "https://mediation.adnetwork.example/api/campaign-get-assets";
  /**
   * Sent as the Authorization header on POST requests only; GET requests for images and pixels
   * carry no header.
   */
  private final static String AUTH = "YOUR_AUTH_TOKEN";

  /**
   * METHODS
   */

  /**
   * Constructor
   */
  private Network() {}

  /************************************************
   *
   * PUBLIC METHODS
   *
   ************************************************/

  @NonNull
  static AdInfo getAds(@NonNull final AdConfig adConfig) throws IOException {

    List<Pair<String, String>> data = adConfig.get();
    // The config's network type alone decides which server receives the same parameter list.
    String adsServerEndPoint = adConfig.getNetwork() == NetworkType.GENERAL ? URL_SERVICE_DSP : URL_SERVICE_CROSS_CUSTOM;
    // If opening or writing the request throws, the IOException propagates before the try block,
    // so there is no connection left to close.
    HttpURLConnection httpURLConnection = openHttpURLConnectionPost(adsServerEndPoint, data);
    AdInfo adInfo;
    try {
      String response = convertStreamToString(httpURLConnection.getInputStream());
      adInfo = parseResponse(response);
    } finally {
      closeHttpURLConnection(httpURLConnection);
    }
    return adInfo;
  }

  @NonNull
  static byte[] getImageByteArray(@NonNull final String url) {

    HttpURLConnection httpURLConnection = null;
    byte[] byteArray;

    try {
      httpURLConnection = openHttpURLConnectionGet(url);
      byteArray = convertStreamToByteArray(httpURLConnection.getInputStream());
    } catch (Exception e) {
      // Any failure, including a bad URL or an HTTP error status that makes getInputStream throw,
      // yields a zero-length array rather than null.
      byteArray = new byte[0];
    } finally {
      closeHttpURLConnection(httpURLConnection);
    }
    return byteArray;
  }

  /**
   * The pixel is counted by the GET request itself; the body is never read, and errors are only
   * printed.
   */
  static void sendPixel(@NonNull final String url) {

    HttpURLConnection httpURLConnection = null;

    try {
      httpURLConnection = openHttpURLConnectionGet(url);
    } catch (final Exception e) {
      e.printStackTrace();
    } finally {
      closeHttpURLConnection(httpURLConnection);
    }
  }

  /************************************************
   *
   * PRIVATE METHODS
   *
   ************************************************/

  /**
   * GET Request
   */
  @NonNull
  private static HttpURLConnection openHttpURLConnectionGet(@NonNull final String service)
    throws IOException {

    // Connection
    URL url = new URL(service);
    HttpURLConnection httpURLConnection = (HttpURLConnection)url.openConnection();
    httpURLConnection.setRequestMethod("GET");

    // Request
    httpURLConnection.connect();
    // Blocks until the server answers, so the request has actually been sent before the method
    // returns.
    httpURLConnection.getResponseCode();
    return httpURLConnection;
  }

  /**
   * POST Request
   */
  @NonNull
  private static HttpURLConnection openHttpURLConnectionPost(@NonNull final String service,
                                                             @NonNull final List<Pair<String, String>> postParams)
    throws IOException {

    // Connection
    URL url = new URL(service);
    HttpURLConnection httpURLConnection = (HttpURLConnection)url.openConnection();
    httpURLConnection.setRequestMethod("POST");
    // Needed before getOutputStream can be used to send the request body.
    httpURLConnection.setDoOutput(true);

    // Header
    makeHeaders(httpURLConnection);

    // Data
    OutputStreamWriter outputStreamWriter = new OutputStreamWriter(httpURLConnection
      .getOutputStream());
    outputStreamWriter.write(convertPairToPostParamString(postParams));
    // Closing the writer flushes the encoded parameters into the request body before the response
    // is requested.
    outputStreamWriter.close();

    // Request
    httpURLConnection.connect();
    // Blocks until the server responds, so getAds can read the response body right away.
    httpURLConnection.getResponseCode();
    return httpURLConnection;
  }

  /**
   * Close connection
   */
  private static void closeHttpURLConnection(@Nullable final HttpURLConnection httpURLConnection) {

    // Null when the GET open step threw before assigning the connection.
    if (httpURLConnection != null) {
      httpURLConnection.disconnect();
    }
  }

  /**
   * Headers
   */
  private static void makeHeaders(@NonNull final HttpURLConnection httpURLConnection) {

    httpURLConnection.setRequestProperty("Authorization", AUTH);
  }

  /**
   * Parsers
   */

  // Convert pair to post param String
  @NonNull
  private static String convertPairToPostParamString(final List<Pair<String, String>> params) {

    // Produces form encoding: pairs ("a","1") and ("b","x y") become "a=1&b=x%20y"; an empty list
    // gives an empty body.
    StringBuilder result = new StringBuilder();
    boolean first = true;

    for (Pair<String, String> pair : params) {
      if (first)
        first = false;
      else
        result.append("&");

      result.append(Uri.encode(pair.first));
      result.append("=");
      result.append(Uri.encode(pair.second));
    }
    return result.toString();
  }

  // Convert InputStream to String
  @NonNull
  private static String convertStreamToString(@NonNull final InputStream inputStream)
    throws IOException {

    BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream, "UTF-8"));
    StringBuilder sb = new StringBuilder();

    try {
      String line;
      // Line breaks are normalised to "\n" with one added after the last line, which the JSON
      // parser skips as whitespace.
      while ((line = reader.readLine()) != null)
        sb.append(line).append("\n");
    } catch (final IOException e) {
      // Read failures are rethrown as IOException; the stream is closed in every case.
      throw new IOException(e);
    } finally {
      try {
        inputStream.close();
      } catch (final IOException ignore) {
      }
    }
    return sb.toString();
  }

  // Convert InputStream to byte array
  @NonNull
  private static byte[] convertStreamToByteArray(@NonNull final InputStream inputStream) {

    ByteArrayOutputStream os = new ByteArrayOutputStream();
    // Copies in 16 KB chunks; a read failure part way through discards the partial data and
    // returns an empty array.
    byte[] buffer = new byte[16384];
    int length;
    try {
      while ((length = inputStream.read(buffer, 0, buffer.length)) != -1) {
        os.write(buffer, 0, length);
      }
      os.flush();
      return os.toByteArray();
    } catch (final Exception e) {
      return new byte[0];
    }
  }

  // Parse JSON response
  @NonNull
  private static AdInfo parseResponse(@NonNull final String response) throws IOException {

    AdInfo adInfo;
    try {
      JSONObject responseJSONObject = new JSONObject(response);
      String status = responseJSONObject.getString("status");
      // "data" is required even when the status is not ok, because the no-fill branch reads its
      // "code" field.
      JSONObject dataJSONObject = responseJSONObject.getJSONObject("data");

      // The status check ignores case, so "OK" and "ok" both count as a fill; any other status
      // gives an AdInfo marked not loaded.
      if (status.equalsIgnoreCase("ok")) {
        adInfo = new AdInfoBuilder()
          .setType(convertBackendAdTypeToAdType(dataJSONObject.getInt("type")))
          .setStaticRefreshTime(dataJSONObject.getLong("static_refresh_time"))
          .setStaticPortrait(dataJSONObject.getString("static_portrait"))
          .setStaticLandscape(dataJSONObject.getString("static_landscape"))
          .setStaticPortraitLarge(dataJSONObject.getString("static_portrait_large"))
          .setStaticLandscapeLarge(dataJSONObject.getString("static_landscape_large"))
          .setLink(dataJSONObject.getString("link"))
          .setPixel(dataJSONObject.getString("pixel"))
          .setLoaded(true)
          .createAdInfo();
      } else {
        AdsLogger.INSTANCE.d("No fill " + dataJSONObject.getString("code"));
        adInfo = new AdInfoBuilder().setLoaded(false).createAdInfo();
      }
    } catch (final Exception e) {
      AdsLogger.INSTANCE.d("Bad response");
      // Any missing key, wrong value type or unknown ad type ends up here and reaches getAds'
      // caller as an IOException.
      throw new IOException(e);
    }
    return adInfo;
  }

  // Convert int to AdType
  @NonNull
  private static AdType convertBackendAdTypeToAdType(final int type) {

    // Backend ad types are 1-based: type 1 maps to the first AdType constant, 2 to the second, and
    // an out-of-range number throws, which parseResponse turns into an IOException.
    return AdType.values()[type - 1];
  }

}
