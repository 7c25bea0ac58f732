package com.selvimex.core.android.proposition.util;

/**
 * Class responsible for building image URLs with the necessary dynamic content
 * and makes creating the full URL consistent.
 */
public class ImageUrlBuilder {

    /**
     * Returns null or empty URLs unchanged, so no bare "?width=" query is produced.
     */
    public String appendWidth(String url, int width){
        if(url == null || url.isEmpty()){
            return url;
        }else{
            return url + String.format("?width=%d", width);
        }
    }
}
