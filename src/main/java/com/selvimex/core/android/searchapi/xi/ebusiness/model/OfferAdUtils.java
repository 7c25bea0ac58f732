/*
 * Resizes a signed image URL: it builds a geometry string from the wanted width and height,
 * derives a hash from that geometry plus the URL's operation and path query parameters, and writes
 * both back into the URL. The hash is an MD5 hex digest of the three values sorted, joined and
 * salted, with the listed accented letters stripped first.
 */
package com.selvimex.core.android.searchapi.xi.ebusiness.model;

import android.net.Uri;

import org.apache.http.client.utils.URIBuilder;

import java.net.URISyntaxException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class OfferAdUtils {

  /**
   * Returns 32 lowercase hex digits; the bytes come from the platform default charset, and the
   * empty string is returned if MD5 is unavailable.
   */
  private static String md5(String input) {
    try {
      MessageDigest md = MessageDigest.getInstance("MD5");
      md.update(input.getBytes());

      byte[] digest = md.digest();

      StringBuilder sb = new StringBuilder();
      for (byte b : digest) {
        String input_ = Integer.toHexString(b & 0xff);
        // Pads single-digit bytes, so 0x0a becomes "0a" and every byte takes exactly two
        // characters.
        while(input_.length() < 2) {
          input_ = "0" + input_;
        }
        sb.append(input_);
      }

      return sb.toString();
    } catch (NoSuchAlgorithmException e) {
      e.printStackTrace();
    }
    return "";
  }

  public static String generateHash(String operation , String geometry, String path) {
    List<String> list = new ArrayList<String>();
    list.add(operation);
    list.add(geometry);
    list.add(path);
    // Sorting makes the hash independent of argument order; a null operation or path, as from a
    // URL missing that parameter, makes this sort throw NullPointerException.
    Collections.sort(list);

    // the signing salt goes after the sorted values
    list.add("HASH_SALT_PLACEHOLDER");
    String imgUrl = StringUtils.join(list, "");

    String accentedCharsRegex = "[\\u00e5\\u00e4\\u00f6\\u00c5\\u00c4" +
        "\\u00d6\\u00e6\\u00f8\\u00c6\\u00d8]";

    imgUrl = imgUrl.replaceAll(accentedCharsRegex, "");
    return md5(imgUrl);
  }

  public static String generateGeometryString(int width, int height) {
    // For width 300 and height 250 this gives "300x250>".
    return width + "x" + height + ">";
  }

  public static String updateOfferAdUrl(String offerAdUrl, int width, int height) {

    // Null or empty input is returned unchanged and no hash is computed.
    if (StringUtils.isEmpty(offerAdUrl)) return offerAdUrl;

    Uri uri = Uri.parse(offerAdUrl);

    String operation = uri.getQueryParameter("operation");
    String path = uri.getQueryParameter("path");

    String geometry = generateGeometryString(width, height);

    String hash = generateHash(operation, geometry, path);

    try {
      URIBuilder httpUriBuilder = new URIBuilder(offerAdUrl);
      // setParameter replaces any existing geometry or hash value instead of adding a second one.
      httpUriBuilder.setParameter("geometry", geometry);
      httpUriBuilder.setParameter("hash", hash);
      return httpUriBuilder.build().toString();
    } catch (URISyntaxException e) {
      e.printStackTrace();
    }

    // Reached only when URIBuilder rejects the URL, so the caller gets an empty string rather than
    // the input.
    return "";
  }

}
